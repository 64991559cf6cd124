/*
 * Holds one hypothesis per class, each a PrototypeListeClasse, and classifies an example with
 * them. subsume first asks each class hypothesis whether it covers the example, and a single
 * covering class wins outright. When none or several cover it, a count of unmatched atoms serves
 * as distance, and the first class at the smallest distance is chosen. toParse writes the
 * hypotheses as {C:class;H:prototypes} groups, and parsePro reads that form back within an Espace.
 */
package suppressed.apprentissage;

import java.util.ArrayList;

    public class HypotheseListeClasse {
    	
    	private ArrayList<PrototypeListeClasse> hypotheseListe;
    	
    	/**
    	 * First hypothesis carrying that class, or null when none does.
    	 */
    	public PrototypeListeClasse getHypothese(int classe) {
    		for (PrototypeListeClasse hypothese : hypotheseListe) {
    			if (hypothese.getClasse() == classe)
    				return hypothese;
    		}
    		return null;
    	}
    	
    	public ArrayList<PrototypeListeClasse> getHypotheses() {
    		return hypotheseListe;
    	}
    	
    	public void addHypothese (PrototypeListeClasse proto) {
    		hypotheseListe.add(proto);
    	}
    	
    	
    	public HypotheseListeClasse() {
    		hypotheseListe = new ArrayList<PrototypeListeClasse>();
    	}
    	
    	/**
    	 * Only classes present here are checked. Each is compared with hypoCheck's hypothesis of
    	 * the same class, which is null when hypoCheck lacks it. Classes only in hypoCheck are
    	 * ignored, and an empty list gives true.
    	 */
    	public boolean sameHypotheses (HypotheseListeClasse hypoCheck) {
    		boolean result = true;
    		for (PrototypeListeClasse proto : hypotheseListe) {
    			result = result && (proto.sameHypothesis(hypoCheck.getHypothese(proto.getClasse())));
    		}
    		return result;
    	}
    	
    	/**
    	 * Each class hypothesis must be consistent with the batch reduced to its class, where
    	 * other classes' examples count as negatives; && stops calling consistentWith after the
    	 * first false.
    	 */
    	public boolean consistentWith(ExempleLotClasse exe) {
    		boolean result = true;
    		for (PrototypeListeClasse proto : hypotheseListe) {
    			result = result && (proto.consistentWith(exe.transformationClasse(proto.getClasse())));
    		}
    		return result;
    	}
    	
    	/**
    	 * Wraps copyPL of each given list, with its class, in a new PrototypeListeClasse.
    	 */
    	public HypotheseListeClasse(ArrayList<PrototypeListeClasse> listehypotheses) {
    		hypotheseListe = new ArrayList<PrototypeListeClasse>();
    		for (PrototypeListeClasse proto : listehypotheses) {
    			hypotheseListe.add(new PrototypeListeClasse(proto.copyPL(), proto.getClasse()));
    		}
    	}
    	
    	/**
    	 * Stores hypothese itself, not a copy.
    	 */
    	public HypotheseListeClasse(PrototypeListeClasse hypothese) {
    		hypotheseListe = new ArrayList<PrototypeListeClasse>();
    		hypotheseListe.add(hypothese);
    	}
    	
    	
    	@Override
    	public String toString() {
    		String result = "";
    		for (PrototypeListeClasse proto : hypotheseListe) {
    			result = result.concat(proto.toString().concat(" - "));
    		}
    		return result.substring(0, result.length());
    	}
    	
    	public String toParse() {
    		String result = "";
    		for (PrototypeListeClasse proto : hypotheseListe) {
    			result = result.concat("{C:".concat(Integer.toString(proto.getClasse())).concat(";H:").concat(proto.toParse()).concat("}"));
    		}
    		return result;
    	}
    
    	/**
    	 * Removing every } and splitting on { leaves one piece per group: "{C:2;H:p}" gives "" and
    	 * "C:2;H:p". Dropping C: and H: leaves "2;p", which splits into class 2 and prototype text
    	 * p. A non-numeric class makes parseInt throw NumberFormatException.
    	 */
    	public static HypotheseListeClasse parsePro(String s, Espace E) {
    		HypotheseListeClasse result = new HypotheseListeClasse();
    		String temp = s.replaceAll("}", "");
    		String[] aTraiter = temp.split("\\{");
    		for(String strin :aTraiter) {
    			// the text before the first "{" holds no hypothesis
    			if (strin.isEmpty())
    				continue;
    			strin = strin.replace("C:", "");
    			strin = strin.replace("H:", "");
    			String[] traitement = strin.split(";");
    			int tempclasse = Integer.parseInt(traitement[0]);
    			PrototypeListe temproto = PrototypeListe.parsePro(traitement[1], E);
    			result.addHypothese(new PrototypeListeClasse(temproto, tempclasse));
    			
    		}
    		return result;
    		
    	}
    	
    	
    	/**
    	 * Total of the sizes of all class hypotheses.
    	 */
    	public int size() {
    		int result = 0;
    		for (PrototypeListeClasse proto : hypotheseListe) {
    			result += proto.size();
    		}
    		return result;
    	}
    	
    	/**
    	 * The distance from exe1 to exe2: the number of atoms of exe1 that subsume exe2 neither
    	 * directly nor through the anonymous-atom test.
    	 */
    	private int count(Exemple exe1, Exemple exe2) {
    		// Starts from exe1's atom count and subtracts one per matching atom: 4 atoms of which
    		// 3 match give 1, and 0 means every atom matched.
    		int result = exe1.getData().getAtomes().card();
    		for (Atom at : exe1.getData().getAtomes().transformToArray()) {
    			if (at.subsume(exe2)) {
    				result--;
    			}
    			else {
    				if (at.subsumeAtomeAnonyme(exe2))
    					result--;
    			}
    		}
    		return result;
    	}
    	
    	/**
    	 * Smallest count from any prototype of hypothese to exe, starting at mini; with no
    	 * prototypes, or none below mini, the result is mini.
    	 */
    	private int distanceAucune( int mini, Exemple exe, PrototypeListe hypothese) {
    		int result = mini;
    		ArrayList<Exemple> hypo = hypothese.transformToArray();
    		for (Exemple proto : hypo) {
    			int temp = count(proto, exe);
    			if (temp < result) {
    					result = temp;
    			}
    		}
    		return result;
    	}
    	
    	/**
    	 * Drains a PrototypeListe built from liste, keeping the prototypes that subsume exe in
    	 * popping order, last element first.
    	 */
    	private ArrayList<Prototype> getPrototype(PrototypeListe liste, Exemple exe) {
    		Prototype c = new Prototype();
    		ArrayList<Prototype> result = new ArrayList<Prototype>();
    		PrototypeListe listePrototype = new PrototypeListe(liste);
    		while (listePrototype.nonVide()) {
    			c = listePrototype.tpop();
    			if (c.subsume(exe)) {
    				result.add(c);
    			}
    		}
    		listePrototype = null;
    		return result;
    	}
    	
    	/**
    	 * Unlike distanceAucune, only prototypes that cover exe are measured, and the count runs
    	 * over exe's atoms against the prototype rather than the other way round.
    	 */
    	private int distancePlusieurs(int mini, Exemple exe, PrototypeListe hypothese) {
    		int result = mini;
    		ArrayList<Prototype> hypo  = getPrototype(hypothese, exe);
    		for (Prototype proto : hypo) {
    				int temp = count(exe, proto);
    				if (temp < result) {
    						result = temp;
    				}
    		}
    		return result;
    	}
    	
    	private ArrayList<Integer> plusProcheAucune (int mini, Exemple exe) {
    		int minimum = mini;
    		ArrayList<Integer> result = new ArrayList<Integer>();
    		for (PrototypeListeClasse proto : hypotheseListe) {
    			int temp = distanceAucune(mini, exe, proto);
    			if (temp < minimum) {
    				result.clear();
    				result.add(proto.getClasse());
    				minimum = temp;
    			}
    			if (temp == minimum) {
    				result.add(proto.getClasse());
    			}
    		}
    		return result;
    	}
    	
    	/**
    	 * Nearest classes among classesPossibles only, measured with distancePlusieurs, each
    	 * distance starting from mini.
    	 */
    	private ArrayList<Integer> plusProchePlusieurs(int mini, Exemple exe, ArrayList<Integer> classesPossibles) {
    		int minimum = mini;
    		ArrayList<Integer> result = new ArrayList<Integer>();
    		for (int classe  : classesPossibles) {
    			PrototypeListeClasse proto = getHypothese(classe);
    			int temp = distancePlusieurs(mini, exe, proto);
    			if (temp < minimum) {
    				result.clear();
    				result.add(proto.getClasse());
    				minimum = temp;
    			}
    			if (temp == minimum) {
    				result.add(proto.getClasse());
    			}
    		}
    		return result;
    	}
    	
    	/**
    	 * Takes the first class of the nearest set whether or not there is a tie.
    	 */
    	private int decisionAucune(int mini, Exemple exe) {
    		ArrayList<Integer> decision = plusProcheAucune(mini, exe);
    		if (decision.size() == 1) {
    			return decision.get(0);
    		}
    		else {
    			return decision.get(0);
    		}
    	}
    	
    	private int decisionPlusieurs(int mini, Exemple exe, ArrayList<Integer> classesValides) {
    		ArrayList<Integer> decision = plusProchePlusieurs(mini, exe, classesValides);
    		if (decision.size() == 1) {
    			return decision.get(0);
    		}
    		else {
    			return decision.get(0);
    		}
    	}
    	
    	/**
    	 * The class of e, the nearest one being taken from any distance.
    	 */
    	public int subsume(Exemple e) {
    		return subsume(Integer.MAX_VALUE, e);
    	}

    	/**
    	 * Counts the covering hypotheses. Exactly one gives its class. A lone hypothesis that does
    	 * not cover e gives -1. None covering picks the nearest of all classes, and several
    	 * covering picks among those alone: if classes 1 and 3 of 1, 2, 3 cover e, only 1 and 3
    	 * are measured. mini caps every distance. With no hypotheses at all, the nearest set is
    	 * empty and decision.get(0) throws IndexOutOfBoundsException.
    	 */
    	public int subsume(int mini, Exemple e) {
    		int compteur = 0;
    		ArrayList<Integer> classesValides = new ArrayList<Integer>();
    		for (PrototypeListeClasse proto : hypotheseListe) {
    			if (proto.subsume(e)) {
    				compteur++;
    				classesValides.add(proto.getClasse());
    			}
    		}
    		if (compteur == 1)
    			return classesValides.get(0);
    		if (hypotheseListe.size() == 1)
    			return -1;
    		if (compteur == 0)
    			return decisionAucune(mini,e);
    		else
    			return decisionPlusieurs(mini,e,classesValides);
    		
    	}
    
    
    
    
    
    }

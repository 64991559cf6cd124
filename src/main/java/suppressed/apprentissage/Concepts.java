/*
 * Runs one learner per class and sends each learning call to every concept, giving it a view of
 * the lot for its own class through transformationClasse. The lot is then recorded in exemples or
 * exemplestmp. testExemple classifies an example: if exactly one concept accepts it, that class is
 * returned. Otherwise, unless monoclasse is set, the nearest class by atom distance is chosen, and
 * ties go to the class with the most positive examples. checkHypothesis checks every concept's
 * hypothesis and sorts the returned examples back into classes.
 */
package suppressed.apprentissage;

import java.util.ArrayList;

public class Concepts {

	/**
	 * Holds one entry per class. The distance methods read the space of the first entry, so the
	 * list must not be empty when they run.
	 */
	private ArrayList<ConceptClasse> conceptList;
	
	
	/**
	 * Lots learned with addEx true go into exemples and all others into exemplestmp;
	 * checkHypothesis reads only exemples.
	 */
	private ExempleLotClasse exemples;
	private ExempleLotClasse exemplestmp;
	
	/**
	 * Searches the list in order and returns null when no concept has that class; several callers
	 * use the result without a null check.
	 */
	public ConceptClasse getConcept (int classe) {
		for (ConceptClasse concpt:conceptList)
			if (concpt.getClasse() == classe)
				return concpt;
		return null;
	}
	
	public Concepts () {
		conceptList = new ArrayList<ConceptClasse>();
		exemples = new ExempleLotClasse();
		exemplestmp = new ExempleLotClasse();
		
	}
	
	public Concepts (ArrayList<ConceptClasse> listeConcepts) {
		conceptList = listeConcepts;
		exemples = new ExempleLotClasse();
		exemplestmp = new ExempleLotClasse();
	}
	
	public void setExemples(ExempleLotClasse e) {
		exemples = e;
	}
	
	public ExempleLotClasse getExemples() {
		return exemples;
	}
	
	public void addConcept (ConceptClasse concept) {
		conceptList.add(concept);
	}
	
	
	public boolean learnExemples(ExempleLotClasse lot, boolean addEx) {
		boolean result = false;
		for (ConceptClasse concept:conceptList) {
			ExempleLot lotToAdd = lot.transformationClasse(concept.getClasse());
			// The learning call is written before || so that every concept learns, even after one
			// has already returned true.
			result = concept.getApprentissage().learnExemples(lotToAdd, addEx) || result;
		}
		if (addEx)
			exemples.addExemplesLot(lot);
		else
			exemplestmp.addExemplesLot(lot);
		return result;
	}

	public boolean learnExemple(Exemple e, boolean pos, int classe, boolean addEx) {
		ExempleLotClasse exempls= new ExempleLotClasse (e, !pos, classe);
		if (pos) {
			System.out.println();
		}
		return learnExemples(exempls, addEx);
	}
	
	
	/**
	 * Keeps the classes whose concepts hold the most positive examples. max starts at -1, so the
	 * first class is taken even when it has zero examples.
	 */
	private ArrayList<Integer> biggerClasse (ArrayList<Integer> classes) {
		ArrayList<Integer> result = new ArrayList<Integer>(1);
		int max = -1;
		for (int classe:classes) {
			int temp = getConcept(classe).getExemplesPos().card();
			if (temp > max) {
				max = temp;
				result.clear();
				result.add(classe);
			}
			if (temp == max)
				result.add(classe);
		}
		return result;
	}
	
	/**
	 * The distance from exe1 to exe2: the number of atoms of exe1 that exe2 does not hold.
	 */
	private int count (Exemple exe1, Exemple exe2) {
		int result = 0;
		for (Atom a1 : exe1.getData().getAtomes().transformToArray()) {
			if (!exe2.verifie(a1))
				result++;
		}
		return result;
	}
	
	/**
	 * Returns the smallest count(proto, exe) over all prototypes, which is how many atoms the
	 * nearest prototype has that exe lacks. The space's atom count is the starting bound and is
	 * returned as is for an empty hypothesis. Example: prototypes {a,b,c} and {c,d} against exe
	 * {a,b} give 1 and 2, so the result is 1.
	 */
	private int distanceAucune (Exemple exe, PrototypeListe hypothese) {
		int result = conceptList.get(0).getEspace().getAtomes().card();
		ArrayList<Exemple> hypo = hypothese.transformToArray();
		for (Exemple proto:hypo) {
			int temp = count(proto, exe);
			if (temp < result)
				result = temp;
		}
		return result;
	}
	
	
	private ArrayList<Prototype> getPrototype (PrototypeListe liste, Exemple exe) {
		Prototype c = new Prototype();
		ArrayList<Prototype> result = new ArrayList<Prototype>();
		boolean Subs =false;
		// Pops from a copy so the hypothesis passed in keeps its prototypes; only prototypes that
		// subsume exe are returned.
		PrototypeListe listePrototype = new PrototypeListe(liste);
		while(listePrototype.nonVide()) {
			c = listePrototype.tpop();
			if (c.subsume(exe))
				result.add(c);
		}
		return result;
	}
	
	/**
	 * Only prototypes that subsume exe are measured. The count runs the other way here: it counts
	 * the atoms of exe that the prototype does not hold. Example: exe {a,b,c} with subsuming
	 * prototypes {a} and {a,b} gives 2 and 1, so the result is 1.
	 */
	private int distancePlusieurs (Exemple exe, PrototypeListe hypothese) {
		int result = conceptList.get(0).getEspace().getAtomes().card();
		ArrayList<Prototype> hypo = getPrototype(hypothese, exe);
		for (Prototype proto:hypo) {
			int temp = count(exe, proto);
			if (temp < result)
				result = temp;
		}
		return result;
	}
	
	/**
	 * Returns the classes whose hypotheses lie nearest to exe by distanceAucune, keeping every
	 * class tied at the minimum distance.
	 */
	private ArrayList<Integer> plusProcheAucune (Exemple exe) {
		int minimum = conceptList.get(0).getEspace().getAtomes().card();
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (ConceptClasse concept:conceptList) {
			int temp = distanceAucune(exe, concept.getHypothese());
			if (temp < minimum) {
				result.clear();
				result.add(concept.getClasse());
				minimum = temp;
			}
			if (temp == minimum)
				result.add(concept.getClasse());
		}
		return result;
	}
	
	private ArrayList<Integer> plusProchePlusieurs (Exemple exe, ArrayList<Integer> classesPossibles) {
		int minimum = conceptList.get(0).getEspace().getAtomes().card();
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int classe:classesPossibles) {
			ConceptClasse concept = getConcept(classe);
			int temp = distancePlusieurs(exe, concept.getHypothese());
			if (temp < minimum) {
				result.clear();
				result.add(concept.getClasse());
				minimum = temp;
			}
			if (temp == minimum)
				result.add(concept.getClasse());
		}
		return result;
	}
	
	/**
	 * Used when no concept accepts exe. Ties on distance are broken by biggerClasse, and then the
	 * first remaining class wins.
	 */
	private int decisionAucune (Exemple exe) {
		ArrayList<Integer> decision = plusProcheAucune(exe);
		if (decision.size() == 1)
			return decision.get(0);
		decision = biggerClasse(decision);
		return decision.get(0);
	}
	
	/**
	 * Works like decisionAucune but looks only at the classes that accepted exe, measured with
	 * distancePlusieurs.
	 */
	private int decisionPlusieurs (Exemple exe, ArrayList<Integer> classesValides) {
		ArrayList<Integer> decision = plusProchePlusieurs(exe, classesValides);
		if (decision.size() == 1)
			return decision.get(0);
		decision = biggerClasse(decision);
		return decision.get(0);
	}
	/**
	 * Asks every concept whether it accepts e, and one acceptance gives that class directly.
	 * Otherwise monoclasse forces -1. Without monoclasse, the nearest class is chosen among all
	 * concepts when none accepted, or among the accepting ones when several did.
	 */
	public int testExemple (Exemple e, boolean monoclasse) {
		int compteur = 0;
		ArrayList<Integer> classesValides = new ArrayList<Integer> ();
		for (ConceptClasse concept:conceptList)
			if (concept.getApprentissage().testExemple(e)) {
				compteur ++;
				classesValides.add(concept.getClasse());
			}
		if (compteur == 1)
			return classesValides.get(0);
		else if (monoclasse)
			return -1;
		else if (compteur == 0)
			return decisionAucune (e);
		else
			return decisionPlusieurs (e, classesValides);
	}
	
	public boolean checkHypothesis (HypotheseListeClasse hyp, boolean min, ExempleLotClasse result) {
		boolean resulta = true;
		ArrayList<ExempleClasse> aTrier = new ArrayList<ExempleClasse> ();
		ArrayList<ExempleClasse> triePos = new ArrayList<ExempleClasse> ();
		ArrayList<ExempleClasse> trie = new ArrayList<ExempleClasse>();
		for (ConceptClasse concept:conceptList) {
			ExempleLot restemp = result.transformationClasse(concept.getClasse());
			// The check is written before && so it runs for every concept; resulta ends true only
			// if every check passes.
			resulta = concept.getApprentissage().CheckHypothesis(hyp.getHypothese(concept.getClasse()), min, restemp) && resulta;
			// Each positive example found for a class is tagged with that class.
			for (Exemple ex:restemp.ExemplesPos.transformToArray())
				triePos.add(new ExempleClasse(ex,concept.getClasse()));
			aTrier.addAll(restemp.ExemplesNeg);
		}
		
		trie.addAll(triePos);
		// With a single concept, negatives have no other class to belong to and are tagged 2.
		// Otherwise each negative is tagged with the class of every kept example list that holds
		// an equal example.
		if (conceptList.size() == 1)
			for (Exemple ex:aTrier)
				trie.add(new ExempleClasse(ex,2));
		else
			for (ExempleListeClasse exlis:exemples.getExemples()){
				for (Exemple exempleATrier:aTrier)
					for (Exemple ex:exlis.transformToArray()) 
						if (ex.equals(exempleATrier))
							trie.add(new ExempleClasse(exempleATrier, exlis.getClasse()));
						
			}
			
		for (ExempleClasse ex:trie)
			result.addExemplesPos(ex, ex.classe);
		// When fewer tagged examples came out than went in, all negatives are also added to result
		// as negatives.
		if (aTrier.size()+triePos.size() > trie.size())
			for (Exemple ex:aTrier)
				result.addExemplesNeg(ex);
		aTrier = null;
		trie = null;
		triePos = null;
		return resulta;
	}
	
	/**
	 * Makes every concept forget what it learned and clears both recorded lots.
	 */
	public void oublier() {
		for (Concept concept:conceptList)
			concept.oublier();
		exemples.removeAll();
		exemplestmp.removeAll();
	}
	
	
	public boolean checkHypothesisClasse (PrototypeListe hyp, boolean min, ExempleLot result, int classe) {
		return getConcept(classe).getApprentissage().CheckHypothesis(hyp, min, result);
	}

	/**
	 * Builds one class-tagged hypothesis per concept, in list order.
	 */
	public HypotheseListeClasse getHypotheses() {
		HypotheseListeClasse result = new HypotheseListeClasse();
		for (ConceptClasse concept:conceptList)
			result.addHypothese(new PrototypeListeClasse (concept.getHypothese(), concept.getClasse()));
		return result;
	}

}

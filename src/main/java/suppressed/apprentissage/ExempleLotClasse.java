/*
 * Holds a batch of examples sorted by class: exemples keeps one ExempleListeClasse per positive
 * class, next to a single negative list. Ids come from a private static counter as in ExempleLot,
 * and numbered batches store -numero. Adding positives merges into the list whose getClasse
 * matches, or appends a new one. transformationClasse reduces the batch to a two-list ExempleLot
 * for one class, with the other classes' examples joining the negatives. HypotheseListeClasse uses
 * that reduction to test each class hypothesis.
 */
package suppressed.apprentissage;

import java.util.ArrayList;

    public class ExempleLotClasse {

    	/**
    	 * Shared by all instances, and read or overwritten through any instance by getCompteur and
    	 * setCompteur.
    	 */
    	private static int compteur=0;
    	private ArrayList<ExempleListeClasse> exemples;
    	private ExempleListe exemplesNeg;
    	private int idLot;

    	public ExempleLotClasse() {
    		this.exemples = new ArrayList<ExempleListeClasse>();		
    		this.exemplesNeg = new ExempleListe();
    		idLot = compteur;
    		compteur++;
    	}
    	
    	/**
    	 * With isNegatif true, ex goes alone into the negative list and exemples stays empty;
    	 * otherwise ex starts the list for classe.
    	 */
    	public ExempleLotClasse(Exemple ex, boolean isNegatif, int classe) {
    		if (isNegatif) {
    			this.exemples = new ArrayList<ExempleListeClasse>();
    			this.exemplesNeg = new ExempleListe(ex);
    		}
    		else {
    			this.exemples = new ArrayList<ExempleListeClasse>();
    			this.exemples.add(new ExempleListeClasse(ex, classe));
    			this.exemplesNeg = new ExempleListeClasse();
    		}
    		idLot = compteur;
    		compteur++;
    	}
    	
    	/**
    	 * Same split, keyed on isPositif instead; the id is -numero (3 gives -3), while compteur
    	 * still advances.
    	 */
    	public ExempleLotClasse(Exemple ex, boolean isPositif, int classe, int numero) {
    		if (!(isPositif)) {
    			this.exemples = new ArrayList<ExempleListeClasse>();
    			this.exemplesNeg = new ExempleListe(ex);
    		}
    		else {
    			this.exemples = new ArrayList<ExempleListeClasse>();
    			this.exemples.add(new ExempleListeClasse(ex, classe));
    			this.exemplesNeg = new ExempleListeClasse();
    		}
    		idLot = -numero;
    		compteur++;
    	}
    	
    	/**
    	 * Takes exelot's list objects themselves, not new ones, so each batch sees additions and
    	 * removals made through the other; compteur does not advance.
    	 */
    	public ExempleLotClasse(ExempleLotClasse exelot) {
    		this.idLot = exelot.getIdLot();
    		this.exemples = exelot.getExemples();
    		this.exemplesNeg = exelot.getExemplesNeg();
    	}


    	public int getCompteur() {
    		return compteur;
    	}

    	public void setCompteur(int count) {
    		compteur = count;
    	}

    	public ArrayList<ExempleListeClasse> getExemples() {
    		return exemples;
    	}

    	public void setExemples(ArrayList<ExempleListeClasse> exes) {
    		exemples = exes;
    	}

    	public int getIdLot() {
    		return idLot;
    	}

    	public void setIdLot(int id) {
    		idLot = id;
    	}
    	
    	public void setExemplesNeg (ExempleListe liste) {
    		exemplesNeg = liste;
    	}

    	public ExempleListe getExemplesNeg() {
    		return exemplesNeg;
    	}

    	/**
    	 * Returns the negative id from the numbered constructor, otherwise -1.
    	 */
    	public int getNumExemple() {
    		if (idLot<0)
    			return idLot;
    		else
    			return -1;
    	}

    	/**
    	 * removeAll on its own contents empties exemples; the per-class lists are taken out of it,
    	 * not cleared.
    	 */
    	public void removeAll() {
    		exemplesNeg.removeAllElements();
    		exemples.removeAll(exemples);
    	}

    	/**
    	 * Adds each class list's size to the negative list's size.
    	 */
    	public int getNbExemples() {
    		int temp = 0;
    		for(ExempleListeClasse liste : exemples)
				temp += liste.card();
    		return (getExemplesNeg().card() + temp);
    	}
    	
    	/**
    	 * Returns the stored list for the class, so changes to it reach this batch. With no match
    	 * it returns a fresh empty list that is not stored.
    	 */
    	public ExempleListe getExemplesPos(int classe) {
    		for (ExempleListeClasse liste : exemples) {
    			if (liste.getClasse() == classe) {
    				return liste;
    			}
    		}
    		return new ExempleListeClasse();
    	}
    	
    	/**
    	 * Builds a new list from the examples of every other class, then the negatives. For
    	 * classes 1 and 2 and negatives n, classe 1 gives class-2 examples followed by n.
    	 * Liste.add keeps an example held in several lists once.
    	 */
    	public ExempleListe getExemplesNegClasse(int classe) {
    		ExempleListe result = new ExempleListe();
    		for (ExempleListeClasse liste : exemples) {
    			if (liste.getClasse() != classe) {
    				result.add(liste);
    			}
    		}
    		result.add(exemplesNeg);
    		return result;
    	}


    	public void addExemplesNeg(ExempleListe exemplesNeg) {
    		this.exemplesNeg.add(exemplesNeg);
    	}

    	/**
    	 * Merges into each stored list of the same class. When none matches, exemplesPos itself is
    	 * appended, not a copy, so later changes to that object reach this batch.
    	 */
    	public void addExemplesPos(ExempleListeClasse exemplesPos) {
    		boolean done = false;
    		for (ExempleListeClasse liste : exemples) {
    			if (liste.getClasse() == exemplesPos.getClasse()) {
    				liste.add(exemplesPos);
    				done = true;
    			}
    		}
    		if (!done) {
    			exemples.add(exemplesPos);
    		}
    	}

    	/**
    	 * Same class lookup as above, but for a single example; with no match, a new list holding
    	 * just that example is appended.
    	 */
    	public void addExemplesPos(Exemple exemplePos, int classe) {
    		boolean done = false;
    		for (ExempleListeClasse liste : exemples) {
    			if (liste.getClasse() == classe) {
    				liste.add(exemplePos);
    				done = true;
    			}
    		}
    		if (!done) {
    			exemples.add(new ExempleListeClasse(exemplePos, classe));
    		}
    	}

    	public void addExemplesNeg(Exemple exempleNeg) {
    		this.exemplesNeg.addi(exempleNeg);
    	}

    	/**
    	 * Negatives merge into the negative list. Each class list of listeExemples goes through
    	 * addExemplesPos, so a class this batch lacks is shared rather than copied.
    	 */
    	public void addExemplesLot(ExempleLotClasse listeExemples) {
    		this.addExemplesNeg(listeExemples.getExemplesNeg());
    		for (ExempleListeClasse liste : listeExemples.getExemples()) {
    			this.addExemplesPos(liste);
    		}
    	}
    	
    	/**
    	 * Positives go into a new list built from the class's list, and negatives come from
    	 * getExemplesNegClasse; the ExempleLot constructor used draws a fresh id from ExempleLot's
    	 * counter.
    	 */
    	public ExempleLot transformationClasse (int classe) {
    		return new ExempleLot(new ExempleListe(getExemplesPos(classe)), getExemplesNegClasse(classe));
    	}

    	@Override
    	public String toString() {
    		String s="";
    		for (ExempleListeClasse liste : exemples) {
    			s = s.concat(" / Ex classe".concat(String.valueOf(liste.getClasse())));
    			s = s.concat(liste.toString());
    		}
    		s = s.concat(" / Ex Neg : ");
    		s = s.concat(getExemplesNeg().toString());
    		return s;
    	}
    	
    	/**
    	 * Linear search with equals through every class list; returns 0 when e is found in none of
    	 * them.
    	 */
    	public int whichClasseExemple(Exemple e) {
    		for (ExempleListeClasse exc : exemples) {
    			for (Exemple ex : exc.transformToArray()) {
    				if (e.equals(ex)) {
    					return exc.getClasse();
    				}
    			}
    		}
    		return 0;
    	}
    
    }

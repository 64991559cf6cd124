/*
 * Groups examples into one batch made of a positive list and a negative list, both ExempleListe,
 * plus an id. Most constructors take the id from the static counter shared by all batches and then
 * advance it. The constructor given a number stores that number negated instead, and getNumExemple
 * reports such a negative id. Merging goes through Liste.add and Liste.addi, which skip elements
 * already present.
 */
package suppressed.apprentissage;

    public class ExempleLot {

    	
    	public ExempleListe ExemplesPos;
    	public ExempleListe ExemplesNeg;
    	/**
    	 * Shared by every ExempleLot; each constructor except the copy constructor increments it,
    	 * so counter-drawn ids run 0, 1, 2 in construction order.
    	 */
    	public static int compteur=0;
    	/**
    	 * Non-negative when drawn from compteur, minus numero when built from a numbered example,
    	 * and the source's id in the copy constructor.
    	 */
    	public int IdLot;


    	public ExempleLot() {
    		ExemplesPos = new ExempleListe();
    		ExemplesNeg = new ExempleListe();
    		IdLot=compteur;
    		compteur++;
    	}

    	public ExempleLot(Exemple e, boolean pos) {
    		if (pos) {
    			ExemplesPos= new ExempleListe(e);
    			ExemplesNeg = new ExempleListe();
    		}
    		else {
    			ExemplesPos= new ExempleListe();
    			ExemplesNeg = new ExempleListe(e);
    		}
    		IdLot=compteur;
    		compteur++;
    	}

    	/**
    	 * The id is -numero, e.g. numero 5 gives IdLot -5, yet compteur still advances, so the
    	 * next counter-drawn id skips one value.
    	 */
    	public ExempleLot(Exemple e, boolean pos, int numero) {
    		if (pos) {
    			ExemplesPos= new ExempleListe(e);
    			ExemplesNeg = new ExempleListe();
    		}
    		else {
    			ExemplesPos= new ExempleListe();
    			ExemplesNeg = new ExempleListe(e);
    		}
    		IdLot=-numero;
    		compteur++;		
    	}

    	/**
    	 * Builds both lists through ExempleListe's constructor from lEx's lists and keeps lEx's
    	 * id; compteur does not advance.
    	 */
    	public ExempleLot(ExempleLot lEx) {
    		ExemplesPos= new ExempleListe(lEx.getExemplesPos());
    		ExemplesNeg= new ExempleListe(lEx.getExemplesNeg());
    		IdLot=lEx.getIdLot();
    	}

    	/**
    	 * Stores the given lists themselves, so later changes made through either reference are
    	 * seen by both.
    	 */
    	public ExempleLot(ExempleListe lpos, ExempleListe lneg) {
    		ExemplesPos= lpos;
    		ExemplesNeg= lneg;
    		IdLot=compteur;
    		compteur++;
    	}

    	public void removeAll() {
    		ExemplesPos.removeAllElements();
    		ExemplesNeg.removeAllElements();
    	}

    	/**
    	 * Returns the negative id set by the numbered constructor (e.g. -5), otherwise -1; numero
    	 * 0 gives id 0, which also yields -1.
    	 */
    	public int getNumExemple() {
    		if (IdLot<0)
    			return IdLot;
    		else
    			return -1;
    	}

    	/**
    	 * Sum of both list sizes; an example held in both lists counts twice.
    	 */
    	public int getNbExemples() {
    		return (getExemplesNeg().card() + getExemplesPos().card());
    	}

    	public ExempleListe getExemplesNeg() {
    		return ExemplesNeg;
    	}

    	public ExempleListe getExemplesPos() {
    		return ExemplesPos;
    	}

    	public int getIdLot() {
    		return IdLot;
    	}

    	public void setExemplesNeg(ExempleListe exemplesNeg) {
    		ExemplesNeg = exemplesNeg;
    	}

    	public void setExemplesPos(ExempleListe exemplesPos) {
    		ExemplesPos = exemplesPos;
    	}

    	/**
    	 * Appends each element of the given list not already present, in that list's order.
    	 */
    	public void addExemplesNeg(ExempleListe exemplesNeg) {
    		ExemplesNeg.add(exemplesNeg);
    	}

    	public void addExemplesPos(ExempleListe exemplesPos) {
    		ExemplesPos.add(exemplesPos);
    	}

    	public void addExemplesPos(Exemple exemplePos) {
    		ExemplesPos.addi(exemplePos);
    	}

    	public void addExemplesNeg(Exemple exempleNeg) {
    		ExemplesNeg.addi(exempleNeg);
    	}

    	/**
    	 * Merges both of LEx's lists into this batch; LEx itself is not changed.
    	 */
    	public void addExemplesLot(ExempleLot LEx) {
    		addExemplesNeg(LEx.getExemplesNeg());
    		addExemplesPos(LEx.getExemplesPos());
    	}

    	@Override
    	public String toString() {
    		return "Ex Pos : ".concat(getExemplesPos().toString()).concat(" / Ex Neg : ").concat(getExemplesNeg().toString());
    	}


    }

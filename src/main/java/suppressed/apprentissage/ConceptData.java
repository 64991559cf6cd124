/*
 * Keeps what one concept learns from: its space, a hypothesis as a list of prototypes, a float
 * alpha, and positive and negative examples. Each kind of example is split into a kept list and a
 * temporary one. Adders choose the list by their temp flag. The getters return kept and temporary
 * examples merged, and oublierExemplesTemp empties only the temporary pair.
 */
package suppressed.apprentissage;

public class ConceptData {

	protected Espace espace;
	protected PrototypeListe hypothese;
	protected ExempleListe exemplesNeg;
	protected ExempleListe exemplesPos;
	protected ExempleListe exemplesPosTemp;
	protected ExempleListe exemplesNegTemp;

	/**
	 * Both constructors leave this at the Java default of 0 until setAlpha is called.
	 */
	protected float alpha;

	public ConceptData() {
		espace = null;
		hypothese = new PrototypeListe();
		exemplesNeg = new ExempleListe();
		exemplesPos = new ExempleListe();
		exemplesNegTemp = new ExempleListe();
		exemplesPosTemp = new ExempleListe();
	}

	public ConceptData(Espace E) {
		espace = E;
		hypothese = new PrototypeListe();
		exemplesNeg = new ExempleListe();
		exemplesPos = new ExempleListe();
		exemplesNegTemp = new ExempleListe();
		exemplesPosTemp = new ExempleListe();
	}

	public Espace getEspace() {
		return espace;
	}

	public void setEspace(Espace e) {
		espace = e;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float al) {
		alpha = al;
	}

	public ExempleListe getExemplesNeg() {
		// Builds a new list on each call, kept examples first and then temporary ones, so adding
		// to the result leaves the stored lists unchanged.
		ExempleListe exNeg = new ExempleListe();
		exNeg.add(exemplesNeg);
		exNeg.add(exemplesNegTemp);
		return exNeg;
	}

	public ExempleListe getExemplesPos() {
		ExempleListe exPos = new ExempleListe();
		exPos.add(exemplesPos);
		exPos.add(exemplesPosTemp);
		return exPos;
	}

	public ExempleLot getExemples() {
		return new ExempleLot(this.getExemplesPos(), this.getExemplesNeg());
	}

	public PrototypeListe getHypothese() {
		return hypothese;
	}

	public void setHypothese(PrototypeListe liste) {
		hypothese = liste;
	}

	public void addExemples(ExempleLot Le, boolean temp) {
		this.addExemplesPos(Le.getExemplesPos(), temp);
		this.addExemplesNeg(Le.getExemplesNeg(), temp);
	}

	public void addExemplesPos(Exemple e, boolean temp) {
		// Examples whose isPrototype() returns true are dropped, so prototypes never land among
		// the positive examples.
		if (!e.isPrototype()) {
			if (temp)
				exemplesPosTemp.addi(e);
			else
				exemplesPos.addi(e);
		}
	}

	public void addExemplesPos(ExempleListe Le, boolean temp) {
		Exemple e = new Exemple();
		// The Exemple built on the line above is replaced here before it is read; the loop then
		// walks Le with its tfirst/tnext cursor.
		e = Le.tfirst();
		while (!Le.atEnd()) {
			this.addExemplesPos(e, temp);
			e = Le.tnext();
		}

	}

	public void addHypothese(Prototype p) {
		hypothese.add(p);
	}

	public void addHypothese(PrototypeListe lp) {
		hypothese.add(lp);
	}

	public void subHypothese(Prototype p) {
		hypothese.removeElement(p);
	}

	public void addExemplesNeg(ExempleListe NCex, boolean temp) {
		// Negatives are added as a whole list, without the prototype check that positives get.
		if (temp)
			exemplesNegTemp.add(NCex);
		else
			exemplesNeg.add(NCex);
	}

	public void oublierExemplesTemp() {
		exemplesNegTemp.removeAllElements();
		exemplesPosTemp.removeAllElements();
	}

}

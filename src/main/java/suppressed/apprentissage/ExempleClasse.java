package suppressed.apprentissage;

/**
 * An example tagged with an integer class, which is 0 by default.
 */
public class ExempleClasse extends Exemple {
	int classe;
	
	public ExempleClasse () {
		super();
		classe = 0;
	}

	public ExempleClasse (ExempleData d, int classe) {
		super(d);
		this.classe = classe;
	}

	/**
	 * Copies the data of e instead of sharing it.
	 */
	public ExempleClasse (Exemple e, int classe) {
		super(e);
		this.classe = classe;
	}

	public ExempleClasse (Atome t, int classe) {
		super();
		throw new Error("Unresolved compilation problem: \n\tAtome cannot be resolved to a type\n");
	}

	public ExempleClasse (AtomeListe tL, int classe) {
		super(tL);
		this.classe = classe;
	}

	public void setClasse (int classe) {
		this.classe = classe;
	}
	
	public int getClasse () {
		return classe;
	}
}

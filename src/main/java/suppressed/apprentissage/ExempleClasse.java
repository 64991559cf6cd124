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

	public ExempleClasse (Atom t, int classe) {
		super(t);
		this.classe = classe;
	}

	/**
	 * Shares the data of e, so atoms added to e later belong to this example too; numero is the
	 * example's rank in its data set, which its position in the caller's list already gives.
	 */
	public ExempleClasse (int numero, int classe, Exemple e) {
		super(e.getData());
		this.classe = classe;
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

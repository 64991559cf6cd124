package suppressed.apprentissage;

/**
 * An example wraps an ExempleData and keeps debugLabel in step with its atom list.
 */
public class Exemple {
	protected ExempleData data;
	protected String debugLabel;

	private static Exemple DefaultExemple() {
		ExempleData data = new ExempleDataAtomeListe();
		return new Exemple(data);
	}

	/**
	 * Takes the data of a new default example, backed by an atom list.
	 */
	public Exemple() {
		data = DefaultExemple().getData();
		debugLabel = new String();
		setLabel();
	}

	public Exemple(ExempleData d) {
		data = d;
		debugLabel = new String();
		setLabel();
	}

	/**
	 * Copies the data of e so that later changes to either one do not reach the other.
	 */
	public Exemple(Exemple e) {
		data = e.getData().copy();
		debugLabel = new String();
		setLabel();
	}

	public Exemple(Atom t) {
		data = DefaultExemple().getData();
		addAtome(t);
	}

	public Exemple(AtomeListe tL) {
		data = DefaultExemple().getData();
		getData().addAtomes(tL);
		debugLabel = new String();
		setLabel();
	}

	public boolean isPrototype() {

		return false;
	}

	public ExempleData getData() {
		return data;
	}

	
	/**
	 * Changes the existing data object in place, so anyone sharing it sees the change; then it
	 * refreshes the label.
	 */
	public void setData(ExempleData dat) {
		data.setData(dat);
		setLabel();
	}

	public void addAtome(Atom t) {
		getData().getAtomes().add(t);
		setLabel();
	}

	/**
	 * This example subsumes e1 when all its atoms are in e1.
	 */
	public boolean subsume(Exemple e1) {
		for (Atom a : getData().getAtomes().transformToArray()) {
			if (!e1.verifie(a))
				return false;
		}
		return true;
	}

	/**
	 * True when the example holds an atom with the label of t.
	 */
	public boolean verifie(Atom t) {
		for (Atom a : getData().getAtomes().transformToArray()) {
			if (a.equals(t))
				return true;
		}
		return false;
	}

	/**
	 * The most specific generalisation of this example and e: their common atoms.
	 */
	public Prototype msgWith(Exemple e) {
		return Prototype.msg(this, e);
	}

	/**
	 * An example is valid when it holds no atom together with its contrary.
	 */
	public boolean isValid() {
		for (Atom a : getData().getAtomes().transformToArray()) {
			if (a.getNot() != null && verifie(a.getNot()))
				return false;
		}
		return true;
	}

	/**
	 * Moves the cursor of l while searching and compares with equals(Exemple).
	 */
	public boolean appartient(ExempleListe l) {
		Exemple e = l.tfirst();
		while (!l.atEnd()) {

			if (e.equals(this)) {
				return true;
			}
			e = l.tnext();
		}
		return false;
	}

	public void setLabel() {
		this.debugLabel = toString();
	}
	
	@Override
	public String toString() {
		AtomeListe l=this.getData().getAtomes();
		return(l.toString());		
	}
	
	public static Exemple parse(String s, Espace E) {
		return new Exemple(AtomeListe.parse(s, E));
	}
	
	/**
	 * This overloads equals instead of overriding equals(Object), so collections that call
	 * equals(Object) use identity.
	 */
	public boolean equals (Exemple e) {
		return (this.getData().equals(e.getData()));
	}

}

package learning.classification.atomic;

/**
 * An atom is a key (cle) within a SymbolTable. The key is the label's index in that table, so keys
 * from different tables can't be compared.
 */
public class Atom {

	protected SymbolTable table;
	protected int cle;

	/**
	 * Creates an atom and adds it to <code>sTable</code>
	 * @param sTable
	 * @param label
	 */
	public Atom(SymbolTable sTable, String label) {
		this.table = sTable;
		this.cle = sTable.addAtom(label);
	}

	/**
	 * Creates an atom from the given <code>SymbolTable</code> with the given
	 * symbol
	 * @param sTable
	 * @param cle
	 */
	public Atom(SymbolTable sTable, int cle) {
		this.table = sTable;
		this.cle = cle;
	}

	public int getCle() {
		return this.cle;
	}
	public void setCle(int cle) {
		this.cle = cle;
	}
	public SymbolTable getSymbolTable() {
		return table;
	}
	public void setSymbolTable(SymbolTable tab) {
		this.table = tab;
	}
	public String getLabel() {
		return table.getAtomLabel(cle);
	}
	
	public String toString() {
		return getLabel() + "{" + this.table.getId() + "}";
	}
	
	public boolean equals(Object o) {
		
		if (this == o)
			return true;
		
		if (o == null)
			return false;
		
		if (o instanceof Atom) {
			Atom a = (Atom) o;
			// Atoms from the same table are compared by key only. Atoms from different tables are
			// compared by label, and a String matches an atom with that label.
			if (a.getSymbolTable() == getSymbolTable()) {
				if (a.getCle() == getCle()) 
					return true;
				return false;
			}

			// On compare en utilisant le label
			return getLabel().equals(a.getLabel());
		}
		
		if (o instanceof String) {
			return o.equals(getLabel());
		}
		return false;
	}

	/**
	 * The label's hash, so atoms that equals matches, from one table or two, hash alike.
	 */
	public int hashCode() {
		return getLabel().hashCode();
	}
}

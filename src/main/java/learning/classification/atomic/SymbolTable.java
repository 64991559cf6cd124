package learning.classification.atomic;

import java.util.ArrayList;
import java.util.List;

public class SymbolTable {

	protected List<String> atomsLabel = new ArrayList<String>();

	protected List<Atom> atoms = new ArrayList<Atom>();
	/**
	 * Set before the constructor body increments the counter, so each table gets the number of
	 * tables created before it, and the first gets 0.
	 */
	protected int id = debugNbSymbTable;
	
	public static int debugNbSymbTable = 0;
	
	public SymbolTable() {
		debugNbSymbTable++;
	}
	

	public int getId() {
		return id;
	}
	
	/**
	 * Returns the existing index for a known label and otherwise appends the label. atoms and
	 * atomsLabel stay parallel, and the index is the key.
	 */
	public synchronized int addAtom(String atomLabel) {
		int i = atomsLabel.indexOf(atomLabel);

		if (i == -1) {
			i = atomsLabel.size();
			this.atomsLabel.add(i,atomLabel);
			this.atoms.add(i,new Atom(this,i)); // On crée l'atom correspondant.
		}
		return i;
	}

	/**
	 * Adds a given atom to this <code>SymbolTable</code>.
	 * If the atom isn't from this <code>SymbolTable</code>, then conversion is performed.
	 * @param a
	 * @return the corresponding atom from this <code>SymbolTable</code>
	 */
	public Atom convertAtom(Atom a) {
		// An atom from this table is returned as it is.
		if (a.getSymbolTable() == this)
			return a;
		
		int i = addAtom(a.getLabel());
		return getAtom(i);
	}
	
	public synchronized String getAtomLabel(int atom) {
		return this.atomsLabel.get(atom);
	}

	public synchronized Atom getAtom(int i) {
		return this.atoms.get(i);
	}

	public List<Atom> getAtomsList() {
		return this.atoms;
	}
	
	public int getNbAtoms() {
		return this.atomsLabel.size();
	}
}

/*
 * Represents an example as a set of atoms, kept in a list sorted by increasing key in its own
 * symbol table, with no key stored twice. Every insertion goes through addAtom, which converts
 * atoms from another table into the local one, so subsumption, generalisation and equality can
 * walk two sorted lists in step. When another example uses a different table, align first rebuilds
 * it on this table, which adds any unknown labels to the local table. Examples also go to and from
 * an "atom-" prefixed text form.
 */
package learning.classification.atomic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import learning.Duplicable;
import learning.TaggableExample;

import tools.Arguments;

public class ExAtomList extends TaggableExample implements Duplicable {

	/**
	 * Sorted by increasing key with one entry per key; keys are only comparable within
	 * symbolTable.
	 */
	protected List<Atom> description = new LinkedList<Atom>();

	protected SymbolTable symbolTable;

	public ExAtomList() {
		this.symbolTable = new SymbolTable();
	}
	
	public ExAtomList(SymbolTable table) {		
		this.symbolTable = table;
	}

	public ExAtomList(SymbolTable table, List<Atom> desc) {
		this.symbolTable = table;
		addAtoms(desc);
	}

	public List<Atom> getDescription() {
		return this.description;	
	}

	public SymbolTable getSymbolTable() {
		return symbolTable;
	}
	
	
	public int getNbAtoms() {
		return description.size();
	}


	public void addAtom(Atom a) {
		// Conversion must come first, since the sort position and the duplicate check below both
		// use keys of the local table.
		a = symbolTable.convertAtom(a);
		// On conserve l'ordre de clé entre les atomes
		int index;
		// Stops at the first atom whose key exceeds the new one; e.g. keys [1,4] with new key 3
		// insert at index 1, giving [1,3,4]. Meeting an equal key returns without adding anything.
		for (index = 0; index < description.size(); index++) {
			if (description.get(index).getCle() > a.getCle() )
				break;

			if (description.get(index).getCle() == a.getCle() ) 
				return; // Atom already present
		}		
		description.add(index,a);
	}

	public void addAtom(String atomLabel) {
		int i = symbolTable.addAtom(atomLabel);
		addAtom(symbolTable.getAtom(i));
	}

	public void addAtoms(List<Atom> desc) {
		for (Atom a : desc) {
			addAtom(a);
		}
	}

	public void removeAtom(Atom a) {
		description.remove(a);
	}

	/**
	 * Returns the argument itself when it already uses this table, otherwise a converted copy; the
	 * argument is never modified.
	 */
	public ExAtomList align(ExAtomList example) {

		if (example.getSymbolTable() != this.symbolTable)  {
			// Conversion des atomes vers la table des symboles locale
			return new ExAtomList(this.symbolTable, example.getDescription());
		}

		return example;
	}

	/**
	 * Tests whether this example covers another example.
	 * @param example
	 * @return
	 */
	public boolean subsumes(ExAtomList example) {

		ExAtomList ex = this.align(example);

		// Both lists are sorted, so one forward index into ex is enough. E.g. this [1,3] against
		// [1,2,3]: 1 matches at index 0, then 3 skips 2 and matches at index 2, giving true; this
		// [2] against [1,3] meets 3 > 2 and returns false.
		int i = 0;

		for (Atom a : getDescription()) {
			boolean found = false;
			while (i < ex.getNbAtoms()) {		
				Atom b = ex.getDescription().get(i);
				if (a.equals(b)) {
					// Found
					found  = true;						
					i++;
					break;
				}
				if (a.getCle() < b.getCle()) {
					// les atoms sont ordonnés par identifiant croissant :
					// si a.getCle() < b.getCle() et que a n'est pas encore trouvé
					// alors il n'y a pas de solution
					return false;
				}
				// else, a pourrait être plus loin encore...
				i++;
			}
			if (found == false) {
				return false;
			}
		}

		return true;
	}

	public boolean verify(Atom t) {

		return description.contains(t);
	}

	/**
	 * Builds the intersection of both atom sets on this table by a merge walk. E.g. keys [1,2,4]
	 * and [2,3,4]: te advances from 2 to 4 as needed and the result is [2,4]. An empty argument or
	 * an empty this gives an empty result.
	 */
	public ExAtomList msgWith(ExAtomList example) {
		ExAtomList ex = align(example);
		ExAtomList msg = new ExAtomList(getSymbolTable());

		if (ex.getDescription().isEmpty())
			return msg; // Empty ExAtomList = msg(x,[]) for any x


		int j = 0; // On part du début des exemples.
		Atom te = ex.getDescription().get(0);
		for (int i = 0; i < getNbAtoms(); i++) {			
			Atom tc = getDescription().get(i);

			// te never moves past the last atom of ex, so later tc keys larger than it simply fail
			// the equality test below.
			while ( (te.getCle() < tc.getCle()) && ( (j+1) < ex.getNbAtoms() )) {
				j++;
				te = ex.getDescription().get(j);
			}
			if (tc.getCle() == te.getCle())
				msg.addAtom(tc);
		}
		return msg;
	}

	public LabeledExAtomList addLabel(int exampleClass) {
		return new LabeledExAtomList(this,exampleClass);
	}

	public boolean equals(Object o) {
		if (this == o)     { return true; }

		if (o == null)
			return false;

		if (o instanceof ExAtomList) {
			ExAtomList ex = (ExAtomList) o;

			// Checking sizes first lets the loop compare index by index; since both lists are
			// sorted and duplicate-free, equal keys at every index means equal sets.
			if (ex.getNbAtoms() != this.getNbAtoms())
				return false;

			// One of the two exanples is maybe not aligned.
			ex = this.align(ex);

			for (int i = 0; i < this.getNbAtoms(); i++) {
				if (this.getDescription().get(i).getCle() != ex.getDescription().get(i).getCle())
					return false;
			}
			return true;
		} 

		return false;
	}

	/**
	 * Atoms are copied out before clearing so each can be reconverted into the new table and
	 * re-sorted by its new key.
	 */
	public void setSymbolTable(SymbolTable table) {
		if (table != symbolTable) {
			symbolTable = table;
			List<Atom> oldDesc = new ArrayList<Atom>();
			oldDesc.addAll(description);
			description.clear();
			addAtoms(oldDesc);
		}
	}


	@Override
	public String getStringRepresentation() {
		
		// Produces text such as atom-[a, b], the form setTo reads back.
		String res = "atom-";

		List<String> labels = new ArrayList<String>();

		for (Atom a : description) {
			labels.add(a.getLabel());
		};

		res += labels.toString();

		return res;
	}

	@Override
	public ExAtomList setTo(String strRepresentation) {

		// Current atoms are dropped even when the text lacks the prefix, leaving the example
		// empty; parsed labels are added to this example's table.
		description.clear();

		if (strRepresentation.startsWith("atom-")) {
			String list = strRepresentation.substring("atom-".length());

			// Parse them as a list of arguments
			Arguments atomLabels = Arguments.parse(list);

			for (String label : atomLabels) {
				addAtom(new Atom(getSymbolTable(), label));
			}

			return this;
		}

		return this;
	}
	
	public static ExAtomList parse(String strRepresentation) {
		// Each parsed example gets a fresh symbol table.
		return (new ExAtomList()).setTo(strRepresentation);
	}

	
	@Override
	public Duplicable copy() {
		
		ExAtomList clone = new ExAtomList(symbolTable);
		clone.addAtoms(this.getDescription());
		
		return clone;
	}

	public String toString() {
		String res = "[";
		for (Atom a : description) {
			if (a.getSymbolTable() != symbolTable) {
				res += a;
			} else {
				res += a.getLabel();
			}
			res += ", ";
		}
		// Cuts the trailing comma and space left by the loop; res is longer than "[" only when at
		// least one atom was written.
		if (res.length() > 1)
			res = res.substring(0, res.lastIndexOf(","));

		res += "] {" + symbolTable.id + "}" + tags;
		return res;
	}

}

/*
 * Adds a class label to an atom-list example; equality requires both the same label and the same
 * atoms.
 */
package learning.classification.atomic;

import learning.Duplicable;
import learning.classification.LabeledExample;

/**
 * Stores a description composed of Atoms (literal without arguments)
 * + a class.
 */
public class LabeledExAtomList extends ExAtomList implements LabeledExample {
	
	int exampleClass;
	
	public LabeledExAtomList(SymbolTable st) {
		super(st);
	}
	
	/**
	 * The new object shares ex's table and description list, so atoms added through either object
	 * are seen by both.
	 */
	public LabeledExAtomList(ExAtomList ex, int exClass) {
		this.symbolTable = ex.symbolTable;
		this.description = ex.description;
		this.exampleClass = exClass;
	}

	@Override
	public int getExampleClass() {
		return exampleClass;
	}

	@Override
	public void putLabel(int exampleClass) {
		this.exampleClass = exampleClass;
	}
	
	@Override
	public Duplicable copy() {
		// Copying the atoms first means the labelled clone does not share a list with this
		// example.
		ExAtomList clone = (ExAtomList) super.copy();
		return new LabeledExAtomList(clone, exampleClass);
	}
	
	@Override
	public String toString() {
		String res = "Class " + exampleClass + " - ";
		res += super.toString();
		return res;
	}
	
	@Override
	public boolean equals(Object o) {
		
		if (o == null || (!(o instanceof LabeledExAtomList)))
			return false;
		
		LabeledExAtomList e = (LabeledExAtomList) o;
		
		if ( (e.getExampleClass() != getExampleClass()) || (!super.equals(e)) )
			return false;
		
		return true;
	}
}

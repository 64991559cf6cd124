/*
 * Treats an atom list as a generalisation that covers the examples it subsumes, offering
 * selections and counts of covered examples. Each subsumption test made is recorded once in the
 * optional counter. msg builds the least general prototype of two examples as the intersection of
 * their atoms.
 */
package learning.classification.atomic;

import java.util.ArrayList;
import java.util.List;

import learning.Duplicable;

import vellemex.stats.Counter;

public class Prototype extends ExAtomList {

	public Prototype(SymbolTable st) {
		this.symbolTable = st;
	}

	public Prototype(SymbolTable st, ExAtomList e) {
		this.symbolTable = st;
		ExAtomList ex = this.align(e);
		addAtoms(ex.getDescription());
	}

	/**
	 * Shares e's description list rather than copying it.
	 */
	public Prototype(ExAtomList e) {
		this.symbolTable = e.getSymbolTable();
		this.description = e.getDescription();
	}
	
	/**
	 * Replaces the atoms with p's, converted into this prototype's table.
	 */
	public void setVal(Prototype p) {
		this.description.clear();
		addAtoms(p.getDescription());
	}	
	
	/**
	 * Returns the first example this prototype subsumes, or null when none does or the list is
	 * empty.
	 */
	public ExAtomList subsumedElt(List<? extends ExAtomList> examples, Counter<Long> statsNbOperations) {
		
		for (ExAtomList e : examples) {

			if (statsNbOperations != null)
				statsNbOperations.incCtr(1, Counter.CTR_SUBSUME);

			if (subsumes(e))
				return e;
		}
		return null;
	}


	public boolean subsumeSomeOf(List<ExAtomList> examples, Counter<Long> statsNbOperations) {
		return (subsumedElt(examples, statsNbOperations) != null);
	}


	public static Prototype msg(ExAtomList e1, ExAtomList e2) {
		return new Prototype(e1.msgWith(e2));
	}


	public List<ExAtomList> exCoveredIn(List<? extends ExAtomList> listEx, Counter<Long> statsNbOperations) {
		List<ExAtomList> result = new ArrayList<ExAtomList>();
		for (ExAtomList e : listEx) {
			
			if (statsNbOperations != null)
				statsNbOperations.incCtr(1, Counter.CTR_SUBSUME);
			
			if (subsumes(e)) {
				result.add(e);
			}
		}
		return result;
	}


	/**
	 * Keeps examples covered by this prototype and by no prototype of L that differs from it;
	 * since the check uses equals, a prototype in L with the same atoms counts as this one.
	 */
	public List<ExAtomList> exCoveredAloneIn(List<? extends ExAtomList> listEx, List<Prototype> L, Counter<Long> statsNbOperations) {
		List<ExAtomList> result = new ArrayList<ExAtomList>();
		for (ExAtomList e : listEx) {
			
			if (statsNbOperations != null)
				statsNbOperations.incCtr(1, Counter.CTR_SUBSUME);
			
			if (subsumes(e)) {
				boolean coveredByOther = false;

				for (Prototype p : L) {
					if (p.subsumes(e) && (this.equals(p) == false)) {
						coveredByOther = true;
						break;
					}
				}

				if (coveredByOther == false) {
					result.add(e);
				}
			}
		}
		return result;
	}

	public int nbExCoveredIn(List<? extends ExAtomList> listEx, Counter<Long> statsNbOperations) {
		int result = 0;
		for (ExAtomList e : listEx) {
			
			if (statsNbOperations != null)
				statsNbOperations.incCtr(1, Counter.CTR_SUBSUME);
			
			if (subsumes(e)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Tags are copied along with the atoms.
	 */
	public Duplicable copy() {
		Prototype clone = new Prototype(symbolTable);
		clone.addAtoms(getDescription());
		clone.tagAll(getTags());
		return clone;
	}
}

/*
 * Holds a single-class hypothesis as a disjunction of prototypes: an example is predicted as
 * positiveClass when at least one prototype subsumes it, and NEG_CLASS otherwise. Prototypes are
 * kept in the hypothesis's symbol table, which add and setSymbolTable maintain by converting them.
 * Prediction, contradiction checks and critique against an example memory all build on
 * predictPositive, which also counts subsumption tests when a counter is given.
 */
package learning.classification.atomic;

import java.util.ArrayList;
import java.util.List;

import learning.Duplicable;
import learning.ExampleMemory;
import learning.classification.SingleClassHypothesis;

import vellemex.stats.Counter;

public class HypPrototypeList extends ArrayList<Prototype> implements SingleClassHypothesis<LabeledExAtomList> {
		
	private static final long serialVersionUID = -2634243644560242887L;
	
	protected SymbolTable symbolTable;
	protected int positiveClass = 1;

	public HypPrototypeList() {
		symbolTable = new SymbolTable();
	}
	
	public HypPrototypeList(SymbolTable symbTable) {
		symbolTable = symbTable;
	}
	
	public SymbolTable getSymbolTable() {
		return symbolTable;
	}
	
	public void setSymbolTable(SymbolTable st) {
		for (Prototype p : this) {
			p.setSymbolTable(st);
		}
		symbolTable = st;
	}
	
	public void setPositiveClass(int targetClass) {
		positiveClass = targetClass;
	}
	
	public int getPositiveClass() {
		return positiveClass;
	}
	
	/**
	 * A prototype from another table is copied onto this one rather than stored as is.
	 */
	public boolean add(Prototype p) {
		if (p.getSymbolTable() == symbolTable) {
			return super.add(p);
		} else {
			return super.add(new Prototype(symbolTable, p));
		}
	}

	/**
	 * Stops at the first covering prototype, so the counter records only the tests actually made.
	 */
	public boolean predictPositive(LabeledExAtomList example, Counter<Long> statsNbOperations) {
		
		for (Prototype term : this) {
			if (statsNbOperations != null)
				statsNbOperations.incCtr(1, Counter.CTR_SUBSUME);
			
			if (term.subsumes(example))
				return true;
		}
		
		return false;
	}
	
	/**
	 * The negativeClass and hypPriority flags have no effect on the answer.
	 */
	@Override
	public int predictExampleClass(LabeledExAtomList example, boolean negativeClass, boolean hypPriority, Counter<Long> statsNbOperations) {
		if (predictPositive(example, statsNbOperations))
			return positiveClass;
		
		return NEG_CLASS;
	}

	/**
	 * Concatenates each prototype's covered examples, so an example covered by two prototypes
	 * appears twice.
	 */
	public List<ExAtomList> exCoveredFrom(List<ExAtomList> l, Counter<Long> statsNbOperations) {
		List<ExAtomList> result = new ArrayList<ExAtomList>();
		for (Prototype term : this) {
			result.addAll(term.exCoveredIn(l, statsNbOperations));
		}
		return result;
	}

	/**
	 * For the negative class, removeAll drops every example equal to a covered one; any class
	 * other than these two yields an empty list.
	 */
	public List<ExAtomList> exCoveredFrom(List<ExAtomList> l, int targetClass, Counter<Long> statsNbOperations) {
		if (targetClass == positiveClass) {
			return exCoveredFrom(l, statsNbOperations);
		} else if (targetClass == NEG_CLASS) {
			List<ExAtomList> result = new ArrayList<ExAtomList>();
			result.addAll(l);
			result.removeAll(exCoveredFrom(l, statsNbOperations));
			return result;
		}
		return new ArrayList<ExAtomList>();
	}


	@Override
	public boolean isPositive(LabeledExAtomList example) {
		if (example.getExampleClass() == getPositiveClass()) {
			return true;
		}
		return false;
	}	
	
	/**
	 * True when prediction and the example's own label disagree: a negative predicted positive, or
	 * a positive that no prototype covers.
	 */
	@Override
	public boolean isContradictedBy(LabeledExAtomList example, Counter<Long> statsNbOperations) {
		if (predictPositive(example, statsNbOperations))
			return !isPositive(example);
		else
			return isPositive(example);
	}
	
	/**
	 * Collects contradicting examples not tagged IgnoreCritic into the cleared resCounterExamples.
	 * With firstCEonly it stops at the first one and returns false; otherwise it returns true only
	 * when none was found.
	 */
	@Override
	public boolean getCritique(
			ExampleMemory<LabeledExAtomList> exMem,
			List<LabeledExAtomList> resCounterExamples, boolean firstCEonly,
			Counter<Long> statsNbOperations) {
		
		resCounterExamples.clear();
		
		for (LabeledExAtomList ex : exMem.getAllStoredExamples()) {
			
			if ( isContradictedBy(ex, statsNbOperations)
					&& (ex.hasTag("IgnoreCritic") == false) ) {
				resCounterExamples.add(ex);
				if (firstCEonly) {
					return false;
				}
			}
		}
		
		return resCounterExamples.isEmpty();
	}

	@Override
	public boolean predictsCorrectly(LabeledExAtomList example,
			Counter<Long> statsNbOperations) {
		return !isContradictedBy(example, statsNbOperations);
	}

	/**
	 * Prototypes are copied one by one, so the clone can be changed without touching this list,
	 * while the symbol table stays shared.
	 */
	@Override
	public Duplicable copy() {
		HypPrototypeList clone = new HypPrototypeList(symbolTable);
		for (Prototype term : this) {
			clone.add((Prototype)term.copy());
		}
		clone.setPositiveClass(getPositiveClass());
		return clone;
	}

	@Override
	public int predictedClass(LabeledExAtomList example, Counter<Long> statsNbOperations) {
		if (predictPositive(example, statsNbOperations))
			return getPositiveClass();
		return NEG_CLASS;
	}
	
	@Override
	public String toString() {
		String res = "Class " + getPositiveClass() + " ";
		res += super.toString();
		return res;
	}
}

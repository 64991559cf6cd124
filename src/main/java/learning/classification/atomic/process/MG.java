package learning.classification.atomic.process;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import learning.ExampleMemory;
import learning.classification.SingleClassHypothesis;
import learning.classification.SingleClassLearningProcess;
import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.Prototype;
import learning.classification.atomic.SymbolTable;
import learning.classification.atomic.exampleMemories.AtomicExampleMemory;

import vellemex.stats.Counter;

/** construction of con/disjunctions of non-binary features with a positive target class
*/
public class MG 
implements SingleClassLearningProcess<LabeledExAtomList, HypPrototypeList> 
{
	/** class of the examples to be learnt */
	public	int targetClass=1;
	/** the list of examples that served to build the current hypothesis */
	protected List<LabeledExAtomList> usedExamples=new ArrayList<>();
	
	/** construct a MG process that learns to classify examples of class {@link targetClass}
	 */
	public MG(int targetClass) {this.targetClass=targetClass;}
	
	/** a prototype is consistent iff it subsumes no element of a list of examples
	 * @param proto a prototype
	 * @param negEx a list of examples
	 * @param statsNbOperations a counter, each subsumption test increases it by a cost of one
	 * @return true iff {@link proto} subsumes none of the examples
	 */
	public boolean aconsistant(Prototype proto, List<ExAtomList> negEx, Counter<Long> statsNbOperations)
	{
		return !proto.subsumeSomeOf(negEx, statsNbOperations);
	}
	
	


	/** generalise a prototype to cover further positive examples while staying consistent with negative examples
	 * @param term a prototype to generalise (Warning: {@link term} is modified)
	 * @param newPosEx a list of positive examples, examples covered by {@link term} are removed from it
	 * @param negEx the list of negative examples (immutable)
	 * @param statsNbOperations a counter, each subsumption test increases it by a cost of one
	 * @return true iff term has been modified
	 */
	protected boolean expandTerm(Prototype term, List<ExAtomList> newPosEx, List<ExAtomList> negEx, Counter<Long> statsNbOperations)
	{
		boolean modified=false;

		List<ExAtomList> covered=new ArrayList<>();
		for (ExAtomList e : newPosEx)
		{
			if (statsNbOperations!=null)
			{
				statsNbOperations.incCtr(1,Counter.CTR_SUBSUME);
			}
			// Only examples not already subsumed need a generalisation; subsumed ones are just
			// dropped from the list.
			if (!term.subsumes(e))
			{
				Prototype cover=Prototype.msg(term, e);
				if (statsNbOperations!=null)
				{
					statsNbOperations.incCtr(1,Counter.CTR_MSG);
				}
				if (aconsistant(cover, negEx, statsNbOperations))
				{
					// The term is replaced in place so later examples in the loop are tested
					// against the wider prototype.
					term.setVal(cover);
					modified=true;
					covered.add(e);
					e.tag("CE");
					usedExamples.add(new LabeledExAtomList(e, getPositiveClass()));
				}
			}
			else
			{
				covered.add(e);
			}
		}
		newPosEx.removeAll(covered);
		
		return modified;
	}


	/** find the first prototype in candidateCovering whose generalisation covering {@link e} is either itself or consistent
	 * with the negative examples; that prototype is extended if needed and returned in res
	 * @param e a example
	 * @param candidateCovering the prototypes to try to extend (Warning: modified if one is extended)
	 * @param negEx the list of negative examples (immutable)
	 * @param res a list that is cleared and receives the single found prototype, if any
	 * @param statsNbOperations  a counter, each subsumption test increases it by a cost of one
	 * @return true if one prototype has been modified
	 */
	private boolean findProperCovering(ExAtomList e, List<Prototype> candidateCovering, List<ExAtomList> negEx, List<Prototype> res, Counter<Long> statsNbOperations)
	{
			boolean modified=false;

			res.clear();
			for(Prototype term: candidateCovering)
			{
				Prototype cover=Prototype.msg(term, e);
				if (statsNbOperations!=null)
				{
					statsNbOperations.incCtr(1,Counter.CTR_MSG);
				}
				// If msg leaves the term unchanged, e is already covered and no negative check is
				// needed.
				if (cover.equals(term))
				{
					res.add(term);
					break;
				} 
				else if (aconsistant(cover, negEx, statsNbOperations))
				{
					// The first consistent extension wins; remaining candidates are not tried.
					term.setVal(cover);
					modified=true;
					res.add(term);
					break;
				}
			}
			return modified;
	}

	/** learn all prototypes necessary to cover all new positive examples: each uncovered example either extends an existing prototype
	 * or creates a new one, which is then generalised using the remaining uncovered examples
	 * @param newPosEx a list of positive examples
	 * @param negEx the list of negative examples (immutable)
	 * @param hypothesis the set of prototypes (Warning, it is modified)
	 * @param statsNbOperations a counter, each subsumption test increases it by a cost of one
	 * @return true iff {@link hypothesis} has been modified
	 */
	public boolean methodMG(List<ExAtomList> newPosEx, List<ExAtomList> negEx, HypPrototypeList hypothesis, Counter<Long> statsNbOperations)
	{
		boolean modified=false;
		List<ExAtomList> stillNotCoveredNewPosEx=new LinkedList<>();
		stillNotCoveredNewPosEx.addAll(newPosEx);
		// Examples already covered by the hypothesis need no work.
		stillNotCoveredNewPosEx.removeAll(hypothesis.exCoveredFrom(newPosEx, statsNbOperations));
		
		List<Prototype> unusedHypTerm=new LinkedList<>();
		// Each existing prototype is offered for extension at most once, since it is removed from
		// this list after use.
		unusedHypTerm.addAll(hypothesis);
		while(!stillNotCoveredNewPosEx.isEmpty())
		{
			ExAtomList e=stillNotCoveredNewPosEx.get(0);
			Prototype term;
			List<Prototype> res=new ArrayList<>();
			//try to cover e with existing terms
			modified=findProperCovering(e,unusedHypTerm,negEx, res, statsNbOperations) || modified;
			if (res.isEmpty())
			{
				//e cannot extend current terms, create one covering e
				term=new Prototype(hypothesis.getSymbolTable(),e);
				modified=true;
				hypothesis.add(term);
			}
			else
			{
				term=res.get(0);
			}
			if (modified)
			{
				e.tag("CE");
				usedExamples.add(new LabeledExAtomList(e, getPositiveClass()));
			}
			stillNotCoveredNewPosEx.remove(e);
			// generalisation
			modified=expandTerm(term, stillNotCoveredNewPosEx, negEx, statsNbOperations) || modified;
			unusedHypTerm.remove(term);
			
		}
		return modified;
	}

	/** revise a set of prototypes based on new examples and stored examples
	 * @param newPosEx a list of positive examples
	 * @param newNegEx the list of negative examples used to revise (immutable)
	 * @param storedPos the set of stored positive examples used to revise
	 * @param storedNeg the set of stored negative examples used to revise, new negative examples are added to it
	 * @param hypothesis the set of prototypes to revise (Warning, it is modified)
	 * @param statsNbOperations a counter, each subsumption test increases it by a cost of one
	 * @return true iff {@link hypothesis} has been modified
	 */
	public boolean methodMGI(List<ExAtomList> newPosEx, List<?extends ExAtomList> newNegEx, List<?extends ExAtomList> storedPos, List<ExAtomList> storedNeg, HypPrototypeList hypothesis, Counter<Long> statsNbOperations)
	{

		boolean modified=false, mod2=false;
		List<Prototype> unvalidatedElt=new ArrayList<>();
		//find prototypes covering new negative examples
		manageNewNegEx(newNegEx, unvalidatedElt, newPosEx, storedPos, hypothesis, statsNbOperations);

		hypothesis.removeAll(unvalidatedElt);
		modified=!unvalidatedElt.isEmpty();
		// New negatives join the stored ones so regenerated prototypes stay consistent with both.
		storedNeg.addAll(newNegEx);		
		mod2=methodMG(newPosEx, storedNeg, hypothesis, statsNbOperations);
		if (mod2 || modified) {return true;}
		return false;
	}

	/** manage new negative examples: collect all prototypes that cover a new negative example, add all stored positive examples they cover to the set to revise
	 * @param newNegEx the list of negative examples used to revise (immutable)
	 * @param unvalidatedElt a list that is filled with prototypes to remove
	 * @param newPosEx a list of positive examples
	 * @param storedPos the set of stored positive examples used to revise
	 * @param hypothesis the set of prototypes to revise
	 * @param statsNbOperations a counter, each subsumption test increases it by a cost of one
	 */
	protected void manageNewNegEx(List<? extends ExAtomList> newNegEx, List<Prototype> unvalidatedElt,	List<ExAtomList> newPosEx, List<? extends ExAtomList> storedPos, HypPrototypeList hypothesis, Counter<Long> statsNbOperations) 
	{
		for (Prototype c: hypothesis)
		{
			// Only the first covered negative is needed to reject the prototype.
			ExAtomList ce=c.subsumedElt(newNegEx, statsNbOperations);
			// tag counter-example
			if (ce != null)
			{
				ce.tag("CE");
				usedExamples.add(new LabeledExAtomList(ce, SingleClassHypothesis.NEG_CLASS));
				unvalidatedElt.add(c);
				//the covered positive examples have to be covered again
				newPosEx.addAll(c.exCoveredIn(storedPos, statsNbOperations));
			}
		}	
	}

	/** learn a set of prototypes from a list of examples
	 * @param examples a list of (labelled) examples
	 * @param statsNbOperations a counter, each subsumption test increases it by a cost of one
	 * @return the set of learned prototypes
	 */
	public HypPrototypeList learnExamples(List<LabeledExAtomList> examples, Counter<Long> statsNbOperations)
	{
		HypPrototypeList hyp=initialHypothesis();
		List<ExAtomList> posEx=new ArrayList<>();
		List<ExAtomList> negEx=new ArrayList<>();
		for(LabeledExAtomList ex:examples)
		{
			if (ex.getExampleClass()==targetClass)
			{
				posEx.add(ex);
			}
			else
			{
				negEx.add(ex);
			}
		}
		usedExamples.clear();
		methodMG(posEx, negEx, hyp, statsNbOperations);
		// mark examples used to perform a revision
		for (LabeledExAtomList ce : usedExamples)
		{
			// usedExamples holds new label wrappers, so equality with entries of examples decides
			// which get tagged; unmatched ones are skipped.
			int ind=examples.indexOf(ce);
			if (ind>=0)
			{
				examples.get(ind).tag("CE");

			}
		}
		return hyp;
	}

	/** update a set of prototypes due to new examples given to an example memory
	 * @param examples a list of (labelled) examples
	 * @param memory the example memory used to store examples
	 * @param prevHyp the set of prototypes to revise
	 * @param statsNbOperations a counter, each subsumption test increases it by a cost of one
	 * @return true iff {@link prevHyp} has been modified
	 */
	public boolean learnExamples(List<LabeledExAtomList> examples, ExampleMemory<LabeledExAtomList> memory, HypPrototypeList prevHyp, Counter<Long> statsNbOperations)
	{
		List<ExAtomList> newPosEx=new ArrayList<>();
		List<ExAtomList> newNegEx=new ArrayList<>();
		if (memory instanceof AtomicExampleMemory)
		{
			// The hypothesis and incoming examples are switched to the memory's symbol table so
			// atoms compare consistently with stored examples.
			prevHyp.setSymbolTable(((AtomicExampleMemory)memory).getSymbolTable());
		}
		for(LabeledExAtomList ex:examples)
		{
			if (memory instanceof AtomicExampleMemory)
			{
				ex.setSymbolTable(((AtomicExampleMemory)memory).getSymbolTable());
			}
			if (ex.getExampleClass()==targetClass)
			{
				newPosEx.add(ex);
			}
			else
			{
				newNegEx.add(ex);
			}
		}
		
		List<ExAtomList> storedPosEx=new ArrayList<>();
		List<ExAtomList> storedNegEx=new ArrayList<>();
		for(LabeledExAtomList ex:memory.getAllStoredExamples())
		{
			// Stored examples are split by the current hypothesis's positive class, not by
			// targetClass.
			if (prevHyp.isPositive(ex))
			{
				storedPosEx.add(ex);
			}
			else
			{
				storedNegEx.add(ex);
			}
		}
		
		boolean mod=false;
		usedExamples.clear();
		mod=methodMGI(newPosEx, newNegEx, storedPosEx, storedNegEx, prevHyp, statsNbOperations);
		// mark examples used to perform a revision
		for (LabeledExAtomList ce : usedExamples)
		{
			// Same tagging as in the batch version: only used examples found in the input list are
			// marked.
			int ind=examples.indexOf(ce);
			if (ind>=0)
			{
				examples.get(ind).tag("CE");

			}
		}
		return mod;
	}

	/** initialise an empty set of prototypes, hosting the current process class and relying on an empty symbol table
	 * @return an empty set of prototypes*/
	public HypPrototypeList initialHypothesis()
	{
		HypPrototypeList hyp=new HypPrototypeList(new SymbolTable());
		// Setting the positive class here makes isPositive match this process's target class.
		hyp.setPositiveClass(targetClass);
		return hyp;
	}
	/** @return the value designating an example belonging to the class learnt by the process */
	public int getPositiveClass()
	{
		return targetClass;
	}
}

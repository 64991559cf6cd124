package learning.classification.atomic.process;

import java.util.ArrayList;
import java.util.List;

import learning.classification.SingleClassHypothesis;
import learning.classification.SingleClassLearningProcess;
import learning.classification.atomic.Atom;
import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.Prototype;

import vellemex.stats.Counter;

/** prototype learning process extending {@link MG}: prototypes covering new negative examples
 * are removed and the rejected positive examples are partly recovered by specialisations of the removed prototype
*/
public class Imind extends MG implements SingleClassLearningProcess<LabeledExAtomList, HypPrototypeList> 
{
	public Imind(int targetClass) 
	{
		super(targetClass);
	}

	/** minimal number of stored positive examples a specialisation must cover to be kept */
	protected final int CARDMIN_IMIND=2;

	@Override
	protected void manageNewNegEx(List<? extends ExAtomList> newNegEx, List<Prototype> unvalidatedElt,
			List<ExAtomList> newPosEx, List<? extends ExAtomList> storedPos, HypPrototypeList hypothesis, Counter<Long> statsNbOperations) 
	{
		// Each prototype covering a new negative example is dropped, and its positive coverage is
		// partly recovered by specialisations.
		for (Prototype c: hypothesis)
		{
			
			List<ExAtomList> negExCovered=c.exCoveredIn(newNegEx, statsNbOperations);
			// tag counter-examples
			if (negExCovered != null && !negExCovered.isEmpty())
			{
				for (ExAtomList ce : negExCovered)
				{
					ce.tag("CE");
					// Counter-examples are recorded with class 0 so they can later be tagged in
					// the caller's example list.
					usedExamples.add(new LabeledExAtomList(ce, SingleClassHypothesis.NEG_CLASS));
				}
				unvalidatedElt.add(c);

				// The rejected positives are added back to newPosEx as well as the recovered
				// prototypes, so methodMG re-covers them.
				List<ExAtomList> posExRejected=getRejectedPositiveExamples(c, storedPos, hypothesis, statsNbOperations);
				List<ExAtomList> coveringPro=recoverBySpec(posExRejected, negExCovered, storedPos, c, statsNbOperations);
				newPosEx.addAll(posExRejected);
				// Recovered prototypes are added as positive examples, so methodMG rebuilds them
				// as prototypes.
				newPosEx.addAll(coveringPro);

			}
		}	
	}
	
	/** return the stored positive examples to reconsider when a prototype is removed
	 * @param c the prototype
	 * @param storedPos the stored positive examples
	 * @param hypothesis the set of prototypes
	 * @return the list of the stored positive examples covered by {@link c}
	 */
	protected List<ExAtomList> getRejectedPositiveExamples(Prototype c, List<?extends ExAtomList> storedPos, HypPrototypeList hypothesis, Counter<Long> statsNbOperations)
	{
		return c.exCoveredIn(storedPos, statsNbOperations);
	}


	/** compute prototypes deduced from specialisations of a prototype that uncover a set of negative examples,
	 * each covering part of a set of rejected positive examples
	 * @param posExRejected the list of positive examples no longer covered (covered ones are removed from it)
	 * @param negExCovered the negative examples covered by {@link c}
	 * @param storedPos the whole example memory of positive examples
	 * @param c the over-general prototype (i.e. covering a negative example).
	 * @return a set of prototypes, each covering at least {@link #CARDMIN_IMIND} stored positive examples
	 */
	protected List<ExAtomList> recoverBySpec(List<ExAtomList> posExRejected, List<ExAtomList> negExCovered, List<?extends ExAtomList> storedPos, Prototype c, Counter<Long> statsNbOperations)
	{
		List<ExAtomList> result=new ArrayList<>();
		// Only specialisations adding an atom missing from some covered negative example are
		// tried.
		List<Prototype> specialisationsBadPro=possibleSpecialisations(c,negExCovered);
		boolean rentable= !specialisationsBadPro.isEmpty();
		// The loop stops once CARDMIN_IMIND or fewer rejected examples remain, or when no
		// candidate covers enough stored positives; with CARDMIN_IMIND 2, three rejected examples
		// allow one more round.
		while (rentable && posExRejected.size()>CARDMIN_IMIND )
		{
			Prototype bestRepr=bestPro(posExRejected, specialisationsBadPro, statsNbOperations);
			if (bestRepr==null || bestRepr.nbExCoveredIn(storedPos,statsNbOperations)<CARDMIN_IMIND)
			{rentable=false;}
			else
			{
				// Removing the covered examples guarantees progress, since the best candidate
				// covers at least one of them.
				posExRejected.removeAll(bestRepr.exCoveredIn(posExRejected, statsNbOperations));
				result.add(bestRepr);
			}
		}
		return result;
	}
	
	/** return the prototypes that can be obtained by adding one atom of the symbol table to {@link originalProt}, 
	 * each atom being absent from at least one example of examplesToUncover
	 * @param originalProt the prototype to be specialised
	 * @param examplesToUncover the examples that should no longer be covered by specialisations of the original prototype (e.g. negative examples )
	 * @return all the specialisations of {@link originalProt} using one atom not verified by some example of {@link examplesToUncover}
	 */
	public List<Prototype> possibleSpecialisations(Prototype originalProt, List<ExAtomList> examplesToUncover)
	{
		List<Prototype> result=new ArrayList<>();
		for (Atom t : originalProt.getSymbolTable().getAtomsList())
		{
			// Atoms already in the prototype would give no specialisation.
			if (!originalProt.verify(t))
			{
				boolean found=false;
				for (ExAtomList e : examplesToUncover)
				{
					// One example lacking the atom is enough to make this specialisation worth
					// trying.
					if (!e.verify(t)) {found=true;break;}
				}
				if (found)
				{
					// The copy keeps the original prototype unchanged while each candidate adds
					// one atom.
					Prototype spec=(Prototype) originalProt.copy();
					spec.addAtom(t);
					result.add(spec);
				}
			}
				
		}


		return result;
	}
	

	/** return the most specific prototype covering the examples subsumed by the candidate prototype that subsumes most of {@link examplesToCover}
	 * @param examplesToCover the positive examples to cover
	 * @param candidatePrototypes a list of candidate prototypes
	 * @return the prototype that covers most of {@link examplesToCover}, or null if none covers any
	 */
	protected Prototype bestPro(List<ExAtomList> examplesToCover, List<Prototype> candidatePrototypes, Counter<Long> statsNbOperations)
	{
		int nmax=0;
		Prototype bestRepr=null;
		for (Prototype proto : candidatePrototypes)
		{
			Prototype repr=null;
			int n=0;
			for (ExAtomList e : examplesToCover)
			{
				if (statsNbOperations!=null)
				{
					statsNbOperations.incCtr(1,Counter.CTR_SUBSUME);
				}
				if (proto.subsumes(e))
				{
					n++;
					
					if (repr==null)
					{
						// The representative starts from the first subsumed example and is
						// generalised by msg with each further one.
						repr=new Prototype(proto.getSymbolTable(),e);
					}
					else
					{
						repr=Prototype.msg(repr, e);
					}
				}
			}
			if (n>nmax)
			{
				bestRepr=repr; nmax=n;

				// Covering all but at most one example is taken as good enough to stop searching.
				if (n>=examplesToCover.size()-1) {return bestRepr;}
			}
		}
		return bestRepr;
		
	}

}

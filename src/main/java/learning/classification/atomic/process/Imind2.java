package learning.classification.atomic.process;

import java.util.List;

import learning.classification.SingleClassLearningProcess;
import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.Prototype;

import vellemex.stats.Counter;

/** 
 * variant of {@link Imind} where only the stored positive examples covered by the removed prototype alone are reconsidered
*/
public class Imind2 extends Imind implements SingleClassLearningProcess<LabeledExAtomList, HypPrototypeList> 
{
	public Imind2(int targetClass) 
	{
		super(targetClass);
	}

	
	@Override
	protected List<ExAtomList> getRejectedPositiveExamples(Prototype c, List<?extends ExAtomList> storedPos,	HypPrototypeList hypothesis, Counter<Long> statsNbOperations) 
	{
		// Only positives covered by c and by no other prototype are reconsidered, since the rest
		// stay covered after c is removed.
		return c.exCoveredAloneIn(storedPos, hypothesis, statsNbOperations);
	}


}

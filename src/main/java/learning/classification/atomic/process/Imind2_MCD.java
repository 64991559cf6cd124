/*
 * Builds a multi-class learner from one Imind2 process per class, whose composed hypothesis starts
 * from an empty HypPrototypeList on the given symbol table and uses a semi-Hamiltonian distance
 * norm.
 */
package learning.classification.atomic.process;

import learning.classification.ComposedMultiClassHypWithDistance;
import learning.classification.ComposedMultiClassLearningProcess;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.HypToExDist_SemiHamiltonian;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;

public class Imind2_MCD extends ComposedMultiClassLearningProcess<LabeledExAtomList, HypPrototypeList, ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>>
{


	
	/** construct a multi-class process composed of one {@link Imind2} process per class
	 */
	public Imind2_MCD(int nbClasses, SymbolTable st) 
	{
		super(new ComposedMultiClassHypWithDistance<>(new HypPrototypeList(st)));
		initialHyp.setNorm(new HypToExDist_SemiHamiltonian());
		// With a single class, the hypothesis is flagged as also having a negative class.
		if (nbClasses==1) {initialHyp.setHasNegClass(true);}
		// Classes are numbered from 1 to nbClasses inclusive; for example, nbClasses=3 adds
		// processes for classes 1, 2 and 3.
		for(int c=1; c<=nbClasses;c++)
		{
			addProcess(new Imind2(c));
		}
	}

}

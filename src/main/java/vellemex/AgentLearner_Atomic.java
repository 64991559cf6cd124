/*
 * Concrete learner for labeled atom-list examples; it inherits threading and messaging from
 * AgentLearner and supplies only the learning data. A single SymbolTable is shared by the example
 * memory, the prototype-list hypothesis and the Imind2_MCD learning process.
 */
package vellemex;

import learning.LearningProblemExGenerator;
import learning.classification.ComposedMultiClassHypWithDistance;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.HypToExDist_SemiHamiltonian;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.classification.atomic.process.Imind2_MCD;

import vellemex.experimenter.MemorySelection;
import vellemex.experimenter.Sequence;

public class AgentLearner_Atomic extends AgentLearner<LabeledExAtomList, ComposedMultiClassHypWithDistance<LabeledExAtomList,HypPrototypeList>> {
	
	public AgentLearner_Atomic(String name,
            int codeProt, int codeMem, int memoryBound, CanalComm system, 
            Network commbc,
            Sequence seq, int nbClasses) {
		super(name, codeProt, codeMem, memoryBound, system, commbc, seq, nbClasses);
	}

	public AgentLearner_Atomic(String name,
          int codeProt, int codeMem, int memoryBound, CanalComm system, 
          Network commbc, LearningProblemExGenerator<LabeledExAtomList> pb, 
          int nbEx, Sequence seq, int nbClasses) {
		super(name, codeProt, codeMem, memoryBound, system, commbc, pb, nbEx, seq, nbClasses);
	}

	@Override
	protected void initLearningData(int nbClasses, int codeMem, int memoryBound) {
		// The same table s is passed to the memory, the hypothesis and the learner, so all three
		// use one symbol table.
		SymbolTable s = new SymbolTable();
		exMem = MemorySelection.selectAtomicMemEx(codeMem, memoryBound, s);
	    hyp = new ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>(new HypPrototypeList(s));
	    ((ComposedMultiClassHypWithDistance)hyp).setNorm(new HypToExDist_SemiHamiltonian());
	    // With a single class, the hypothesis is marked as having a negative class.
	    if (nbClasses==1) hyp.setHasNegClass(true);
    	learning = new Imind2_MCD(nbClasses,s);
	}


}

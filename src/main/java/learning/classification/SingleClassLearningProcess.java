package learning.classification;

import learning.LearningProcess;

/**
 * Used to represent learning process projected on ko class to learn.
 *
 */
public  interface SingleClassLearningProcess<Ex,Hyp extends SingleClassHypothesis<Ex>  >
extends LearningProcess<Ex,Hyp> {

    /**
     * Returns the hypothesis learning starts from.
     */
    public Hyp initialHypothesis();

    /** returns the positive class of the translated Hypothesis !*/
    public int  getPositiveClass();
}

package learning;

import java.util.List;

import vellemex.stats.Counter;

/**
 *
 * Interface for an hypothesis that is learned as model for classifying examples
 *
 */
public interface Hypothesis<Ex> extends Duplicable {

    /** for a given measure of size returns the complexity of the hypothesis */
    public int  size();

    /**
     * returns true when the hypothesis predicts a false result on the given example.
     * Realizes also a critique on the hypothesis by comparing it to a known example.
     * Must increase explicitly statsNbOperations to take into account the nb operations
     * made to reach the conclusion. Used for stopping learning depending on math operation
     * complexity and not only on the number of examples.
     * Returns true on contadicted examples, false if hyp is ok for the example
     */
    public boolean isContradictedBy(Ex example,Counter<Long> statsNbOperations);


    /*
     * This function should not be used in the learning process. It is
     * only a shortcut used typically in the hypothesis test !!
     */
    public  boolean predictsCorrectly(Ex example,Counter<Long> statsNbOperations);

    /**
     * Must increase explicitly statsNbOperations to take into account the nb operations
     * made to reach the conclusion. Used for stopping learning depending on math operation
     * complexity and not only on the number of examples.
     */
    public boolean getCritique(ExampleMemory<Ex> exMem,List<Ex> resCounterExamples,boolean firstCEonly,Counter<Long> statsNbOperations) ;

}

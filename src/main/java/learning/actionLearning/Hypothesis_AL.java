/*
 * Hypothesis over action-learning examples. Its critique and correctness check both rest on
 * isContradictedBy, which receives the shared operation counter on every call.
 */
package learning.actionLearning;

import java.util.List;

import learning.Duplicable;
import learning.ExampleMemory;
import learning.Hypothesis;

import vellemex.stats.Counter;

/**
 *
 * represents hypothesis to predict visual actions
 *
 */
public class Hypothesis_AL implements Hypothesis<Example_AL> {

    @Override
    public Duplicable copy() {
        // TODO Auto-generated method stub
        return null;
    }

    @Override
    public int size() {
        // TODO Auto-generated method stub
        return 0;
    }

    @Override
    public boolean isContradictedBy(Example_AL example,
            Counter<Long> statsNbOperations) {
        // TODO Auto-generated method stub
        return false;
    }

    /**
     * Checks stored examples in memory order and appends each contradicted one to
     * resCounterExamples; with firstCEonly it returns false at the first. The list is not cleared
     * first, so the result is true only if the list ends up empty, including anything the caller
     * left in it.
     */
    @Override
    public boolean getCritique(ExampleMemory<Example_AL> exMem,
            List<Example_AL> resCounterExamples, boolean firstCEonly,
            Counter<Long> statsNbOperations) {
        for(Example_AL ex:exMem.getAllStoredExamples()) {
            if(isContradictedBy(ex, statsNbOperations)) {
                resCounterExamples.add(ex);
                if(firstCEonly)
                    return false;
            }
        }
        return resCounterExamples.isEmpty();
    }

    @Override
    public boolean predictsCorrectly(Example_AL example,Counter<Long> statsNbOperations) {
        // Defined as the exact negation of isContradictedBy, so both checks always agree and count
        // the same operations.
        return !isContradictedBy(example, statsNbOperations);
    }

}

/*
 * Learning process pairing Example_AL examples with Hypothesis_AL hypotheses. It offers the
 * from-scratch form of learnExamples and the form that refines an existing hypothesis against an
 * example memory, and both take the shared operation counter.
 */
package learning.actionLearning;

import java.util.List;

import learning.ExampleMemory;
import learning.LearningProcess;

import vellemex.stats.Counter;

public class LearningProcessIRALE implements
LearningProcess<Example_AL,Hypothesis_AL> {

    @Override
    public Hypothesis_AL learnExamples(List<Example_AL> examples,
            Counter<Long> statsNbOperations) {
        // TODO Auto-generated method stub
        return null;
    }

    @Override
    public boolean learnExamples(List<Example_AL> examples,
            ExampleMemory<Example_AL> submittedExamplesRef, Hypothesis_AL oldHyp,
            Counter<Long> statsNbOperations) {
        // TODO Auto-generated method stub
        return false;
    }

}

/*
 * Learns hypotheses from example lists, either building a new one or refining a given one, and
 * counts operations as it goes.
 */
package learning;

import java.util.List;

import vellemex.stats.Counter;

public interface LearningProcess<FullExRepr,HypRepr> {
    public HypRepr learnExamples(List<FullExRepr> examples,Counter<Long> statsNbOperations);
    public boolean learnExamples(List<FullExRepr> examples,ExampleMemory<FullExRepr> submittedExamplesRef,HypRepr oldHyp, Counter<Long> statsNbOperations);
}

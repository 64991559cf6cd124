package learning;

import java.util.List;

import vellemex.experimenter.Sequence;

/**
 * Computes the goodness of an hypothesis on a given learning problem.
 *
 */
public interface LearningProblemHypTester<Hyp> {
    /**
     * Returns a score of the hypothesis over the examples of the sequence.
     */
    public double testAll(Hyp hyp,Sequence examples);
    /**
     * Combines several hypotheses by vote; winner receives the result of the vote.
     */
    public double testByVote(List<Hyp> hyps,Sequence examples,int[] winner);
}

package learning.classification;

import learning.Hypothesis;

import vellemex.stats.Counter;

/**
 *
 * Interface for an hypothesis that is learned as model for classifying examples
 *
 */
public interface ClassificationHypothesis<Ex> extends Hypothesis<Ex> {
    /** for single class predictors, returns 0 or  positive class, for multiclass learning, where returns an integer number >=0, negative predictions are symbolized by -1 */
    public int predictedClass(Ex example,Counter<Long> statsNbOperations);
}

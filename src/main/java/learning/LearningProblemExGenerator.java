package learning;

/**
 * represents an example generator for a problem to learn.
 * Constraint on this class : each example is identified by a non
 * negative integer between 0 and nbEx-1 where nbEx is the number of possible
 * examples.
 *
 */
public interface LearningProblemExGenerator<FullExRepr> {
    /**
     * codeEx must lie in 0..nbEx-1; each code identifies one example.
     */
    public FullExRepr generateExemple(int codeEx);
}

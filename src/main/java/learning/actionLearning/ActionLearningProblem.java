package learning.actionLearning;

import learning.LearningProblemExGenerator;

/**
 * Represents a generator for an action prediction problem. The used environment is definied by this class.
 *
 */
public class ActionLearningProblem implements LearningProblemExGenerator<Example_AL>{

    /**
     * Returns null for every code, so callers get no example yet.
     */
    @Override
    public Example_AL generateExemple(int codeEx) {
        // TODO Auto-generated method stub
        return null;
    }

}

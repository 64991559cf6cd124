package learning.actionLearning;

import learning.Duplicable;
import learning.TaggableExample;

/**
 *
 * Represents a learning example for an action prediction problem. An learning example is typically
 * an experiment that couple an action to its result.
 *
 */
public class Example_AL extends TaggableExample implements Duplicable {

    /**
     * Returns null, so callers cannot rely on a copy yet.
     */
    @Override
    public Duplicable copy() {
        // TODO Auto-generated method stub
        return null;
    }

}

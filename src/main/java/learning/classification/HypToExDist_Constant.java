package learning.classification;

import java.util.Comparator;

/**
 * Distance used by default by ComposedMultiClassHypothesis with Dist
 * The constant distance which always predicts the same class
 *
 */
public class HypToExDist_Constant<Example>
implements HypToExDistance<SingleClassHypothesis, Example> {

    public class ConstantComparator implements Comparator<SingleClassHypothesis> {
        /**
         * Every pair is equal, so all candidates tie and the first in list order is kept.
         */
        public int compare(SingleClassHypothesis o1, SingleClassHypothesis o2) {
            return 0;
        }
    }



    @Override
    public Comparator<SingleClassHypothesis> distance(Example exe) {
        return new ConstantComparator();
    }
}

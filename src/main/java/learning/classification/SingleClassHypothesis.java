package learning.classification;

import vellemex.stats.Counter;

public interface SingleClassHypothesis<Example> extends ClassificationHypothesis<Example> {

    /**
     * 0 denotes the negative class and -1 a conflict between several classes.
     */
    public static final int NEG_CLASS=0;
    public static final int CONFLICT_CLASS=-1;

    public int getPositiveClass() ;
    public void setPositiveClass(int cl) ;
    public boolean predictPositive(Example example,Counter<Long> statsNbOperations);
    /** returns the positive class when the example is predicted positive, else the negative class */
    public int predictExampleClass(Example example,boolean negativeClass,boolean hypPriority,Counter<Long> statsNbOperations);
    /** true when the example's own label is the positive class */
    public boolean isPositive(Example example);


}

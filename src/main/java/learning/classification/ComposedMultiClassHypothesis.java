package learning.classification;

import java.util.ArrayList;
import java.util.List;

import learning.Duplicable;
import learning.ExampleMemory;

import vellemex.stats.Counter;

/**
 * Class used to represent an hypothesis that is composed of singleClass Hypothesis.
 * The singleClass Hyp can predict if an example is positive or not. The multiClass Hypothesis will predict
 * a class, -1 corresponding to a conflict, and 0 to negative classification.
 *
 */
public class ComposedMultiClassHypothesis<Example extends LabeledExample,
BaseHyp extends SingleClassHypothesis<Example> >
implements    ClassificationHypothesis<Example> {
    /** represent the disjunction of sub class hypotheses */
    protected List<BaseHyp> classHypotheses =new ArrayList<BaseHyp>();

    /** when at true, the hypothesis returns the first covering class in the hypothes list rather than -1 for conflicts */
    protected boolean prioritized=false;

    /** when true, the hypotheses
     * impose that there is only one hypothesis per class
     */
    protected boolean oneHypByClass=true;

    /** when false examples of class 0 are consider as conflicts */
    protected boolean hasNegClass=false;

    /**
     * Template copied whenever a hypothesis for a new class is created.
     */
    protected BaseHyp initialBaseHyp;

    public void setHasNegClass(boolean hasNegClass) {
        this.hasNegClass = hasNegClass;
    }

    public ComposedMultiClassHypothesis(BaseHyp initHyp) {
        this.initialBaseHyp=initHyp;
    }

    /**
     * Returns the position of the first hypothesis for targetClass, or -1 if none.
     */
    public int getIndex(int targetClass) {
        for(int i=0;i<classHypotheses.size();i++) {
            BaseHyp hyp=classHypotheses.get(i);
            if(hyp.getPositiveClass()==targetClass)
                return i;

        }
        return -1;
    }

    /**
     * With create, a copy of the template is appended for a missing class; otherwise null is
     * returned.
     */
    public BaseHyp getHypothesis(int targetClass , boolean create) {
        int ind=getIndex(targetClass);
        if(ind<0) {
            if(!create)
                return null;
            BaseHyp res=(BaseHyp) initialBaseHyp.copy();
            res.setPositiveClass(targetClass);
            classHypotheses.add(res);
            return res;
        }
        return classHypotheses.get(ind);
    }

    /**
     * Returns the live list; changes affect this hypothesis.
     */
    public List<BaseHyp> getAllHypotheses() {
        return classHypotheses;
    }

    public void setHypothesis(BaseHyp hyp,int targetClass) {
        hyp.setPositiveClass(targetClass);
        addHypothesis(hyp,true);
    }

    /**
     * Without replace, or when the class is absent, the hypothesis is appended even if its class
     * already exists.
     */
    public void addHypothesis(BaseHyp hyp,boolean replace) {
        int ind=getIndex(hyp.getPositiveClass());
        if((ind>=0)&&(replace)) {
            classHypotheses.set(ind,hyp);
        }
        else
            classHypotheses.add(hyp);
    }

    /** returns true when the hypothesis does not return exactly
     * one target class */
    @Override
    public boolean isContradictedBy(Example example,Counter<Long> statsNbOperations) {
        boolean classFound=false;
        for(BaseHyp hyp:classHypotheses) {
            // Any covering hypothesis of a wrong class contradicts at once, whatever the order.
            if(hyp.predictPositive(example, statsNbOperations)) {
                if(hyp.getPositiveClass()!=example.getExampleClass())
                    return true;
                classFound=true;
                // Prioritized mode accepts the first correct cover without checking later
                // hypotheses.
                if(prioritized)
                    return false;
            }
        }
        // No cover is acceptable only when negative class is enabled and the example is class 0.
        if((!classFound)&&((!this.hasNegClass)||
                (example.getExampleClass()!=SingleClassHypothesis.NEG_CLASS)
                ))
            return true;
        return false;
    }

    /** retuns the exemples not verified by the hypothesis.*/
    @Override
    public boolean getCritique(ExampleMemory<Example> exMem, List<Example> resCounterExamples, boolean firstCEonly,
            Counter<Long> statsNbOperations) {
        // The result list is cleared first, so earlier content is discarded.
        resCounterExamples.clear();
        for(Example e:exMem.getAllStoredExamples()) {
            // Examples tagged IgnoreCritic are never reported even when contradicted.
            if(isContradictedBy(e,statsNbOperations)&&
                !e.hasTag("IgnoreCritic")) {
                resCounterExamples.add(e);
                if(firstCEonly) {
                    return false;
                }
            }
        }
        // True when no counter example remains.
        return resCounterExamples.isEmpty();
    }

    /** returns true when the predicted class is the class of the given example */
    @Override
    public boolean predictsCorrectly(Example example,Counter<Long> statsNbOperations) {

        // hypPriority receives prioritized, so the first covering hypothesis decides when it is
        // set.
        int predictedClass = predictExampleClass(example, prioritized,statsNbOperations);
        if(predictedClass==example.getExampleClass()){
            return true;
        }
        return false;
    }

    /** returns the list of classes predicted by the continer hyphotheses */
    public List<Integer> coveringClasses(Example example,Counter<Long> statsNbOperations) {
        List<Integer> result = new ArrayList<Integer>();
        for(BaseHyp hyp:classHypotheses) {
            if(hyp.predictPositive(example, statsNbOperations)) {
                result.add(hyp.getPositiveClass());
            }
        }
        return result;
    }

    /** returns 0 when no hypothesis covers the example and -1 when several do */
    public int predictExampleClass(Example example,boolean hypPriority , Counter<Long> statsNbOperations) {
        int nbCovered = 0;
        List<BaseHyp> coveringHyp = new ArrayList<BaseHyp>();
        for(BaseHyp hyp:classHypotheses) {
            if(hyp.predictPositive(example, statsNbOperations)) {
                if(hypPriority||prioritized)
                    return hyp.getPositiveClass();
                nbCovered ++;
                coveringHyp.add(hyp);
            }
        }
        if(nbCovered==1)
            return coveringHyp.get(0).getPositiveClass();
        // No cover gives NEG_CLASS (0) regardless of hasNegClass.
        if((nbCovered==0))
            return SingleClassHypothesis.NEG_CLASS;
        // Two or more covers give CONFLICT_CLASS (-1), e.g. covers by classes 2 and 5.
        return SingleClassHypothesis.CONFLICT_CLASS;
    }


    @Override
    public Duplicable copy() {
        ComposedMultiClassHypothesis<Example,BaseHyp> res=new ComposedMultiClassHypothesis<Example,BaseHyp>(
                (BaseHyp) initialBaseHyp.copy()
                );
        res.prioritized=prioritized;
        res.hasNegClass=hasNegClass;
        res.oneHypByClass=oneHypByClass;

        // Each sub hypothesis is copied so the result is independent of this one.
        for(BaseHyp hyp:classHypotheses) {
            res.addHypothesis((BaseHyp) hyp.copy(),false);
        }
        return res;
    }

    @Override
    public int size() {

        // Size is the sum of sub hypothesis sizes, e.g. 3 and 4 give 7.
        int res=0;
        for(BaseHyp hyp:classHypotheses) {
            res+=hyp.size();
        }
        return res;
    }

    @Override
    public int predictedClass(Example example,Counter<Long> statsNbOperations) {
        return predictExampleClass(example, prioritized,statsNbOperations);
    }

    @Override
    public String toString() {
        return classHypotheses.toString();
    }

}

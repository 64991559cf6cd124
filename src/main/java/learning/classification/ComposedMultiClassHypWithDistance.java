package learning.classification;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import learning.Duplicable;

import vellemex.stats.Counter;

/**
 * Class used to represent an hypothesis that is composed of singleClass Hypothesis.
 * The singleClass Hyp can predict if an example is positive or not. The multiClass Hypothesis will predict
 * a class, using a distance to break conflicts.
 *
 */
public class ComposedMultiClassHypWithDistance<Example extends LabeledExample,BaseHyp extends SingleClassHypothesis<Example>>
extends ComposedMultiClassHypothesis<Example,BaseHyp> {

    /** norm used to predict the class of an example
     *  for single class hypotheses.
     */
    protected HypToExDistance<BaseHyp,Example> norm;

    /**
     * norm stays null until setNorm; closestClasses dereferences it, so it must be set before any
     * conflict.
     */
    public ComposedMultiClassHypWithDistance(BaseHyp initHyp) {
        super(initHyp);
    }

    public void setNorm(HypToExDistance<BaseHyp, Example> norm) {
        this.norm = norm;
    }

    /** returns true when the predicted class is the class of the given example */
    @Override
    public boolean predictsCorrectly(Example example,Counter<Long> statsNbOperations) {
        // the only heuristic used when getting a critique is to evaluate the prediction of the hypothesis
        // on the given exa mple and to compare it to its theoretical value.
        int predictedClass = predictExampleClass(example, hasNegClass,prioritized,statsNbOperations);
        // A conflict is resolved by distance here, so only the closest class is compared.
        if(predictedClass==example.getExampleClass())
            return true;
        return false;
    }

    @Override
    public int predictedClass(Example example,Counter<Long> statsNbOperations) {
        return predictExampleClass(example, hasNegClass,prioritized,statsNbOperations);
    }

    /** when no hypothesis covers the example and negativeClass is true, the negative class is returned;
     *  otherwise conflicts are resolved by choosing the closest class */
    public int predictExampleClass(Example example,boolean negativeClass,boolean hypPriority, Counter<Long> statsNbOperations) {
        int nbCovered = 0;
        List<BaseHyp> coveringHyp = new ArrayList<BaseHyp>();
        for(BaseHyp hyp:classHypotheses) {
            if(hyp.predictPositive(example, statsNbOperations)) {
                // With priority the first covering hypothesis in list order wins, skipping
                // distance.
                if(hypPriority||prioritized)
                    return hyp.getPositiveClass();
                nbCovered ++;
                coveringHyp.add(hyp);
            }
        }
        if(nbCovered==1)
            return coveringHyp.get(0).getPositiveClass();
        // With no cover and no negative class, the distance is computed against all hypotheses.
        if((nbCovered==0)&&negativeClass)
            return SingleClassHypothesis.NEG_CLASS;
        return selectClosestClass(example,coveringHyp);
    }

    private int selectClosestClass(Example exe,
            List<BaseHyp> coveringHyp) {
        // decision is empty when classHypotheses is empty, and get(0) then throws.
        List<Integer> decision=closestClasses(exe,coveringHyp);
        // On ties the first closest class in list order is kept; both branches return it.
        if(decision.size()==1)
            return decision.get(0);
        return decision.get(0);
    }

    private List<Integer>  closestClasses(Example exe,List<BaseHyp> coveringHyp) {
        BaseHyp minimalHyp=null;
        ArrayList <Integer> result =new ArrayList<Integer>();
        // The comparator ranks hypotheses by closeness to this example.
        Comparator<BaseHyp> distance=norm.distance(exe);
        List<BaseHyp> candidateHyp=coveringHyp;
        if(coveringHyp.isEmpty())
            candidateHyp=classHypotheses;

        for(BaseHyp hyp:candidateHyp) {
            // minimalHyp starts null, so the comparator must handle a null second argument for the
            // first hypothesis.
            int diff=distance.compare(hyp,minimalHyp);
            // A strictly closer hypothesis restarts the list of tied classes.
            if(diff<0) {
                result.clear();
                result.add(hyp.getPositiveClass());
                minimalHyp=hyp;
            }
            // After a reset diff was negative, so a hypothesis is never added twice in one pass.
            if(diff==0)
                result.add(hyp.getPositiveClass());
        }
        return result;
    }

    public Duplicable copy() {
        ComposedMultiClassHypWithDistance<Example,BaseHyp> res=new ComposedMultiClassHypWithDistance<Example,BaseHyp>(
                (BaseHyp) initialBaseHyp.copy()
                );
        res.prioritized=prioritized;
        res.hasNegClass=hasNegClass;
        res.oneHypByClass=oneHypByClass;
        // The norm is shared with the copy, not duplicated.
        res.norm=norm;

        // replace is false so duplicate classes in the source are kept as they are.
        for(BaseHyp hyp:classHypotheses) {
            res.addHypothesis((BaseHyp) hyp.copy(),false);
        }
        return res;
    }

}

/*
 * Learns a multiclass composed hypothesis by handing each class to its own single-class learning
 * process. From scratch, each process's result goes into a copy of the initial composed
 * hypothesis. Incrementally, each process refines its own class's entry inside the previous
 * composed hypothesis, which changes that hypothesis in place. Processes are kept in insertion
 * order and found by positive class.
 */
package learning.classification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import learning.ExampleMemory;
import learning.LearningProcess;

import vellemex.stats.Counter;

public class ComposedMultiClassLearningProcess<Ex extends LabeledExample,
BaseHyp extends SingleClassHypothesis<Ex>,
CompHyp extends ComposedMultiClassHypothesis<Ex,BaseHyp> >
implements LearningProcess<Ex,CompHyp> {

    protected List<SingleClassLearningProcess<Ex,BaseHyp>> processes =
    new ArrayList<SingleClassLearningProcess<Ex,BaseHyp>>();

    protected CompHyp initialHyp;
    public CompHyp learnExamples(List<Ex> examples,Counter<Long> statsNbOperations) {
        // Works on a copy so that initialHyp stays an unchanged template for later calls.
        CompHyp res=(CompHyp) initialHyp.copy();
        for(SingleClassLearningProcess<Ex,BaseHyp> p:processes) {
            BaseHyp singleHyp=p.learnExamples(examples,statsNbOperations);
            // Because replace is true, a process whose class already has an entry overwrites it;
            // two processes for class 3 leave only the later result.
            res.addHypothesis(singleHyp,true);
        }
        return res;
    }

    public boolean learnExamples(List<Ex> examples, ExampleMemory<Ex> memory,
            CompHyp prevHyp, Counter<Long> statsNbOperations) {
        boolean modified=false;
        for(SingleClassLearningProcess<Ex,BaseHyp> p:processes) {
            int targetClass=p.getPositiveClass();
            // With create set to true, a missing class entry is copied from the template and added
            // to prevHyp before refinement.
            BaseHyp localHyp= prevHyp.getHypothesis(targetClass,true);
            // The process call comes before the OR, so every process runs even after an earlier
            // one reported a change.
            modified=p.learnExamples(examples,memory,localHyp,statsNbOperations)||modified;
        }
        return modified;
    }

    public SingleClassLearningProcess<Ex,BaseHyp> getClassLearningProcess(int classe) {
        SingleClassLearningProcess<Ex,BaseHyp> p;
        for(Iterator<SingleClassLearningProcess<Ex,BaseHyp>> e=processes.iterator();e.hasNext();)
            if((p=e.next()).getPositiveClass()==classe)
                return p;
        return null;
    }


    public ComposedMultiClassLearningProcess(CompHyp initHyp) {
        this.initialHyp=initHyp;
    }

    public ComposedMultiClassLearningProcess(
            CompHyp initHyp,
            List<SingleClassLearningProcess<Ex,BaseHyp>> processes) {
        this.initialHyp=initHyp;
        this.processes.addAll(processes);
    }

    public void addProcess(SingleClassLearningProcess<Ex,BaseHyp> process) {
        this.processes.add(process);
    }



}

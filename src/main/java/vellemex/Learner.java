/*
 * Operations a learner offers protocols and the system: adopting and reading hypotheses, querying
 * and tagging memory, checking hypotheses against counter-examples, and batch learning.
 */
package vellemex;

import java.util.List;

import learning.Duplicable;

public interface Learner<Ex, Hypothesis extends Duplicable> {

    public void adopteHyp(Hypothesis h);

    public Hypothesis getHypotheses();

    public int getNbExamples();

    public void forget(String tag);

    public void removeTag(String tag);

    public boolean fullMemory();

    public List<Ex> getExamples(int nb);
    
     public boolean CheckHypothesis(Hypothesis hyp,int rep,List<Ex> lotCE);
    	 

    public boolean learnExamples(List<Ex> examples);

}

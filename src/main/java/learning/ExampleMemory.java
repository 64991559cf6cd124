/*
 * Declares a store of training examples, generic in the stored example type. Examples are added
 * one at a time or in bulk and labelled with string tags. They are later read back or dropped by
 * tag, by position or all at once. The store also reports saturation and accepts a statistics
 * agent.
 */
package learning;

import java.util.Collection;
import java.util.List;

import vellemex.stats.StatAgent;

/**
 *
 * Interface for an example memory used in a learning agent
 *
 */
public interface ExampleMemory<StoredExRepr> {

    public int getNbExamples();
    public boolean addAll(Collection<? extends StoredExRepr> c);

    public boolean add(StoredExRepr ex);
    public void    tagExamples(List<String> tags,List<StoredExRepr> exs);
    public void    untagExamples(List<String> tags,List<StoredExRepr> exs);
    public void setStats(StatAgent<?> stats);

    public boolean isSaturated();

    public List<StoredExRepr> getFirstExamples(int nb) ;

    public void forgetTaggedExamples(String tag);

    public void forgetNotTaggedExamples(String tag) ;

    public List<StoredExRepr> getAllStoredExamples();

    public List<StoredExRepr> getTaggedExamples(String tag) ;

    public List<StoredExRepr> getNotTaggedExamples(String tag);

}

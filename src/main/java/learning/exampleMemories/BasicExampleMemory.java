package learning.exampleMemories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import learning.ExampleMemory;
import learning.TaggableExample;

import vellemex.stats.StatAgent;

/**
 * List of examples where a duplicate, by equals, is never stored twice: adding it merges its tags
 * into the stored copy instead.
 */
public class BasicExampleMemory<Ex extends TaggableExample>
		extends LinkedList<Ex>
		implements ExampleMemory<Ex> {

	public StatAgent<?> stats;
	
	public StatAgent<?> getStats() {
		return stats;
	}

	public void setStats(StatAgent<?> stats) {
		this.stats = stats;
	}

	public static int verbose=0;

	private static final long serialVersionUID = -4960819350115987582L;

	public int getNbExamples() {
		return this.size();
	}

	/**
	 * Add all the elements of a collection to the Memory
	 * 
	 * perform a batch add when dealing with sliding window model
	 */	
	@Override
	public boolean addAll(Collection<? extends Ex> list) {
		boolean res=false;
		// The call to add comes first so every element is processed, not short-circuited; the
		// result is true if at least one element was new.
		for(Ex ex:list)
			res=add(ex) || res;
		return res;
	}
	
	/**
	 * Add the example by adding the tags of this example to the same example in the memory
	 * 
	 * Return true if the example was not already present in the memory
	 */	
	@Override
	public boolean add(Ex e) {
		//If the example is not in the memory, add it and return true
		if(!this.contains(e))
			return super.add(e);
		//Otherwise add all tags in the current example
		int i = indexOf(e);
		get(i).tagAll(e.getTags());
		if(verbose>1)
			System.out.println("Tags "+e.getTags()+" added to "+this.get(i));
		// A duplicate reports false even though the stored copy's tags changed.
		return false;
	}
	
	/**
	 * Add the example at the i-th position by adding the tags of this example to the same example in the memory
	 * 
	 * Remove the example and put it at the right position
	 */	
	@Override
	public void add(int i, Ex e) {
		//If the example is not in the memory, add it
		if(!this.contains(e)) {
			super.add(i,e);
			return;
		}
		//Otherwise add all tags in the current example
		int j = indexOf(e);
		Ex ex = get(j);
		ex.tagAll(e.getTags());
		if(verbose>1)
			System.out.println("Tags "+e.getTags()+" added to "+this.get(j));
		// The merged copy is moved rather than duplicated, keeping each example stored once.
		remove(j);
		// Removing the old copy before the target shifts later positions left by one, e.g. moving
		// from 1 to 4 ends at index 3 of the shortened list.
		if(j<i) i--;
		super.add(i,ex);
	}

	/**
	 * Forget all examples with a certain tag
	 */
	public void forgetTaggedExamples(String tag) {
		List<Ex> toRemove = new ArrayList<Ex>();
		for(Ex e:this) if(e.hasTag(tag)) toRemove.add(e);
		this.removeAll(toRemove);
	}
	
	/**
	 * Forget all examples without a certain tag
	 */
	public void forgetNotTaggedExamples(String tag) {
		List<Ex> toRemove = new ArrayList<Ex>();
		for(Ex e:this) if(!e.hasTag(tag)) toRemove.add(e);
		this.removeAll(toRemove);
	}
	
	/**
	 * Return all the examples
	 */
	public List<Ex> getAllStoredExamples() {
		// Returns the memory itself, not a copy, so changes through the result bypass the
		// duplicate merging only for methods not overridden here.
		return this;
	}

	/**
	 * Return all the examples with a certain tag
	 */
	public List<Ex> getTaggedExamples(String tag) {
		List<Ex> res = new ArrayList<Ex>();
		for(Ex e:this) if(e.hasTag(tag)) res.add(e);
		return res;
	}
	
	/**
	 * Return all the examples without a certain tag
	 */
	public List<Ex> getNotTaggedExamples(String tag) {
		List<Ex> res = new ArrayList<Ex>();
		for(Ex e:this) if(!e.hasTag(tag)) res.add(e);
		return res;
	}

	/**
	 * Tag an example with tag {@code tag}
	 */
	public void tagExample(String tag, Ex e) {
		// Tags go to the stored copy when present, since it is the one kept; otherwise the given
		// instance is tagged but not added.
		int pos = indexOf(e);
		if(pos>=0)
			get(pos).tag(tag);
		else e.tag(tag);
	}

	/**
	 * Tag all these {@code examplesToTag} with all these {@code tags} in the memory
	 */
	public void tagExamples(List<String> tags, List<Ex> examplesToTag) {
		for(Ex e:examplesToTag)
			for(String tag:tags) tagExample(tag, e);
	}	
	
	/**
	 * Remove tag {@code tag} from an example
	 */
	public void untagExample(String tag, Ex e) {
		int pos = indexOf(e);
		if(pos>=0)
			get(pos).untag(tag);
		else e.untag(tag);
	}

	/**
	 * Remove all these {@code tags} from all these {@code examplesToTag} in the memory
	 */
	public void untagExamples(List<String> tags, List<Ex> examplesToTag) {
		for(Ex e:examplesToTag)
			for(String tag:tags) untagExample(tag, e);
	}	

	public boolean isSaturated() {return false;}
	
	/**
	 * Return the first {@code nb} examples of the memory
	 */
	public List<Ex> getFirstExamples(int nb) {
		List<Ex> res = new ArrayList<Ex>();
		// Throws IndexOutOfBoundsException if nb exceeds the number of stored examples.
		for(int i=0;i<nb;i++)
			res.add(get(i));
		return res;
	}

}

/*
 * A bounded memory that keeps non-priority examples ahead of priority ones, so that overflow
 * evicts non-priority examples first. An example counts as priority when it has a prioritized tag
 * and no low-priority tag. New priority examples are appended, and others go just before the first
 * priority example, which keeps the two blocks in order.
 */
package learning.exampleMemories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import learning.TaggableExample;

public class SlidingLimitedExampleMemoryWithPriority<Ex extends TaggableExample>
		extends SlidingLimitedExampleMemory<Ex> {

	private static final long serialVersionUID = 3362334072905875575L;

	protected List<String> prioritizedTags = new ArrayList<String>();

	protected List<String> lowPriorityTags = new ArrayList<String>();

	protected int firstPrioritaryIndex = 0;

	public SlidingLimitedExampleMemoryWithPriority(int memorySize, String prioritizedTag) {
		super(memorySize);
		prioritizedTags.add(prioritizedTag);
	}
	
	public SlidingLimitedExampleMemoryWithPriority(int memorySize, String prioritizedTag, String lowPriorityTag) {
		super(memorySize);
		if(prioritizedTag!=null)
			prioritizedTags.add(prioritizedTag);
		lowPriorityTags.add(lowPriorityTag);
	}

	public SlidingLimitedExampleMemoryWithPriority(int memorySize, List<String> prioritizedTags) {
		super(memorySize);
		this.prioritizedTags.addAll(prioritizedTags);
	}
	
	public SlidingLimitedExampleMemoryWithPriority(int memorySize, List<String> prioritizedTags, List<String> lowPriorityTags) {
		super(memorySize);
		if(prioritizedTags!=null)
			this.prioritizedTags.addAll(prioritizedTags);
		if(lowPriorityTags!=null)
			this.lowPriorityTags.addAll(lowPriorityTags);
	}

	/**
	 * With no prioritized tags, as after passing a null prioritizedTag, every example without a
	 * low-priority tag counts as priority.
	 */
	public boolean isPrioritary(Ex e) {
		for(String tag:prioritizedTags)
			if(e.hasTag(tag)) {
				for(String tag2:lowPriorityTags)
					if(e.hasTag(tag2))
						return false;
				return true;
			}
		if(prioritizedTags.isEmpty()) {
			for(String tag:lowPriorityTags)
				if(e.hasTag(tag))
					return false;
			return true;
		}
		return false;
	}
	
	@Override
	public boolean add(Ex e) {
		boolean res = true;
		if(isPrioritary(e)) {
			// The base positional add merges a duplicate's tags into the stored example and moves
			// it here, so the size stays the same.
			add(this.size(),e);
		} else {
			int ind = indexOfFirstPrioritary();
			add(ind,e);
		}
		// Example with maxSize 3: [n1,p1,p2] plus n2 becomes [n1,n2,p1,p2], and n1, the oldest
		// non-priority example, is evicted. If all examples are priority, the head goes.
		if(this.size()>maxSize) {
			Ex ex;
			int i = indexOfFirstNotPrioritary();
			if(i>=0)
				ex=remove(i);
			else   ex=removeFirst();
			stats.forgottenExample(ex);
			if(verbose>0)
				System.out.println("Forget "+ex+"("+isPrioritary(ex)+"-"+firstPrioritaryIndex+prioritizedTags+")");
		}
		return res;
	}

	public int indexOfFirstPrioritary() {
		int i=0;
		for(i=0; i<this.size(); i++)
			if(isPrioritary(this.get(i)))
				return i;
		// Returns size() when no example is priority, so a non-priority addition is then appended.
		return i;
	}

	public int indexOfFirstNotPrioritary() {
		int i=0;
		for(i=0; i<this.size(); i++)
			if(!isPrioritary(this.get(i)))
				return i;
		return -1;
	}

	@Override
	public boolean addAll(Collection<? extends Ex> list) {
		boolean res=true;
		for(Ex e:list)
			res=add(e) && res;
		return res;
	}

	@Override
	public void forgetTaggedExamples(String tag) {
		// removeAll keeps the relative order of the remaining examples, so the non-priority block
		// stays ahead of the priority one.
		List<Ex> toRemove = new ArrayList<Ex>();
		for(Ex e:this) if(e.hasTag(tag)) toRemove.add(e);
		this.removeAll(toRemove);
	}
	
	@Override
	public void forgetNotTaggedExamples(String tag) {
		List<Ex> toRemove = new ArrayList<Ex>();
		for(Ex e:this) if(!e.hasTag(tag)) toRemove.add(e);
		this.removeAll(toRemove);
	}
}

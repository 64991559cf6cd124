/*
 * Caps the memory at maxSize examples. Once a new example pushes the count past the cap, the
 * oldest example is removed from the head and reported to the stats agent as forgotten.
 */
package learning.exampleMemories;

import java.util.Collection;

import learning.TaggableExample;

public class SlidingLimitedExampleMemory<Ex extends TaggableExample>
		extends BasicExampleMemory<Ex> {

	private static final long serialVersionUID = 167994421066944179L;

	public SlidingLimitedExampleMemory(int memorySize) {maxSize = memorySize;}
	
	public SlidingLimitedExampleMemory() {}
	public static final int DEFAULT_MEM_SIZE = 20;
	
	public int maxSize = DEFAULT_MEM_SIZE;
	
	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public boolean add(Ex e) {
		boolean res = super.add(e);
		// A duplicate only merges tags, so res is false and nothing is evicted.
		if(res && size()>maxSize) {
			Ex ex=removeFirst();
			stats.forgottenExample(ex);
			if(verbose>0)
				System.out.println("forget "+ex);
		}
	    return res;
	}
	
	@Override
	public boolean addAll(Collection<? extends Ex> list) {
		boolean res=true;
		// The result is true only if every example was new; add comes first, so it still runs
		// after a false.
		for(Ex ex:list)
			res=add(ex) && res;
		return res;
	}

	@Override
	public boolean isSaturated() {
		if(this.size()>=maxSize)
			return true;
		
		return false;
	}

}

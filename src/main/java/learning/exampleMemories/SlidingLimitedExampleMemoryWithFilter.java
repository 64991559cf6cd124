/*
 * A bounded first-in first-out memory that also admits only examples carrying at least one
 * accepted tag. A rejected example is reported to the stats agent as forgotten, never enters the
 * window and so never evicts a stored one. An accepted example goes through the sliding window's
 * add.
 */
package learning.exampleMemories;

import java.util.ArrayList;
import java.util.List;

import learning.ExampleMemory;
import learning.TaggableExample;

public class SlidingLimitedExampleMemoryWithFilter<Ex extends TaggableExample>
		extends SlidingLimitedExampleMemory<Ex>
		implements ExampleMemory<Ex> {

	private static final long serialVersionUID = -973512250320439987L;
	
	protected List<String> filterIn = new ArrayList<String>();
	
	public SlidingLimitedExampleMemoryWithFilter(int bound,String tag) {
		super(bound);
		filterIn.add(tag);
	}

	public SlidingLimitedExampleMemoryWithFilter(int bound,List<String> tags) {
		super(bound);
		filterIn.addAll(tags);
	}

	@Override
	public boolean add(Ex ex) {
		if(isAccepted(ex))
			return super.add(ex);
		else {
			stats.forgottenExample(ex);
			return false;
		}
	}

	public List<String> getFilterIn() {  
    	return filterIn;
    }

	public boolean isAccepted(Ex e) {
		// An empty filter list rejects every example.
		for(String tag:filterIn)
			if(e.hasTag(tag))
				return true;
		return false;
	}

    public void addTagToFilterIn(String tag) {  
    	filterIn.add(tag);
    }
    
    public void removeTagFromFilterIn(String tag) {  
    	filterIn.remove(tag);
    }
    
}

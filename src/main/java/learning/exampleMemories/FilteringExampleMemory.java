/*
 * Stores only examples that carry at least one accepted tag, passing them on to the base memory's
 * duplicate-merging add. Any other example is reported to the stats agent as forgotten, and the
 * call returns false. The accepted tags can change at any time and affect only later additions.
 */
package learning.exampleMemories;

import java.util.ArrayList;
import java.util.List;

import learning.ExampleMemory;
import learning.TaggableExample;

public class FilteringExampleMemory<Ex extends TaggableExample>
		extends BasicExampleMemory<Ex>
		implements ExampleMemory<Ex> {

	private static final long serialVersionUID = 7269505918775054431L;
	
	protected List<String> filterIn = new ArrayList<String>();
	
	public FilteringExampleMemory() {}
	
	public FilteringExampleMemory(String tag) {
		filterIn.add(tag);
	}

	public FilteringExampleMemory(List<String> tags) {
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
		// An empty filter list accepts no example.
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

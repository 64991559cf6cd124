/*
 * Combines several ScriptCounters into one: get returns, in array order, a (code, element) pair
 * from each counter at the same position, and size is the smallest counter size.
 */
package vellemex.experimenter;

import java.util.ArrayList;
import java.util.List;

import tools.Pair;

public class JointScriptCounter<Element> extends ScriptCounter<List<Pair<Integer,Element>>> {
	
	List<ScriptCounter<Element>> counters=new ArrayList<>();
	int size=-1;

	public JointScriptCounter(ScriptCounter<Element>[] counertTab) {
		super(-1,new ArrayList<>());
		for (int i=0; i<counertTab.length; i++) {
			this.counters.add(counertTab[i]);
			// An empty array leaves size at -1.
			if (this.size<0 || (counertTab[i].size()<this.size)) {
				this.size=counertTab[i].size();
			}
		}
	}
	
	@Override
	public List<Pair<Integer, Element>> get(int pos) {
		List<Pair<Integer, Element>> result=new ArrayList<>();
		for (ScriptCounter<Element> ctr: counters) {
			result.add(new Pair<>(ctr.getCode(),ctr.get(pos)));
		}
		return result;
	}

	@Override
	public int size() {
		return size;
	}

}

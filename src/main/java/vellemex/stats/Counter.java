/*
 * Keeps three numeric counters of one boxed type in a list indexed by CTR_TOTALOP, CTR_SUBSUME and
 * CTR_MSG; each starts at the constructor's value, and incCtr replaces a slot with a new sum.
 */
package vellemex.stats;

import java.util.ArrayList;
import java.util.List;

public class Counter<Type extends Number> {
	protected List<Type> value = new ArrayList<Type>();
	
	public static final int CTR_TOTALOP = 0;
	public static final int CTR_SUBSUME = 1;
	public static final int CTR_MSG = 2;
	public final int NB_CTR = 3;
	
	public Counter(Type initVal) {
		for (int i=0; i< NB_CTR; i++) {
			value.add(initVal);
		}
	}
	public Counter(Counter<Type> copy) {
		value.clear();
		value.addAll(copy.value);
	}
	public Type getVal(int dataType) {
		return value.get(dataType);
	}
	@SuppressWarnings("unchecked")
	public void incCtr(Number inc,int dataType) {
		// The branch follows the slot's runtime class, and inc is converted to that class first,
		// so a Long slot at 5 incremented by 2.9 becomes 7; other Number subclasses leave the slot
		// unchanged.
		Type val = value.get(dataType);
		if (val instanceof Long)	   value.set(dataType, (Type) new Long(val.longValue()+inc.longValue()));
		else if (val instanceof Integer) value.set(dataType, (Type) new Integer(val.intValue()+inc.intValue()));
		else if (val instanceof Double)   value.set(dataType, (Type) new Double(val.doubleValue()+inc.doubleValue()));
		else if (val instanceof Float)   value.set(dataType, (Type) new Float(val.floatValue()+inc.floatValue()));
		else if (val instanceof Short)   value.set(dataType, (Type) new Short((short)(val.shortValue()+inc.shortValue())));
	}
}

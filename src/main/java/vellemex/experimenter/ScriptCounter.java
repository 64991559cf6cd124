/*
 * Holds the ordered list of values one script block can take, tagged with the code of the setting
 * those values feed. Codes 0 to 6 name the settings, NBPARAM counts them, and SC_JOINT marks a
 * level that moves several settings at once.
 */
package vellemex.experimenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScriptCounter<Element>
{
    public final static int SC_PROBLEM = 0;
    public final static int SC_PROTOCOL = 1;
    public final static int SC_TOPOLOGY = 2;
    public final static int SC_NBAGENTS = 3;
    public final static int SC_LEARNING = 4;
    public final static int SC_EVOLV = 5;
    public final static int SC_MEMORY = 6;
    public final static int SC_JOINT = -1;
    /**
     * Sizes the per-setting array in ScriptCounterSet.getUnusedParam, so it must stay one more
     * than the highest setting code.
     */
    public final static int NBPARAM = 7;
    
    public int code;
    /**
     * Values are copied into this list at construction and then read by position, the index chosen
     * by ScriptCounterSet.
     */
    List<Element> counter = new ArrayList<>();
    
    public ScriptCounter(int code, Element[] counterArray)
    {
        this.code = code;
        for( Element e : counterArray )
            counter.add( e );
    }

    public ScriptCounter(int code, Collection<Element> collection)
    {
        this.code = code;
        counter.addAll(collection);
    }


    public int getCode()
    {
        return code;
    }
    
    public Element get(int pos)
    {
        return counter.get(pos);
    }
    
    public int size()
    {
        return counter.size();
    }
    
}

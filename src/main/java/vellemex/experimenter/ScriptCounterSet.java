/*
 * Mixed-radix counter over ScriptCounters: counter[i] is the index into level i's values, level 0
 * changes fastest, and each wrap carries into the next level. lastChangedLevel is the highest
 * level touched by the last move, and atEnd becomes true once a carry runs past the top level.
 */
package vellemex.experimenter;

public class ScriptCounterSet
{
    public ScriptCounter<? extends Object>[] scriptCounters;
    public int[] counter;
    public boolean atEnd = false;
    public int lastChangedLevel;
    
    public ScriptCounterSet( ScriptCounter<? extends Object>[] sc )
    {
        scriptCounters = sc;
        counter = new int[sc.length];
        for( int i=0; i<sc.length; i++ )
            counter[i] = 0;
        // Starting at the top level makes a first applyMove rewrite every level.
        lastChangedLevel = sc.length-1;
    }
 
    public int size()
    {
        return scriptCounters.length;
    }
    
    public int updateLimit()
    {
        return lastChangedLevel;
    }
    
    public void goToStep(int[] cpt)
    {
        counter = cpt;
        lastChangedLevel = counter.length-1;
    }
    
    public void goToStart()
    {
        for( int i=0; i<counter.length; i++ )
            counter[i] = 0;
        lastChangedLevel = counter.length-1;
    }
    
    public boolean atEnd()
    {
        return atEnd;
    }
    
    public void incLevel( int n )
    {
        // n > levels
        if( n >= counter.length )
        {
            atEnd = true;
            return;
        }
        counter[n]++;
        lastChangedLevel = n;
        // With sizes [2,3], moving from [1,0] wraps level 0 and carries, giving [0,1] with
        // lastChangedLevel 1. From [1,2] the carry passes level 1 and sets atEnd.
        if( counter[n] >= scriptCounters[n].size() )
        {
            counter[n] = 0;
            incLevel(n+1);
        }
    }
    
    public int[] getCpt()
    {
        return counter;
    }
    
    public int getCode( int level )
    {
        return scriptCounters[level].getCode();
    }
    public Object get( int level )
    {
        return scriptCounters[level].get(counter[level]);
    }

    public int[] getUnusedParam()
    {
        // Marks the code of each level and returns the codes below NBPARAM that are not marked.
        // For levels with codes 2 and 3 this gives [0,1,4,5,6].
        boolean[] used = new boolean[ScriptCounter.NBPARAM];
        for( int i=0; i<used.length; i++)
            used[i] = false;
        int nb = used.length;
        for( int i=0; i<scriptCounters.length; i++ )
        {
            used[scriptCounters[i].code] = true;
            nb--;
        }
        int[] unused = new int[nb];
        nb = 0;
        for( int i=0; i<used.length; i++ )
            if( !used[i] )
            {
                unused[nb] = i;                
                nb++;
            }
        return unused;
    }
}

/*
 * Script counter whose values are pairs, zipped index by index from two lists.
 */
package vellemex.experimenter;

import java.util.ArrayList;
import java.util.List;

import tools.Pair;

public class TwoValuedScriptCounter<A,B> extends ScriptCounter<Pair<A,B>> {
  public TwoValuedScriptCounter( int code, List<A> listA, List<B> listB){
    super( code, new ArrayList<Pair<A,B>>());
    // The loop runs over listA, so listB must be at least as long; extra B elements are ignored.
    for( int i=0; i< listA.size(); i++){
      A eltA = listA.get(i);
      B eltB = listB.get(i);
      counter.add( new Pair<A,B>(eltA,eltB));
    }
  }
}

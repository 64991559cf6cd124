/*
 * Maps a reference element to a comparator that orders compared elements.
 */
package learning.classification;

import java.util.Comparator;

public interface  HypToExDistance <ComparedElt,ReferenceElt> {
    public Comparator<ComparedElt> distance(ReferenceElt example) ;
}

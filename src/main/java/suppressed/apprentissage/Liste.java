/*
 * A generic list built on java.util.Stack, hence a Vector, with a cursor pos for first/next walks.
 * addi and add(Liste) skip elements already present by equals, so a list filled that way keeps
 * each value once; Stack's own push and add do not check. transformToArray and subAllVal save and
 * restore the cursor, while tfirst and tnext move it for their callers. The removal helpers remove
 * by equals, either one occurrence or all of them.
 */
package suppressed.apprentissage;

import java.util.ArrayList;
import java.util.Stack;

    public abstract class Liste<T> extends Stack {

    	private static final long serialVersionUID = 1L;

    	/**
    	 * Cursor index from 0 to card(); a value of card() means past the end.
    	 */
    	protected int pos;

    	public Liste() {
    		super();
    		pos = 0;
    	}

    	@SuppressWarnings("unchecked")
    	public Liste(T o) {
    		super();
    		addi(o);
    		pos = 0;
    	}

    	/**
    	 * Copies L's elements, skipping duplicates, and starts with the cursor at 0.
    	 */
    	public Liste(Liste<T> L) {
    		super();
    		this.add(L);
    		pos = 0;
    	}



    	/**
    	 * True once the cursor reaches card(), so an empty list is at its end from the start.
    	 */
    	public boolean atEnd() {

    		if (getPos() >= card()) {
    			return true;
    		} else {
    			return false;
    		}
    	}

    	/**
    	 * Returns null when the cursor is past the last element.
    	 */
    	public T tcurrent() {

    		final int i = getPos();
    		if (i < size()) {
    			return (T) get(i);
    		} else {
    			return null;
    		}

    	}

    	public T tfirst() {
    		this.setPos(0);
    		return this.tcurrent();
    	}

    	/**
    	 * Moves forward, then reads; stepping off the last element leaves the cursor at card() and
    	 * returns null.
    	 */
    	public T tnext() {
    		setPos(getPos() + 1);
    		if (!this.atEnd()) {
    			return this.tcurrent();
    		} else {
    			return null;
    		}
    	}

    	public boolean nonVide() {
    		return (!this.empty());
    	}

    	/**
    	 * Inserts at the cursor with no duplicate check, shifting the current element and later
    	 * ones right; always returns true.
    	 */
    	public boolean addBeforeCurrent(T o) {
    		this.add(this.getPos(), o);
    		return true;
    	}

    	/**
    	 * Appends o only if no equal element exists, and returns true even when nothing was added.
    	 */
    	@SuppressWarnings("unchecked")
    	public boolean addi(T o) {
    		if (!this.contains(o)) {
    			this.addElement(o);
    		}
    		return true;
    	}

    	/**
    	 * Appends each element of l that is absent here, in l's order, leaving l unchanged;
    	 * contains scans the list, so the cost grows with the product of both sizes.
    	 */
    	@SuppressWarnings("unchecked")
    	public boolean add(Liste<T> l) {
    		for (int i = 0; i < l.size(); i++) {
    			if (!this.contains(l.get(i))) {
    				this.addElement(l.get(i));
    			}
    		}
    		return true;
    	}

    	public int card() {
    		return size();
    	}

    	/**
    	 * Removing shifts later elements left, so the cursor stays on the slot to read the one moved
    	 * into it.
    	 */
    	public boolean subAllVal(final T target) {
    		boolean trouve = false;
    		T o = null;
    		final int initpos = this.getPos();
    		o = this.tfirst();

    		while (!this.atEnd()) {
    			if (o.equals(target)) {
    				trouve = this.removeElement(o);
    				o = this.tcurrent();
    			} else {
    				o = this.tnext();
    			}
    		}
    		// The scan ends with the cursor at card(). If removals left the list shorter than
    		// initpos, setPos refuses it and the cursor stays at the end.
    		this.setPos(initpos);
    		return trouve;
    	}

    	/**
    	 * Removes only the first occurrence of each element of l.
    	 */
    	public void sub(final Liste<T> l) {

    		for (int i = 0; i < l.size(); i++) {
    			this.removeElement(l.get(i));
    		}

    	}

    	@SuppressWarnings("unchecked")
    	public void subAllVal(final Liste<T> l) {

    		for (int i = 0; i < l.size(); i++) {
    			this.subAllVal((T) l.get(i));
    		}

    	}

    	public int getPos() {
    		return pos;
    	}

    	public void setPos(final int i) {
    		// Values above card() are ignored, leaving the cursor unchanged; negative values are
    		// not rejected.
    		if (i <= this.card()) {
    			pos = i;
    		}

    	}

    	@SuppressWarnings("unchecked")
    	public T tpop() {
    		// Removes and returns the last element; Stack.pop throws EmptyStackException on an
    		// empty list.
    		return (T) this.pop();
    	}

    	@Override
    	public String toString() {
    		// Vector's text "[a, b]" becomes "<a-b>"; any comma or space inside an element's own
    		// text is also turned into - or removed.
    		String base = super.toString();
    		base = base.replace('[', '<');
    		base = base.replace(',', '-');
    		base = base.replace(']', '>');
    		return base.replaceAll(" ", "");
    	}

    	public ArrayList<T> transformToArray() {
    		// Copies the elements in order, saving the cursor first and restoring it at the end.
    		int position = getPos();
    		ArrayList<T> result = new ArrayList<T>(this.card());
    		T tmp = tfirst();
    		while (!atEnd()) {
    			result.add(tmp);
    			tmp = tnext();
    		}
    		setPos(position);
    		return result;
    	}
    }

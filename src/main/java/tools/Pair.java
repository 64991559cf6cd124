/*
 * Pairs two values of any types; toString prints them as (left,right), e.g. (3,x) for 3 and "x".
 */
package tools;

/**
 * Two values held together.
 */
public class Pair<A, B> {

	protected A left;
	protected B right;

	public Pair(A left, B right) {
		this.left = left;
		this.right = right;
	}

	public A getLeft() {
		return left;
	}

	public B getRight() {
		return right;
	}

	public String toString() {
		return "(" + left + "," + right + ")";
	}
}

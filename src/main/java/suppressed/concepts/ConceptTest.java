/*
 * Extends BooleanFormula and overrides isPositive. Both the constructor and isPositive throw Error
 * on every call, so no instance can be obtained, and any subclass fails in its call to super() in
 * the same way.
 */
package suppressed.concepts;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.Exemple;

/**
 * Subclass of BooleanFormula whose concept is not known; constructing it always throws Error.
 */
public class ConceptTest extends BooleanFormula {

	protected Atom aa;
	protected Atom oo;
	protected Atom ii;
	protected Atom ee;
	protected Atom t;
	protected Atom c;
	protected Atom k;
	protected Atom h;
	protected Atom r;
	protected Atom p;
	protected Atom s;
	protected Atom l;

	/**
	 * Before the throw, BooleanFormula(11) has already run in full. It built the space of A0 to
	 * A10 and their negations, passed that space to Atom.setDomaine and computed targetFormula.
	 * Those effects take place even though no object is returned.
	 */
	public ConceptTest() {
		// The throw is inside if (true), after the implicit call to BooleanFormula().
		if (true) {
			throw new Error("Unresolved compilation problems: \n"
					+ "\tThe import suppressed.apprentissage.Atome cannot be resolved\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
					+ "\tAtom cannot be resolved to a type\n");}
	}

	/**
	 * This replaces the test that BooleanFormula uses in generateExemple(int), whichPositive and
	 * every testAll and testByVote, so each of those would throw here as well.
	 */
	public boolean isPositive(Exemple e) {		throw new Error("Unresolved compilation problem: \n");	}
}

/*
 * Keeps an example's description as a list of atoms, with in-place replacement, copies, the part
 * shared with another description, and equality by atoms.
 */
package suppressed.apprentissage;

/**
 * An example's description as a list of atoms; two descriptions are equal when they hold the same
 * atoms (by label).
 */
public class ExempleDataAtomeListe implements ExempleData {

	protected AtomeListe atomes = new AtomeListe();

	public AtomeListe getAtomes() {
		return atomes;
	}

	public void addAtomes(AtomeListe l) {
		for (Atom a : l.transformToArray())
			atomes.add(a);
	}

	public void setData(ExempleData d) {
		AtomeListe l = new AtomeListe(d.getAtomes());
		atomes.removeAllElements();
		addAtomes(l);
	}

	public ExempleData copy() {
		ExempleDataAtomeListe c = new ExempleDataAtomeListe();
		c.addAtomes(atomes);
		return c;
	}

	/**
	 * Keeps, in this data's order, each atom that an example built on d verifies.
	 */
	public ExempleData msgWith(ExempleData d) {
		ExempleDataAtomeListe msg = new ExempleDataAtomeListe();
		Exemple other = new Exemple(d);
		for (Atom a : atomes.transformToArray())
			if (other.verifie(a))
				msg.atomes.add(a);
		return msg;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ExempleData))
			return false;
		ExempleData d = (ExempleData) o;
		// Equal only when both hold the same number of atoms and this data's example subsumes d's.
		return d.getAtomes().card() == atomes.card() && new Exemple(this).subsume(new Exemple(d));
	}

	@Override
	public int hashCode() {
		// Data that are equal hold the same number of atoms, so hashing on that count stays
		// consistent with equals.
		return atomes.card();
	}

	@Override
	public String toString() {
		return atomes.toString();
	}
}

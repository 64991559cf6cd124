/*
 * Checks that one SymbolTable filled by many threads at once still gives each label a single key,
 * and that atoms with the same label count as one element of a set. In the second test, the atom
 * built from a label, the atom built from its key, and the atom from another table are all equal.
 */
package learning.classification.atomic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/** One symbol table converted into by several agents' threads at once, as a broadcast hypothesis is. */
class SymbolTableTest {

	@Test
	void threadsAddingTheSameLabelsAtOnceLeaveOneKeyALabel() throws Exception {
		final SymbolTable table = new SymbolTable();
		// The latch holds all eight threads until countDown, so that their addAtom calls overlap
		// as much as possible.
		final CountDownLatch start = new CountDownLatch(1);
		Thread[] threads = new Thread[8];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					try {
						start.await();
					} catch (InterruptedException e) {
						return;
					}
					for (int i = 0; i < 2000; i++)
						table.addAtom("a" + i);
				}
			};
			threads[t].start();
		}
		start.countDown();
		for (Thread thread : threads)
			thread.join();

		// 2000 distinct labels must give exactly 2000 keys, 0 to 1999. Adding a label that is
		// already known returns its existing key, and key and label agree both ways.
		assertEquals(2000, table.getNbAtoms());
		for (int i = 0; i < table.getNbAtoms(); i++) {
			assertEquals(i, table.addAtom(table.getAtomLabel(i)));
			assertEquals(table.getAtomLabel(i), table.getAtom(i).getLabel());
			assertEquals(i, table.getAtom(i).getCle());
		}
	}

	@Test
	void atomsThatAreEqualAreOneKeyOfASet() {
		SymbolTable table = new SymbolTable();
		Set<Atom> atoms = new HashSet<Atom>();
		atoms.add(new Atom(table, "a"));
		atoms.add(new Atom(table, table.addAtom("a")));
		atoms.add(new Atom(new SymbolTable(), "a"));
		assertEquals(1, atoms.size());
		assertEquals(true, atoms.contains(table.getAtom(0)));
	}
}

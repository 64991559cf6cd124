/*
 * Tests the example memories built by MemorySelection.selectAtomicMemEx(code, size, symbols). With
 * IMind2 learning against any kind of memory, the hypothesis agrees with the memory. Bounded
 * memories evict according to the tags "Int", "Ext", "CE" and "Critique", and StatAgent counts
 * forgotten and lost examples. Storing an example again merges its tags instead of adding a copy.
 */
package vellemex.experimenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import learning.ExampleMemory;
import learning.LearningProblemExGenerator;
import learning.classification.ComposedMultiClassHypWithDistance;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.classification.atomic.process.Imind2_MCD;
import learning.classification.problems.ClassificationLearningProblem_Atomic;

import vellemex.stats.Counter;
import vellemex.stats.StatAgent;

/** Learning with IMind2 in the example memories that MemorySelection builds. */
class MemorySelectionTest {

	static LearningProblemExGenerator<LabeledExAtomList> m6() throws Exception {
		return new ClassificationLearningProblem_Atomic<>("M6.pcfg").getExGen();
	}

	static LabeledExAtomList example(LearningProblemExGenerator<LabeledExAtomList> gen, int code, String... tags) {
		LabeledExAtomList e = gen.generateExemple(code);
		for (String t : tags) e.tag(t);
		return e;
	}

	@Test
	void learntHypothesisIsConsistentWithEveryKindOfMemory() throws Exception {
		LearningProblemExGenerator<LabeledExAtomList> gen = m6();
		for (int code = 0; code < MemorySelection.NB_MEMCODE; code++) {
			// One symbol table is shared by the memory, the hypothesis and the learner so that
			// they agree on atoms.
			SymbolTable s = new SymbolTable();
			ExampleMemory<LabeledExAtomList> mem = MemorySelection.selectAtomicMemEx(code, 10, s);
			StatAgent<?> stats = new StatAgent<>("a");
			mem.setStats(stats);
			ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList> hyp =
					new ComposedMultiClassHypWithDistance<>(new HypPrototypeList(s));
			hyp.setHasNegClass(true);
			Imind2_MCD learning = new Imind2_MCD(1, s);
			for (int i = 0; i < 30; i++) {
				// as an agent does: learn against the memory, then store
				List<LabeledExAtomList> batch = List.of(example(gen, (i * 37) % 64, "Int", i % 3 == 0 ? "CE" : "Ext"));
				// Learning sees the memory before the batch is stored, as an agent's order
				// requires.
				learning.learnExamples(batch, mem, hyp, new Counter<Long>(0L));
				mem.addAll(batch);
			}
			List<LabeledExAtomList> ce = new ArrayList<LabeledExAtomList>();
			// getCritique must return true. On failure, the label and the collected examples are
			// printed.
			assertTrue(hyp.getCritique(mem, ce, false, new Counter<Long>(0L)), MemorySelection.getLabel(code) + " " + ce);
			assertTrue(mem.getNbExamples() > 0);
			// This treats every code from MEM_RB up as a memory bounded by the size, here 10.
			if (code >= MemorySelection.MEM_RB) assertTrue(mem.getNbExamples() <= 10, MemorySelection.getLabel(code));
		}
	}

	@Test
	void boundedMemoriesEvictAsTheirTagsSay() throws Exception {
		LearningProblemExGenerator<LabeledExAtomList> gen = m6();
		StatAgent<?> stats = new StatAgent<>("a");

		// sliding window: the oldest goes; it was an internal example not critical, so it is lost
		ExampleMemory<LabeledExAtomList> rb = MemorySelection.selectAtomicMemEx(MemorySelection.MEM_RB, 2, new SymbolTable());
		rb.setStats(stats);
		rb.add(example(gen, 1, "Int"));
		rb.add(example(gen, 2, "Int", "Critique"));
		rb.add(example(gen, 3));
		assertEquals(List.of(gen.generateExemple(2), gen.generateExemple(3)), rb.getAllStoredExamples());
		assertEquals(1, stats.NbExForgotten);
		// Example 1, tagged Int but not Critique, was the oldest, so it counts as both forgotten
		// and lost.
		assertEquals(1, stats.NbExLost);

		// counter-examples have priority: the oldest of the others goes
		ExampleMemory<LabeledExAtomList> prio = MemorySelection.selectAtomicMemEx(MemorySelection.MEM_RB_PRIO_PLUS, 2, new SymbolTable());
		prio.setStats(stats);
		prio.add(example(gen, 1, "CE"));
		prio.add(example(gen, 2));
		prio.add(example(gen, 3));
		// The counter-example 1 survives, example 2 is evicted as the oldest of the others, and
		// the stored order becomes 3, 1.
		assertEquals(List.of(gen.generateExemple(3), gen.generateExemple(1)), prio.getAllStoredExamples());

		// examples that were used (received, critical or counter-examples) go first
		ExampleMemory<LabeledExAtomList> unused = MemorySelection.selectAtomicMemEx(MemorySelection.MEM_RB_PRIO_UNUSED, 2, new SymbolTable());
		unused.setStats(stats);
		unused.add(example(gen, 1));
		unused.add(example(gen, 2, "Ext"));
		unused.add(example(gen, 3));
		// Example 2 is evicted although example 1 is older, because its Ext tag marks it as used.
		assertFalse(unused.getAllStoredExamples().contains(gen.generateExemple(2)));
		assertEquals(2, unused.getNbExamples());

		// a filtered memory keeps counter-examples only
		ExampleMemory<LabeledExAtomList> filtered = MemorySelection.selectAtomicMemEx(MemorySelection.MEM_FILTERED, -1, new SymbolTable());
		filtered.setStats(stats);
		// An internal example is refused, and only the CE-tagged one is stored.
		assertFalse(filtered.add(example(gen, 1, "Int")));
		assertTrue(filtered.add(example(gen, 2, "CE")));
		assertEquals(1, filtered.getNbExamples());
	}

	@Test
	void aStoredExampleReceivedAgainGetsItsTagsOnce() throws Exception {
		LearningProblemExGenerator<LabeledExAtomList> gen = m6();
		ExampleMemory<LabeledExAtomList> mem = MemorySelection.selectAtomicMemEx(MemorySelection.MEM_BASIC, -1, new SymbolTable());
		assertTrue(mem.add(example(gen, 5, "Int")));
		// The same example is not stored twice. add returns false, and the new tags are merged
		// without repeating Int.
		assertFalse(mem.add(example(gen, 5, "Ext", "Int")));
		assertEquals(1, mem.getNbExamples());
		assertEquals(List.of("Int", "Ext"), new ArrayList<>(mem.getAllStoredExamples().get(0).getTags()));
		assertEquals(1, mem.getTaggedExamples("Ext").size());
		// Forgetting by tag removes the single stored example, which now carries Ext.
		mem.forgetTaggedExamples("Ext");
		assertEquals(0, mem.getNbExamples());
	}
}

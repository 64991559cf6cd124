/*
 * Loads classification problems from .pcfg files and checks their counts, the atoms and class of
 * each generated example, and that hypotheses learned by Imind2_MCD classify these examples as
 * expected. Examples are made from a code through getExGen().generateExemple, and labels collects
 * an example's atom labels into a set, so that comparisons ignore order.
 */
package learning.classification.problems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import learning.classification.ComposedMultiClassHypWithDistance;
import learning.classification.atomic.Atom;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.classification.atomic.process.Imind2_MCD;

import vellemex.experimenter.Sequence;
import vellemex.stats.Counter;

/** The problems read through a .pcfg file: boolean (.bpb) and data sets (.arff). */
class ClassificationProblemsTest {

	static Set<String> labels(LabeledExAtomList e) {
		Set<String> res = new HashSet<String>();
		for (Atom a : e.getDescription()) res.add(a.getLabel());
		return res;
	}

	@Test
	void multiplexerExamplesAreLabelledByTheRulesAndTheTesterScoresAHypothesis() throws Exception {
		ClassificationLearningProblem_Atomic<ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>> pb =
				new ClassificationLearningProblem_Atomic<>("M6.pcfg");
		assertEquals(1, pb.getNbClass());
		assertEquals(64, pb.getNbExTot());
		assertEquals(40, pb.getNbExTraining());
		assertEquals(10, pb.getPeriodStat());
		assertEquals("Seq2p6_", pb.getSeqName());
		List<LabeledExAtomList> all = new ArrayList<LabeledExAtomList>();
		// Each of the 64 codes must give six labels, and the expected class is read from the data
		// atom that a1 and a0 select.
		for (int code = 0; code < 64; code++) {
			LabeledExAtomList e = pb.getExGen().generateExemple(code);
			Set<String> l = labels(e);
			assertEquals(6, l.size());
			// For example, labels holding a1 but not a0 give address 2, so the class must be 1
			// exactly when d2 is present.
			int address = (l.contains("a1") ? 2 : 0) + (l.contains("a0") ? 1 : 0);
			assertEquals(l.contains("d" + address) ? 1 : 0, e.getExampleClass(), l.toString());
			all.add(e);
		}
		Sequence seq = new Sequence("Seq2p6_0", 64);
		ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList> empty =
				new ComposedMultiClassHypWithDistance<>(new HypPrototypeList());
		empty.setHasNegClass(true);
		// Scored on sequence Seq2p6_0, a hypothesis with no prototypes and the negative class set
		// gets 0.5, while one learned from all 64 examples must get 1.
		assertEquals(0.5, pb.getHypTester().testAll(empty, seq), 1e-9);
		Imind2_MCD learner = new Imind2_MCD(1, new SymbolTable());
		assertEquals(1.0, pb.getHypTester().testAll(learner.learnExamples(all, new Counter<Long>(0L)), seq), 1e-9);
	}

	@Test
	void commentsIrrelevantVariablesAndNegatedLiteralsAreRead() throws Exception {
		ClassificationLearningProblem_Atomic<?> pb = new ClassificationLearningProblem_Atomic<>("Or.pcfg");
		// x, y, a, b, c: 32 examples, 90% of them to learn by default, the rest to test
		assertEquals(32, pb.getNbExTot());
		// 32 examples over five variables; 90% of 32 is 28.8, kept as 28 for training, which
		// leaves 4 for testing.
		assertEquals(28, pb.getNbExTraining());
		assertEquals(4, pb.getNbExTesting());
		for (int code = 0; code < 32; code++) {
			Set<String> l = labels(pb.getExGen().generateExemple(code));
			// Every example holds exactly one of x and not_x, and its class must follow the rule
			// (a and not b) or c.
			assertTrue(l.contains("x") ^ l.contains("not_x"));
			boolean yes = (l.contains("a") && l.contains("not_b")) || l.contains("c");
			assertEquals(yes ? 1 : 0, pb.getExGen().generateExemple(code).getExampleClass(), l.toString());
		}
	}

	@Test
	void arffDataSetIsMultiClassOrMadeMonoclass() throws Exception {
		ClassificationLearningProblem_Atomic<?> multi = new ClassificationLearningProblem_Atomic<>("colours.pcfg");
		assertEquals("fruit", multi.getPbName());
		assertEquals(5, multi.getNbExTot());
		LabeledExAtomList yellowLemon = multi.getExGen().generateExemple(2);
		assertEquals(Set.of("colour_yellow", "size_big"), labels(yellowLemon));
		// In the multi-class file the class numbers stay as they are: example 2 has class 2 and
		// example 4 has class 3.
		assertEquals(2, yellowLemon.getExampleClass());
		assertEquals(3, multi.getExGen().generateExemple(4).getExampleClass());

		// learnt in one batch, each class keeps its own hypothesis
		List<LabeledExAtomList> fruits = new ArrayList<LabeledExAtomList>();
		for (int i = 0; i < 5; i++) fruits.add(multi.getExGen().generateExemple(i));
		ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList> learnt =
				new Imind2_MCD(3, new SymbolTable()).learnExamples(fruits, new Counter<Long>(0L));
		// Three classes give three hypotheses, and each training fruit must be predicted back to
		// its own class.
		assertEquals(3, learnt.getAllHypotheses().size());
		for (LabeledExAtomList fruit : fruits)
			assertEquals(fruit.getExampleClass(), learnt.predictedClass(fruit, null), fruit.toString());

		ClassificationLearningProblem_Atomic<?> mono = new ClassificationLearningProblem_Atomic<>("colours_lemon.pcfg");
		assertEquals(1, mono.getNbClass());
		// Read through the monoclass file, the same five rows become a two-class problem in which
		// only examples 2 and 3 get class 1.
		int[] expected = {0, 0, 1, 1, 0};
		for (int i = 0; i < 5; i++)
			assertEquals(expected[i], mono.getExGen().generateExemple(i).getExampleClass());
	}

	@Test
	void arffValuesOrNamesThatArePrefixesOfOthersGiveOnlyTheirOwnAtoms() throws Exception {
		ClassificationLearningProblem_Atomic<?> pb = new ClassificationLearningProblem_Atomic<>("sizes.pcfg");
		// Values and names that are prefixes of others must not match by prefix. Each example
		// holds its own value of size and of sizeb, plus the Not_ atom of the other value, e.g.
		// size_1 together with Not_size_10.
		assertEquals(Set.of("size_1", "Not_size_10", "sizeb_10", "Not_sizeb_1"), labels(pb.getExGen().generateExemple(0)));
		assertEquals(Set.of("size_10", "Not_size_1", "sizeb_1", "Not_sizeb_10"), labels(pb.getExGen().generateExemple(1)));

		// keywords in capitals
		ClassificationProblemARFF_Atomic capitals = new ClassificationProblemARFF_Atomic("bool.arff", false, false, "pos");
		// Read directly from bool.arff, whose keywords are in capitals, the problem name and the
		// first example's two atoms must still come out.
		assertEquals("xny", capitals.getPbName());
		assertEquals(Set.of("x_1", "y_0"), labels(capitals.generateExemple(0)));
	}
}

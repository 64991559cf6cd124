/*
 * Tests the multiplexer and XOR boolean concepts. generateExemple(code) turns an integer into an
 * example whose class follows the formula. addExAppr feeds learning examples to a Concept built on
 * the same space. testAll and testByVote score one hypothesis, or a vote of hypotheses, on the
 * test examples.
 */
package suppressed.concepts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.Concept;
import suppressed.apprentissage.ExempleClasse;
import suppressed.apprentissage.PrototypeListe;

/** The boolean formula concepts: multiplexer, XOR3, XOR5. */
class BooleanFormulaTest {

	/**
	 * The Concept must share the formula's space so that the atoms it learns are the atoms of the
	 * generated examples.
	 */
	static Concept concept(BooleanFormula f) {
		Concept c = new Concept(0);
		c.setEspace(f.getEspace());
		return c;
	}

	@Test
	void multiplexerExamplesAreLabelledByTheDataBitAtTheAddress() {
		Multiplexer m = new Multiplexer(3, 0);
		assertEquals("M11", m.getName());
		assertEquals(300, m.getNbEx());
		// 2048 = 2^11 covers every code of the 3 address bits plus 8 data bits.
		for (int code = 0; code < 2048; code++) {
			ExempleClasse e = m.generateExemple(code);
			assertEquals(11, e.getData().getAtomes().card());
			int address = code & 7;
			// The low three bits give the address, and the class is the data bit at 3 + address.
			// For example, code 5 + 256 = 261 has address 5 and bit 8 set, so its class is 1.
			assertEquals((code >> (3 + address)) & 1, e.getClasse(), "code " + code);
		}
		Concept c = concept(m);
		m.addExAppr(400, c);
		assertTrue(m.testAll(c) > 0.8, "" + m.testAll(c));
		assertEquals(m.testAll(c), m.testAll(c.getHypothese()));
		// two identical hypotheses out of three win the vote
		Sequence seq = new Sequence("Seq2p11_", 2048);
		Vector<Object> vote = new Vector<>();
		vote.add(c.getHypothese());
		vote.add(c.getHypothese());
		vote.add(new PrototypeListe());
		assertEquals(m.testAll(c.getHypothese(), seq), m.testByVote(vote, seq));
		// weighted, the empty one alone votes: every example is predicted negative
		assertEquals(m.testAll(new PrototypeListe(), seq), m.testByVote(vote, seq, new int[] {0, 0, 1}));
	}

	@Test
	void xor5IsTheParityOfItsFirstFiveAtoms() {
		XOR5 x = new XOR5(2);
		assertEquals("XOR5-2", x.getName());
		// 128 = 2^7 codes, so seven atoms, of which only the low five decide the class. For
		// example, code 7 has three of them set, so its class is 1.
		assertEquals(128, x.N_MAX);
		for (int code = 0; code < 128; code++)
			assertEquals(Integer.bitCount(code & 31) % 2, x.generateExemple(code).getClasse());
		// Odd parity over five atoms holds for 2^5 / 2 = 16 of the 32 conjunctions, one prototype
		// each.
		assertEquals(16, x.getTargetFormula().card());
		assertEquals(1.0, x.testAll(x.getTargetFormula()));
		Concept c = concept(x);
		x.addExAppr(600, c);
		assertEquals(1.0, x.testAll(c));
	}

	@Test
	void xor3TargetIsTheConjunctionOfItsSixFirstAtoms() {
		XOR3 x = new XOR3();
		Set<String> labels = new HashSet<>();
		for (Atom a : x.getTargetFormula().tfirst().getData().getAtomes().transformToArray()) labels.add(a.getLabel());
		assertEquals(Set.of("A0", "A1", "A2", "A3", "A4", "A5"), labels);
		// 63 sets bits 0 to 5, which satisfies the conjunction. 62 clears A0 and fails it.
		assertEquals(1, x.generateExemple(63).getClasse());
		assertEquals(0, x.generateExemple(62).getClasse());
		// two irrelevant atoms after the six of the target
		XOR3 wider = new XOR3(2);
		assertEquals(8, wider.N_ATOMS);
		// Adding 128 sets only the eighth atom, which is outside the target, so the class stays 1.
		assertEquals(1, wider.generateExemple(63 + 128).getClasse());
	}
}

/*
 * Saves a 4-node regular graph as Clique_4 and runs a script whose [Evolution] block lists codes 0
 * and 1. This yields a static run and a run on changing links whose name carries the rates, and
 * the precision of the changing run must rise.
 */
package vellemex.experimenter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import vellemex.grapheliaison.GrapheLiaisonRegulier;

/** A script with an [Evolution] block runs on a changing network. */
class EvolutionTest {

	@Test
	void aNonZeroEvolutionCodeRunsOnChangingLinks() throws Exception {
		new GrapheLiaisonRegulier(4, 3).saveToXml("Clique_4");
		List<String> names = Scripts.run("evolution", Scripts.script("", "Clique", "4", "MCf+", "Basic", "[Evolution]\n0\n1\n[fin]\n"), 60);
		assertEquals(List.of("AfExpe21seqS_M6_Clique4_MCf+", "AfExpe21seqS_M6_Clique4VarLinks(i0.5f0.02d0.2r0.02)_MCf+"), names);
		Scripts.assertPrecisionRises(names.get(1));
	}
}

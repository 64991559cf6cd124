/*
 * These tests run the whole program on a script and check the result file written for each
 * configuration. The 3- and 4-agent cliques are saved first for the scripts to read. One test
 * takes its expected name from the first configuration of smile.conf and runs main with no
 * arguments. The other checks that values inside one block multiply into separate experiments, and
 * that an Order block pairs values position by position.
 */
package vellemex.experimenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellemex.grapheliaison.GrapheLiaisonRegulier;

/** The program started on a script: one result file per configuration. */
class SmileExperimentTest {

	@BeforeAll
	static void cliques() {
		// When n is 3 the second argument is 2, and when n is 4 it is 3.
		for (int n = 3; n <= 4; n++) new GrapheLiaisonRegulier(n, n - 1).saveToXml("Clique_" + n);
	}

	@Test
	void theExampleExperimentRunsToItsEnd() throws Exception {
		String name = new ScriptConfig("smile.conf").getFirst().getExperimentName();
		assertEquals("AfExpe22seqS_M11_Clique5_MCf+", name);
		// The old result file is deleted first, so a file left by an earlier run cannot satisfy
		// the reads below.
		Files.deleteIfExists(Path.of("aResultColonnes_" + name + ".csv"));
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> SmileExperiment.main(new String[0]));
		List<double[]> p = Scripts.column(name, "Precision");
		// the steps recorded: the first example, then every 20 examples up to the 200th
		assertEquals(11, p.size());
		// Index 0 of each row is the number of examples received.
		assertEquals(1.0, p.get(0)[0]);
		assertEquals(200.0, p.get(10)[0]);
		Scripts.assertPrecisionRises(name);
	}

	@Test
	void eachValueOfABlockIsAnExperimentAndOrderJoinsBlocks() throws Exception {
		List<String> names = Scripts.run("twoValues", Scripts.script("", "Clique", "3\n4", "MCf+", "Basic", ""), 60);
		assertEquals(List.of("AfExpe21seqS_M6_Clique3_MCf+", "AfExpe21seqS_M6_Clique4_MCf+"), names);
		for (String n : names) Scripts.assertPrecisionRises(n);

		// With Agents and Protocol joined, 3 pairs with MCf+ and 4 with MB+. The result is two
		// experiments rather than four.
		names = Scripts.run("joined", Scripts.script("", "Clique", "3\n4", "MCf+\nMB+", "Basic",
				"[Order]\nAgents,Protocol\n[fin]\n"), 60);
		assertEquals(List.of("AfExpe21seqS_M6_Clique3_MCf+", "AfExpe21seqS_M6_Clique4_MB+"), names);
		for (String n : names) Scripts.assertPrecisionRises(n);
	}
}

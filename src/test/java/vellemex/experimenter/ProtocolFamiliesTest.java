/*
 * Each test writes a script through Scripts.script, has Scripts.run collect its experiment names
 * and run SmileExperiment under a timeout, and then reads each experiment's result file to check
 * that precision ends higher than it starts. Each value line inside a block gives one experiment,
 * so the expected counts match the number of lines in the varied block. The graphs are saved once
 * before any test runs, so the Clique, Circuit and Ligne topologies with 4 agents have graphs to
 * read.
 */
package vellemex.experimenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellemex.grapheliaison.GrapheLiaisonArbreRegulier;
import vellemex.grapheliaison.GrapheLiaisonRegulier;

/** Every protocol family, memory kind, run mode and topology runs through the program to its end. */
class ProtocolFamiliesTest {

	@BeforeAll
	static void graphs() {
		new GrapheLiaisonRegulier(4, 3).saveToXml("Clique_4");
		new GrapheLiaisonRegulier(4, 2).saveToXml("Circuit_4");
		new GrapheLiaisonArbreRegulier(4, 1).saveToXml("Ligne_4");
	}

	@Test
	void everyProtocolFamilyReachesTheEndOfItsExamples() throws Exception {
		// There are fifteen protocol lines and no Order block, so each line becomes its own
		// experiment, which is why 15 names are expected.
		String labels = "MCf+\nMCl-\nMClR+\nMB+\nMBwA-\nMCf+*\nMCf+g(5,30)\nMCf+i(5,30)\nMP+\nMPd+,d\nMPw+\nMPdV+,d\nMPFd+,df\nMCf--\nMCfB2+";
		List<String> names = Scripts.run("protocols", Scripts.script("", "Circuit", "4", labels, "Basic", ""), 120);
		assertEquals(15, names.size());
		for (String n : names) Scripts.assertPrecisionRises(n);
	}

	@Test
	void everyMemoryKindRunsAndBoundedOnesHoldAtMostTheirBound() throws Exception {
		// The bound 10 follows each bounded memory kind. It is the same value that the check below
		// compares against.
		String memories = "Basic\nFiltered\nRB 10\nRB-Prio+ 10\nRB-Prio- 10\nRB-Filtered 10\nRB-Prio-Ext 10\nRB-Prio-IntCE 10\n"
				+ "RB-Prio-NoCrit 10\nRB-Prio-NotShared 10\nRB-Prio-Unused 10";
		List<String> names = Scripts.run("memories", Scripts.script("", "Clique", "5", "MCf+ ordered", memories, ""), 120);
		assertEquals(11, names.size());
		for (String n : names) {
			Scripts.assertPrecisionRises(n);
			List<double[]> stored = Scripts.column(n, "MaxNbExStoredByAnAgent");
			// Only experiments whose name contains RB are checked. row[1] is the mean of
			// MaxNbExStoredByAnAgent at each recorded step.
			for (double[] row : stored) if (n.contains("RB")) assertTrue(row[1] <= 10, n);
		}
	}

	@Test
	void examplesSentAtAFixedRateOrInTurn() throws Exception {
		List<String> names = Scripts.run("flux", Scripts.script("FluxExperiment=true\nFluxPeriodMs=10", "Clique", "4",
				"MCf+\nMB+ ordered", "Basic", ""), 60);
		// The expected list is exact, so it also fixes the order: the names follow the order of
		// the protocol lines.
		assertEquals(List.of("AfExpe21seqS_M6_Clique4_MCf+", "OOExpe21seqS_M6_Clique4_MB+"), names);
		for (String n : names) Scripts.assertPrecisionRises(n);
	}

	@Test
	void everyTopologyOfTheGeneratorsIsRead() throws Exception {
		// Three topology lines give three experiments, named in the order the lines appear.
		List<String> names = Scripts.run("topologies", Scripts.script("", "Clique\nLigne\nCircuit", "4", "MCf+", "Basic", ""), 60);
		assertEquals(List.of("AfExpe21seqS_M6_Clique4_MCf+", "AfExpe21seqS_M6_Ligne4_MCf+", "AfExpe21seqS_M6_Circuit4_MCf+"), names);
		for (String n : names) Scripts.assertPrecisionRises(n);
	}
}

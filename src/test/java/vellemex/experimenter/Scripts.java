package vellemex.experimenter;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs a script through SmileExperiment in the working folder and reads the results it wrote. */
class Scripts {

	/** writes the script, runs every configuration and returns their experiment names */
	static List<String> run(String name, String text, int seconds) throws Exception {
		Files.writeString(Path.of(name + ".conf"), text);
		// a script is walked once: the names are read from a second reading of it
		ScriptConfig names0 = new ScriptConfig(name);
		List<String> names = new ArrayList<String>();
		for (IndivExpeConfig<?, ?> cfg = names0.getFirst(); cfg != null; cfg = names0.getNext())
			names.add(cfg.getExperimentName());
		ScriptConfig script = new ScriptConfig(name);
		// An old result file would satisfy column() even if this run wrote nothing, so it is
		// removed first.
		for (String n : names) Files.deleteIfExists(Path.of("aResultColonnes_" + n + ".csv"));
		// A run that hangs fails the test after the given seconds instead of blocking the suite.
		assertTimeoutPreemptively(Duration.ofSeconds(seconds), () -> SmileExperiment.runConfig(script, false, null));
		return names;
	}

	/** the rows (examples received; mean) of one statistic of an experiment's result file */
	static List<double[]> column(String experiment, String statistic) throws IOException {
		List<String> lines = Files.readAllLines(Path.of("aResultColonnes_" + experiment + ".csv"));
		List<double[]> rows = new ArrayList<double[]>();
		// indexOf gives -1 when the header is missing, so i becomes 0 and the next assertion
		// fails.
		int i = lines.indexOf("Moyenne de NbNewExRecus;Moyenne de " + statistic) + 1;
		assertTrue(i > 0, statistic + " in " + experiment);
		// The block ends at the next statistic's header line, which contains "de ", or at the end
		// of the file.
		for (; i < lines.size() && !lines.get(i).contains("de "); i++) {
			String[] v = lines.get(i).split(";");
			rows.add(new double[] {Double.parseDouble(v[0]), Double.parseDouble(v[1])});
		}
		return rows;
	}

	/** checks that the precision block is filled and ends higher than it starts */
	static void assertPrecisionRises(String experiment) throws IOException {
		List<double[]> p = column(experiment, "Precision");
		// At least two rows are needed so that the first and the last row are different steps.
		assertTrue(p.size() >= 2, experiment);
		assertTrue(p.get(p.size() - 1)[1] > p.get(0)[1], experiment + ": " + p.get(0)[1] + " -> " + p.get(p.size() - 1)[1]);
	}

	/**
	 * Each block holds one value per line and closes with [fin]; more is appended after Memory for
	 * extra blocks such as [Order].
	 */
	static String script(String general, String topology, String agents, String protocol, String memory, String more) {
		return "[General]\nNbSequences=1\n" + general + "\n[fin]\n[Topology]\n" + topology + "\n[fin]\n[Agents]\n" + agents
				+ "\n[fin]\n[Protocol]\n" + protocol + "\n[fin]\n[Problem]\nM6.pcfg\n[fin]\n[Memory]\n" + memory + "\n[fin]\n" + more;
	}
}

/*
 * Reads config.txt with the older configuration readers. LectureFichierConfig fills one list per
 * section of the file. GestionFichierConfig exposes the general settings and walks through the
 * combinations of agent counts, protocols, topology and problem.
 */
package suppressed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import suppressed.concepts.MulticlasseArff;

/** The older experimenter's configuration readers. */
class ConfigReadersTest {

	@Test
	void theSectionsOfAConfigFileAreRead() {
		List<String> general = new ArrayList<>(), topology = new ArrayList<>(), protocol = new ArrayList<>(), order = new ArrayList<>();
		List<Integer> agents = new ArrayList<>();
		List<MulticlasseArff> problems = new ArrayList<>();
		assertTrue(new LectureFichierConfig('%', "config.txt").LireBuffer(general, topology, agents, protocol, problems, order));
		assertEquals(List.of("2", "true", "false", "7", "false", "4"), general);
		assertEquals(List.of("Ligne_"), topology);
		assertEquals(List.of(2, 3), agents);
		assertEquals(List.of("MCf+", "MB+"), protocol);
		assertEquals(List.of("agents", "protocols"), order);
		assertEquals(1, problems.size());
		assertEquals("car", problems.get(0).getName());
		assertEquals(10, problems.get(0).getNbExTot());
	}

	@Test
	void theConfigurationsAreWalkedFirstListFastest() {
		GestionFichierConfig cfg = new GestionFichierConfig("config.txt");
		// These getters match the general section's values 2, true, 7, false and 4, read from the
		// same file.
		assertEquals(2, cfg.getAgentVerbose());
		assertTrue(cfg.isCanalVerbose());
		assertEquals(7, cfg.getAgentPeriod());
		assertFalse(cfg.isStatActive());
		assertEquals(4, cfg.getNbLotSeq());
		List<String> topo = new ArrayList<>();
		List<Integer> agent = new ArrayList<>(), protocol = new ArrayList<>();
		List<MulticlasseArff> problem = new ArrayList<>();
		List<String> steps = new ArrayList<>();
		// element_suivant fills the lists with the next combination until it returns false.
		// Agents, listed first in the order section, change fastest, so two agent counts times two
		// protocols give four steps.
		while (cfg.element_suivant(topo, agent, protocol, problem))
			steps.add(agent.get(0) + "/" + protocol.get(0) + "/" + topo.get(0) + "/" + problem.get(0).getName());
		// codes 8 and 12 are the protocols MCf+ and MB+; the others keep their defaults
		assertEquals(List.of("2/8/Clique_/car", "3/8/Clique_/car", "2/12/Clique_/car", "3/12/Clique_/car"), steps);
	}
}

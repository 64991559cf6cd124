/*
 * Tests EvolvingNetwork, whose constructor rates and its reconnect and destroy fields decide how
 * links change. Declared links give no neighbour until Init. Each later Evolve may disconnect,
 * reconnect or destroy a link, and every change is reported to the protocols of both agents.
 * Recorder stands in for an agent's protocol to log those reports in call order, and pair builds
 * two linked agents around two recorders.
 */
package vellemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import vellemex.experimenter.MemorySelection;
import vellemex.experimenter.Sequence;
import vellemex.protocols.ProtocoleSelection;

/** The links of a changing network follow their rates, and both ends are told of each change. */
class EvolvingNetworkTest {

	/** a protocol that records the neighbourhood events it is told */
	static class Recorder implements Protocole<Object> {
		/**
		 * Each entry is the kind of change followed by the channel's text, which is the other
		 * agent's name, as in "new Ag1".
		 */
		List<String> events = new ArrayList<String>();
		/**
		 * The message and trigger methods do nothing, so only neighbourhood reports reach the log.
		 */
		public boolean gereParProtocol(Message m) { return false; }
		public void receiveMessage(Message m) {}
		public boolean protocolTrigger(List<Object> l, boolean b) { return false; }
		public void InitProtocol(List<Object> l, boolean b) {}
		public boolean useCompetence() { return true; }
		public void addNewNeighbour(CanalComm ag) { events.add("new " + ag); }
		public void disconnectNeighbour(CanalComm ag) { events.add("disconnect " + ag); }
		public void reconnectNeighbour(CanalComm ag) { events.add("reconnect " + ag); }
		public void destroyNeighbour(CanalComm ag) { events.add("destroy " + ag); }
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	static AgentLearner_Atomic[] pair(EvolvingNetwork net, Recorder[] recorders) {
		AgentLearner_Atomic[] ags = new AgentLearner_Atomic[2];
		for (int i = 0; i < 2; i++) {
			ags[i] = new AgentLearner_Atomic("Ag" + i, ProtocoleSelection.GBPR_M_Cf_plus, MemorySelection.MEM_BASIC, -1,
					new CanalComm(null), net, new Sequence(), 1);
			recorders[i] = new Recorder();
			// The raw cast is needed because Recorder implements Protocole<Object>, not the
			// agent's own type arguments.
			ags[i].gbProtocol = (Protocole) recorders[i];
			net.addAgent(ags[i].getComm());
		}
		net.addLink(ags[0].getComm(), ags[1].getComm());
		return ags;
	}

	@Test
	void linksFollowTheRatesAndBothEndsAreTold() {
		Recorder[] r = new Recorder[2];
		EvolvingNetwork net = new EvolvingNetwork(1, 1, 0, 0);
		AgentLearner_Atomic[] ags = pair(net, r);
		// The link is declared but down until Init brings it up.
		assertEquals(0, net.getNeighbours(ags[0].getComm()).size());
		net.Init();
		assertEquals(List.of(ags[1].getComm()), net.getNeighbours(ags[0].getComm()));
		assertEquals(List.of("new Ag1"), r[0].events);
		assertEquals(List.of("new Ag0"), r[1].events);
		net.Evolve();
		assertEquals(0, net.getNeighbours(ags[1].getComm()).size());
		// Index 1 is the second report Ag1 has received: its link went down at the first Evolve.
		assertEquals("disconnect Ag0", r[1].events.get(1));
		// a disconnected link does not come back without a reconnection rate
		net.Evolve();
		// Nothing was added: the log still holds only the new and disconnect reports.
		assertEquals(2, r[0].events.size());
		net.reconnect = 1;
		net.Evolve();
		// With a reconnection rate of 1, the down link returns and both ends are told "reconnect".
		assertEquals(List.of("new Ag1", "disconnect Ag1", "reconnect Ag1"), r[0].events);
		assertEquals(1, net.getNeighbours(ags[0].getComm()).size());
		// a destroyed link never comes back
		net.destroy = 1;
		net.Evolve();
		net.Evolve();
		// Two more Evolves add exactly one report, the destruction, and the second adds nothing.
		assertEquals(List.of("new Ag0", "disconnect Ag0", "reconnect Ag0", "destroy Ag0"), r[1].events);
		assertEquals(0, net.getNeighbours(ags[0].getComm()).size());
	}

	@Test
	void noLinkIsUpWithoutRatesAndDownNeighboursGetNoBroadcast() {
		Recorder[] r = new Recorder[2];
		// With every rate at zero, Init leaves the declared link down and no report is made.
		EvolvingNetwork net = new EvolvingNetwork(0, 0, 0, 0);
		AgentLearner_Atomic[] ags = pair(net, r);
		net.Init();
		net.Evolve();
		assertEquals(List.of(), r[0].events);
		ags[0].comm.sendBC(8, ags[0].getComm());
		// Ag1's link to Ag0 is down, so its channel returns null after waiting.
		assertNull(ags[1].getComm().get(null));
		// the system still reaches every agent
		assertEquals(2, net.getNeighbours(new CanalComm(null)).size());
		assertTrue(net.getAllAgents().contains(ags[1].getComm()));
	}
}

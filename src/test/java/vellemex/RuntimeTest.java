/*
 * Runs agents as the program builds them and checks the runtime pieces. CanalComm is a per-agent
 * queue whose get waits when empty. AgentLearner_Atomic threads run the protocol picked by
 * ProtocoleSelection over the memory picked by MemorySelection. Network links decide who a
 * broadcast reaches, and StatAgent counts the messages sent. Messages carry an integer code, an
 * argument and a sender channel. The tests check which codes come back, in which order, and what
 * state the agents reach.
 */
package vellemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import learning.LearningProblemExGenerator;
import learning.classification.ComposedMultiClassHypWithDistance;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.problems.ClassificationLearningProblem_Atomic;

import vellemex.experimenter.MemorySelection;
import vellemex.experimenter.Sequence;
import vellemex.protocols.ProtocoleMC;
import vellemex.protocols.ProtocoleMC_CriticForgetness;
import vellemex.protocols.ProtocoleMC_RBCheck;
import vellemex.protocols.ProtocoleSelection;

/** Messages, channels, communication modules and the network, with agents built as the program builds them. */
class RuntimeTest {

	/** an agent that only owns a channel, for the system's side */
	static class Owner implements Agent {
		/**
		 * The channel's text is the owner's toString, so it reads "Sys".
		 */
		CanalComm comm = new CanalComm(this);
		public boolean isAlive() { return true; }
		public CanalComm getComm() { return comm; }
		public String toString() { return "Sys"; }
	}

	static Message next(CanalComm c) {
		// Each empty get waits about CanalComm.WAIT_MS, so the loop bounds the wait at 250 such
		// periods before the test fails with the channel's name.
		for (int i = 0; i < 250; i++) {
			Message m = c.get(null);
			if (m != null) return m;
		}
		throw new AssertionError("no message for " + c);
	}

	/**
	 * Builds the chain Ag0–Ag1–…; the end agents have one neighbour and the middle ones two. All
	 * agents report to the same system channel.
	 */
	static AgentLearner_Atomic[] line(Network net, CanalComm system, int n) {
		AgentLearner_Atomic[] ags = new AgentLearner_Atomic[n];
		for (int i = 0; i < n; i++) {
			ags[i] = new AgentLearner_Atomic("Ag" + i, ProtocoleSelection.GBPR_M_Cf_plus, MemorySelection.MEM_BASIC, -1,
					system, net, new Sequence(), 1);
			net.addAgent(ags[i].getComm());
			if (i > 0) net.addLink(ags[i - 1].getComm(), ags[i].getComm());
		}
		return ags;
	}

	@Test
	void anExampleLeadsThroughMCfPlusToAHypothesisReportedToTheSystem() throws Exception {
		LearningProblemExGenerator<LabeledExAtomList> gen = new ClassificationLearningProblem_Atomic<>("M6.pcfg").getExGen();
		Owner system = new Owner();
		Network net = new Network();
		AgentLearner_Atomic[] ags = line(net, system.comm, 3);
		for (AgentLearner_Atomic a : ags) a.start();
		for (AgentLearner_Atomic a : ags) a.getComm().enqueue(system, new Message(7, null, system.comm));
		// One reply coded 39 per agent is expected, in whatever order the threads answer.
		for (int i = 0; i < 3; i++) assertEquals(39, next(system.comm).getCode());
		// The pause lets the protocols record their competent agents before the checks.
		Thread.sleep(100);
		// each agent knows its neighbours as competent, and only them
		assertEquals(List.of(ags[1].getComm()), ((ProtocoleMC<?, ?>) ags[0].gbProtocol).agentsCompetents);
		assertEquals(Set.of(ags[0].getComm(), ags[2].getComm()), Set.copyOf(((ProtocoleMC<?, ?>) ags[1].gbProtocol).agentsCompetents));

		LabeledExAtomList positive = gen.generateExemple(63);
		// The examples travel in a code 0 message from the system, as a mutable list.
		ags[0].getComm().enqueue(system, new Message(0, new java.util.ArrayList<>(List.of(positive)), system.comm));
		Message report = next(system.comm);
		// Code 5 carries Ag0's learnt hypothesis to the system.
		assertEquals(5, report.getCode());
		assertSame(ags[0].getComm(), report.getSender());
		@SuppressWarnings("unchecked")
		ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList> h =
				(ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>) report.getArgument();
		assertTrue(h.predictsCorrectly(gen.generateExemple(63), null));
		// the neighbour accepted and adopted the hypothesis, the agent beyond it was not asked
		Thread.sleep(50);
		assertTrue(ags[1].getHypotheses().predictsCorrectly(gen.generateExemple(63), null));
		// Ag2 is linked only to Ag1 and was not asked, so it still misclassifies example 63.
		assertFalse(ags[2].getHypotheses().predictsCorrectly(gen.generateExemple(63), null));
		assertTrue(ags[0].stats.getNbMessagesEnvoyes() >= 2);

		// After code 6 to each agent and a 200 ms pause, every agent thread must have ended. Its
		// name labels the failure.
		for (AgentLearner_Atomic a : ags) a.getComm().enqueue(system, new Message(6, null, system.comm));
		Thread.sleep(200);
		for (AgentLearner_Atomic a : ags) assertFalse(a.isAlive(), a.name);
	}

	@Test
	void aChannelHandsItsMessagesInOrderThenNull() {
		Owner o = new Owner();
		Message m1 = new Message(1, null, o.comm), m2 = new Message(2, null, o.comm);
		o.comm.enqueue(o, m1);
		o.comm.enqueue(o, m2);
		assertSame(m1, o.comm.get(o));
		assertSame(m2, o.comm.get(o));
		long t = System.currentTimeMillis();
		// After the two messages the queue is empty, so get waits at least WAIT_MS (less 5 ms of
		// tolerance) and returns null.
		assertNull(o.comm.get(o));
		assertTrue(System.currentTimeMillis() - t >= CanalComm.WAIT_MS - 5);
		o.comm.die();
		// Once the channel has died, an enqueued message is never handed out.
		o.comm.enqueue(o, m1);
		assertNull(o.comm.get(o));
		assertEquals("Sys", o.comm.toString());
	}

	@Test
	void broadcastsReachLinkedAgentsOnlyAndAreCounted() throws Exception {
		Owner system = new Owner();
		Network net = new Network();
		AgentLearner_Atomic[] ags = line(net, system.comm, 3);
		// the system reaches every agent
		assertEquals(3, net.getNeighbours(system.comm).size());

		CommunicationModule<LabeledExAtomList, ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>> comm = ags[0].comm;
		comm.sendBC(8, ags[0].getComm());
		assertEquals(8, ags[1].getComm().get(null).getCode());
		// Ag2 is not linked to Ag0, so the broadcast reaches Ag1 only.
		assertNull(ags[2].getComm().get(null));

		LearningProblemExGenerator<LabeledExAtomList> gen = new ClassificationLearningProblem_Atomic<>("M6.pcfg").getExGen();
		comm.send(1, List.of(gen.generateExemple(1), gen.generateExemple(2)), ags[2].getComm());
		ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList> h = ags[0].getHypotheses();
		comm.sendBCAmong(2, h, List.of(ags[1].getComm(), ags[2].getComm()));
		// The totals are 4 messages: 1 broadcast to Ag1, 1 carrying two examples and 2 copies of
		// the hypothesis. The size is 2 for the examples plus h.size() per hypothesis copy, and
		// the argumentless broadcast adds nothing.
		assertEquals(4, ags[0].stats.getNbMessagesEnvoyes());
		assertEquals(2 + 2 * h.size(), ags[0].stats.getTailleTotMessages());
		assertNotNull(ags[2].getComm().get(null));
	}

	@Test
	void aCounterExampleIsResentToOneTargetUpToTheBoundAndAConsensusRestartsItsCount() throws Exception {
		LearningProblemExGenerator<LabeledExAtomList> gen = new ClassificationLearningProblem_Atomic<>("M6.pcfg").getExGen();
		Owner system = new Owner(), target = new Owner();
		Owner other = new Owner() {
			public String toString() { return "Ag1"; }
		};
		AgentLearner_Atomic ag = new AgentLearner_Atomic("Ag0", ProtocoleSelection.GBPR_M_Cf_RBound2_plus, MemorySelection.MEM_BASIC, -1,
				system.comm, new Network(), new Sequence(), 1);
		@SuppressWarnings("unchecked")
		ProtocoleMC_RBCheck<LabeledExAtomList, ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>> p =
				(ProtocoleMC_RBCheck<LabeledExAtomList, ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>>) ag.gbProtocol;
		// The counter-example is taken from the memory so that the send counts are tagged on the
		// stored object itself.
		ag.learnExamples(new ArrayList<>(List.of(gen.generateExemple(63))));
		// the stored example, as a critique hands it
		LabeledExAtomList ce = ag.exMem.getAllStoredExamples().get(0);
		for (int sent = 1; sent <= 2; sent++) {
			// Each send puts one code 1 message on the target's channel and moves the example's
			// tag from nbSent-(n−1) to nbSent-n.
			p.sendCounterExamples(List.of(ce), target.comm, ag.getHypotheses(), true, true);
			assertEquals(1, next(target.comm).getCode());
			assertTrue(ce.hasTag("nbSent-" + sent));
		}
		// a consensus reached with another agent clears the counts, the one at the bound too
		p.receiveSMACons(ag.getHypotheses(), other.comm);
		assertFalse(ce.hasTag("nbSent-2"));
		// The third send runs under a five-second limit. After the consensus, the count restarts
		// at 1.
		assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> p.sendCounterExamples(List.of(ce), target.comm, ag.getHypotheses(), true, true));
		assertEquals(1, next(target.comm).getCode());
		assertTrue(ce.hasTag("nbSent-1"));
	}

	@Test
	void aFullMemoryHandsOverAsManyExamplesAsCounterExamplesArrive() throws Exception {
		LearningProblemExGenerator<LabeledExAtomList> gen = new ClassificationLearningProblem_Atomic<>("M6.pcfg").getExGen();
		Owner system = new Owner(), sender = new Owner();
		// An MEM_RB memory of size 2 is full after the two examples learnt below.
		AgentLearner_Atomic ag = new AgentLearner_Atomic("Ag0", ProtocoleSelection.GBPR_M_Cf_moinsCrit, MemorySelection.MEM_RB, 2,
				system.comm, new Network(), new Sequence(), 1);
		ag.learnExamples(new ArrayList<>(List.of(gen.generateExemple(1))));
		ag.learnExamples(new ArrayList<>(List.of(gen.generateExemple(2))));
		@SuppressWarnings("unchecked")
		ProtocoleMC_CriticForgetness<LabeledExAtomList, ?> p = (ProtocoleMC_CriticForgetness<LabeledExAtomList, ?>) ag.gbProtocol;
		p.receiveCounterExample(new ArrayList<>(List.of(gen.generateExemple(63))), sender.comm);
		Message given = next(sender.comm);
		// Code 40 hands the oldest stored example, code 1, back to the sender of the
		// counter-example.
		assertEquals(40, given.getCode());
		assertEquals(List.of(gen.generateExemple(1)), given.getArgument());
		// the example handed over leaves the memory, and none is forgotten for the counter-example
		assertEquals(List.of(gen.generateExemple(2), gen.generateExemple(63)), ag.exMem.getAllStoredExamples());
		assertEquals(0, ag.stats.NbExForgotten);
	}
}

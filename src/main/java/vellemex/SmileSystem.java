package vellemex;

import learning.FullLearningProblem;
import learning.Hypothesis;

import vellemex.experimenter.LearningProcessSelection;
import vellemex.experimenter.Sequence;
import vellemex.grapheliaison.GrapheLiaison;
import vellemex.protocols.ProtocoleSelection;

/**
 * One run of an experiment: the system, the network read from the graph file graphName.xml, one
 * learning agent per node, and the example sequence seqName.sqc.
 */
public class SmileSystem<Ex, Hyp extends Hypothesis<Ex>> extends AgentSystem<Ex, Hyp> {

  public static String version = "2";
  public static int startSequence = 0;
  /** when true, P protocols let every agent reach every other one, as freeLinks does */
  public static boolean freeGb = false;

  /** the system whose end result is the run's history */
  public AgentSystem<Ex, Hyp> syst;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public SmileSystem(String stageName, String graphName, int codeProtocol, int memoryCode,
      int memoryBound, String seqName, int codeEvolv, FullLearningProblem problem,
      int codeLearning, boolean trueBC, boolean freeLinks) {
    // codeEvolv 0 keeps the graph fixed; any other code uses init 0.5, fail 0.02, destroy 0.2 and
    // reconnect 0.02.
    super(stageName, codeEvolv == 0 ? new Network() : new EvolvingNetwork(0.5, 0.02, 0.2, 0.02),
        problem.getExGen(), new Sequence(seqName, problem.getNbExTot()),
        problem.getNbExTraining(), problem.getPeriodStat(), problem.getHypTester());
    syst = this;
    GrapheLiaison graph;
    try {
      graph = GrapheLiaison.loadFromXml(graphName);
    } catch (Exception e) {
      throw new IllegalArgumentException("cannot read the graph " + graphName + ".xml", e);
    }
    AgentLearner[] agents = new AgentLearner[graph.getNbAgents()];
    for (int i = 0; i < agents.length; i++) {
      switch (LearningProcessSelection.getRepresentation(codeLearning)) {
        case LearningProcessSelection.REPR_ATOMIC_MCD:
          agents[i] = new AgentLearner_Atomic("Ag" + i, codeProtocol, memoryCode, memoryBound,
              commSystem, netw, seq, problem.getNbClass());
          break;
        default:
          throw new IllegalArgumentException("no agent for the learning code " + codeLearning);
      }
      // The channel joins the network before any link is added, since addLink needs its neighbour
      // list.
      netw.addAgent(agents[i].getComm());
      addAgent(agents[i].getComm(), agents[i].stats);
    }
    // When allLinked is true, every pair of agents is linked, whatever the graph file says.
    boolean allLinked = (trueBC && ProtocoleSelection.BCprot(codeProtocol))
        || ((freeLinks || freeGb) && ProtocoleSelection.Pprot(codeProtocol));
    for (int i = 0; i < agents.length; i++)
      for (int j = i + 1; j < agents.length; j++)
        if (allLinked || graph.isLien(i, j)) netw.addLink(agents[i].getComm(), agents[j].getComm());
    // Agents start only after all their links are in place.
    for (AgentLearner a : agents) a.start();
  }
}

package vellemex;

import java.util.List;

/**
 * A protocol run by a learning agent to reach a hypothesis consistent with its neighbours.
 */
public interface Protocole<Ex> {

  /** true when the message is handled by the protocol */
  public boolean gereParProtocol(Message m);

  public void receiveMessage(Message m);

  /** true when the batch of examples, or the agent's own modification, starts the protocol */
  public boolean protocolTrigger(List<Ex> LotEx, boolean ownModification);

  /**
   * EvolvingNetwork calls the four neighbour methods below while it holds its lock, once for each
   * end of a changed link.
   */
  public void InitProtocol(List<Ex> LotEx, boolean ownModification);

  /** true when only neighbours that announced their competence are asked */
  public boolean useCompetence();

  /** a link to ag came up for the first time */
  public void addNewNeighbour(CanalComm ag);

  /** the link to ag went down and may come back */
  public void disconnectNeighbour(CanalComm ag);

  /** the link to ag came back */
  public void reconnectNeighbour(CanalComm ag);

  /** the link to ag is gone for good */
  public void destroyNeighbour(CanalComm ag);
}

package vellemex;

import java.util.List;
import java.util.Vector;

import learning.Hypothesis;

import vellemex.stats.StatAgent;

/**
 * The sending side of an agent (or of the system): it sends through the network and hands the
 * received protocol messages to the protocol.
 */
public class CommunicationModule<Ex, Hyp extends Hypothesis<Ex>> {

  protected CanalComm own;
  public CanalComm commSystem;
  protected Network network;
  /** null for the system */
  public StatAgent<Hyp> stats;
  protected Protocole<Ex> protocol;

  public CommunicationModule(CanalComm own, CanalComm system, Network network, StatAgent<Hyp> stats) {
    this.own = own;
    this.commSystem = system;
    this.network = network;
    this.stats = stats;
  }

  public CanalComm getComm() {
    return own;
  }

  public void setProtocol(Protocole<Ex> p) {
    protocol = p;
  }

  public boolean gereParProtocol(Message m) {
    return protocol != null && protocol.gereParProtocol(m);
  }

  public void receiveMessage(Message m) {
    // Call this only after gereParProtocol is true; with no protocol set, this throws
    // NullPointerException.
    protocol.receiveMessage(m);
  }

  public void send(int code, Object arg, CanalComm dest) {
    deliver(new Message(code, arg, own), dest);
  }

  /** sends to every neighbour that is linked now */
  public void sendBC(int code, Object arg) {
    // A copy of the neighbours taken now: links that change during the broadcast do not change the
    // recipients.
    sendBCAmong(code, arg, getNeighbours());
  }

  public void sendBCAmong(int code, Object arg, List<CanalComm> dests) {
    // Every recipient gets the same Message object.
    groupSending(new Message(code, arg, own), new Vector<CanalComm>(dests));
  }

  public void groupSending(Message m, Vector<CanalComm> dests) {
    // Each delivery counts as one message, so a broadcast to 4 neighbours adds 4.
    for (CanalComm dest : dests) deliver(m, dest);
  }

  public Vector<CanalComm> getNeighbours() {
    return network.getNeighbours(own);
  }

  /** enqueues the message and counts it in the sender's statistics */
  protected void deliver(Message m, CanalComm dest) {
    if (stats != null) {
      stats.incNbMessagesEnvoyes();
      Object arg = m.getArgument();
      // Only a hypothesis or list argument adds to the size total; any other argument is counted
      // but adds no size.
      if (arg instanceof Hypothesis) stats.incTailleTotMessages(((Hypothesis<?>) arg).size());
      else if (arg instanceof List) stats.incTailleTotMessages(((List<?>) arg).size());
    }
    // The sender given is the owning agent, as CanalComm prints it in its trace.
    dest.enqueue(own.owner, m);
  }
}

package vellemex;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * A network whose links, all taken from the graph, change at random. After Init a link is up
 * with probability init; at each Evolve an up link fails with probability fail, and a failed link
 * is then destroyed for good with probability destroy or else disconnected; a link that is down
 * comes (back) up with probability reconnect. The protocols at both ends are told of each change.
 */
public class EvolvingNetwork extends Network {

  /**
   * Only a NEVER_UP link that comes up counts as a new neighbour; a DOWN one is reconnected.
   * DESTROYED is never left.
   */
  static final int NEVER_UP = 0, UP = 1, DOWN = 2, DESTROYED = 3;

  protected double init, fail, destroy, reconnect;
  protected List<CanalComm[]> graphLinks = new ArrayList<CanalComm[]>();
  protected List<Integer> states = new ArrayList<Integer>();
  protected Random random = new Random();

  public EvolvingNetwork(double init, double fail, double destroy, double reconnect) {
    this.init = init;
    this.fail = fail;
    this.destroy = destroy;
    this.reconnect = reconnect;
  }

  /** records a link of the graph; it is up only from Init on, as the rates say */
  @Override
  public void addLink(CanalComm a, CanalComm b) {
    graphLinks.add(new CanalComm[] {a, b});
    // super.addLink is not called, so the link is absent from the neighbourhoods until setState
    // puts it up.
    states.add(NEVER_UP);
  }

  @Override
  public synchronized Vector<CanalComm> getNeighbours(CanalComm c) {
    return super.getNeighbours(c);
  }

  @Override
  public synchronized void Init() {
    for (int i = 0; i < graphLinks.size(); i++)
      if (random.nextDouble() < init) setState(i, UP);
  }

  @Override
  public synchronized void Evolve() {
    for (int i = 0; i < graphLinks.size(); i++) {
      int state = states.get(i);
      // With fail 0.02 and destroy 0.2, an up link is destroyed with probability 0.004 and goes
      // down with 0.016 at each step.
      if (state == UP && random.nextDouble() < fail)
        setState(i, random.nextDouble() < destroy ? DESTROYED : DOWN);
      else if ((state == DOWN || state == NEVER_UP) && random.nextDouble() < reconnect)
        setState(i, UP);
    }
  }

  /** changes the state of link i, updates the neighbourhoods and tells both ends */
  protected void setState(int i, int state) {
    CanalComm[] ends = graphLinks.get(i);
    int old = states.get(i);
    states.set(i, state);
    if (state == UP) super.addLink(ends[0], ends[1]);
    else {
      // Both directions are removed, as addLink put both in.
      links.get(ends[0]).remove(ends[1]);
      links.get(ends[1]).remove(ends[0]);
    }
    for (int e = 0; e < 2; e++) {
      // Both ends' owners must be AgentLearners, or this cast throws.
      Protocole<?> p = ((AgentLearner<?, ?>) ends[e].owner).gbProtocol;
      CanalComm other = ends[1 - e];
      // The old state chooses the notice: NEVER_UP to UP is a new neighbour, and DOWN to UP is a
      // reconnection.
      if (state == UP && old == NEVER_UP) p.addNewNeighbour(other);
      else if (state == UP) p.reconnectNeighbour(other);
      else if (state == DOWN) p.disconnectNeighbour(other);
      else p.destroyNeighbour(other);
    }
  }
}

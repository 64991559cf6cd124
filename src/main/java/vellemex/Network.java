package vellemex;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The undirected links between the agents' channels. The system reaches every agent.
 */
public class Network {

  protected Vector<CanalComm> agents = new Vector<CanalComm>();
  protected Map<CanalComm, Vector<CanalComm>> links = new HashMap<CanalComm, Vector<CanalComm>>();

  public void addAgent(CanalComm ag) {
    agents.add(ag);
    // The empty list must exist before addLink, which reads links.get(a) and links.get(b) without
    // a null check.
    links.put(ag, new Vector<CanalComm>());
  }

  public void addLink(CanalComm a, CanalComm b) {
    // Self-links and repeats are ignored, so both lists stay symmetric.
    if (a == b || links.get(a).contains(b)) return;
    links.get(a).add(b);
    links.get(b).add(a);
  }

  public Vector<CanalComm> getAllAgents() {
    return new Vector<CanalComm>(agents);
  }

  /** the agents linked to c; every agent for the system's channel */
  public Vector<CanalComm> getNeighbours(CanalComm c) {
    Vector<CanalComm> res = links.get(c);
    // A channel without a list, such as the system's, gets every agent; the copy lets callers
    // iterate while links change.
    return new Vector<CanalComm>(res == null ? agents : res);
  }

  /** called when the system starts; a fixed graph has nothing to set */
  public void Init() {
  }

  /** called between two examples; a fixed graph does not change */
  public void Evolve() {
  }
}

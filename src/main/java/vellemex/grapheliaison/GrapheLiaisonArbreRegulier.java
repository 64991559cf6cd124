/*
 * Builds a regular tree over n agents, and main saves line graphs of 15 and 46 agents to XML.
 */
package vellemex.grapheliaison;

public class GrapheLiaisonArbreRegulier extends GrapheLiaison {

  public int n;
  public int k;
  public GrapheLiaisonArbreRegulier(int nbAgt, int deg) {
    n = nbAgt;
    k = deg;
    addAgents(n);
    for (int i=1; i<n; i++) {
      // Each node i > 0 links to parent (i-1)/k. With k=2, nodes 1 and 2 attach to 0, and nodes 3
      // and 4 attach to 1. With k=1 each node attaches to its predecessor, giving a line.
      addLien(i, (i-1)/k);
    }

  }

  public static void main( String args[]) {
        int k = 1;
        String name;
        switch(k){
          case 1: name = "Ligne_"; break ;
          default: name = "Arbk".concat(Integer.toString(k)).concat("n"); break;
        }
        // The step of 31 makes the loop run for n=15 and n=46 only.
        for( int n=15; n <=46; n+=31){
          GrapheLiaisonArbreRegulier g = new GrapheLiaisonArbreRegulier(n,k);
          g.saveToXml(name.concat(Integer.toString(n)));
          System.out.println(name.concat(Integer.toString(n)));
        }
      }

}

/*
 * Builds a ring lattice of n agents with degree k, and main saves a 46-agent circuit to XML.
 */
package vellemex.grapheliaison;

public class GrapheLiaisonRegulier extends GrapheLiaison {
  public int k;
  public int n;
  public static final int CFG_CLIQUE = 0;
  public static final int CFG_CIRCUIT = 2;
  public static final int CFG_REG4 = 4;

  public GrapheLiaisonRegulier(int nbAgt, int deg) {
    n = nbAgt;
    k = deg;
    addAgents(n);

    for (int i=0; i<n; i++) {
      // Node i links to its next k/2 successors modulo n. For n=5, k=2 this gives the cycle
      // 0-1-2-3-4-0.
      for ( int j=1; j <= k/2; j++ ) {
        addLien(i, (i+j)%n);
      }
      // For odd k with even n, the first half adds a link across the ring. For n=6, k=3 this adds
      // 0-3, 1-4 and 2-5, making every node degree 3. With odd k and odd n, no such link is added.
      if ( (k % 2 == 1) && (n % 2 == 0) && (i < n/2) ) {
        addLien( i, i + n/2);
      }
    }
  }

  public static void main( String args[]) {
    int preconf = CFG_CIRCUIT;
    String name;
    boolean complete;
    int k;
    switch(preconf){
      case CFG_CLIQUE: name = "Clique_"; complete = true; k=0; break ;
      case CFG_CIRCUIT: name = "Circuit_"; complete = false; k=2; break ;
      default: name = "Regk".concat(Integer.toString(preconf)).concat("n"); complete = false;  k=preconf; break;
    }
  for( int n=46; n <=46; n+=10){
    // A clique uses k=n-1, which gives every pair of nodes a link.
    if ( complete) k=n-1;
    GrapheLiaisonRegulier g = new GrapheLiaisonRegulier(n,k);
    g.saveToXml(name.concat(Integer.toString(n)));
    System.out.println(name.concat(Integer.toString(n)));
  }
  }

}

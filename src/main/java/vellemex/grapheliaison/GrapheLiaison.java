/*
 * Builds an agent graph in memory, writes it to an XML file and reads it back. Agents are only
 * counted, and are numbered 0 to nbAgents - 1. Links are kept in the order they are added, and a
 * link given as j,i is dropped when i,j is already there. loadFromXml rebuilds the graph through
 * addAgents and addLien, so the same rules hold when reading: a file listing both 1,2 and 2,1
 * loads as one link.
 */
package vellemex.grapheliaison;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A graph of agents numbered from 0, with undirected links, saved as name.xml:
 * {@code <graphe agents="n"><lien a="i" b="j"/>...</graphe>}.
 */
public class GrapheLiaison {

  protected int nbAgents = 0;
  protected List<int[]> liens = new ArrayList<int[]>();

  public void addAgents(int nb) {
    nbAgents += nb;
  }

  /** links agents i and j, once */
  public void addLien(int i, int j) {
    // Self-links are dropped, and the duplicate check scans every stored link, so adding n links
    // takes time quadratic in n.
    if (i == j || isLien(i, j)) return;
    liens.add(new int[] {i, j});
  }

  public boolean isLien(int i, int j) {
    for (int[] l : liens)
      if ((l[0] == i && l[1] == j) || (l[0] == j && l[1] == i)) return true;
    return false;
  }

  public int getNbAgents() {
    return nbAgents;
  }

  public List<int[]> getLiens() {
    return liens;
  }

  public void saveToXml(String name) {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("graphe");
      root.setAttribute("agents", Integer.toString(nbAgents));
      doc.appendChild(root);
      for (int[] l : liens) {
        Element lien = doc.createElement("lien");
        lien.setAttribute("a", Integer.toString(l[0]));
        lien.setAttribute("b", Integer.toString(l[1]));
        root.appendChild(lien);
      }
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(doc), new StreamResult(new File(name + ".xml")));
    } catch (Exception e) {
      // Any failure while building or writing the document is rethrown unchecked, with the file
      // name in its message.
      throw new RuntimeException("cannot write " + name + ".xml", e);
    }
  }

  /** reads the graph that saveToXml wrote under this name */
  public static GrapheLiaison loadFromXml(String name) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(name + ".xml"));
    GrapheLiaison g = new GrapheLiaison();
    g.addAgents(Integer.parseInt(doc.getDocumentElement().getAttribute("agents")));
    // getElementsByTagName finds lien elements at any depth under the root, in document order, so
    // links keep the order in which they were saved.
    NodeList liens = doc.getElementsByTagName("lien");
    for (int i = 0; i < liens.getLength(); i++) {
      Element lien = (Element) liens.item(i);
      g.addLien(Integer.parseInt(lien.getAttribute("a")), Integer.parseInt(lien.getAttribute("b")));
    }
    return g;
  }
}

package vellemex.protocols.propagation;

import java.util.Vector;

import vellemex.CanalComm;

/**
 * Local view of a spanning tree: linkedAgents holds the father at index 0 for a non-root, then the
 * children; for the root it holds only children.
 */
public class SpanningTree {

	/** counter to generate an ID distinct for each tree. */
	public static int id = 0;
	
	/** returns a new ID for a tree. */
	public static int getnewId(){
		id++;
		return id;
	}
	
	/** the ID of the tree. */
	protected int treeId = -1;
	
	/** true if this instance is the root of the tree.
	 */
	boolean root = false;
	
	/** the list of agents pointed in this tree. */
	protected Vector<CanalComm> linkedAgents = new Vector<CanalComm>();
	
	/** constructor for root trees (require to create a new ID).
	 */
	public SpanningTree(){
		this.root = true;
		this.treeId = getnewId();
	}
	
	/** constructor for already existing trees (given the ID).
	 */
	public SpanningTree(int tId){
		this.treeId = tId;
	}
	

	public SpanningTree(int tId, CanalComm father){
		this.treeId = tId;
		// Example: with father f and children added later [f,c1,c2], getNbChildren() is 2 and
		// getChild(0) is c1.
		this.linkedAgents = new Vector<CanalComm>();
		this.linkedAgents.add(father);
	}
	
	/** return the ID of the tree.
	 */
	public int getId(){
		return this.treeId;
	}
	
	
	
	public boolean isRoot(){
		return this.root;
	}
	
	public boolean isLeaf(){
		if (this.getNbChildren() <= 0) return true;
		return false;
	}
	
	/** return the ith child
	 * @param i
	 * @return the ith child, index starting at 0.
	 */
	public CanalComm getChild(int i){
		// Skips the father slot for a non-root.
		int j = i+1;
		if (this.root) j = i;
		return this.linkedAgents.get(j);
	}
	
	public CanalComm getFather(){
		if (! this.root) return this.linkedAgents.get(0);
		return null;
	}
	
	/** return the number of children of an agent.
	 */
	public int getNbChildren(){
		if (this.root) return this.linkedAgents.size();
		else return this.linkedAgents.size()-1;
	}
	
	/** add a child on the tree.
	 * @return the result of the addition to the list of linked agents.
	 */
	public boolean addChild(CanalComm child){
		return this.linkedAgents.add(child);
	}
	
	/** 
	 * @param child the new first child.
	 */
	public void makeFirstChild(CanalComm child){
		int j = 1;
		if (this.root) j = 0;
		// remove does nothing if child is absent, so a new agent is inserted and the child count
		// grows by one.
		this.linkedAgents.remove(child);
		this.linkedAgents.add(j, child);
	}
	
	/** transform this tree in its root version.
	 */
	public void makeRoot(){
		this.root = true;
	}
	
	/** transform this tree in a non root version.
	 * @param father the new father of this node.
	 */
	public void makeFather(CanalComm father){
		this.root = false;
		// Compares references; on an empty list get(0) throws. The father is moved to slot 0
		// without being duplicated.
		if (father != linkedAgents.get(0)){
			this.linkedAgents.remove(father);
			this.linkedAgents.add(0,father);
		}
	}
}

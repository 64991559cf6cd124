/*
 * Builds a spanning tree once through a delegate builder chosen by a numeric code, keeps every
 * tree the delegate produces in a list indexed by tree id, and on later starts replays the stored
 * main tree instead of rebuilding it. Replay walks the tree depth-first: a node sends code 32 with
 * the tree id to each child in turn and waits for code 31 before moving to the next. When its
 * children are exhausted, a node answers its father with 31, or at the root sends 30 to itself.
 * When multiple is false, the starting agent is made root and each loaded node takes its sender as
 * father.
 */
package vellemex.protocols.propagation;

import java.util.Vector;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Message;

public class FixedSpanningBuilder implements SpanningTreeBuilder {
	Vector<SpanningTree> storedTree;
	Vector<Integer> storedId;
	CommunicationModule agent;
	protected int mainId = -1;
	protected int mainInd = -1;
	protected int currInd = -1;
	protected int currId = -1;
	protected int currSon = 0;
	protected boolean building = false;
	SpanningTreeBuilder firstBuilder;
	
	protected boolean multiple = true;
	
	
	public FixedSpanningBuilder(CommunicationModule ag, boolean mult, int codeFstBuild) { 
		super();
		agent = ag;
		storedTree = new Vector<SpanningTree>();
		storedId=new Vector<Integer>();
		firstBuilder = SpanningTreeSelection.SpanningTreeSelect(codeFstBuild, ag);
		multiple = mult;
	}
	
	public int getInd(int id){ 
		// indexOf returns the first match, so with duplicate ids the earliest stored tree wins; an
		// unknown id gives -1.
		return storedId.indexOf(id);
	}
	
			
	public SpanningTree getTree(int ind){		
		return storedTree.get(ind);				
	}
	
	public SpanningTree getTree(){		
		return getTree(currInd);				
	}
	
	public void storeBuildingTree(){
		SpanningTree t = firstBuilder.getTree();
		storedTree.add(t);
		currId = t.getId();
		storedId.add(t.getId()); 
		currInd = getInd(currId);
		if (!multiple){ 
			mainId = currId; 
			mainInd = currInd; 
		} 
	}
	
	public void setCurrentTree(int id){ 
		currId = id;
		currInd = getInd(id);
	}
	
	public void start(){
		// mainId stays -1 until the first build, so only the first start runs the delegate and
		// later starts replay the stored tree.
		building= (mainId == -1); 
		if (building){ 
			firstBuilder.start();			
			storeBuildingTree();
			mainInd = currInd;
			mainId = currId;
		}
		else {
			currInd = mainInd;		
			currId = mainId;		
			if (!multiple) getTree().makeRoot();
			currSon = 0;
			sendLoadNextChild();
		}
	}
	
	public void receiveMessage(Message m) {
		if (m!=null){
			if (firstBuilder.gereParProtocol(m)) 
				firstBuilder.receiveMessage(m);
			switch(m.getCode()){
			// Each link request snapshots the delegate's current tree into the store.
			case 15:
				storeBuildingTree();
				break;
			case 31: 
				receiveTreeLoaded(); 
				break; 
			case 32:
				receiveLoadTree((Integer)m.getArgument(), m.getSender());
				break;
			}
		}					
	}
	

	public boolean gereParProtocol(Message m) {
		if (m!=null){
			switch(m.getCode()){
			case 31:
			case 32: 
				return true;
			}
		}
		return firstBuilder.gereParProtocol(m);
	}
	
	public void sendLoadNextChild(){
		// Example: with two children, currSon 0 and 1 each send code 32; the second 31 raises
		// currSon to 2 and the node then reports upward.
		if (getTree().getNbChildren() > currSon)
			agent.send(32, currId, getTree().getChild(currSon));
		else {
			if (getTree().isRoot()) agent.send(30, currId, agent.getComm());
			else agent.send(31, currId, getTree().getFather());
		}
	}
	
	public void receiveLoadTree(int id, CanalComm sender){
		setCurrentTree(id);
		if (!multiple) getTree().makeFather(sender);
		currSon = 0 ;
		sendLoadNextChild();
	}
	

	public void receiveTreeLoaded(){
		currSon++;
		sendLoadNextChild();
	}
	
	
}

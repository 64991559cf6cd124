package vellemex.protocols.propagation;

import java.util.Vector;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Message;

/**
 * Depth-first construction: each node tries its neighbours one at a time and only moves on after
 * the current branch reports back with 28.
 */
public class InDepthSpanningTreeBuilder implements SpanningTreeBuilder {
	
	public CommunicationModule agent;
	protected Vector<CanalComm> uncheckedNeighbours;
	protected SpanningTree tree = new SpanningTree();
	
	public InDepthSpanningTreeBuilder(CommunicationModule agent) {
		this.agent = agent;
	}
	
	public SpanningTree getTree() {return tree;}
	
	public boolean gereParProtocol(Message m){
		if (m!=null){
			switch(m.getCode()){
			case 15:
			case 16:
			case 17:
			case 27:
			case 28:
				return true;
			}
		}
		return false;
	}
	
	
	public void start(){ 
		tree = new SpanningTree();
		// Copies the neighbour list so removals here leave the agent's own list untouched.
		uncheckedNeighbours = new Vector<CanalComm>(agent.getNeighbours()); 
		receivePropagateLink();
	}
	
	
	
	
	public void receiveMessage(Message m) {
		
		if (m!=null){
			switch (m.getCode()){
				case 27:
					receivePropagateLink();
					break;
				case 28:
					receivePpgDone();
					break;
				case 16:
					receiveAcceptLink(m.getSender());
					break;
				case 15:
				 receiveRequestLink((Integer)m.getArgument(), m.getSender());
				 break;
				case 17:
					receiveRejectLink(m.getSender());
					break;
			}
		}
	}
	
	public void receiveRequestLink(int tId, CanalComm sender){
		// if the sender isnt in my tree i accept his link and create my new tree 
		if(tId != tree.getId()){
			tree = new SpanningTree(tId, sender);
			uncheckedNeighbours = new Vector<CanalComm>(agent.getNeighbours());
			uncheckedNeighbours.remove(sender);
			agent.send(16, null, sender);
		} else {
//			 Si l'envoyeur est dans mon arbre on me redemande de créer un lien 			 
			uncheckedNeighbours.remove(sender);
			agent.send(17, null, sender);
		}
	}
	
	public void receiveAcceptLink(CanalComm sender){
		tree.addChild(sender);
		uncheckedNeighbours.remove(sender);
		// The new child gets 27 so it explores its own neighbours before this node tries the next
		// one.
		agent.send(27, null, sender);
	}
	
	public void receiveRejectLink(CanalComm sender){
		uncheckedNeighbours.remove(sender);
		receivePropagateLink();
	}
	
	/**
	 * Only the first unchecked neighbour is asked; the next is asked after its accept branch
	 * finishes or its reject arrives.
	 */
	public void receivePropagateLink(){
		if(!uncheckedNeighbours.isEmpty()){
			agent.send(15, tree.getId(), uncheckedNeighbours.get(0));
		} else {
			// le PPG se termine
			if(tree.isRoot()){
				// Le tree est créé je previens les autres de cela 
				agent.send(30, tree.getId(), agent.getComm());
			} else {
				// le PG se termine je previens mon pere
				agent.send(28, tree.getId(), tree.getFather());
			}
		}
	}
	
	public void receivePpgDone(){

		receivePropagateLink();
	}
}

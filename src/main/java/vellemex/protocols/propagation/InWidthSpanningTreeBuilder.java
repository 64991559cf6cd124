package vellemex.protocols.propagation;

import java.util.Vector;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Message;

/**
 * Breadth-first construction driven by the root: each round pushes depth k down the tree, and only
 * nodes at depth 1 of that round link new neighbours.
 */
public class InWidthSpanningTreeBuilder implements SpanningTreeBuilder {
	
	public CommunicationModule agent;
	protected SpanningTree tree = new SpanningTree();
	protected int currChild, currDepth;
	protected Vector<CanalComm> uncheckedNeighbours;
	protected Vector<CanalComm> unPpgChildren = new Vector<CanalComm>();
	
	
	public InWidthSpanningTreeBuilder(CommunicationModule agent) {
		this.agent = agent;
	}
	
	/**
	 * mDepth is ignored.
	 */
	public InWidthSpanningTreeBuilder(CommunicationModule agent, int mDepth) {
		this.agent = agent;
	}
	
	public SpanningTree getTree(){ return tree; }

	
	public boolean gereParProtocol(Message m){
		if (m!=null){
			switch(m.getCode()){
			case 15:
			case 16:
			case 17:
			case 27:
			case 28:
			case 29:
				return true;
			}
		}
		return false;
	}
	
	public void start(){ 
		tree = new SpanningTree();
		unPpgChildren = new Vector<CanalComm>();
		currChild = 0;
		// Depth 1 means this node itself links its neighbours.
		currDepth = 1;
		uncheckedNeighbours = new Vector<CanalComm>(agent.getNeighbours()); 
		receivePropagateLink(currDepth);
	}
	

	public void receiveMessage(Message m) {
		if (m!=null){
			
			switch (m.getCode()){
				case 27:
					receivePropagateLink((Integer)m.getArgument());
					break;
				case 28:
					receivePpgDone(m.getSender());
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
				case 29:
					receivePpgStepDone(m.getSender());
					break;
			}
		}
	}
	
	public void receiveRequestLink(int tId, CanalComm sender){
		// si l'envoyeur n'est pas dans mon arbre alors j'accepte sont lien et je le remplace dans mon arbre
		if(tId != tree.getId()){
			tree = new SpanningTree(tId, sender);
			unPpgChildren = new Vector<CanalComm>();
			currChild = 0;
			currDepth = 1;
			// Joining another tree resets the level state so the next 27 starts fresh.
			uncheckedNeighbours = new Vector<CanalComm>(agent.getNeighbours());
			uncheckedNeighbours.remove(sender);
			agent.send(16, null, sender);
		} else {
		//  je ne suis pas d'accord de changer de pere
			
			uncheckedNeighbours.remove(sender);
			agent.send(17, null, sender);
		}
	}
	
	public void receiveAcceptLink(CanalComm sender){
		tree.addChild(sender);
		// unPpgChildren holds children whose subtrees may still grow; 28 removes one.
		unPpgChildren.add(sender);
		uncheckedNeighbours.remove(sender);
		propagateLink();
	}
	
	public void receiveRejectLink(CanalComm sender){
		uncheckedNeighbours.remove(sender);
		propagateLink();
	}
	
	public void receivePropagateLink(int k){
		    currDepth = k;
			currChild = 0;
			propagateLink();
	}
	
	public void receivePpgStepDone(CanalComm sender){
		currChild++;
		propagateLink();
	}
	
	public void receivePpgDone(CanalComm sender){
		unPpgChildren.remove(sender);
		propagateLink();
	}
	
	public void propagateLink(){
		// At depth 1 this node links neighbours; deeper, it forwards 27 with depth minus one to
		// each remaining child in turn, waiting for 29 or 28 between them.
		if (currDepth <=1) {
			checkUncheckedNeighbours();
			return;
		} 
		if(currChild < unPpgChildren.size()){
			agent.send(27, currDepth-1, unPpgChildren.get(currChild));
		} else {
			endOfCurrentLevel();
		}
	}
	
	public void checkUncheckedNeighbours(){
		if(!uncheckedNeighbours.isEmpty()){
			agent.send(15, tree.getId(), uncheckedNeighbours.get(0));
		} else {
			endOfCurrentLevel();
		}
	}
	
	public void endOfCurrentLevel(){
		// s'il n'y a plus de fils à avertir
		if(unPpgChildren.isEmpty()) {
			// soit que je suis la racine alors j'avertis les autres
			if(tree.isRoot()){
				agent.send(30, tree.getId(), agent.getComm());
			}
		// soit je previens mon pere que j'ai fini ce niveau
			else {
				agent.send(28, null, tree.getFather());
			}
		}
		else {
			// s'il reste des fils dans mon arbre alors je regarde si je suis la racine
			// alors je commence le niveau suivant
			if(tree.isRoot()){
				currDepth++;
				currChild = 0;
				propagateLink();
			// sinon je previens mon pere que j'ai averti tout mes fils
			}else {
				agent.send(29, null, tree.getFather());
			}
		}
	}

	
}

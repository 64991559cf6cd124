package vellemex.protocols.propagation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.Message;
import vellemex.stats.StatAgent;

/**
 * Propagation protocol exchanging the hypotheses step by step on the spanning tree:
 * a new hypothesis is first proposed to the direct children of the agent, then the
 * propagation goes one level deeper at each step, until all children have confirmed
 * or the maximal depth (if any) is reached.
 *
 * @param <Ex>
 * @param <Hypo>
 */
public class ProtocoleMPwidth<Ex extends TaggableExample, Hypo extends Hypothesis<Ex>> extends ProtocoleMPdepth<Ex, Hypo>{

	/**
	 * Depth, relative to this node, of the level currently asked to confirm; 1 means the direct
	 * children.
	 */
	protected int currDepth = 0;
	/**
	 * -1 means no depth limit, because currDepth starts at 1 and only grows, so it never equals
	 * -1.
	 */
	protected int maxDepth = -1;

	/**
	 * Children whose whole subtree already accepted; they are skipped at deeper levels.
	 */
	protected Vector<CanalComm> confirmedChildren = new Vector<CanalComm>();

	public ProtocoleMPwidth(Learner<Ex, Hypo> ag, CommunicationModule<Ex, Hypo> cAg, boolean factorise, int reponse, int oubli){
		super(ag, cAg, factorise, reponse, oubli);

	}

	public ProtocoleMPwidth(Learner<Ex,Hypo> ag, CommunicationModule<Ex,Hypo> cAg, boolean factorise, int reponse, int oubli, int spt){
		super(ag, cAg, factorise, reponse, oubli, spt);
	}

	public ProtocoleMPwidth(Learner<Ex, Hypo> ag, CommunicationModule<Ex,Hypo> cAg, int mdepth, boolean factorise, int reponse, int oubli){
		super(ag, cAg, factorise, reponse, oubli);
		this.maxDepth = mdepth;
	}

	public ProtocoleMPwidth(Learner<Ex, Hypo> ag, CommunicationModule<Ex,Hypo> cAg, int mdepth, boolean factorise, int reponse, int oubli, int spt){
		super(ag,cAg, factorise, reponse, oubli, spt);
		this.maxDepth = mdepth;
	}
	
	
	@Override
	public boolean gereParProtocol(Message m) {
		if (m != null) {
			switch(m.getCode()){
			case 1:
			case 2:
			case 4:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 18:
			case 30:
			// Code 33 (step accept) exists only in this protocol; code 3 is no longer claimed
			// here.
			case 33:
			return true;
			}
		}
		return pTree.gereParProtocol(m);
	}
	
	@Override
	public SpanningTree getTree() {
		return pTree.getTree();
	}
	
	@Override
  public void receiveMessage(Message m) {
		if (m != null){
			switch (m.getCode()) {
			    case 13:
			    	// Handled here because the sender is needed to record the confirmed child.
			    	receiveStrongAccept(m.getSender());
			    	break;
			    case 33:
			    	receiveStepAccept();
			    	break;
				default:
					super.receiveMessage(m);
			}
		}
    }
	     
	@Override
	public void receiveSpanningTreeReady(){
		this.currSon = 0;
		this.currDepth = 1;
		this.confirmedChildren.removeAllElements();
		this.checkCurrentChild();
	}
	
	
	
	/**
	 * Increases the pointer of the son to process up to the next child which is not already confirmed. 
	 */
	
	public void incCurrSon(){
		this.currSon++;
		// If currSon is already past the last child it stays there, which checkCurrentChild reads
		// as "level done".
		if (this.currSon >= this.getTree().getNbChildren()) return;
		do {
			if (!this.confirmedChildren.contains((this.getTree().getChild(currSon)))) {
				return;
			}
			this.currSon++;
		} while (currSon < this.getTree().getNbChildren());
	}
	
	/**
	 * Algorithm to reinitialize the current son to be processed. If the first son is already confirmed,
	 * it increases the pointer of the son processed.
	 */
	public void resetCurrSon(){
		this.currSon = 0;
		if (this.getTree().getNbChildren() == 0) return;
		// Example: with children [a,b,c] and a, b confirmed, currSon ends at 2 (c); if all are
		// confirmed, at 3.
		if (this.confirmedChildren.contains(this.getTree().getChild(currSon))) this.incCurrSon();
	}
	
	@Override
	public void receivePropose(Hypo Hyp, CanalComm sender,
			boolean isnew, boolean isfirst) {
	
		List<Ex> lotCE = new ArrayList<Ex>();
		List<Ex> lotExt = new ArrayList<Ex>();
		this.newHypReceived(Hyp, sender,isfirst);
		
		if (StatAgent.actif) stats.incNbHypRecues();
		boolean correctHyp = learner.CheckHypothesis(Hyp, reponse, lotCE);
		if (correctHyp){
			lotCE = null;
			// Accepting a new hypothesis resets the level walk and the confirmations tied to the
			// previous one.
			this.currDepth = 0;
			this.confirmedChildren.removeAllElements();
			this.currSon = 0;
			if (this.adopt == 1){
				this.learner.adopteHyp(Hyp);
			}
			if (isnew){
				this.agent.send(10,Hyp,sender);
			} else {
			    if (this.getTree().isLeaf())
			          this.agent.send(13, Hyp,sender);
			    else
			          this.agent.send(33,Hyp,sender);
			}
		} else {
			sendCounterExamples(lotCE,sender,Hyp,isnew,isfirst);
		}
	}
	
	@Override
	public void receiveCounterExample(List<Ex> lEx,
			CanalComm sender) {
		if (!this.factorise) {
			if (this.getTree().isRoot()) {
				this.currDepth = 1;
				confirmedChildren.removeAllElements();
			}
		}
		super.receiveCounterExample(lEx, sender);
	}

	@Override
	public void receiveAcceptIndirect(CanalComm sender) {
		if (this.getTree().isRoot()){
			this.currDepth = 1;
			this.confirmedChildren.removeAllElements();
	        this.currSon = 0;
	        this.getTree().makeFirstChild(sender);
	        // After makeFirstChild the accepting sender sits at index 0; incCurrSon skips it,
	        // since it already holds the hypothesis.
	        this.incCurrSon();
	        this.checkCurrentChild();
	    } else {
	            agent.send(14, null, getTree().getFather());
	    }
	}
	
	public void receiveStepAccept(){
		this.incCurrSon();
		this.checkCurrentChild();
	}
	
	public void receiveStrongAccept(CanalComm sender){
		this.confirmedChildren.add(sender);
		this.incCurrSon();
		this.checkCurrentChild();
	}
	
	@Override
	public void receivePropagate() {
		// la propagation descend d'un niveau.
		this.currDepth++;
		this.resetCurrSon();
		this.checkCurrentChild();
	}
	

	/**
	 * Is called at the end of a sequence of interaction. It checks if it must
	 * continue the dialog according to what has happen to the children of the agents, 
	 * and it launches the sequence. If all children have been visited, and if the process is over
	 * or not, depends on the current depth and the configuration of the maximum depth.
	 */
	public void checkCurrentChild(){
	    if ( this.currSon < this.getTree().getNbChildren()){
	    	// At depth 1 the child itself is proposed the hypothesis; deeper levels are reached by
	    	// asking the child to propagate (12).
	    	if (this.currDepth <= 1) {
	    		sendProposeCurrSon();
	    	} else {
	    		this.agent.send(12,0,this.getTree().getChild(this.currSon));   
	    	}
	    } else {
	      if (this.getTree().isRoot()) {
	    	  // The root stops when maxDepth is reached or every child subtree has strongly
	    	  // accepted, then starts consolidation (4).
	    	  if (this.currDepth == this.maxDepth || this.confirmedChildren.size() >= this.getTree().getNbChildren()) {
	    		  if (!this.getTree().isLeaf()){ // il reste des fils ?
	    			  this.currSon = 0;
	    			  this.agent.send(4, (Hypo) (Hypothesis<Ex>)this.learner.getHypotheses().copy(),this.getTree().getChild(this.currSon));
	    		  } else {
	    			  receiveConfirmReceptSMA((Hypo) (Hypothesis<Ex>)this.learner.getHypotheses().copy());
	    		  }
	    		  return;
	    	  }
	    	  this.currDepth++;
	    	  // Precondition: some child is still unconfirmed here, so resetCurrSon leaves a valid
	    	  // index for getChild.
	    	  this.resetCurrSon();
	    	  this.agent.send(12,0,this.getTree().getChild(this.currSon));   
	      } else {
	    	  // A non-root reports 13 only when all its children are confirmed; otherwise 33 asks
	    	  // the father to come back at the next level.
	    	  if (this.confirmedChildren.size() >= this.getTree().getNbChildren()){
	    		  agent.send(13, 0, this.getTree().getFather());
	    	  } else {
	    		  agent.send(33, 0, this.getTree().getFather());
	    	  }
	      }
	    }
	}
}

/*
 * Lets the tree root move. An agent that proposes a hypothesis becomes the father of each
 * receiver, and an indirect strong accept (34) from a leaf makes the proposer the root, with that
 * leaf as its first child. Code 34 is claimed here; every other code is left to the depth-based
 * parent protocol.
 */
package vellemex.protocols.propagation;

import java.util.ArrayList;
import java.util.List;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.Message;
import vellemex.stats.StatAgent;

public class ProtocoleMPdVarRoot<Ex extends TaggableExample, Hypo extends Hypothesis<Ex>> extends ProtocoleMPdepth<Ex, Hypo> {

	
	public ProtocoleMPdVarRoot(Learner<Ex,Hypo> ag, CommunicationModule<Ex, Hypo> cAg, int reponse, int oubli) {
		super(ag, cAg, true, reponse, oubli);		
	}
	
	public ProtocoleMPdVarRoot(Learner<Ex, Hypo> ag, CommunicationModule<Ex, Hypo> cAg, int reponse, int oubli, int spt){
		super(ag, cAg, true, reponse, oubli, spt);
	}
	
	
	public boolean gereParProtocol(Message m){
		if (m!=null){
			switch(m.getCode()){
			case 34:
				return true;
			}
		}
		return super.gereParProtocol(m);
	}	
	
	
	public void receiveMessage(Message m) {

		if (m!=null){
		
			switch (m.getCode()){
			case 34: receiveStrongAcceptIndirect(m.getSender()); break;				
			}
			// Every message, code 34 included, is also passed to the parent handler.
			super.receiveMessage(m);
		}
	}	
	
	public void receiveAcceptIndirect(CanalComm sender) {
			currSon = 0;
			getTree().makeRoot();
			getTree().makeFirstChild(sender);
			agent.send(12, 0, sender);			
	}	
		
	public void receiveStrongAcceptIndirect(CanalComm sender){
		// Same rerooting as receiveAcceptIndirect, after which the message is handled as an
		// ordinary strong accept.
		currSon = 0;
		getTree().makeRoot();
		getTree().makeFirstChild(sender);
		receiveStrongAccept();
	}
	
	@Override
	public void receivePropose(Hypo Hyp, CanalComm sender, boolean isnew, boolean isfirst)
	{
		// The sender becomes father before validation, so even a rejected proposal reorients the
		// tree.
		getTree().makeFather(sender);
		List<Ex> lotCE = new ArrayList<Ex>();
		List<Hypo> hyps =new ArrayList<Hypo>();
		newHypReceived(Hyp, sender, isfirst);
		if (StatAgent.actif) stats.incNbHypRecues();
		
		boolean hypValide = learner.CheckHypothesis(Hyp, reponse, lotCE);		
		
		if (!hypValide) {
			sendCounterExamples(lotCE, sender, Hyp, isnew, isfirst);
		}
		else {
			lotCE = null;
			// Leaves reply with 34 or 13 and inner nodes with 10 or 3; the first code of each pair
			// is used for a new hypothesis.
			if (isnew) {
				if (getTree().isLeaf())
					agent.send(34, Hyp, sender);
				else  agent.send(10, Hyp, sender);
			}	
			else {
				if (getTree().isLeaf())
					agent.send(13, Hyp, sender);
				else 
					agent.send(3, Hyp, sender);
			}
			if (adopt == 1) learner.adopteHyp(Hyp);
		}

	}
	
	
	
}

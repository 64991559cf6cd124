package vellemex.protocols;

import java.util.ArrayList;
import java.util.List;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.AgentSystem;
import vellemex.CanalComm;
import vellemex.Learner;
import vellemex.Message;
import vellemex.stats.StatAgent;

/**
 * Counter-examples are handed over as copies; when memory is full the receiver first gives back as
 * many of its own examples, tagged so they skip criticism.
 */
public class ProtocoleMC_CriticForgetness<Ex extends TaggableExample, Hyp extends Hypothesis<Ex>> extends ProtocoleMC<Ex,Hyp>{
	public ProtocoleMC_CriticForgetness(Learner<Ex,Hyp> ag, vellemex.CommunicationModule<Ex,Hyp> cAg, 
			boolean fact, int adopt, int reponse, boolean cOrder) {
		// OUBLI_NONE fills the forgetting parameter the sibling protocols expose, so forgetting
		// here is done explicitly in sendCounterExamples.
		super(ag, cAg, fact, adopt, reponse, ProtocoleSelection.OUBLI_NONE, cOrder);
	}
	public boolean gereParProtocol(Message m){
		if(m != null && m.getCode() == 40)
			return true;
		return super.gereParProtocol(m);
	}
	public void receiveMessage(Message m){
		if(m != null)
		switch(m.getCode()){
		case 1 : receiveCounterExample((List<Ex>) m.getArgument(), m.getSender()); break;
		case 40 : receiveGiveExample((List<Ex>) m.getArgument(), m.getSender()); break;
		default : super.receiveMessage(m);
		}
	}
	/**
	 * On reçoit un CE : si la mémoire est pleine, on répond d'abord un ensemble d'exemples
	 */
	public void receiveCounterExample(List<Ex> lEx, vellemex.CanalComm sender){
		for (Ex ex : lEx)
			ex.tag("Int");
		// Giving back examples before learning the counter-examples keeps the sender's batch from
		// being lost when this memory is full.
		if(learner.fullMemory()){
			List<Ex> examples = new ArrayList<Ex>();
			// Takes as many examples as counter-examples arrived, so the exchange is one for one;
			// the originals are then forgotten, which frees their room.
			for (Ex ex : learner.getExamples(lEx.size())) {
				examples.add((Ex)ex.copy());
				ex.tag("Given");
			}
			learner.forget("Given");
			agent.send(40, examples, sender);
		}
		super.receiveCounterExample(lEx, sender);
	}
	/**
	 * On reçoit un lot d'exemples : on les apprend
	 */
	public void receiveGiveExample(List<Ex> lEx, vellemex.CanalComm sender){
		for (Ex ex : lEx)
			ex.tag("Int");
		for (Ex ex : lEx)
			ex.tag("IgnoreCritic");
		learner.learnExamples(lEx);
	}
	/**
	 * Envoie un lot de CE
	 */
	public void sendCounterExamples(List<Ex> listCE, vellemex.CanalComm target, Hyp hyp, boolean isnew, boolean isfirst){
		List<Ex> copyLotCE = new ArrayList<Ex>();
		if(StatAgent.actif){
			stats.incNbLotsCEEnvoyes();
			stats.incNbExCEEnvoyes(listCE.size());
		}
		if(AgentSystem.verbose > 3)System.out.println(" CE === from "+agent.getComm().toString()+" : "+listCE.toString());
		for (Ex ex : listCE) {
			ex.tag("Critique");
			copyLotCE.add((Ex)ex.copy());
		}

		// Tagged originals are forgotten only after copying, so the copies sent still carry the
		// data.
		learner.forget("Critique");
		agent.send(1, copyLotCE, target);
	}
	public void receiveSMACons(Hyp hyp, CanalComm sender){
		if(adopt == 2){
			learner.adopteHyp(hyp);
		}
		// Consensus ends the exchange, so received examples may be criticised again later.
		learner.removeTag("IgnoreCritic");
	}
}

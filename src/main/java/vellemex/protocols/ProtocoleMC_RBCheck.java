package vellemex.protocols;

import java.util.ArrayList;
import java.util.List;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.AgentSystem;
import vellemex.CanalComm;
import vellemex.Learner;
import vellemex.stats.StatAgent;

/**
 * Stops resending the same counter-example to one target after maximalSending sends and proposes
 * instead.
 */
public class ProtocoleMC_RBCheck<Ex extends TaggableExample, Hyp extends Hypothesis<Ex>> extends ProtocoleMC<Ex,Hyp>{
	public int maximalSending = 2;
	public ProtocoleMC_RBCheck(Learner<Ex,Hyp> ag, vellemex.CommunicationModule<Ex,Hyp> cAg, 
			boolean fact, int adopt, int reponse, int oubli, int nbSameSendingBound) {
		super(ag, cAg, fact, adopt, reponse, oubli);
		maximalSending = nbSameSendingBound;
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
			if(ex.hasTag("Sent-"+target.toString())){
				int n = 1;
				while(n <= maximalSending && !ex.hasTag("nbSent-"+n))n++;
				// With bound 2, the first resend raises the count to 2 and the next attempt
				// proposes instead. A consensus clears the counts: with none left, counting starts
				// again from this send.
				if(n > maximalSending){
					ex.tag("nbSent-1");
				}else if(n >= maximalSending){
					ex.tag("IgnoreCritic");
					receivePropose(hyp, target, isnew, isfirst);
					// The whole batch is dropped; nothing is sent once any example reaches the
					// bound.
					return;
				}else{
					ex.untag("nbSent-"+n);
					ex.tag("nbSent-"+(n+1));
				}
			}else{
				ex.tag("Sent-"+target.toString());
				ex.tag("nbSent-1");
			}
			copyLotCE.add((Ex)ex.copy());
		}
		agent.send(1, copyLotCE, target);
	}
	public void receiveSMACons(Hyp hyp, CanalComm sender){
		if(adopt == 2){
			learner.adopteHyp(hyp);
		}
		learner.removeTag("Sent-"+sender);
		// Count tags run from nbSent-1 to nbSent-maximalSending.
		for(int n = 1; n <= maximalSending ; n++)
			learner.removeTag("nbSent-"+n);
		learner.removeTag("IgnoreCritic");
	}
}

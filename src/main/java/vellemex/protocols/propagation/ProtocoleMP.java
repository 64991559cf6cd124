/*
 * Extends the base hypothesis protocol so that an agent first builds a spanning tree over its
 * competent agents and then spreads its hypothesis along it. Tree building is depth-first: link
 * requests (15) go to one unchecked neighbour at a time, answered by accept (16) or reject (17)
 * depending on whether the neighbour already holds this tree id. With no neighbours left, the
 * hypothesis is proposed (11) to each son in order, each strong accept (13) advancing to the next.
 * After the last son, the root pushes the hypothesis down with code 4 and collects confirmations
 * (18) before sending code 5 to the system. An agent counts as root exactly when father equals its
 * own channel.
 */
package vellemex.protocols.propagation;

import java.util.List;
import java.util.Vector;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.Message;
import vellemex.protocols.ProtocoleMC;
import vellemex.stats.StatAgent;

public class ProtocoleMP<Ex extends TaggableExample, Hypo extends Hypothesis<Ex>> extends ProtocoleMC<Ex, Hypo> {

	/**
	 * Shared by all instances; getnewId increments first, so the first id handed out is 1, and
	 * each construction draws twice, once in the field initializer and once in the constructor.
	 */
	public static int id=0;
	
	// donnees propres à l'arbre 
	private int treeId=getnewId();
	private CanalComm father=agent.getComm();
	private Vector sons = new Vector();
	private int currSon=0;
	
	// donnee propre au SMA
	private Vector uncheckedNeighbours;
	
	public ProtocoleMP(Learner<Ex,Hypo> ag, CommunicationModule<Ex,Hypo> cAg, int reponse, int oubli) 
	{
		super(ag, cAg, true, 1, reponse, oubli);
		treeId=getnewId();
		father=agent.getComm();
		sons = new Vector();
		currSon=0;
	}

	public static int getnewId(){
		id ++;
		return id;
	}
	
	public boolean useCompetence(){
		return true;
	}
	
	/**
	 * Any other code, and a null message, reports false.
	 */
	public boolean gereParProtocol(Message m){
		if (m!=null){
			switch(m.getCode()){
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				return true;
			}
		}
		return false;
	}
	

	
	public void receiveMessage(Message m) {
		if (m!=null){
			switch (m.getCode()){
			case 1:
				receiveCounterExample((List<Ex>) m.getArgument(), m.getSender());
				break;
			case 3:
				receiveAccept((Hypo) m.getArgument(), m.getSender(), false);
				break;
			case 2:
				receivePropose((Hypo) m.getArgument(), m.getSender(), false, false);
				break;
			case 10:
				receiveAccept((Hypo) m.getArgument(), m.getSender(), true);
				break;
			case 9:
				receivePropose((Hypo) m.getArgument(), m.getSender(), true, false);
				break;
			case 11:
				receivePropose((Hypo) m.getArgument(), m.getSender(), false, true);
				break;
			case 12:
				receivePropagate(0);
				break;
			case 13:
				receiveStrongAccept();
				break;
			case 14:
				receiveHypChanged(m.getSender());
				break;
			case 18:
				receiveConfirmReceptSMA((Hypo) m.getArgument());
				break;
			case 4:
				receiveSMACons((Hypo) m.getArgument());
				break;
				
			case 15:
				receiveRequestLink((Integer)m.getArgument(), m.getSender());
				break;
			case 16:
				receiveAcceptLink(m.getSender());
				break;
			case 17:
				receiveRejectLink(m.getSender());
				break;
			
			default: super.receiveMessage(m);
			}
		}
	}
	
	
	

	/**
	 * Makes this agent the root of a fresh tree: a new id, father set to its own channel so later
	 * root tests succeed, no sons, and every competent agent still to be linked.
	 */
	public void InitProtocol(List<Ex> LotEx, boolean ownModif){
		treeId=getnewId();
		father=agent.getComm();
		sons = new Vector();
		currSon=0;
		uncheckedNeighbours = new Vector<CanalComm>(agentsCompetents);

		
		Hypo newSHyp = (Hypo) learner.getHypotheses().copy();
		nbExStockesLastHyp = learner.getNbExamples();
		if (StatAgent.actif) {
			stats.setHypothese(newSHyp);
			stats.setPoidsHyp(nbHypSend, nbExStockesLastHyp);
		}
		// Je propage ma nouvelle hypothese
		receivePropagate(0);
	}

	/**
	 * k is the index of the son to propose to; k equal to 0 also means going back to tree building
	 * while neighbours remain unchecked. Example with sons A and B: 0 proposes to A, A's 13 leads
	 * to 1 proposing to B, and B's 13 leads to 2. At the root, 2 starts code 4 with A; elsewhere
	 * it sends 13 to the father.
	 */
	public void receivePropagate(int k) {
		currSon = k;
		// Si c'est la fin de mon retour d'accord d'arbre et que je n'ai pas tout mes voisins
		if (k==0 && !uncheckedNeighbours.isEmpty()){
			agent.send(15, treeId, (CanalComm)uncheckedNeighbours.get(0));
		}
		else 
		{
			// si j'ai encore des fils je leur propage
			if (currSon < sons.size()) {
				nbHypSend ++;
				if (StatAgent.actif) {
					stats.incNbHypEnvoyees();
					stats.setPoidsHyp(nbHypSend, nbExStockesLastHyp);
				}
				agent.send(11, (Hypo) learner.getHypotheses().copy(), (CanalComm) sons.get(k));
			}
			else {
				// si je suis la racine, je propage mon hypothese
				if (father == agent.getComm()){
					currSon = 0;
					// A root without sons skips the downward pass and confirms to itself, where
					// currSon becomes 1 and code 5 is sent at once.
					if(!sons.isEmpty())
						agent.send(4, (Hypo) learner.getHypotheses().copy(), (CanalComm) sons.get(currSon));
					else
						receiveConfirmReceptSMA((Hypo) learner.getHypotheses().copy());
				}
				else {
					// sinon je remonte
					agent.send(13, null, father);
				}
			}
		}
	}

	
	public void receiveSMACons(Hypo hyp){ 
		// With adopt equal to 2, each agent reached by code 4 takes the hypothesis.
		if (adopt == 2) learner.adopteHyp(hyp);
		currSon = 0;
		if(sons.isEmpty())
			agent.send(18, hyp, father);
		else
			agent.send(4, hyp, (CanalComm) sons.get(currSon));			
	}
	
	public void receiveConfirmReceptSMA(Hypo hyp){
		// Each confirmation moves on to the next son. When none remain, the root forgets examples
		// tagged "Ext" if oubli is 1 and then sends code 5, while other agents confirm to their
		// father.
		currSon++;
		if(currSon < sons.size())
			agent.send(4, hyp, (CanalComm) sons.get(currSon));
		else {
			if (father == agent.getComm()){
				if (oubli == 1)
					learner.forget("Ext");
				agent.send(5, (Hypo) learner.getHypotheses().copy(), commSystem);
			}
			else {
				// sinon je remonte
				agent.send(18, hyp, father);
			}
		}
	}
	
	public void receiveRequestLink(int tId, CanalComm sender){
		// si l'envoyeur n'est pas dans mon arbre alors j'accepte sont lien et je le remplace dans mon arbre
		if(tId != treeId){
			treeId = tId;
			father = sender;
			sons = new Vector();
			currSon = 0;
			uncheckedNeighbours = new Vector<CanalComm>(agentsCompetents);
			uncheckedNeighbours.remove(father);
			agent.send(16, null, sender);
		} else {
		// s'il est dans mon arbre on me redemande de créer un lien, c'est qu'il y a un circuit
			uncheckedNeighbours.remove(sender);
			agent.send(17, null, sender);
		}
	}
	
	/**
	 * Accept and reject both consume the neighbour and ask the next one; only accept records it as
	 * a son. With no neighbours left, receivePropagate(0) moves on to proposing.
	 */
	public void receiveAcceptLink(CanalComm sender){
		sons.add(sender);
		uncheckedNeighbours.remove(sender);
		if(!uncheckedNeighbours.isEmpty())
			agent.send(15, treeId, (CanalComm)uncheckedNeighbours.get(0));
		else
			receivePropagate(0);
	}
	
	public void receiveRejectLink(CanalComm sender){
		uncheckedNeighbours.remove(sender);
		if(!uncheckedNeighbours.isEmpty())
			agent.send(15, treeId, (CanalComm)uncheckedNeighbours.get(0));
		else
			receivePropagate(0);
	}
	
	// MARQUAGE PRIME
	public void receiveAccept(Hypo Hyp, CanalComm sender, boolean isIndirect) {
		// An indirect accept at the root moves the sender to the front of sons so later passes
		// start with it, then sends 12 so the sender restarts its propagation at index 0; a
		// non-root relays 14 to its father instead.
		if (isIndirect){
			currSon = 0;
				if (father == agent.getComm()){				
					sons.remove(sender);
					sons.add(0, sender);
					agent.send(12, 0, sender);			
				}
				else {
					// sinon je remonte
					agent.send(14, null, father);
				}
		}
		else {
			agent.send(12, 0, sender);
		}
	}
	
	
	public void receiveStrongAccept(){
		// A strong accept from the son at currSon moves on to the next son.
		receivePropagate(currSon + 1);
	}
	
	// marquage PRIME
	public void receiveHypChanged(CanalComm sender){
		// The reporting son is moved to the front, or added if absent, and proposals restart from
		// it.
		sons.remove(sender);
		sons.add(0, sender);
		receivePropagate(0);
	}
	

	
}

package vellemex.protocols;

import java.util.List;
import java.util.Vector;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.Message;

/** P(MC,MaJ) version pour experiences sur les populations pour les p2p (p2mcix)
 * ajoute une liste de voisins compétents a la methode initProtocol 
 * et sait sous quelles conditions continuer l'interrogation des voisins
 *  
 */
public class ProtocoleMCItere<Ex extends TaggableExample,Hyp extends Hypothesis<Ex>> extends ProtocoleMC<Ex,Hyp> {
        
	/** apprenants restant a interroger */
    protected Vector<CanalComm> learnerList = new Vector<CanalComm>();
    
    /* Constructeur du protocole <i></i>
     * 
     * @param ag agent sur lequel définir le protocole <i>MC</i>
     * @param cAg module de communication de l'agent correspondant
     * @param fact si vrai, transmission factorisee des exemples recus
     * @param resp id de l'option de reponse a une demande
     * @param oubli si 1, les exemples externes sont oublies a la fin de la factorisation
     * */
    public ProtocoleMCItere(Learner<Ex,Hyp> ag,CommunicationModule<Ex,Hyp> cAg, boolean fact, int resp, int oubli)
    {
        // The adoption option is fixed at 0, so received hypotheses and code 4 broadcasts are
        // never adopted by this protocol.
        super(ag,cAg,fact,0,resp,oubli);
	}
    
    /**override */
    public boolean gereParProtocol(Message m)
    {

    	if(m!=null)
    	{
    		switch(m.getCode())
    		{
    			case 25 : return true;
    			case 26 : return true;
	    		default : return super.gereParProtocol(m);
    		}
    	}
    	return false;
    }
    
    /** override : declenche si une hypothese connue est absente ou contredite par le lot */
    @Override
    public boolean protocolTrigger(List<Ex> LotEx, boolean ownModification) {
		boolean trigger = ownModification;
		// learnerList is rebuilt on each call, so learners left over from an earlier run are
		// dropped.
		learnerList.removeAllElements();		
    	for(int i=0;i<knownCurrentHyp.size();i++)
    	{
    		Hyp tempHyp = knownCurrentHyp.get(i);
    		for (Ex e : LotEx) {
				// A neighbour with no known hypothesis is always queried; otherwise it is queried
				// as soon as one example of the batch contradicts its hypothesis.
				if (tempHyp == null || tempHyp.isContradictedBy(e, stats.ctrNbOpCritique())) {
					learnerList.add(agentsCompetents.get(i));
					trigger = true;
					break;
				}
	    	}
    	}
    	return trigger;
    }
    
    /**override */
    @Override
    public void receiveMessage(Message m)
    {
    	if(m!=null)
    	{
    		switch(m.getCode())
    		{
	    		case 25:
				case 26:
					learnerList.removeAllElements();
					// The received list is the remainder of the sequence; this agent runs its own
					// round and then hands the rest to the next learner.
					learnerList.addAll((List<CanalComm>) m.getArgument());
					// Code 26 runs the base round as the one responsible for the update (code 11
					// proposals); code 25 uses plain code 2 proposals.
					super.InitProtocol(null, m.getCode()==26);
					break;
				default: super.receiveMessage(m);
    		}
    	}
     }

    
    /**
     * Bypasses this class's InitProtocol so subclasses can start the base round without going
     * through nextLearner.
     */
    public void InitSuperProtocol(List<Ex> LotEx, boolean ownModification)
    {
    	super.InitProtocol(LotEx, ownModification);
    }
    
    /** requisition apprenant suivant OU fin de boucle
     * @param lotEx
     * @param ownModification
     */
    public void InitProtocol(List<Ex> lotEx, boolean ownModification)
    {
    	if(!ownModification)
    	{
    		// Without an own modification no round is run; the remaining learners are passed on
    		// with the skip variant.
    		nextLearner(true);
    	}
    	else
    	{
    		super.InitProtocol(lotEx, true);
    	}
    }
    
    /** ce qu'on fait après fin de ProtocMCMaJ au sein de ce protocole 
     * (voir la boucle principale de l'algo ProtocoleMCItere)
     */
    public void nextLearner(boolean skip)
    {
    	if (!learnerList.isEmpty()) {// interrogers
    		CanalComm next = learnerList.firstElement();// le premier
    		learnerList.remove(next);// le supprimer
    		// The copy is sent because learnerList is cleared and refilled by the next trigger.
    		Vector<CanalComm> nextList = new Vector<CanalComm>(learnerList);// calculer la suite
    		if (skip) {// skip ?
    			agent.send(26, nextList, next);// pas de découverte possible
    		} else {
    			agent.send(25, nextList, next);// avec découvertes possibles
    		}
    	}
    	else // FIN BOUCLE PRINCIPALE
    	{
    		// option stricte
			agent.send(5, (Hyp)learner.getHypotheses().copy(), commSystem);
    	}
    	
    }
    
    /**override acceptation => next learner */
    @Override
    public void receiveAccept(Hyp hyp, CanalComm sender, boolean isIndirect)
    {
	    boolean smaConsistant;
		int ind = this.identifier(sender);	
		smaConsistant = this.checkSmaConsOnAccept(hyp, sender, isIndirect);
	    if ((ind > -1)&&(smaConsistant)) // SMA consistent
		{
	    	agent.sendBC(4, hyp);
			if(oubli==1)
			{
				this.learner.forget("Ext");
			}
			// Unlike the base class, the hypothesis is not sent to the system here; nextLearner
			// does that only when the list is empty.
			nextLearner(false);
		}
    }


	

}

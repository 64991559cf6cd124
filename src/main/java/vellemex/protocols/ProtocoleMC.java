package vellemex.protocols;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.AgentSystem;
import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.Message;
import vellemex.Protocole;
import vellemex.stats.StatAgent;

/** P18(MC) et P12(MC,MaJ)
 * Veut dire que la mise a jour de l'hypothese se fait en diffusant
 * la contradiction au fur et a mesure
 */
public class ProtocoleMC<Ex extends TaggableExample,Hypo extends Hypothesis<Ex>> implements Protocole<Ex> {

	/** pointeur vers le modul de communication de l'agent qui utilise le protocole */ 
    protected CommunicationModule<Ex,Hypo> agent; 
    /** pointeur vers l'apprenant interagissant */
    protected Learner<Ex,Hypo> learner;    
    
	/** id choix pour la prise en compte d'une observation conforme a l'hyp courante */
	protected int adopt;
	/** id choix pour la conservation des experiences recues */
	protected int oubli;
	/** id choix du niveau de reponse a une demande */
	protected int reponse;
	/** id choix pour la transmission directe ou non des infos recues */
	protected boolean factorise;
	/** nombre de contre-exemples recus depuis le dernier lancement du protocole */
	public int nbExReceivedInRev = 0;
	
	/** Statistiques de l'agent */
    public StatAgent<Hypo> stats;
    /** nombre Hypotheses construites depuis le debut */
    public int nbHypSend = 0;
    /** nombre d'exemples stockes par l'agent lors du dernier envoi d'hypothese */
    public int nbExStockesLastHyp = 0;
    
    /** Voisins compétents pour répondre a une question */
    public Vector<CanalComm> agentsCompetents = new Vector<CanalComm>();
    /** confirmations d'acceptation de l'hypothese courante par les autres */
    public Vector<Hypo> confirmationsHyp = new Vector<Hypo>();
    /** hypotheses courantes connues des autres */
    public Vector<Hypo> knownCurrentHyp = new Vector<Hypo>();
    /** Voisins déconnectés compétents pour répondre a une question */
    public Vector<CanalComm> disconnectedAgentsCompetents = new Vector<CanalComm>();
    /** hypotheses courantes connues des voisins déconnectés */
    public Vector<Hypo> disconnectedKnownCurrentHyp = new Vector<Hypo>();
	
	/** Indice maximum de voisin auquel aurait éventuellement été proposé une hypothèse
	 * après une mise a jour en cours, en recherchant le SMACons
	 * si propagation de MaJ par le protocole, 0 par défaut
	 */
	public int maxAgPropMaJ = 0;
	/** indique si la MaJ en cours est de la responsabilité du protocole ou non
	 * (permet de préciser les confirmations recherchées) */
	public boolean firstMaJ = true;
	
	/** indique si l'ordre d'interrogation des voisins doit être constant (maitre-esclave) 
	 * ou variable (peer to peer)*/
	public boolean constantOrder = true;
	
	/** canal de comm avec le systeme */
	public CanalComm commSystem;
   
    /** Constructeur du protocole <i>MC</i>
     * 
     * @param ag agent sur lequel définir le protocole <i>MC</i>
     * @param cAg module de communication de l'agent correspondant
     * @param fact si vrai, transmission factorisee des exemples recus
     * @param adopt id de l'option d'adoption des exemples
     * @param resp id de l'option de reponse a une demande
     * @param oubli si 1, les exemples externes sont oublies a la fin de la factorisation
     * */
    public ProtocoleMC(Learner<Ex,Hypo> ag,CommunicationModule<Ex,Hypo> cAg, boolean fact, int adopt, int resp, int oubli)
    {
        super();
        this.agent = cAg;
		this.learner = ag;
        this.factorise = fact;
        this.adopt = adopt;
        this.oubli = oubli;
        this.reponse = resp;
        this.stats = cAg.stats;
        this.nbHypSend = 0;
        this.nbExStockesLastHyp = 0;
        this.agentsCompetents = new Vector<CanalComm>();
    	this.confirmationsHyp = new Vector<Hypo>();
        this.knownCurrentHyp = new Vector<Hypo>();
        this.commSystem = cAg.commSystem;
    }
    
    /** Constructeur du protocole <i>MC</i>
     * 
     * @param ag agent sur lequel définir le protocole <i>MC</i>
     * @param cAg module de communication de l'agent correspondant
     * @param fact si vrai, transmission factorisee des exemples recus
     * @param adopt id de l'option d'adoption des exemples
     * @param resp id de l'option de reponse a une demande
     * @param oubli si 1, les exemples externes sont oublies a la fin de la factorisation
     * @param cOrder indique si l'ordre d'interrogation des voisins doit être constant */
    public ProtocoleMC(Learner<Ex,Hypo> ag,CommunicationModule<Ex,Hypo> cAg, boolean fact, int adopt, int resp, int oubli, boolean cOrder)
    {
        super();
        this.agent = cAg;
		this.learner = ag;
        this.factorise = fact;
        this.adopt = adopt;
        this.oubli = oubli;
        this.reponse = resp;
        this.stats = cAg.stats;
        this.nbHypSend = 0;
        this.nbExStockesLastHyp = 0;
        this.agentsCompetents = new Vector<CanalComm>();
    	this.confirmationsHyp = new Vector<Hypo>();
        this.knownCurrentHyp = new Vector<Hypo>();
        this.commSystem = cAg.commSystem;
        this.constantOrder = cOrder;
    }
    
   
    /** retourne l'index associe a un CanalComm inconnu
     * retourne -1 si inconnu ou -10 si c'est le systeme 
     */
    public int identifier(CanalComm inconnu)
    {
    	// Position in agentsCompetents is the shared index into confirmationsHyp and
    	// knownCurrentHyp, so every add, remove or reorder must touch all the parallel vectors
    	// together.
    	int indice = agentsCompetents.indexOf(inconnu);
    	// The system channel is never stored among the competent agents, so it is checked only
    	// after the lookup fails; -10 keeps it distinct from the -1 of an unknown sender.
    	if((indice==-1) && inconnu.equals(commSystem))
		{
    		indice = -10;
    	}
    	return indice;
    }
    
    /** teste si on utilise la competence des voisins ou tout le monde */
    public boolean useCompetence()
    {
    	return true;
    }
    
    /** retourne les voisins pertinents pour la structure i.e. 
     * les voisins compétents si on utilise la competence sinon les voisins en communication */
    public List<CanalComm> getRelevantNeighbours()
    {
    	if(useCompetence())
    	{
    		return agentsCompetents;
    	}
    	else
    	{
    		return agent.getNeighbours();
    	}
    }
    
    /** Ajoute un voisin et le canal correspondant qui est compétent 
     * (sans confirmation ni hypothese connue)
     * @param ag canal de commincation du nouvel agent compétent */
    public void addCompetentNeighbour(CanalComm ag)
    {
    	// Adding a known neighbour twice would shift the parallel vectors out of step, so
    	// duplicates are ignored.
    	if(identifier(ag)==-1)
    	{
    		agentsCompetents.add(ag);
    		// The null slots keep confirmationsHyp and knownCurrentHyp the same length as
    		// agentsCompetents; null means no confirmation or hypothesis is known yet.
    		confirmationsHyp.add(null);
    		knownCurrentHyp.add(null);
    	}
    }
    
    /** Ne fait rien */
    public void addNewNeighbour(CanalComm ag)
    {
    	return;
    }
    
    /** Déconnecte un voisin du chemin d'exemples (le cache)
     * @param ag identifiant du voisin a déconnecter */
    public void disconnectNeighbour(CanalComm ag)
    {
    	int id = identifier(ag);
    	if(id > -1)
    	{
    		disconnectedAgentsCompetents.add(ag);
    		// The known hypothesis is kept so that a later reconnection can restore it;
    		// disconnectedAgentsCompetents and disconnectedKnownCurrentHyp share their index.
    		disconnectedKnownCurrentHyp.add(knownCurrentHyp.get(id));
    		
    		agentsCompetents.remove(ag);
    		// The entries are removed by index, not by object, because several hypotheses in these
    		// vectors may be equal or null.
    		confirmationsHyp.remove(id);
    		knownCurrentHyp.remove(id);
    	}
    }
    
    /** re reconnecte un voisin deconnecte du chemin d'exemples
     * @param ag identifiant du voisin a connecter */
    @Override
    public void reconnectNeighbour(CanalComm ag)
    {
    	int indice = disconnectedAgentsCompetents.indexOf(ag);
    	if(indice>-1)
    	{
    		// The neighbour goes back at the end of the list, so its place in the query order
    		// changes; its confirmation restarts at null. One known again meanwhile stays as it is.
    		if(identifier(ag)==-1)
    		{
    			agentsCompetents.add(ag);
    			knownCurrentHyp.add(disconnectedKnownCurrentHyp.get(indice));
    			confirmationsHyp.add(null);
    		}
    		disconnectedAgentsCompetents.remove(indice);
    		disconnectedKnownCurrentHyp.remove(indice);
    	}
    }

    /** ne fait rien puisqu'un voisin peut être reconnecte */
	@Override
	public void destroyNeighbour(CanalComm ag) {
	}
	    
    /** construit une permutation aleatoire des entiers 
     * de 0 au nombre donne (n) par methode de substitution
     * @param n le nombre d'entiers que l'on permute
     * @return un tableau de taille n contenant une permutation des entiers de 0 a n-1 */
    public int[] substitution(int n)
    {
    	int res[] = new int[n];
    	ArrayList<Integer> numbers = new ArrayList<Integer>();
    	int i;
    	for(i=0;i<n;i++)
    	{
    		numbers.add(i);
    	}
    	
    	int ind;
    	for(i=n-1;i>=0;i--)
    	{
    		// numbers still holds i+1 values, each drawn with the same chance.
    		ind = (int) Math.floor(Math.random()*(i+1));
    		res[i]=numbers.get(ind);
    		numbers.remove(ind);
    	}
    	return res;
    }

    /** change un peu l'ordre des voisins pour les interroger sur une hypothese */
    public void mixAgentCompetent()
    {
    	// The three vectors are permuted with the same substitution so that each neighbour keeps
    	// its own confirmation and known hypothesis.
    	int n = agentsCompetents.size();
    	int[] subs = substitution(n);
    	
    	// The snapshot is needed because writing subs[i] in place would overwrite entries not yet
    	// moved.
    	Vector<CanalComm> oldAgentsCompetents = new Vector<CanalComm>();
    	Vector<Hypo> oldConfirmationsHyp = new Vector<Hypo>();
    	Vector<Hypo> oldKnownCurrentHyp = new Vector<Hypo>();

    	for(int i=0;i<n;i++)
    	{
    		oldAgentsCompetents.add(agentsCompetents.get(i));
    		oldConfirmationsHyp.add(confirmationsHyp.get(i));
    		oldKnownCurrentHyp.add(knownCurrentHyp.get(i));
    	}
    	
    	for(int i=0;i<n;i++)
    	{
    		agentsCompetents.set(subs[i],oldAgentsCompetents.get(i));
    		confirmationsHyp.set(subs[i],oldConfirmationsHyp.get(i));
    		knownCurrentHyp.set(subs[i],oldKnownCurrentHyp.get(i));
    	}
    }

    /** Renvoie vrai si le message est traitable par le protocole, 
     * faux sinon (i.e le code du message est inconnu par le protocole)
     *  	(cette methode resume la fonction receiveMessage sans les actions)*/
    public boolean gereParProtocol(Message m)
    {
    	if(m!=null)
    	{
    		switch(m.getCode())
    		{
	    		case 1 : return true;
	    		case 2 : return true;
	    		case 3 : return true;
	    		case 4 : return true;
	    		// Code 8 announces a competent neighbour; it is accepted only when competence is
	    		// used, matching what receiveMessage does with it.
	    		case 8 : return useCompetence();
	    		case 9 : return true;
	    		case 10 : return true;
	    		case 11 : return true;
    		}
    	}
    	return false;
    }
    
    /** renvoie vrai si un lot d'exemples justifie le declenchement du protocole 
     * (cette fonction ignore lotEx et renvoie ownModification comme condition de declenchement)
     * @param LotEx le lot d'exemples consideres pour le declenchement
     * @param ownModification si vrai, la diffusion est due a un effet de bord du protocole
     * */
    public boolean protocolTrigger(List<Ex> LotEx, boolean ownModification) {
    	// The base protocol runs only when the agent's own hypothesis changed; the batch of
    	// examples is not inspected.
    	return ownModification;
    }

    /** Traitement d'un message recu selon son code
     * @param m message a traiter
     */
    public void receiveMessage(Message m)
    {
    	if(m!=null)
    	{
    		CanalComm c;
    		switch(m.getCode())
    		{
	    		case 1 : 
	    			this.receiveCounterExample((List<Ex>) m.getArgument(), m.getSender());
	    			break;
	    		case 2 : 
	    			this.receivePropose((Hypo)m.getArgument(), m.getSender(), false, false);
	    			break;
	    		case 3 : 
	    			this.receiveAccept((Hypo)m.getArgument(), m.getSender(), false);
	    			break;
	    		case 4 : 
	    			this.receiveSMACons((Hypo)m.getArgument(), m.getSender());
	    			break;
	    		case 8 :
	    			c=(CanalComm)m.getArgument();
	    			// An agent never adds its own channel, which would make it propose hypotheses
	    			// to itself.
	    			if(c!=agent.getComm())
	    			{
	    				this.addCompetentNeighbour(c);
	    			}
	    			c=null;
	    			break;
	    		case 9 : 
	    			this.receivePropose((Hypo)m.getArgument(), m.getSender(), true, false);
	    			break;		    		
	    		case 10 : 
	    			this.receiveAccept((Hypo)m.getArgument(), m.getSender(), true);
	    			break;
	    		case 11 : 
	    			this.receivePropose((Hypo)m.getArgument(), m.getSender(), false, true);
	    			break;
    		}
    	}
    }

	/** reception de l'annonce d'un SMA consistant vis-a-vis de l'hyp (chgmt efficace)
	 * par broadcast 
	 * @param hyp 
	 * @param sender le CanalComm emmetteur du message */ 
    public void receiveSMACons(Hypo hyp, CanalComm sender)
    {
		if(adopt==2) // option adopte SMACons
		{
			learner.adopteHyp(hyp);
		}
		
    }
    
    /** reinitialise le protocol d'envoi d'hypothese
     * @param LotEx lot d'exemple pour testes si le protocole n'est pas declenche par lui-meme
     * @param ownModification condition de declenchement (cf protocolTrigger)
     */
    public void InitProtocol(List<Ex> LotEx, boolean ownModification)
    {
		// A copy is sent so that later learning by this agent does not alter the hypothesis
		// already in transit.
		Hypo newSHyp = (Hypo)learner.getHypotheses().copy();
		// The counter restarts with each run and is reported by receiveAccept as the number of
		// counter-examples received during this revision.
		this.nbExReceivedInRev=0;
		
		this.nbExStockesLastHyp = learner.getNbExamples();
		this.nbHypSend++;
		if(StatAgent.actif)
		{
			stats.setHypothese(newSHyp);
	    	stats.setPoidsHyp(this.nbHypSend,this.nbExStockesLastHyp);
			stats.incNbHypEnvoyees();
		}
    	if(!constantOrder)
    	{
    	    // In peer-to-peer mode the order is reshuffled before each run, so the first neighbour
    	    // queried differs from run to run.
    	    this.mixAgentCompetent();
    	}

		if(! this.getRelevantNeighbours().isEmpty()) // envoi au premier voisin pertinent, sinon directement au systeme
    	{
			// firstMaJ records whether this agent is responsible for the update;
			// checkSmaConsOnAccept relies on it to decide between codes 11 and 2.
			this.firstMaJ = ownModification;
			if(firstMaJ)
			{
				// maxAgPropMaJ restarts at 0 so code 11 is sent again to each neighbour reached
				// for the first time in this run.
				this.maxAgPropMaJ = 0;
				agent.send(11, newSHyp, this.getRelevantNeighbours().get(0) );
			}
			else 
			{
				agent.send(2, newSHyp, this.getRelevantNeighbours().get(0) );
			}
    	}
    	else
    	{
			if(oubli==1)
			{
				// With no neighbours the run ends at once, so external examples are forgotten here
				// as they would be after a consistency check.
				learner.forget("Ext");
			}
			agent.send(5, newSHyp, commSystem);
    	}
    }
    
    /** sauve l'hypothese Hyp connue de l'agent sender. 
     * @param Hyp hypothese connue de l'agent sender
     * @param sender agent emetteur de l'hypothese
     * @param isfirst si vrai, l'expediteur est le responsable de la mise-a-jour
     */
    public void newHypReceived(Hypo Hyp, CanalComm sender, boolean isfirst)
    {
    	// The sender must be a competent neighbour; identifier returns -1 or -10 otherwise and set
    	// would throw.
    	knownCurrentHyp.set(this.identifier(sender), Hyp);
    }
    
    /** reception d'une hypothese proposee par la multiDiffusion cooperative
     * @param Hyp hypothese proposee 
     * @param sender sender 
     * @param isnew si vrai, l'hypothese correspond a une mise-a-jour
     * @param isfirst si vrai, l'expediteur est le responsable de la mise-a-jour
     */
	public void receivePropose(Hypo Hyp, CanalComm sender, boolean isnew, boolean isfirst)
	{
        List<Ex> lotCE = new ArrayList<Ex>();
		// The proposal is recorded before checking it, so the sender's hypothesis is known even
		// when it is refuted.
		this.newHypReceived(Hyp, sender,isfirst);
		if(StatAgent.actif)
		{
			stats.incNbHypRecues();
		}
		
		boolean correctHyp = learner.CheckHypothesis(Hyp, this.reponse, lotCE);
		if(correctHyp)
		{
			// lotCE is only filled when the hypothesis is refuted, so it is dropped on acceptance.
			lotCE = null;
			if(isnew)
			{
				// Codes 10 and 3 mirror 9 and 2 so that the proposer can tell an indirect
				// acceptance from a direct one.
				agent.send(10, Hyp, sender);
			}
			else
			{
				agent.send(3, Hyp, sender);
			}
			if(adopt==1)
			{
				learner.adopteHyp(Hyp);
			}
		}
		else
		{
			this.sendCounterExamples(lotCE, sender, Hyp, isnew, isfirst);
		}
	}
	
	/** envoi a un agent un lot de contre exemples 
	 * @param listCE le lot de contre exemples 
	 * @param target destinataire du contre exemple
	 * @param Hyp l'hypothese en cours (qui est contredite par les CE)
	 * @param isnew si vrai, l'hypothese correspond a une mise-a-jour
	 * @param isfirst si vrai, l'expediteur est le responsable de la mise-a-jour
	 */
	public void sendCounterExamples(List<Ex> listCE, CanalComm target, Hypo Hyp, boolean isnew, boolean isfirst)
	{
	    List<Ex> copyLotCE = new ArrayList<Ex>(); 
		if(StatAgent.actif)
		{
			stats.incNbLotsCEEnvoyes();
			stats.incNbExCEEnvoyes(listCE.size());
		}
		if(AgentSystem.verbose>3) System.out.println(" CE === from "+agent.getComm().toString()+" : "+listCE.toString());
		// The tags are set on the local examples before copying, so the local ones also record
		// that they were critical and to whom they were sent.
		for (Ex ex : listCE) {//tagging
			ex.tag("Critique");
			ex.tag("Sent-"+target.toString());
			// Copies are sent so that the receiver's tagging with Ext does not alter this agent's
			// examples.
			copyLotCE.add((Ex)ex.copy());
		}
		agent.send(1, copyLotCE, target);
	}
	
	/** recoit un lot d'exemples et le traite en consequence 
	 * @param lEx
	 * @param sender */
	public void receiveCounterExample(List<Ex> lEx, CanalComm sender) {
		CanalComm dest=null;
		// Counted before learning, so the total includes batches that change nothing.
		nbExReceivedInRev += (lEx).size();
		if(StatAgent.actif)
		{
			stats.incNbExCERecus(lEx.size());
			stats.incNbLotsCERecus();
		}
		
		for (Ex ex : lEx) {
			// Ext marks examples from others so that the forget option (oubli==1) can later drop
			// them.
			ex.tag("Ext");
		}

		boolean modif = learner.learnExamples(lEx);
		if (modif) {
			if (! this.getRelevantNeighbours().isEmpty() ) {
				if(factorise)
				{
					// Factorised sending returns the revised hypothesis to the sender of the
					// counter-examples; otherwise the check restarts from the first competent
					// neighbour.
					dest = sender; // envoi factorise
				}
				else
				{
					dest = this.getRelevantNeighbours().get(0); // interrogation du premier compétent
				}
			}
			
			Hypo newSHyp = (Hypo) learner.getHypotheses().copy();

			this.nbHypSend ++;
			this.nbExStockesLastHyp = this.learner.getNbExamples();
			if(AgentSystem.verbose>2)
			{
				System.out.println("    CE from "+sender.toString()+" : "+lEx.toString());
				System.out.println("       --> "+newSHyp.toString());
			}
			if(StatAgent.actif)
			{
				stats.setHypothese(newSHyp);
		    	stats.setPoidsHyp(this.nbHypSend,this.nbExStockesLastHyp);
				stats.incNbHypEnvoyees();
			}
			
			// With no relevant neighbours dest stays null and the new hypothesis is only counted,
			// not sent.
			if(dest != null) // cas particulier du voisinage vide
			{
				agent.send(9,
				newSHyp, dest);
			}
		} else { // ne doit jamais arriver !
			System.out.println("FAUX CONTRE EXEMPLE !");
		}
		
		dest=null;
	}
	
	/** doit on lancer la recherche du SMACons apres la reception de l'accept
	 * @param hypothesis hyp candidate
	 * @param sender emetteur l'acceptation recu
	 * @param isIndirect vrai si l'acceptation est indirecte
	 * @return vrai s'il l'hypothese candidate est bien SMA consistante
	 */
	public boolean checkSmaConsOnAccept(Hypo hypothesis, CanalComm sender, boolean isIndirect)
	{
		int ind = this.identifier(sender);	
		boolean smaConsistant=false;

		if (ind > -1) // emetteur connu parmi les competents
		{
			confirmationsHyp.set(ind, hypothesis);
			// An indirect acceptance in factorised mode comes from a neighbour that was not
			// queried from the start, so the check restarts at index 0; index 0 itself simply
			// continues.
			if ((isIndirect)&&(factorise)&&(ind>0)) {
				agent.send(2, hypothesis, agentsCompetents.get(0)); // vers le premier de la liste
			} else {
				// Neighbours are queried in list order; acceptance by index k moves on to index
				// k+1. Example: with 3 neighbours, acceptance from index 2 gives 3, which ends the
				// run as consistent.
				ind++;
				if (ind >= agentsCompetents.size()) // end of while
				{
					smaConsistant=true;					
				} else // pas encore fini
				{
					// Code 11 is sent only to neighbours beyond the furthest already reached by
					// this update; after a restart, those already passed get code 2.
					if(( ind > maxAgPropMaJ )&&(firstMaJ)) // else => retour en arrière on recommence juste après
					{
						maxAgPropMaJ = ind;
						agent.send(11, hypothesis, agentsCompetents.get(ind)); // jusqu'au bout de l'option 1 de recherche du SMA Cons
					} else 
					{
						agent.send(2, hypothesis, agentsCompetents.get(ind)); // on n'a pas besoin de pousser la tentative de propagation de MaJ
					}
				}
			}
		}		
		return smaConsistant;
	}
    /**
     * @param hyp hypothese acceptee 
     * @param sender sender
     * @param isIndirect vrai si l'acceptation est indirecte
     */
    public void receiveAccept(Hypo hyp, CanalComm sender, boolean isIndirect)
    {
	    boolean smaConsistant;
		int ind = this.identifier(sender);	
		smaConsistant = this.checkSmaConsOnAccept(hyp, sender, isIndirect);
	    // A negative index cannot be consistent here, since checkSmaConsOnAccept returns false for
	    // unknown senders; the test keeps the system channel out.
	    if ((ind > -1)&&(smaConsistant)) // SMA consistent
		{
			if(StatAgent.actif)
			{
				stats.updateMaxCERecInREv(nbExReceivedInRev);
			}
	    	// The consistent hypothesis is broadcast before forgetting, and the copy sent to the
	    	// system is taken afterwards, so it reflects the learner after the forget.
	    	agent.sendBC(4, hyp);
			if(oubli==1)
			{
				this.learner.forget("Ext");
			}
			Hypo hypo = (Hypo) this.learner.getHypotheses().copy();
		    agent.send(5, hypo, commSystem);
		}
    }
}

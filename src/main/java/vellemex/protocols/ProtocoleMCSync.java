package vellemex.protocols;

import java.util.List;
import java.util.Vector;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.AgentSystem;
import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;

/** P(MC,MaJ) version synchronisee pour p2mcs3
 * Indique au systeme le nombre d'interactions depuis la derniere MaJ
 * qui est un mecanisme de declenchement de MaJ quand il est trop grand.
 * gere la declenchement synchrone des MaJ quand elles sont globales
 * et ignore l'apprentissage par SMACons
 *  
 */
public class ProtocoleMCSync<Ex extends TaggableExample,Hyp extends Hypothesis<Ex>> extends ProtocoleMCItere<Ex,Hyp> {
    
	/** nombre de contradictions necessaires au declenchement d'une MaJ */
	public int seuilMaJ = 5;
	/** nombre maximum d'exemples entre deux MaJ sans declenchement */
	public int seuilEx = 30;
	/** option de seuils (par individu ou globaux, les valeurs par defaut sont individuelles) */
	public boolean indiv = true;
	/** reponses par defaut pour le protocole global (i.e. non index */
	public static boolean defaultreflexive = false;
	public static boolean defaultskip = true;
	
	/** option de reponse a une proposition de MaJ
	 * si vrai, evite l'envoi systematique des requetes(reflexive)
	 * si faux, test si le le protocole doit etre lance (skip)*/
	public boolean reflexive = true;
	/** boolean de saut de l'interrogation si vrai, apprentissage sans interrogation */
	public boolean skip = true;
	
	/** nombre d'exemples vus par le systeme au dernier SMACons */
	protected int lastExSMACons = 0;
	/** nombre de MaJ vues par l'agent au dernier SMACons */
	protected int NbUpdateSinceSMACons = 0;
	/** demandeur de la MaJ en cours (par defaut null en mode global) */
	protected CanalComm currentUpdateInitiator = null;
	/** tableau de dimension n relevant, chacun, le nombre d'exemple vus par le systeme
	 * (premier terme) et le nombre de MaJ du learner (deuxieme terme)
	 * au dernier SMACons connu 
	 * (sera mis a jour si on a quelque chose de plus recent sur un apprenant)*/
	protected Vector<int[]> knownLastExAndNbUpd;
	
	/** référence vers le systeme multi-agents */
	protected AgentSystem<Ex,Hyp> system;
	
	/** override avec Sync */
    public ProtocoleMCSync(Learner<Ex,Hyp> ag,CommunicationModule<Ex,Hyp> cAg, boolean fact, int resp, int oubli, int sMaJ, int sEx, boolean ind)
    {
    	super(ag,cAg,fact,resp,oubli);
    	this.seuilMaJ = sMaJ;
    	this.seuilEx = sEx;
    	this.indiv = ind;
    	if(!indiv)
    	{
    		// In global mode both options are off, so every call runs a full round and proposals
    		// mark updates as non-first.
    		this.skip = false;
			this.reflexive = false;
    	}
    	else
    	{
    		this.skip = defaultskip;
			this.reflexive = defaultreflexive;
    	}
    	this.knownLastExAndNbUpd = new Vector<int[]>();
    	// The system owner is used to read nbEnvoyes, the global number of examples sent, which
    	// orders all thresholds.
    	this.system = (AgentSystem<Ex, Hyp>) this.commSystem.owner;
    }
    
    /** ajoute un agent competent s'il est inconnu */
    public void addAgent(CanalComm c)
    {
    	if(identifier(c)==-1)
    	{
    		this.agentsCompetents.add(c);
    		this.confirmationsHyp.add(null);
    		this.knownCurrentHyp.add(null);
    		this.knownLastExAndNbUpd.add(new int [2]);
    	}
    }
    
    
    @Override
    public void addCompetentNeighbour(CanalComm ag)
    {
    	if(identifier(ag)==-1)
    	{
    		this.agentsCompetents.add(ag);
    		this.confirmationsHyp.add(null);
    		this.knownCurrentHyp.add(null);
    		// Each entry holds {examples seen at last known convergence, updates since then}, kept
    		// at the same index as agentsCompetents.
    		this.knownLastExAndNbUpd.add(new int [2]);
    	}
    }
    
    
    @Override
    public void disconnectNeighbour(CanalComm ag)
    {
    	int id = identifier(ag);
    	if(id > -1)
    	{
    		disconnectedAgentsCompetents.add(ag);
    		disconnectedKnownCurrentHyp.add(knownCurrentHyp.get(id));
    		
    		agentsCompetents.remove(ag);
    		confirmationsHyp.remove(id);
    		knownCurrentHyp.remove(id);
    		// The counters are not kept; reconnectNeighbour starts them again at zero.
    		knownLastExAndNbUpd.remove(id);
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
    		if(identifier(ag)==-1)
    		{
    			agentsCompetents.add(ag);
    			knownCurrentHyp.add(disconnectedKnownCurrentHyp.get(indice));
    			confirmationsHyp.add(null);
    			knownLastExAndNbUpd.add(new int [2]);
    		}
    		disconnectedAgentsCompetents.remove(indice);
    		disconnectedKnownCurrentHyp.remove(indice);
    	}
    }
  
    /** override Memorise le tableau des dernieres MaJ */
    @Override
    public void newHypReceived(Hyp hyp, CanalComm sender, boolean isfirst)
    {
    	if(isfirst)
    	{
			this.NbUpdateSinceSMACons++;
    		for(int i=0;i<knownLastExAndNbUpd.size();i++)
        	{
        		// A first update makes every other neighbour one update further behind.
        		knownLastExAndNbUpd.get(i)[1]++;
        	}
        	knownLastExAndNbUpd.get(this.identifier(sender))[1]=0; //remise a zero du compteur
        	knownLastExAndNbUpd.get(this.identifier(sender))[0]=system.nbEnvoyes;
    	}
    	// The sender just converged on hyp, so its counters restart whatever isfirst is.
    	knownLastExAndNbUpd.get(this.identifier(sender))[1]=0; // dans tous les cas, l'emetteur n'a pas eu besoin de etre mis a jour
    	knownLastExAndNbUpd.get(this.identifier(sender))[0]=system.nbEnvoyes; // dans tous les cas, on connait le nb d'ex a sa convergence

    	knownCurrentHyp.set(this.identifier(sender), hyp);
    }
    
    /** override uniquement pour empecher le declenchement de protocol en p2mcs3  */
    @Override
    public void receiveSMACons(Hyp hyp, CanalComm sender)
    {
    	// rien
    }
	
	/** override uniquement pour les numeros d'exemple unificateurs... */
    @Override
    public boolean protocolTrigger(List<Ex> LotEx, boolean ownModification) {
    	
     	int currentEx = system.nbEnvoyes;
     	// Example: with nbEnvoyes 95, lastExSMACons 60 and seuilEx 30, nbEx is 35 and triggers by
     	// itself.
     	int nbEx = currentEx - lastExSMACons;
     	int nbMaJ = NbUpdateSinceSMACons;
     	
 		boolean trigger = ((nbMaJ >= seuilMaJ)||(nbEx >= seuilEx));
		learnerList.removeAllElements();		
    	for(int i=0;i<knownLastExAndNbUpd.size();i++)
    	{
         	nbEx = currentEx - knownLastExAndNbUpd.get(i)[0];
         	nbMaJ = knownLastExAndNbUpd.get(i)[1];
         	// Neighbours are queried when they are behind by either threshold, even if this
         	// agent's own counters are under them.
         	if((nbMaJ >= seuilMaJ)||(nbEx >= seuilEx))
         	{
				learnerList.add(agentsCompetents.get(i));
				trigger = true;
         	}
    	}
    	// en cas de declenchement global, tous les competents sont interroges
    	if((trigger)&&(!indiv))
    	{
    		learnerList.removeAllElements();
    		for(int i=0;i<agentsCompetents.size();i++)
    		{
    			learnerList.add(agentsCompetents.get(i));
    		}
    	}
    	if(trigger || ownModification){
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /** Override <br/>
     * initialisation du lancement du protocole pour envoyer hypothese a un voisin suivant
     * @param lotEx lot d'exemple pour testes si le protocole n'est pas declenche par lui-meme
     * @param ownModification condition de declenchement (cf protocolTrigger)
     */
    public void InitProtocol(List<Ex> LotEx, boolean ownModification)
    {
    	int currentEx = system.nbEnvoyes;
     	int nbEx = currentEx - lastExSMACons;
     	int nbMaJ = NbUpdateSinceSMACons;
 		// Skipping only when both counters are under their thresholds; otherwise a full round runs
 		// even without an own modification.
 		if((!ownModification)&&skip&&(nbMaJ < seuilMaJ)&&(nbEx < seuilEx))
    	{
    		nextLearner(this.reflexive);
    	}
    	else
    	{
    		// InitSuperProtocol is used so this class's InitProtocol and the Itere version are not
    		// re-entered.
    		super.InitSuperProtocol(LotEx, this.reflexive || ownModification );
    	}
    }
    
    /** surcharge : sur SMACons, memorise le nombre d'exemples vus,
     * considere que toutes les hypotheses ont ete mises a jour,
     * puis passe au learner suivant */
    @Override
    public void receiveAccept(Hyp hyp, CanalComm sender, boolean isIndirect)
    {
	    boolean smaConsistant;
		int ind = this.identifier(sender);	
		smaConsistant = this.checkSmaConsOnAccept(hyp, sender, isIndirect);
	    if ((ind > -1)&&(smaConsistant)) // SMA consistent
		{
	    	this.NbUpdateSinceSMACons=0;
	    	this.lastExSMACons = system.nbEnvoyes;
	    	// Only an update run by this agent counts as a new update for every neighbour.
	    	if(firstMaJ)
	    	{
	    		for(int i=0;i<knownLastExAndNbUpd.size();i++)
	    		{
	    			knownLastExAndNbUpd.get(i)[1]++;
	    		}
	    	}
	    	agent.sendBC(4, hyp);
			if(oubli==1)
			{
				this.learner.forget("Ext");
			}
			// As in ProtocoleMCItere, the system is only informed once learnerList is empty.
			nextLearner(false);
		}
    }

}

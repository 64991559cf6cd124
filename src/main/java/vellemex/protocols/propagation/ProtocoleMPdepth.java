package vellemex.protocols.propagation;

import java.util.ArrayList;
import java.util.List;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.Message;
import vellemex.protocols.ProtocoleMC;
import vellemex.stats.StatAgent;

/**
 * Depth-first propagation of a hypothesis over a spanning tree: each node proposes to one child at
 * a time and moves to the next child only after that child's whole subtree has answered with a
 * strong accept (13). The root then pushes the consolidated hypothesis down (4) and collects
 * confirmations (18) the same way.
 */
public class ProtocoleMPdepth<Ex extends TaggableExample, Hypo extends Hypothesis<Ex>> extends ProtocoleMC<Ex, Hypo>{
	
	/** spanning tree on agents */
	protected SpanningTreeBuilder pTree;
	
	/** index of the son processed (could be the rank in the list of children or the index of the first non processed son ; depends on the spanning tree building protocol) . */
	protected int currSon = 0;
	
	/** Constructor.
	 * @param ag
	 * @param cAg the communication module managing the communications with other agents in the MAS.
	 * @param factorise the same as in ProtocoleMC.
	 * @param reponse
	 * @param oubli 1 if the external examples are forgotten at the end of a cycle.
	 */
	public ProtocoleMPdepth(Learner<Ex, Hypo> ag, CommunicationModule<Ex, Hypo> cAg, boolean factorise, int reponse, int oubli){
		// The fourth argument is fixed to 1 for every instance of this protocol and its
		// subclasses.
		super(ag, cAg, factorise, 1, reponse, oubli);
    // Without an explicit code, the tree is built by the in-width builder, not the in-depth one.
    this.pTree = new InWidthSpanningTreeBuilder(cAg);
	}

	/** Constructor.
	 * @param ag
	 * @param cAg the communication module of the Agent.
	 * @param factorise
	 * @param reponse
	 * @param oubli
	 * @param spt maps toward the code of a spanning tree protocol (see the class SpanningTreeSelection).
	 */
	public ProtocoleMPdepth(Learner<Ex,Hypo> ag, CommunicationModule<Ex,Hypo> cAg, boolean factorise, int reponse, int oubli, int spt){
		super(ag, cAg, factorise, 1, reponse, oubli);
		// SpanningTreeSelect returns null for an unknown code, so pTree is then null and the first
		// pTree call throws.
		this.pTree = SpanningTreeSelection.SpanningTreeSelect(spt, cAg);
	}

	@Override
  public boolean gereParProtocol(Message m) {
		if (m != null) {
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
			case 18:
			case 30:
			return true;
			}
		}
		// Codes not listed here are delegated to the tree builder, so tree-building messages count
		// as handled by this protocol.
		return pTree.gereParProtocol(m);
	}
	
  @Override
  public boolean useCompetence() {
    return false;
  }
	
	@Override
	public void newHypReceived(Hypo Hyp, CanalComm sender,boolean isfirst) {}
	
	/**
	 * return the spanning tree managed by the protocol.
	 * @return the spanning tree managed by the protocol.
	 */
	public SpanningTree getTree(){
		return pTree.getTree();
	}
	
	@Override
	public void InitProtocol(List<Ex> LotEx, boolean ownModif) {
		this.currSon = 0;
		// The copy only feeds the statistics; it is not sent to anyone from here.
		Hypo newSHyp = (Hypo) this.learner.getHypotheses().copy();
		
		// une nouvelle hypothese proposee..
		this.nbExStockesLastHyp = this.learner.getNbExamples();
		if (StatAgent.actif) {
			stats.setHypothese(newSHyp);
			stats.setPoidsHyp(this.nbHypSend, this.nbExStockesLastHyp);
		}
		// Propagation starts only when the builder reports the tree ready (code 30).
		this.pTree.start();
	}
	
	@Override
  public void receiveMessage(Message m) {		
	  	if (m != null){
			// Tree-building messages are checked first, so a code shared with the builder goes to
			// the builder and never reaches the switch below.
			if (pTree.gereParProtocol(m)){
				pTree.receiveMessage(m);
				return;
			}
			switch (m.getCode()) {
			case 1:
				this.receiveCounterExample((List<Ex>) m.getArgument(),m.getSender());
				break;
			case 2:
				this.receivePropose((Hypo) m.getArgument(),m.getSender(),false,false);
				break;
			case 3:
				this.receiveAcceptDirect(m.getSender());
				break;
		    case 4:
		      this.receiveSMACons((Hypo)m.getArgument());
		      break;
			case 9:
				this.receivePropose((Hypo)(Hypothesis<Ex>) m.getArgument(),m.getSender(),true,false);
				break;
			case 10:
				this.receiveAcceptIndirect(m.getSender());
				break;
			case 11:
				this.receivePropose((Hypo)(Hypothesis<Ex>) m.getArgument(),m.getSender(),false,true);
				break;
		  	case 12:
			    this.receivePropagate();
			    break;
			
		    case 13:
		      this.receiveStrongAccept();
		      break;
		      
		    case 14:
		      this.receiveHypChanged(m.getSender());
		      break;
		      
		    case 18:
		      this.receiveConfirmReceptSMA((Hypo)m.getArgument());
		      break;
		      
		    case 30:
		    	receiveSpanningTreeReady();
		    	break;
			default:
				super.receiveMessage(m);
			}
		}
    }
	     
	  /** performs after the reception of a message of code 30 (spanning tree ready). 
	   * it initiates the dissemination of the first hypothesis. */
	  public void receiveSpanningTreeReady() {
		  this.currSon = 0;
		    // A node without children cannot propose to anyone, so it jumps straight to the
		    // confirmation step, which then finishes the cycle.
		    if (this.getTree().getNbChildren() > 0)
		      sendProposeCurrSon();
		    else
		      receiveConfirmReceptSMA((Hypo)(Hypothesis<Ex>)learner.getHypotheses().copy());
	    }
	  
	@Override
	public void receivePropose(Hypo Hyp,
			CanalComm sender,boolean isnew, boolean isfirst) {
	
		List<Ex> lotCE = new ArrayList<Ex>();
		this.newHypReceived(Hyp, sender,isfirst);
		
		if (StatAgent.actif) stats.incNbHypRecues();
		
		// CheckHypothesis fills lotCE with the examples that contradict Hyp; the list is only used
		// when the check fails.
		boolean correctHyp = learner.CheckHypothesis(Hyp, reponse, lotCE);
		if (correctHyp){
			lotCE = null;
			if (isnew) {
				// A new hypothesis (code 9) is answered with an indirect accept (10); a propagated
				// one (code 11) gets 13 from a leaf and 3 otherwise.
				agent.send(10, Hyp, sender);
			} else {
			    if (getTree().isLeaf())
			          this.agent.send(13, Hyp,sender);
			        else
			          this.agent.send(3,Hyp,sender);
			}
			// With adopt == 1 the hypothesis is adopted as soon as it is accepted; with adopt == 2
			// it is adopted later, during consolidation in receiveSMACons.
			if (this.adopt == 1) {
				this.learner.adopteHyp(Hyp);
			}
		} else {
			sendCounterExamples(lotCE,sender,Hyp,isnew,isfirst);
		}
	}

	@Override
	public void receiveCounterExample(List<Ex> lEx,
			CanalComm sender) {
		// Without factorisation, counterexamples climb up to the root, which alone revises the
		// hypothesis and restarts the propagation.
		if (factorise) {
			super.receiveCounterExample(lEx, sender);
		} else {
			// phase de choix de l'agent central : s'il n'y a pas de pere, c'est a lui de distribuer l'hypothese.
		    if (getTree().isRoot()) {
		            // il faut alors traiter les exemples et lancer la propagation..
		            boolean addEx = (this.oubli == 0);
		            // lExOubli and addEx are never read; forgetting is done by the "Ext" tag at
		            // the end of the cycle.
		            List<Ex> lExOubli = new ArrayList<Ex>();
		            for (Ex ex : lEx){
		            	// The tag lets learner.forget("Ext") remove these examples at the end of
		            	// the cycle when oubli == 1.
		            	ex.tag("Ext");
		            }
		            this.learner.learnExamples(lEx);
		            if (StatAgent.actif) {
		            	this.stats.incNbExCERecus(lEx.size());
		            	this.stats.incNbLotsCERecus();
		            }
		      
		            Hypo newSHyp = (Hypo) this.learner.getHypotheses().copy();
		            this.nbHypSend++;
		            // une nouvelle hypothese proposee..
		            this.nbExStockesLastHyp = this.learner.getNbExamples();
		            if (StatAgent.actif) stats.setHypothese(newSHyp);
		            // currSon is reset so the new hypothesis goes to every child again, starting
		            // with the first.
		            this.currSon = 0;
		            // envoi a tous les fils.. (en commencant par le premier)
		            sendProposeCurrSon();
		            
		      } else {
		            agent.send(1, lEx, this.getTree().getFather());
		      }
		}
	}

	public void receiveAcceptIndirect(CanalComm sender) {
		// An accepting agent is moved to the first child slot so the propagate (12) goes to it and
		// the later depth-first pass starts with it.
		this.currSon = 0;
		    // verification si suis bien une racine..
		    if (this.getTree().isRoot()) {
		            // envoi propagate
		            this.getTree().makeFirstChild(sender);
		            agent.send(12, 0, sender);
		    } else {
		            // A non-root asks its father to hand the propagation role down (14 triggers
		            // receiveHypChanged there).
		            agent.send(14, null, getTree().getFather());
		    }
	}

	public void receiveAcceptDirect(CanalComm sender) {
		// envoi propagate
	    this.agent.send(12,0,sender);   
	}

	public void receivePropagate() {
		 // la propagation commence. Detection si feuille ==> renvoi STRONGACCEPT.
	    this.currSon = 0;
	    // A leaf starts the collection phase at once by answering its father with 13.
	    if (this.getTree().getNbChildren() == 0) {
	      // feuille ! ==> renvoi STRONGACCEPT  (debut de collecte)
	      this.agent.send(13, null, getTree().getFather());
	    } else {
	      // je suis pas une feuille: propagation profonde en commencant par le premier fils
	      sendProposeCurrSon();
	    }
	}

	public void sendProposeCurrSon() {
		this.nbHypSend++;
		if (StatAgent.actif) {
            stats.incNbHypEnvoyees();
            stats.setPoidsHyp(this.nbHypSend, this.nbExStockesLastHyp);
		}
		// Precondition: currSon must be a valid child index; otherwise getChild throws.
		agent.send(11,(Hypo) (Hypothesis<Ex>)this.learner.getHypotheses().copy(),this.getTree().getChild(this.currSon) );
	}
	
  	public void receiveStrongAccept() {
	    // je passe au fils suivant..
	    this.currSon++;
	    // The next child is asked only after the previous subtree has confirmed, so at most one
	    // child per node is active at a time.
	    if (this.currSon < this.getTree().getNbChildren()) {
	      this.sendProposeCurrSon();
	    } else {
	      if ( this.getTree().isRoot()) {
	        // depart de la consolidation dans le SMA
	        this.currSon = 0;
	        // isLeaf here means the root has no children at all; the earlier loop already went
	        // through every child.
	        if (!this.getTree().isLeaf()){ // il reste des fils ?
	          this.agent.send(4, (Hypo) (Hypothesis<Ex>)this.learner.getHypotheses().copy(), this.getTree().getChild(this.currSon));
	        } else {
	          receiveConfirmReceptSMA((Hypo) (Hypothesis<Ex>)this.learner.getHypotheses().copy());
	        }
	      } else {
	        // je renvoie une ultime confirmation de "groupe" avec mes freres.
	        this.agent.send(13, null, this.getTree().getFather());
	      }
	   }
	}

  	public void receiveHypChanged(CanalComm sender) {
	    // inversion de la racine..
	    this.getTree().makeFirstChild(sender);
	    this.currSon = 0;
	    this.sendProposeCurrSon();
	}

  	public void receiveSMACons(Hypo hyp) {
	    // accepte l'hypothese..
	    if (this.adopt == 2){
	      this.learner.adopteHyp(hyp);
	    }
	    this.currSon = 0;
	    
	    // A leaf confirms right away; an inner node forwards to its first child and confirms only
	    // after receiveConfirmReceptSMA has run through every child.
	    if (this.getTree().isLeaf()) {
	      this.agent.send(18, hyp, this.getTree().getFather());
	    } else {
	      this.agent.send(4, hyp, this.getTree().getChild(this.currSon));
	    }
	}

  	public void receiveConfirmReceptSMA(Hypo hyp) {
	    // je passe au fils suivant..
	    this.currSon++;
	    if (this.currSon < this.getTree().getNbChildren()) {
	      this.agent.send(4, hyp, this.getTree().getChild(this.currSon));
	    } else {
	      if (this.getTree().isRoot()) {
	    	  // nettoyage de la memoire ...   
	    	  if (this.oubli == 1) {
	    		  // Forgetting runs only at the root; other agents keep their tagged external
	    		  // examples.
	    		  this.learner.forget("Ext");
	    	  }
	    	  
	        // envoi a l'environnement du message de fin de cycle
	    	  this.agent.send(5, (Hypo) (Hypothesis<Ex>)this.learner.getHypotheses().copy(), this.commSystem);
	      } else {
	        // j'avertis mon pere que je suis d'accord pour l'hypothese
	        this.agent.send(18, hyp, this.getTree().getFather());
	      }
	    }
	}
}

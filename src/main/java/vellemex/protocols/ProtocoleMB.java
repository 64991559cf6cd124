/*
 * Runs one agent's side of a hypothesis round: the hypothesis goes to the competent agents, and
 * the replies are counted. Once replies reach max, any counter-examples are learned and a revised
 * hypothesis starts a new round (code 9). If every reply was an accept, code 4 is broadcast and
 * code 5 goes to the communication system. The reply counters and counter-example list are shared
 * between the receive methods and cleared by reinit. reinit must run before each round's send.
 */
package vellemex.protocols;

import java.util.ArrayList;
import java.util.List;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.AgentSystem;
import vellemex.CanalComm;
import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.stats.StatAgent;

public class ProtocoleMB<Ex extends TaggableExample, Hyp extends Hypothesis<Ex>>
    extends ProtocoleMC<Ex, Hyp> {

  /**
   * Replies of both kinds since the last reinit.
   */
  int nbRepReceived = 0;

  int nbAcceptReceived = 0;

  /**
   * Competent-agent count taken at reinit; a round ends once this many replies arrive.
   */
  int max = 0;
  List<Ex> counterExamples = new ArrayList<Ex>();
  public ProtocoleMB(Learner<Ex, Hyp> ag,
                     CommunicationModule<Ex, Hyp> cAg, int adopt,
                     int reponse, int oubli) {
    super( ag, cAg, false, adopt, reponse, oubli);
    nbRepReceived = 0;
    nbAcceptReceived = 0;
    max = agentsCompetents.size();
  }

  public void reinit() {
    nbRepReceived = 0;
    nbAcceptReceived = 0;
    counterExamples.clear();
    max = this.agentsCompetents.size();
  }
  public void InitProtocol(List<Ex> LotEx, boolean ownModif) {
    Hyp newSHyp =  (Hyp)learner.getHypotheses().copy();
    nbExStockesLastHyp = learner.getNbExamples();
    nbHypSend++;
    if (StatAgent.actif) {
      stats.setHypothese( newSHyp);
      stats.setPoidsHyp(nbHypSend, nbExStockesLastHyp);
      stats.incNbHypEnvoyees( );
    }
    // reinit runs before sending, so max reflects the current set of competent agents. With none,
    // the round is skipped and the hypothesis goes straight to the communication system.
    reinit();
    if( max!= 0)
      agent.sendBCAmong(11, newSHyp,
        agentsCompetents);
    else {
      if ( oubli == 1) {
        learner.forget("Ext");
      }
      agent.send(5,
                 (Hypothesis) (learner.getHypotheses().copy()),
                 commSystem);
    }
  }

  public void receiveCounterExample(List<Ex> ex,  CanalComm sender) {
    if (StatAgent.actif) {
      stats.incNbExCERecus(ex.size());
      stats.incNbLotsCERecus();
    }
    nbRepReceived++;
    counterExamples.addAll(ex);
    if (AgentSystem.verbose > 2) {
      System.out.println("    CE from " + sender.toString() + " : " + ex.toString());
    }
    // With max=3, the third reply triggers learning of every counter-example collected.
    if ( nbRepReceived >= max) {
      learnCounterExample();
    }
  }

  /**
   * Tagging the examples "Ext" lets forget("Ext") drop them later when oubli is 1.
   */
  public void learnCounterExample() {
    boolean addEx = false;
    if( oubli == 0){ addEx = true;  }
    for(   Ex e: counterExamples){
      e.tag("Ext");
    }
    boolean modif = learner.learnExamples(  counterExamples );
    Hyp newSHyp;
    if (modif) {
      newSHyp = (Hyp)learner.getHypotheses().copy();
      nbHypSend++;
      nbExStockesLastHyp = learner.getNbExamples();
      if (StatAgent.actif) {
        stats.setHypothese( newSHyp);
        stats.setPoidsHyp(nbHypSend, nbExStockesLastHyp);
        stats.incNbHypEnvoyees( );
      }
      if (AgentSystem.verbose > 2) {
        System.out.println("       --> " + newSHyp.toString());
      }
      reinit();
      // A changed hypothesis opens a new round with counters reset.
      if (max > 0) {
        agent.sendBCAmong(9, newSHyp,
                            agentsCompetents);
      }
      else {
        System.out.println("AGENTCOMPETENT EST VIDE");
      }
    }
    else {
      // No change in the learner ends the round as if every agent accepted.
      System.out.print("FAUX CONTRE EXEMPLE : ");
        System.out.print("nRep : ");
        System.out.print(Integer.toString(nbRepReceived));
        System.out.print(" nAcc : ");
        System.out.print(Integer.toString(nbAcceptReceived));
      System.out.print(" max : ");
      System.out.println(Integer.toString(max));
      Hyp hyp = (Hyp)learner.getHypotheses().copy();
      agent.sendBC(4, hyp);
      if( oubli ==  1) {
        learner.forget( "Ext" );
      }
      reinit();
      agent.send(5,
                 (Hypothesis) (learner.getHypotheses().copy()),
                 commSystem);
    }
  }

  public void receiveAccept( Hyp hyp, CanalComm sender, boolean isnew) {
    nbRepReceived++;
    nbAcceptReceived++;
    if (nbRepReceived >= max) {
      // If fewer replies were accepts than replies overall, at least one counter-example arrived,
      // so those examples are learned. Example: max=3, one counter-example then two accepts.
      if(nbAcceptReceived < nbRepReceived) {
        learnCounterExample();
      } else {
        agent.sendBC(4, hyp);
        if( oubli ==  1) {
          learner.forget( "Ext" );
        }
        reinit();
        agent.send(5,
                   (Hypothesis) (learner.getHypotheses().copy()),
                   commSystem);
      }
    }
  }
}

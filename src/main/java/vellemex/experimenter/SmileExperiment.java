/*
 * Runs a script of experiment configurations and writes the statistics of each batch of simulation
 * sequences. runConfig starts at the script's first configuration, or at a resumed step, and sets
 * static flags on AgentSystem, StatSystem and StatAgent. It then calls ExperienceLotSeq once per
 * configuration until the script returns null. ExperienceLotSeq builds and starts one SmileSystem
 * per sequence, gathers each end result into a history and stores that history under the
 * experiment name. main sets the verbosity and statistics statics, then runs the script read from
 * "smile.conf".
 */
package vellemex.experimenter;

import learning.exampleMemories.BasicExampleMemory;

import vellemex.AgentSystem;
import vellemex.CanalComm;
import vellemex.SmileSystem;
import vellemex.protocols.ProtocoleSelection;
import vellemex.stats.StatAgent;
import vellemex.stats.StatEtapeLotExperience;
import vellemex.stats.StatLotExperiencesHistory;
import vellemex.stats.StatSystem;

public class SmileExperiment {

  /**
   * Runs getNbSequences sequences numbered from 0; sequence i gets the problem's sequence name
   * with i appended, so index 2 yields that name plus "2". The ordered flags are static, so they
   * are set again before each system is built.
   */
  public static StatLotExperiencesHistory ExperienceLotSeq(
        IndivExpeConfig cfg) {
    StatLotExperiencesHistory results = new StatLotExperiencesHistory();
    AgentSystem si;
    String seqname;
    int startSequence = 0;
    for (int i = startSequence; i < startSequence + cfg.getNbSequences(); i++) {
      String fnetap = "zEtap_" + cfg.getExperimentName() + "_" + "s" + i;
      seqname = cfg.getProblem().getSeqName() + i;
      AgentSystem.ordered = cfg.isOrdered();
      AgentSystem.orderedStart = cfg.isOrdered();
      si = new SmileSystem(fnetap, cfg.getGraphName(), cfg.getCodeProtocol(),
                           cfg.getMemoryCode(), cfg.getMemoryBound(), seqname,
                           cfg.getCodeEvolv(), cfg.getProblem(),
                           cfg.getCodeLearning(), cfg.trueBC, cfg.freeLinks );
      si.start();
      // The end result is read after start returns; the cast is needed to reach the syst field.
      results.add( ( (SmileSystem) si ).syst.getEndResult() );
      // The finished system is dropped and a collection requested, so one sequence's memory is
      // released before the next system is built.
      si = null;
      System.gc();
    }

    if (AgentSystem.verbose >= 1) {
      System.out.println("\n Ecriture des resultats de " + cfg.getExperimentName());
    }

    java.util.Date before, after, duree;
    before = new java.util.Date();
    try {
      results.stocker(cfg.getExperimentName());
    }
    catch (Exception e) {
      System.out.println("Probleme pendant ecriture stats");
    }
    after = new java.util.Date();
    duree = new java.util.Date(after.getTime() - before.getTime());
    long dur = duree.getTime();
    if (AgentSystem.verbose >= 1) {
      // Hours come from integer division, e.g. 7,500,000 ms gives 2h. Minutes and seconds are cut
      // from the mm and ss positions of Date.toString() output.
      System.out.println("\n Ecriture termine \n duree : " +
                       dur /3600000 + "h" +                       duree.toString().substring(14, 16) + "mn" +
                       duree.toString().substring(17, 19) + "\n " +
                        + ( (float) dur) / 1000 + "ms");  
    }

    return results;
  }


  public static void runConfig( ScriptConfig script,boolean reprise, int[] step){
   	AgentSystem.timed = script.fluxExpe;
	    AgentSystem.periodms = script.periodFluxMs;
	    IndivExpeConfig cfg;
	    // A resumed run jumps to the given step; otherwise the run starts at the first
	    // configuration.
	    if (reprise) {
	      cfg = (IndivExpeConfig) script.goTo(step);
	    } else {
	      cfg = (IndivExpeConfig)script.getFirst();
	    }
	    
	    while(cfg!= null){
	      
	      // Heterogeneous protocols get a precision mode table of length 5 in which index 0 keeps
	      // its default PREC_COMMON.
	      if (ProtocoleSelection.heterogeneousHyp(cfg.getCodeProtocol())) {
	        int[] modes = new int[5];
	        modes[1] = StatSystem.PREC_AVG;
	        modes[2] = StatSystem.PREC_BYVOTE;
	        modes[3] = StatSystem.PREC_BYVOTE_POIDS_HYPSEND;
	        modes[4] = StatSystem.PREC_BYVOTE_POIDS_NBEXSTO_LASTHYP;
	        StatSystem.modePrecision = modes;
	      }
	      
	      // Agent precision is switched off in two cases: a P protocol with free links (from the
	      // config or SmileSystem.freeGb), or true BC with a BC protocol. The && binds tighter
	      // than ||.
	      StatAgent.calcPrec =    !( 
	          ProtocoleSelection.Pprot(cfg.getCodeProtocol()) && ( 
	            cfg.freeLinks || SmileSystem.freeGb) 
	            || 
	            (cfg.trueBC && ProtocoleSelection.BCprot(cfg.getCodeProtocol()))) ;
	    
	      int nbExDepParAg = 0;
	    
	      StatLotExperiencesHistory res = ExperienceLotSeq(cfg);
	      res.finalize();
	      res = null;
	      cfg = (IndivExpeConfig) script.getNext();
	      
	    }
	  
  }
  
  
  
  
  public static void main(String[] args) throws Exception {
    AgentSystem.verbose = 1;
    BasicExampleMemory.verbose = 0;
    CanalComm.verbose = false;
    StatAgent.actif = true;
    StatEtapeLotExperience.agentComplet = false;

    
    String configFilename = "smile.conf";
    boolean reprise = false;
    int[] step = null;
    
    ScriptConfig script = new ScriptConfig(configFilename);
    runConfig(script, reprise, step);
  }

}

package vellemex.protocols;

import learning.Hypothesis;
import learning.TaggableExample;

import vellemex.CommunicationModule;
import vellemex.Learner;
import vellemex.Protocole;
import vellemex.protocols.propagation.ProtocoleMP;
import vellemex.protocols.propagation.ProtocoleMPdVarRoot;
import vellemex.protocols.propagation.ProtocoleMPdepth;
import vellemex.protocols.propagation.ProtocoleMPwidth;
import vellemex.protocols.propagation.SpanningTreeSelection;

/**
 * Help the creation of Protocols + have functions info on Protocols
 */
public class ProtocoleSelection {
	
	/** response method : return the min */
	public static final int REPONSE_MIN=0;
	/** response method : return the max */
	public static final int REPONSE_MAX=1;
	
	/** adoption method : never pick negative example */
	public static final int ADOPT_NONE=0;
	/** adoption method : pick a negative example for each positive example */
	public static final int ADOPT_AGENT=1;
	/** adoption method : pick a negative example for each positive example for every agent (n) */
	public static final int ADOPT_SMA=2;
		

	// ****** Selection Models ****
	/** Forgetness Method : never forgets */
	public static final int OUBLI_NONE=0;
	/** Forgetness Method : retracts each example that would be excluded */
	public static final int OUBLI_ALLEXT=1;
	
	/**
	 * Selection model : average, only undecided examples
	 */
	public static final int GBPR_M_Cl_plus=0;
	/**
	 * Selection model : average, undecided and positive examples
	 */
	public static final int GBPR_M_ClM_plus=1;
	/**
	 * Selection model : average, unknown given examples
	 */
	public static final int GBPR_M_ClwA_plus=2;
	/**
	 * Selection model : average, unknown given examples,
	 *  positive and undecided examples
	 */
	public static final int GBPR_M_ClwAM_plus=3;	

	/**
	 * Selection model : average, only undecided examples,
	 *  with negative
	 */	
	public static final int GBPR_M_Cl_moins=4;
	/**
	 * Selection model : average, undecided and positive examples,
	 *  with negative
	 */
	public static final int GBPR_M_ClM_moins=5;
	/**
	 * Selection model : average, unknown given examples,
	 *  with negative
	 */
	public static final int GBPR_M_ClwA_moins=6;
	/**
	 * Selection model : average, unknown given examples,
	 *  positive and undecided examples,
	 *  with negative
	 */
	public static final int GBPR_M_ClwAM_moins=7;
	
	/**
	 * Selection model : least coverage, only undecided examples
	 */
	public static final int GBPR_M_Cf_plus=8;
	/**
	 * Selection model : least coverage, undecided and positive examples
	 */
	public static final int GBPR_M_CfM_plus=9;
	/**
	 * Selection model : least coverage, unknown given examples
	 */
	public static final int GBPR_M_CfwA_plus=10;
	
	/**
	 * Selection model : least coverage, only undecided examples,
	 *  with negative
	 */
	public static final int GBPR_M_Cf_moins=11;
	// 12 is without C
	/**
	 * Selection model : Binary, only undecided examples
	 */
	public static final int GBPR_M_B_plus=12;
	/**
	 * Selection model : Binary, undecided and positive examples
	 */
	public static final int GBPR_M_BM_plus=13;
	/**
	 * Selection model : Binary, unknown given examples
	 *  positive, and undecided examples
	 */
	public static final int GBPR_M_BwAM_plus=14;
	
	// 15 is without C, negative
	/**
	 * Selection model : Binary, undecided and positive examples
	 *  with negative
	 */
	public static final int GBPR_M_BM_moins=15;
	// 16 is without random
	/**
	 * Selection model : Proportional, pick among all undecided
	 */
	public static final int GBPR_M_P_plus=16;
	/**
	 * Selection model : Proportional, pick among all undecided and positive
	 */
	public static final int GBPR_M_PM_plus=17;
	// 18 without C, negative
	/**
	 * Selection model : Proportional, pick among all undecided
	 *  with negative
	 */
	public static final int GBPR_M_P_moins=18;
	
	/**
	 * Selection model : least coverage, unknown given examples,
	 *  positive and undecided examples
	 */
	public static final int GBPR_M_CfwAM_plus=24;
	/**
	 * Selection model : least coverage, undecided and positive examples
	 *  with negative
	 */
	public static final int GBPR_M_CfM_moins=25;
	/**
	 * Selection model : least coverage, unknown given examples
	 *  with negative
	 */
	public static final int GBPR_M_CfwA_moins=26;
	/**
	 * Selection model : least coverage, unknown given examples,
	 *  positive and undecided examples
	 *  with negative
	 */
	public static final int GBPR_M_CfwAM_moins=19; // special variation
	/**
	 * Selection model : Binary, unknown given examples
	 */
	public static final int GBPR_M_BwA_plus=20;
	/**
	 * Selection model : Binary, only undecided examples
	 *  with negative
	 */
	public static final int GBPR_M_B_moins=21;
	/**
	 * Selection model : Binary, unknown given examples
	 *  with negative
	 */
	public static final int GBPR_M_BwA_moins=22;
	/**
	 * Selection model : Binary, unknown given examples,
	 *  positive, and undecided examples
	 *  with negative
	 */
	public static final int GBPR_M_BwAM_moins=23;
	/**
	 * Selection model : Proportional, pick among all undecided and positive
	 *  with negative
	 */
	public static final int GBPR_M_PM_moins=27;
	
	// +iterations 28 - 31 : M_Cf++
	
	/**
	 * Selection model : least coverage, iterated
	 */
	public static final int GBPR_M_CfwIt_plus=28;
	/**
	 * Selection model : least coverage, iterated, with positives
	 */
	public static final int GBPR_M_CfMwIt_plus=29;
	/**
	 * Selection model : least coverage, iterated, prune
	 */
	public static final int GBPR_M_CfwIt_moins=30;
	/**
	 * Selection model : least coverage, iterated, prune, with positives
	 */
	public static final int GBPR_M_CfMwIt_moins=31;
	
	// double-sync = Gossip
	/**
	 * Selection model : least coverage, Gossip synchronisation
	 *  pull 30
	 */
	public static final int GBPR_M_CfGSync5_30_plus=32;
	/**
	 * Selection model : least coverage, Gossip synchronisation,
	 *  pull 30, with positive
	 */
	public static final int GBPR_M_CfMGSync5_30_plus=33;
	/**
	 * Selection model : least coverage, Gossip synchronisation,
	 *  pull 30, prune
	 */
	public static final int GBPR_M_CfGSync5_30_moins=34;
	/**
	 * Selection model : least coverage, Gossip synchronisation,
	 *  pull 30, prune, with positive
	 */
	public static final int GBPR_M_CfMGSync5_30_moins=35;

	// saut
	/**
	 * Selection model : least coverage, synchronized per 5,
	 *  pull 30, skip mandatory
	 */
	public static final int GBPR_M_CfISync5_30_plus=36;
	/**
	 * Selection model : least coverage, synchronized per 5,
	 *  pull 30, with positives, skip mandatory
	 */
	public static final int GBPR_M_CfMISync5_30_plus=37;
	/**
	 * Selection model : least coverage, Sync per 5,
	 *  pull 30, prune, skip mandatory
	 */
	public static final int GBPR_M_CfISync5_30_moins=38;
	/**
	 * Selection model : least coverage, Sync per 5,
	 *  pull 30, prune, with positive, skip mandatory
	 */
	public static final int GBPR_M_CfMISync5_30_moins=39;

	/**
	 * Selection model : least coverage, Sync per 5,
	 *  pull 600
	 */
	public static final int GBPR_M_CfISync5_600_plus=40;
	/**
	 * Least coverage, Sync per 5, pull 600, prune; the label prints 600 as "m".
	 */
	public static final int GBPR_M_CfISync5_600_moins=41;	
	/**
	 * Least coverage, Gossip synchronisation per 5, pull 600.
	 */
	public static final int GBPR_M_CfGSync5_600_plus=42;
	/**
	 * Least coverage, Gossip synchronisation per 5, pull 600, prune.
	 */
	public static final int GBPR_M_CfGSync5_600_moins=43;	
	/**
	 * Selection model : least coverage, Sync per 600,
	 *  pull 30
	 */
	public static final int GBPR_M_CfISync600_30_plus=44;
	/**
	 * Least coverage, Sync per 600, pull 30, prune.
	 */
	public static final int GBPR_M_CfISync600_30_moins=45;	
	/**
	 * Least coverage, Gossip synchronisation per 600, pull 30.
	 */
	public static final int GBPR_M_CfGSync600_30_plus=46;
	/**
	 * Least coverage, Gossip synchronisation per 600, pull 30, prune.
	 */
	public static final int GBPR_M_CfGSync600_30_moins=47;

	/**
	 * Selection model : least coverage, Sync per 10,
	 *  pull 100
	 */
	public static final int GBPR_M_CfISync10_100_plus=48;
	/**
	 * Least coverage, Sync per 10, pull 100, prune.
	 */
	public static final int GBPR_M_CfISync10_100_moins=49;	
	/**
	 * Least coverage, Gossip synchronisation per 10, pull 100.
	 */
	public static final int GBPR_M_CfGSync10_100_plus=50;
	/**
	 * Least coverage, Gossip synchronisation per 10, pull 100, prune.
	 */
	public static final int GBPR_M_CfGSync10_100_moins=51;
	
	
	// M_Pdepth_A*
	/**
	 * Selection model : depth, depth,
	 *  pull 0
	 */
	public static final int GBPR_M_Pdepth_Adepth_plus=52;
	/**
	 * Selection model : depth, width,
	 *  pull 0
	 */
	public static final int GBPR_M_Pdepth_Awidth_plus=53;
	/**
	 * Selection model : width,
	 *  pull 0
	 */
	public static final int GBPR_M_Pwidth_plus=54;
	/**
	 * Selection model : varroot depth of agent , depth,
	 *  pull 0
	 */
	public static final int GBPR_M_PdVar_Adepth_plus=55;
	/**
	 * Selection model : varroot depth of agent , width,
	 *  pull 0
	 */
	public static final int GBPR_M_PdVar_Awidth_plus=56;
	
	/**
	 * Selection model : depth of root, depth,
	 *  pull depth of agent
	 */
	public static final int GBPR_M_Pdepth_fixedAdepth_plus=57;
	/**
	 * Selection model : depth of root, width,
	 *  pull depth of agent
	 */
	public static final int GBPR_M_Pdepth_fixedAwidth_plus=58;
	/**
	 * Selection model : width,
	 *  pull depth of agent
	 */
	public static final int GBPR_M_Pwidth_fixed_plus=59;
	
	/**
	 * Selection model : varroot depth of agent , depth,
	 *  pull 0, unique node
	 */
	public static final int GBPR_M_PdVar_uniqueAdepth_plus=60;
	/**
	 * Selection model  :varroot depth of agent , width,
	 *  pull 0, unique node
	 */
	public static final int GBPR_M_PdVar_uniqueAwidth_plus=61;

	// M_PFdepth_A*
	/**
	 * Selection model : forced depth, depth,
	 *  pull 0
	 */
	public static final int GBPR_M_PFdepth_Adepth_plus=62;
	/**
	 * Selection model : forced depth, width,
	 *  pull 0
	 */
	public static final int GBPR_M_PFdepth_Awidth_plus=63;
	/**
	 * Selection model : width,
	 *  pull 0
	 */
	public static final int GBPR_M_PFwidth_plus=64;
	
	/**
	 * Selection model : depth of root, depth,
	 *  pull depth of agent
	 */
	public static final int GBPR_M_PFdepth_fixedAdepth_plus=65;
	/**
	 * Selection model : depth of root, width,
	 *  pull depth of agent
	 */
	public static final int GBPR_M_PFdepth_fixedAwidth_plus=66;
	/**
	 * Selection model : width,
	 *  pull depth of agent
	 */
	public static final int GBPR_M_PFwidth_fixed_plus=67;

	
	/**
	 * Selection model : average, only undecided examples,
	 *  + at worst relabel
	 */
	public static final int GBPR_M_ClR_plus=68;
	/**
	 * Selection model : average, only undecided examples,
	 *  - at worst relabel
	 */
	public static final int GBPR_M_ClR_moins=69;
	/**
	 * Selection model : least coverage, only undecided examples,
	 *  + at worst relabel
	 */
	public static final int GBPR_M_CfR_plus=70;
	/**
	 * Selection model : least coverage, only undecided examples,
	 *  - at worst relabel
	 */
	public static final int GBPR_M_CfR_moins=71;
	/**
	 * Selection model : least coverage, only undecided examples, moins
	 *  + but always criticize
	 */
	public static final int GBPR_M_Cf_moinsCrit=72;
	
	/**
	 * Selection model : least coverage-B1, only undecided
	 */
	public static final int GBPR_M_Cf_RBound1_plus=73;
	/**
	 * Selection model : least coverage-B2, only undecided
	 */
	public static final int GBPR_M_Cf_RBound2_plus=74;
	/**
	 * Selection model : least coverage-B5, only undecided
	 */
	public static final int GBPR_M_Cf_RBound5_plus=75;
	/**
	 * Selection model : least coverage-B10, only undecided
	 */
	public static final int GBPR_M_Cf_RBound10_plus=76;

	/**
	 * Selection model : least coverage-B1, only undecided -
	 */
	public static final int GBPR_M_Cf_RBound1_moins=77;
	/**
	 * Selection model : least coverage-B2, only undecided -
	 */
	public static final int GBPR_M_Cf_RBound2_moins=78;
	/**
	 * Selection model : least coverage-B5, only undecided -
	 */
	public static final int GBPR_M_Cf_RBound5_moins=79;
	/**
	 * Selection model : least coverage-B10, only undecided -
	 */
	public static final int GBPR_M_Cf_RBound10_moins=80;
	
	/**
	 * Fallback for both ProtocolSelect and getCodeFromLabel. It must stay a code that
	 * ProtocolSelect handles explicitly.
	 */
	public static final int GBPR_DEFAULT=8;

	/**
	 * Codes run from 0 to this value minus one (0..80 here). getCodeFromLabel scans exactly this
	 * range, so a new code above 80 is unreachable by label until this count is raised.
	 */
	public static int getNbProtocol() {
		return 81;
	}
	
	/**
	 * Holds the same count as getNbProtocol; the two need to be kept equal.
	 */
	private static final int nbProtocol=81;

	/**
	 * 
	 * @param <Ex> the type of examples
	 * @param <Hyp> the type of hypotheses
	 * @param CodeProt the selection model
	 * @param ag the agent
	 * @param cAg the communication module
	 * @return the selected protocol
	 */
	public static <Ex extends TaggableExample, Hyp extends Hypothesis<Ex>> Protocole<Ex> ProtocolSelect(int CodeProt,Learner<Ex, Hyp> ag,CommunicationModule<Ex, Hyp> cAg) {
		switch(CodeProt) {
		case GBPR_M_Cl_plus: 		return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE);
		case GBPR_M_ClM_plus: 		return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_AGENT, REPONSE_MAX,OUBLI_NONE);
		case GBPR_M_ClwA_plus: 		return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_NONE, REPONSE_MIN,OUBLI_NONE);
		case GBPR_M_ClwAM_plus: 	return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_NONE, REPONSE_MAX,OUBLI_NONE);
		case GBPR_M_Cl_moins: 		return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT);
		case GBPR_M_ClM_moins: 		return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_AGENT, REPONSE_MAX,OUBLI_ALLEXT);
		case GBPR_M_ClwA_moins: 	return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_NONE, REPONSE_MIN,OUBLI_ALLEXT);
		case GBPR_M_ClwAM_moins: 	return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_NONE, REPONSE_MAX,OUBLI_ALLEXT);
		case GBPR_M_Cf_plus:		return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE);
		case GBPR_M_CfM_plus:		return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MAX,OUBLI_NONE);
		case GBPR_M_CfwA_plus:		return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_NONE, REPONSE_MIN,OUBLI_NONE);
		case GBPR_M_Cf_moins:		return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT);
		case GBPR_M_CfwIt_plus:		return new ProtocoleMCItere<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE);
		case GBPR_M_CfMwIt_plus:	return new ProtocoleMCItere<Ex,Hyp>(ag, cAg, true, REPONSE_MAX, OUBLI_NONE);
		case GBPR_M_CfwIt_moins:	return new ProtocoleMCItere<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT);
		case GBPR_M_CfMwIt_moins:	return new ProtocoleMCItere<Ex,Hyp>(ag, cAg, true, REPONSE_MAX, OUBLI_ALLEXT);
		case GBPR_M_B_plus:			return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE);
		case GBPR_M_BM_plus:		return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_AGENT, REPONSE_MAX,OUBLI_NONE);
		case GBPR_M_BwAM_plus:		return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_NONE, REPONSE_MAX,OUBLI_NONE);
		case GBPR_M_BM_moins:		return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_AGENT, REPONSE_MAX,OUBLI_ALLEXT);
		case GBPR_M_CfGSync5_30_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,5,30,false); // double synchro = avec procedure
		case GBPR_M_CfMGSync5_30_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MAX, OUBLI_NONE,5,30,false);
		case GBPR_M_CfGSync5_30_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,5,30,false);
		case GBPR_M_CfMGSync5_30_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MAX, OUBLI_ALLEXT,5,30,false);

		case GBPR_M_CfISync5_30_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,5,30,true);
		case GBPR_M_CfMISync5_30_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MAX, OUBLI_NONE,5,30,true);
		case GBPR_M_CfISync5_30_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,5,30,true);
		case GBPR_M_CfMISync5_30_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MAX, OUBLI_ALLEXT,5,30,true);
		// Same layout with 600 as the second number. getLabel shows this as "m" rather than "600".
		case GBPR_M_CfISync5_600_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,5,600,true);
		case GBPR_M_CfISync5_600_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,5,600,true);
		case GBPR_M_CfGSync5_600_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,5,600,false); // double synchro = avec procedure
		case GBPR_M_CfGSync5_600_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,5,600,false);
		// Here 600 is the first number and 30 the second. getLabel shows these codes as "(30e)".
		case GBPR_M_CfISync600_30_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,600,30,true);
		case GBPR_M_CfISync600_30_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,600,30,true);
		case GBPR_M_CfGSync600_30_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,600,30,false); // double synchro = avec procedure
		case GBPR_M_CfGSync600_30_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,600,30,false);
		// The 10,100 pair; the labels print the numbers as they are.
		case GBPR_M_CfISync10_100_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,10,100,true);
		case GBPR_M_CfISync10_100_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,10,100,true);
		case GBPR_M_CfGSync10_100_plus:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,10,100,false); // double synchro = avec procedure
		case GBPR_M_CfGSync10_100_moins:		return new ProtocoleMCSync<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_ALLEXT,10,100,false);
		
		case GBPR_M_P_plus:			return new ProtocoleMP<Ex,Hyp>(ag, cAg, REPONSE_MIN, OUBLI_NONE);
		case GBPR_M_PM_plus:		return new ProtocoleMP<Ex,Hyp>(ag, cAg, REPONSE_MAX, OUBLI_NONE);
		case GBPR_M_CfwAM_plus:		return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_NONE, REPONSE_MAX,OUBLI_NONE);
		case GBPR_M_BwA_plus:		return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_NONE, REPONSE_MIN,OUBLI_NONE);
		case GBPR_M_P_moins:		return new ProtocoleMP<Ex,Hyp>(ag, cAg, REPONSE_MIN, OUBLI_ALLEXT);
		case GBPR_M_PM_moins:		return new ProtocoleMP<Ex,Hyp>(ag, cAg, REPONSE_MAX, OUBLI_ALLEXT);
		case GBPR_M_CfwAM_moins:	return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_NONE, REPONSE_MAX,OUBLI_ALLEXT);
		case GBPR_M_CfM_moins:		return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MAX,OUBLI_ALLEXT);
		case GBPR_M_CfwA_moins:		return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_NONE, REPONSE_MIN,OUBLI_ALLEXT);
		case GBPR_M_B_moins:		return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT);
		case GBPR_M_BwA_moins:		return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_NONE, REPONSE_MIN,OUBLI_ALLEXT);
		case GBPR_M_BwAM_moins:		return new ProtocoleMB<Ex,Hyp>(ag, cAg, ADOPT_NONE, REPONSE_MAX,OUBLI_ALLEXT);
		// The spanning tree code differs by variant: SPT_depth for the A-depth codes, SPT_width for
		// A-width, SPT_fixed_depth and SPT_fixed_width for the fixed depth and width codes. The
		// boolean is false here and true for the PF codes further down.
		case GBPR_M_Pdepth_Adepth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, false, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_depth);
		case GBPR_M_Pdepth_Awidth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, false, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_width);
		case GBPR_M_Pwidth_plus:		return new ProtocoleMPwidth<Ex,Hyp>(ag, cAg, false, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_width);
		// The ProtocoleMPdVarRoot variants take SPT_depth or SPT_width here, and SPT_unique_depth or
		// SPT_unique_width for the "unique node" codes.
		case GBPR_M_PdVar_Adepth_plus:	return new ProtocoleMPdVarRoot<Ex,Hyp>(ag, cAg, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_depth);
		case GBPR_M_PdVar_Awidth_plus:	return new ProtocoleMPdVarRoot<Ex,Hyp>(ag, cAg, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_width);
		case GBPR_M_Pdepth_fixedAdepth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, false, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_fixed_depth);
		case GBPR_M_Pdepth_fixedAwidth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, false, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_fixed_width);
		case GBPR_M_Pwidth_fixed_plus:			return new ProtocoleMPwidth<Ex,Hyp>(ag, cAg, false, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_fixed_width);		
		case GBPR_M_PdVar_uniqueAdepth_plus:	return new ProtocoleMPdVarRoot<Ex,Hyp>(ag, cAg, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_unique_depth);
		case GBPR_M_PdVar_uniqueAwidth_plus:	return new ProtocoleMPdVarRoot<Ex,Hyp>(ag, cAg, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_unique_width);
		// The PF codes repeat the Pdepth/Pwidth arguments with the boolean set to true. That flag
		// alone separates each PF code from its plain twin.
		case GBPR_M_PFdepth_Adepth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_depth);
		case GBPR_M_PFdepth_Awidth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_width);
		case GBPR_M_PFwidth_plus:		return new ProtocoleMPwidth<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_width);
		case GBPR_M_PFdepth_fixedAdepth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_fixed_depth);
		case GBPR_M_PFdepth_fixedAwidth_plus:	return new ProtocoleMPdepth<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_fixed_width);
		case GBPR_M_PFwidth_fixed_plus:			return new ProtocoleMPwidth<Ex,Hyp>(ag, cAg, true, REPONSE_MIN, OUBLI_NONE,SpanningTreeSelection.SPT_fixed_width);				

		// The R codes pass the same arguments as GBPR_M_Cl/Cf plus a trailing false; the
		// constructor variant with this extra argument is the only difference.
		case GBPR_M_ClR_plus: 			return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE,false);
		case GBPR_M_ClR_moins: 			return new ProtocoleMC<Ex,Hyp>(ag, cAg, false, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT,false);
		case GBPR_M_CfR_plus: 			return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE,false);
		case GBPR_M_CfR_moins: 			return new ProtocoleMC<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT,false);
		// Only this code builds ProtocoleMC_CriticForgetness, with a trailing true.
		case GBPR_M_Cf_moinsCrit: 		return new ProtocoleMC_CriticForgetness<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,true);
			
		// The RBound codes differ only in the last int (1, 2, 5 or 10, matching the B number in
		// the label) and in the second-to-last argument: OUBLI_NONE for plus, OUBLI_ALLEXT for
		// moins.
		case GBPR_M_Cf_RBound1_plus: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE,1);
		case GBPR_M_Cf_RBound2_plus: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE,2);
		case GBPR_M_Cf_RBound5_plus: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE,5);
		case GBPR_M_Cf_RBound10_plus: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_NONE,10);
		case GBPR_M_Cf_RBound1_moins: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT,1);
		case GBPR_M_Cf_RBound2_moins: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT,2);
		case GBPR_M_Cf_RBound5_moins: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT,5);
		case GBPR_M_Cf_RBound10_moins: 			return new ProtocoleMC_RBCheck<Ex,Hyp>(ag, cAg, true, ADOPT_AGENT, REPONSE_MIN,OUBLI_ALLEXT,10);
		// Unknown codes fall back to GBPR_DEFAULT through one recursive call. This ends only
		// because GBPR_DEFAULT (8, GBPR_M_Cf_plus) has its own case; a default value missing from
		// this switch would recurse without end.
		default: return ProtocolSelect(ProtocoleSelection.GBPR_DEFAULT,ag,cAg);
		}
	}
	
	/**
	 * 
	 * @param codeProt the selection model
	 * @return true if agents may hold different hypotheses under the selection model
	 */
	public static boolean heterogeneousHyp(int codeProt) {
		// Returns true for the wA variants, every Sync variant, the iterated Cf variants and
		// GBPR_M_CfwAM_plus; every other code, unknown ones included, gives false. A new variant
		// of these families needs a case added here.
		switch(codeProt) {
		case GBPR_M_CfwA_moins: 		return true;
		case GBPR_M_CfwA_plus: 		return true;
		case GBPR_M_BwA_plus:		return true;
		case GBPR_M_CfwAM_moins:		return true;
		case GBPR_M_ClwA_moins: 		return true;
		case GBPR_M_ClwA_plus: 		return true;
		case GBPR_M_ClwAM_plus: 		return true;
		case GBPR_M_ClwAM_moins: 		return true;
		case GBPR_M_CfGSync5_30_plus:		return true;
		case GBPR_M_CfMGSync5_30_plus:		return true;
		case GBPR_M_CfGSync5_30_moins:		return true;
		case GBPR_M_CfMGSync5_30_moins:		return true;
		case GBPR_M_CfISync5_30_plus:		return true;
		case GBPR_M_CfMISync5_30_plus:		return true;
		case GBPR_M_CfISync5_30_moins:		return true;
		case GBPR_M_CfMISync5_30_moins:		return true;
		case GBPR_M_CfISync5_600_plus:		return true;
		case GBPR_M_CfISync5_600_moins:		return true;
		
		case GBPR_M_CfGSync5_600_plus:		return true;
		case GBPR_M_CfGSync5_600_moins:		return true;
		case GBPR_M_CfISync600_30_plus:		return true;
		case GBPR_M_CfISync600_30_moins:		return true;
		case GBPR_M_CfGSync600_30_plus:		return true;
		case GBPR_M_CfGSync600_30_moins:		return true;
		
		case GBPR_M_CfISync10_100_plus:		return true;
		case GBPR_M_CfISync10_100_moins:		return true;
		case GBPR_M_CfGSync10_100_plus:		return true;
		case GBPR_M_CfGSync10_100_moins:		return true;
		case GBPR_M_BwAM_plus:		return true;
		case GBPR_M_BwA_moins: 		return true;
		case GBPR_M_BwAM_moins: 		return true;
		case GBPR_M_CfwIt_plus: 	return true;
		case GBPR_M_CfwIt_moins: 	return true;
		case GBPR_M_CfMwIt_plus: 	return true;
		case GBPR_M_CfMwIt_moins: 	return true;
		case GBPR_M_CfwAM_plus:		return true;
		default: return false;
		}
	}
	
	/**
	 * 
	 * @param codeProt the selection model
	 * @return true if the selection model is based on Binary 
	 */
	public static boolean BCprot(int codeProt) {
		// Lists the eight Binary codes built with ProtocoleMB in ProtocolSelect; any other code
		// gives false.
		switch(codeProt) {
		case GBPR_M_B_plus:			return true;
		case GBPR_M_BM_plus:		return true;
		case GBPR_M_BwAM_plus:		return true;
		case GBPR_M_BM_moins:		return true;
		case GBPR_M_BwA_plus:		return true;
		case GBPR_M_B_moins:		return true;
		case GBPR_M_BwA_moins:		return true;
		case GBPR_M_BwAM_moins:		return true;
			


		default: return false;
		}
	}
	
	/**
	 * 
	 * @param codeProt the selection model
	 * @return true if the selection model is based on choosing hypothesis
	 */
	public static boolean Pprot(int codeProt) {
		// Covers every code built with ProtocoleMP, ProtocoleMPdepth, ProtocoleMPwidth or
		// ProtocoleMPdVarRoot in ProtocolSelect; any other code gives false.
		switch(codeProt) {
		case GBPR_M_P_plus:			return true;
		case GBPR_M_PM_plus:		return true;
		case GBPR_M_P_moins:		return true;
		case GBPR_M_Pdepth_Adepth_plus:		return true;
		case GBPR_M_Pdepth_Awidth_plus:		return true;
		case GBPR_M_Pwidth_plus:			return true;
		case GBPR_M_PdVar_Adepth_plus:		return true;
		case GBPR_M_PFdepth_Adepth_plus:		return true;
		case GBPR_M_PFdepth_Awidth_plus:		return true;
		case GBPR_M_PFwidth_plus:			return true;			
		case GBPR_M_Pdepth_fixedAdepth_plus:		return true;
		case GBPR_M_Pdepth_fixedAwidth_plus:		return true;
		case GBPR_M_Pwidth_fixed_plus:			return true;
		case GBPR_M_PdVar_Awidth_plus:			return true;
		case GBPR_M_PFdepth_fixedAdepth_plus:		return true;
		case GBPR_M_PFdepth_fixedAwidth_plus:		return true;
		case GBPR_M_PFwidth_fixed_plus:			return true;
		case GBPR_M_PdVar_uniqueAdepth_plus:		return true;
		case GBPR_M_PdVar_uniqueAwidth_plus:			return true;
		case GBPR_M_PM_moins:		return true;
			


		default: return false;
		}
	}
	
	
	/**
	 * 
	 * @param codeProt the selection model
	 * @return the String containing the short label of the selection model
	 */
	public static String getLabel(int codeProt) {
		
		// The ISync labels use "i" when ProtocoleMCSync.defaultskip is set and "ir" otherwise. For
		// example, with defaultskip false and defaultreflexive true, code 36 gives
		// "MCf+ir(5*,30)".
		String sIsync = new String("i");
		if(!ProtocoleMCSync.defaultskip) sIsync = new String("ir");
		String sR = new String("");
		// When defaultreflexive is set, "*" goes after the first sync number in the labels that
		// use sR, for example "(5*,30)". The GSync 5_30 and 10_100 labels never include it.
		if(ProtocoleMCSync.defaultreflexive) sR = new String("*");
		switch(codeProt) {
		case GBPR_M_Cl_plus: 			return "MCl+";
		case GBPR_M_ClM_plus: 			return "MClM+";
		case GBPR_M_ClwA_plus: 			return "MClwA+";
		case GBPR_M_ClwAM_plus: 		return "MClwAM+";
		case GBPR_M_Cl_moins: 			return "MCl-";
		case GBPR_M_ClM_moins: 			return "MClM-";
		case GBPR_M_ClwA_moins: 		return "MClwA-";
		case GBPR_M_ClwAM_moins: 		return "MClwAM-";
		case GBPR_M_Cf_plus: 			return "MCf+";
		case GBPR_M_CfM_plus: 			return "MCfM+";
		case GBPR_M_CfwA_plus: 			return "MCfwA+";
		case GBPR_M_Cf_moins: 			return "MCf-";
		case GBPR_M_B_plus: 			return "MB+";
		case GBPR_M_BM_plus: 			return "MBM+";
		case GBPR_M_BwAM_plus: 			return "MBwAM+";
		case GBPR_M_BM_moins: 			return "MBM-";
		case GBPR_M_P_plus: 			return "MP+";
		case GBPR_M_PM_plus: 			return "MPM+";
		case GBPR_M_P_moins: 			return "MP-";
		case GBPR_M_CfwAM_moins: 		return "MCfwAM-";
		case GBPR_M_BwA_plus: 			return "MBwA+";
		case GBPR_M_B_moins: 			return "MB-";
		case GBPR_M_BwA_moins: 			return "MBwA-";
		case GBPR_M_BwAM_moins: 		return "MBwAM-";
		case GBPR_M_CfwAM_plus: 		return "MCfwAM+";
		case GBPR_M_CfM_moins: 			return "MCfM-";
		case GBPR_M_CfwA_moins: 		return "MCfwA-";
		case GBPR_M_PM_moins: 			return "MPM-";
		
		// The iterated codes reuse the MCf labels with a trailing "*". This "*" is part of the
		// fixed text, unlike the sR marker.
		case GBPR_M_CfwIt_plus: 		return "MCf+*";
		case GBPR_M_CfMwIt_plus: 		return "MCfM+*";
		case GBPR_M_CfwIt_moins: 		return "MCf-*";
		case GBPR_M_CfMwIt_moins: 		return "MCfM-*";

		case GBPR_M_CfGSync5_30_plus:		return "MCf+g(5,30)";
		case GBPR_M_CfMGSync5_30_plus:		return "MCfM+g(5,30)";
		case GBPR_M_CfGSync5_30_moins:		return "MCf-g(5,30)";
		case GBPR_M_CfMGSync5_30_moins:		return "MCfM-g(5,30)";
		case GBPR_M_CfISync5_30_plus:		return "MCf+"+sIsync+"(5"+sR+",30)";
		case GBPR_M_CfMISync5_30_plus:		return "MCfM+"+sIsync+"(5"+sR+",30)";
		case GBPR_M_CfISync5_30_moins:		return "MCf-"+sIsync+"(5"+sR+",30)";
		case GBPR_M_CfMISync5_30_moins:		return "MCfM-"+sIsync+"(5"+sR+",30)";
		case GBPR_M_CfISync5_600_plus:		return "MCf+"+sIsync+"(5"+sR+"m)";
		case GBPR_M_CfISync5_600_moins:		return "MCf-"+sIsync+"(5"+sR+"m)";
		case GBPR_M_CfGSync5_600_plus:		return "MCf+g(5"+sR+"m)";
		case GBPR_M_CfGSync5_600_moins:		return "MCf-g(5"+sR+"m)";
		case GBPR_M_CfISync600_30_plus:		return "MCf+"+sIsync+"(30e)";
		case GBPR_M_CfISync600_30_moins:	return "MCf-"+sIsync+"(30e)";
		case GBPR_M_CfGSync600_30_plus:		return "MCf+g(30e)";
		case GBPR_M_CfGSync600_30_moins:	return "MCf-g(30e)";
		case GBPR_M_CfISync10_100_plus:		return "MCf+"+sIsync+"(10"+sR+",100)";
		case GBPR_M_CfISync10_100_moins:	return "MCf-"+sIsync+"(10"+sR+",100)";
		case GBPR_M_CfGSync10_100_plus:		return "MCf+g(10,100)";
		case GBPR_M_CfGSync10_100_moins:		return "MCf-g(10,100)";

		case GBPR_M_Pdepth_Adepth_plus:		return "MPd+,d";
		case GBPR_M_Pdepth_Awidth_plus:		return "MPd+,w";
		case GBPR_M_Pwidth_plus:			return "MPw+";
		case GBPR_M_PdVar_Adepth_plus:		return "MPdV+,d";
		case GBPR_M_PdVar_Awidth_plus:		return "MPdV+,w";
		case GBPR_M_PFdepth_Adepth_plus:		return "MPFd+,d";
		case GBPR_M_Pdepth_fixedAdepth_plus:		return "MPd+,df";
		case GBPR_M_Pdepth_fixedAwidth_plus:		return "MPd+,wf";
		case GBPR_M_Pwidth_fixed_plus:			return "MPw+,f";	
		case GBPR_M_PFdepth_fixedAdepth_plus:		return "MPFd+,df";
		case GBPR_M_PFdepth_fixedAwidth_plus:		return "MPFd+,wf";
		case GBPR_M_PFwidth_fixed_plus:			return "MPFw+,f";
		case GBPR_M_PFdepth_Awidth_plus:		return "MPFd+,w";
		case GBPR_M_PFwidth_plus:			return "MPFw+";				
		case GBPR_M_PdVar_uniqueAdepth_plus:		return "MPdV+,du";
		case GBPR_M_PdVar_uniqueAwidth_plus:		return "MPdV+,wu";


		case GBPR_M_ClR_plus:	return "MClR+";
		case GBPR_M_ClR_moins:	return "MClR-";
		case GBPR_M_CfR_plus:	return "MCfR+";
		case GBPR_M_CfR_moins:	return "MCfR-";
		case GBPR_M_Cf_moinsCrit: return "MCf--";
		case GBPR_M_Cf_RBound1_plus: 		return "MCfB1+";
		case GBPR_M_Cf_RBound2_plus: 		return "MCfB2+";
		case GBPR_M_Cf_RBound5_plus: 		return "MCfB5+";
		case GBPR_M_Cf_RBound10_plus: 		return "MCfB10+";
		case GBPR_M_Cf_RBound1_moins: 			return "MCfB1-";
		case GBPR_M_Cf_RBound2_moins: 			return "MCfB2-";
		case GBPR_M_Cf_RBound5_moins: 			return "MCfB5-";
		case GBPR_M_Cf_RBound10_moins: 			return "MCfB10-";
		// Codes with no case here, such as unknown values, get this label. getCodeFromLabel will
		// never return a code for it unless a caller passes "M_Inconnu" itself.
		default: return "M_Inconnu";
		}
	}
	
	/**
	 * 
	 * @param label a String with the label of the selection model
	 * @return the selection model code corresponding to the label
	 * @category CONFIGURATION
	 */
	public static int getCodeFromLabel(String label) {
		// The lookup is a linear search that builds each label in turn, and the first code whose
		// label matches wins. Two codes with the same label would therefore resolve to the lower
		// number.
		for(int i=0; i< getNbProtocol(); i++) {
			// Matching ignores case, so "mcf+" and "MCf+" both give 8. The labels of the ISync
			// codes depend on the ProtocoleMCSync flags at call time. A label written under other
			// flag settings will not match and falls through to the default.
			if(getLabel(i).equalsIgnoreCase(label)) {
				return i;
			}
		}
		// A label that matches nothing yields GBPR_DEFAULT, not an error, so a mistyped label
		// silently selects MCf+.
		return GBPR_DEFAULT;
	}
}

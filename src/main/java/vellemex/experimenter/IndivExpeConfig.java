/*
 * Holds the parameters of one individual experiment and caches its name through an ExpAutoNaming
 * that reads these fields back. Each setter marks change, and getExperimentName rebuilds every
 * name fragment only when that flag is set, then clears it. Factory methods pick a default problem
 * from a representation code and fill the rest from the def_ constants.
 */
package vellemex.experimenter;

import learning.Duplicable;
import learning.FullLearningProblem;
import learning.Hypothesis;

import vellemex.protocols.ProtocoleSelection;

public class IndivExpeConfig<Ex extends Duplicable, Hyp extends Hypothesis<Ex>> {

	// *******************************************************************************************************
	//                          Paramètres
	// *******************************************************************************************************

	public boolean fluxLearning=false;
	public int periodms=3;
	public int codeLearning;
	public FullLearningProblem<Ex, Hyp> problem;
	String graphFileNameRadical;
	int nbAg;
	int codeEvolv;
	int codeProtocol;
	/**
	 * The constructor and setOrdered set ordered and orderedStart together; only ordered is read
	 * by the naming.
	 */
	boolean ordered=false;
	boolean orderedStart=false;
	/**
	 * Derived in setMemoryConfig from the memory code rather than set directly.
	 */
	boolean resourceBounded;
	int memoryCode;
	int memoryBound;
	boolean trueBC=false;
	boolean freeLinks=false;
	int nbSequences = 21;
	ExpAutoNaming naming;
	/**
	 * Dirty flag for the cached name, set by every setter and by setMemoryConfig and cleared by
	 * getExperimentName. Assigning the public fields directly does not set it, so such a change
	 * shows in the name only after some setter runs.
	 */
	boolean change=false;

	// *******************************************************************************************************
	//                          Cste
	// *******************************************************************************************************

	public static final int def_nbAgents=20;
	public static final String def_Topology="Clique";
	public static final int def_protocol=ProtocoleSelection.GBPR_DEFAULT;
	public static final boolean def_protocol_optionOrdered=false;
	public static final int def_evolv=0; // 0 - no evolution
	public static final int def_learning=LearningProcessSelection.LP_IMIND2_MCD;
	public static final int def_memory=MemorySelection.MEM_BASIC;
	public static final int def_bound=20; 


	// *******************************************************************************************************
	//                          Constructeurs
	// *******************************************************************************************************

	public IndivExpeConfig(int pNbAgents, String pTopology, int protocole, boolean pOrderedProtocole,
			FullLearningProblem<Ex, Hyp> pbLearn, int pEvolv, int pLearning, int pMemoryCode, int pMemoryBound) { 
		codeLearning=pLearning;
		problem=pbLearn;
		graphFileNameRadical=pTopology;
		nbAg=pNbAgents;
		codeEvolv=pEvolv;
		codeProtocol=protocole;
		ordered=pOrderedProtocole;
		orderedStart=pOrderedProtocole;
		// setMemoryConfig also sets change, so the first getExperimentName call rebuilds the name
		// once more.
		setMemoryConfig(pMemoryCode, pMemoryBound); 
		// Must stay the last step: ExpAutoNaming's constructor calls setAll, which reads the
		// problem, topology, protocol and memory fields assigned above.
		naming=new ExpAutoNaming(this);
	}
	
	public IndivExpeConfig(FullLearningProblem<?,?> pbLearn) {
		// Fills every other parameter from the def_ constants, e.g. 20 agents on a Clique with
		// evolution code 0; the wildcard problem is cast unchecked to this config's type
		// parameters.
		this(def_nbAgents, def_Topology, def_protocol, def_protocol_optionOrdered,
				(FullLearningProblem<Ex, Hyp>) pbLearn, def_evolv, def_learning, def_memory, def_bound);
	}
	
	// *******************************************************************************************************
	//                          Fabrique
	// *******************************************************************************************************
	
	public static <E extends Duplicable, H extends Hypothesis<E>> IndivExpeConfig<E,H> defaultIndivExpe(E example, H hypothesis) {
		// The example and hypothesis only select a representation code; the default problem for
		// that code becomes the config's problem.
		int repr=LearningProcessSelection.getRepr(example, hypothesis);
		return new IndivExpeConfig(LearningProcessSelection.getDefaultProblem(repr));
	}
	
	public static IndivExpeConfig<?,?> defaultIndivExpe(int repr) {
		// Same as above, but with the representation code given directly.
		IndivExpeConfig<?,?> result =new IndivExpeConfig(LearningProcessSelection.getDefaultProblem(repr));
		return result;
	}
	
	// *******************************************************************************************************
	//                          Accesseurs
	// *******************************************************************************************************

	public String getExperimentName() {
		// Recomputing only when flagged avoids rebuilding the strings on every call; with no
		// setter called since construction, the name built then is returned.
		if (change) {
			naming.setAll();
			change=false;
		}
		return naming.experimentName();
	}

	public String getGraphName() {
		return naming.getGraphName();
	}

	public int getNbSequences() {
		return nbSequences;
	}

	public void setNbSequences(int nbSequences) {
		this.nbSequences = nbSequences;
		change=true;
	}

	public int getCodeLearning() {
		return codeLearning;
	}

	public void setCodeLearning(int codeLearning) {
		this.codeLearning = codeLearning;
		change=true;
	}

	public FullLearningProblem<Ex, Hyp> getProblem() {
		return problem;
	}

	public void setProblem(FullLearningProblem<Ex, Hyp> problem) {
		this.problem = problem;
		change=true;
	}

	public String getGraphFileNameRadical() {
		return graphFileNameRadical;
	}

	public void setGraphFileNameRadical(String graphFileNameRadical) {
		this.graphFileNameRadical = graphFileNameRadical;
		change=true;
	}

	public int getNbAg() {
		return nbAg;
	}

	public void setNbAg(int nbAg) {
		this.nbAg = nbAg;
		change=true;
	}

	public int getCodeEvolv() {
		return codeEvolv;
	}

	public void setCodeEvolv(int codeEvolv) {
		this.codeEvolv = codeEvolv;
		change=true;
	}

	public int getCodeProtocol() {
		return codeProtocol;
	}

	public void setCodeProtocol(int codeProtocol) {
		this.codeProtocol = codeProtocol;
		change=true;
	}

	public boolean isOrdered() {
		return ordered;
	}

	public void setOrdered(boolean ordered) {
		this.ordered = ordered;
		// Resets orderedStart too, so both flags hold the same value after the call.
		this.orderedStart = ordered;
		change=true;
	}

	public boolean isTrueBC() {
		return trueBC;
	}

	public void setTrueBC(boolean trueBC) {
		this.trueBC = trueBC;
		change=true;
	}

	public boolean isFreeLinks() {
		return freeLinks;
	}

	public void setFreeLinks(boolean freeLinks) {
		this.freeLinks = freeLinks;
		change=true;
	}

	public void setMemoryConfig(int memCode, int bound) {
		//On met à jour cette info en fonction de la méthode d'oubli.
		switch (memCode) {
		case MemorySelection.MEM_BASIC :
		case MemorySelection.MEM_FILTERED : resourceBounded=false; break;
		default : resourceBounded = true; break;
		}
		memoryCode = memCode;
		memoryBound = bound;
		change=true;
	}

	public int getMemoryCode() {
		return memoryCode;
	}

	public int getMemoryBound() {
		return memoryBound;
	}
}

/*
 * Builds the experiment name from an IndivExpeConfig: each setter fills one string fragment, and
 * experimentName joins them with the agent count read live from the config. The constructor and
 * the no-argument setAll take every fragment from the config. The six-argument setAll takes most
 * fragments as parameters but still reads the config for the base name, the protocol suffixes and
 * the agent count. Fragments keep their values until a setter runs again.
 */
package vellemex.experimenter;

import vellemex.SmileSystem;
import vellemex.protocols.ProtocoleSelection;
import vellemex.stats.StatAgent;

public class ExpAutoNaming {
	IndivExpeConfig<?,?> cfg;
	
	String baseName="";
	String protocolName="";
	String graphBaseName="";
	String evolvName="";
	String problemName="";
	String memoryName="";
	
	// *******************************************************************************************************
	//                          Constructeur
	// *******************************************************************************************************

	public ExpAutoNaming(IndivExpeConfig<?,?> pCfg) {
		cfg=pCfg;
		setAll();
	}
	
	// *******************************************************************************************************
	//                          Méthodes
	// *******************************************************************************************************
	
	public void setBaseName() {

		String base;
		if (StatAgent.actif) {
			if (cfg.isOrdered()) {
				base="OOExpe";
			}
			else {
				base="AfExpe";
			}
		}
		else {
			base="Timexp";
		}

		// For example, with statistics off, 21 sequences, no flux learning and startSequence 0,
		// this gives "Timexp" + version + "21seqS".
		base=base+SmileSystem.version+sequenceName();

		baseName= base;
	}
	
	public String sequenceName() {
		String res=Integer.toString(cfg.getNbSequences());
		if (cfg.fluxLearning) {
			res=res.concat("seqF");
		}
		else {
			res=res.concat("seqS");	
		}
		// Only a positive start sequence is appended, so a start of 3 with flux learning gives
		// "21seqF3".
		if (SmileSystem.startSequence>0) {
			res=res.concat(Integer.toString(SmileSystem.startSequence));
		}
		return res;
	}
	
	public void setProblemName(String problemName) {
		this.problemName = problemName;
	}

	public void setGraphBaseName(String pGraphBaseName) {
		graphBaseName = pGraphBaseName;
	}

	public void setGraphBaseName(int codeTopology) {
		graphBaseName=TopologySelection.TopologySelect(codeTopology);
	}

	public void setEvolvName(int codEvolv) {
		if (codEvolv==0) {
			// Code 0 leaves no evolution fragment; any other code gives the same fixed label.
			evolvName = "";
		}
		else {
			evolvName ="VarLinks(i0.5f0.02d0.2r0.02)";		
		}
	}
	
	public void setMemoryName(int codeMem, int bound) {
		memoryName=MemorySelection.getNaming(codeMem, bound);
	}

	public void setProtocolName(int codeProtocol) {
		// Assigning the label first resets protocolName, so repeated calls do not stack suffixes;
		// setSuffix must run after it.
		protocolName =ProtocoleSelection.getLabel(codeProtocol);
		setSuffix(codeProtocol);			
	}

	public void setSuffix(int pProtocol) {
		if (ProtocoleSelection.BCprot(pProtocol) && (cfg.isTrueBC())) {
			protocolName += "_TrueBC";
		}
		if (ProtocoleSelection.Pprot(pProtocol) && (cfg.isFreeLinks())) {
			protocolName += "_freeLinks";
		}
	}
	
	public String setAll(String pbName, int codeTopo, int codeEvolv, int codeProt, int codeMem, int memBound) {
		setBaseName();						
		setProblemName(pbName);
		setGraphBaseName(codeTopo);
		setEvolvName(codeEvolv);
		setProtocolName(codeProt);
		setMemoryName(codeMem,memBound);

		return experimentName();
	}
	
	
	public String setAll() {
		setBaseName();						
		setProblemName(cfg.getProblem().getFullPbName());
		setGraphBaseName(cfg.getGraphFileNameRadical());
		setEvolvName(cfg.getCodeEvolv());
		setProtocolName(cfg.getCodeProtocol());
		setMemoryName(cfg.getMemoryCode(), cfg.getMemoryBound());

		return experimentName();
	}
	
	public String experimentName() {
		// Empty fragments join directly, so with basic memory the base name runs straight into
		// "_"; graph "Clique" with 20 agents yields "Clique20".
		String expName=baseName+memoryName+"_"+problemName+"_"+graphBaseName+cfg.getNbAg()+evolvName+"_"+protocolName;
		return expName;
	}
	
	public String getGraphName() {
		// Unlike experimentName, this puts an underscore before the agent count, e.g. "Clique_20".
		return graphBaseName + "_" +cfg.getNbAg();
	}
}

/*
 * Holds the statistics of one learning agent: raw counters that callers bump through the inc
 * methods, plus values derived from them by subtraction. getStatNb maps a numeric stat code to its
 * value, and labelStatNb maps the same code to a column label, so the two switches must stay in
 * step when codes are added. Operation counts live in two Counter objects, one for learning and
 * one for critique. Precision is cached: setHypothese marks it stale, and getPrecision recomputes
 * it through the tester only when it is stale and calcPrec is set.
 */
package vellemex.stats;

import learning.ExampleMemory;
import learning.Hypothesis;
import learning.LearningProblemHypTester;
import learning.TaggableExample;

import vellemex.experimenter.Sequence;

public class StatAgent <Hyp extends Hypothesis<?>>{

	public static boolean actif = true;
	/**
	 * When false, getPrecision returns the cached precision without running the tester, even if it
	 * is stale.
	 */
	public static boolean calcPrec = true;

	/**
	 * STAT_TIME is the only negative code; the codes from 0 to 37 are dense, and NB_STAT_TYPE
	 * counts them.
	 */
	public static final int STAT_TIME = -1;
	public static final int STATNB_NEWEX_RECUS = 0;
	public static final int STAT_PRECISION = 1;
	public static final int STAT_TAILLE_HYP = 2;
	public static final int STATNB_EX_STOCKES = 3;
	public static final int STAT_TAILLE_TOT_MESSAGES_ENVOYES = 4;
	public static final int STATNB_MESSAGES_ENVOYES = 5;
	public static final int STATNB_CHGHYP_PAR_NEWEX = 6;
	public static final int STATNB_MISE_A_JOURS = 7;
	public static final int STATNB_CHGHYP_PAR_LOTCE = 8;
	public static final int STATNB_EXCE_ENVOYES = 9;
	public static final int STATNB_EXCE_RECUS = 10;
	public static final int STATNB_HYP_CONFIRMEES = 11;
	public static final int STATNB_HYP_ENVOYEES = 12;
	public static final int STATNB_HYP_RECUES = 13;
	public static final int STATNB_LOTCE_ENVOYES = 14;
	public static final int STATNB_LOTCE_RECUS = 15;
	public static final int STATNB_LOTCE_SANS_CHGHYP = 16;
	public static final int STATNB_NEWEX_SANS_CHGHYP = 17;

	public static final int STAT_PRECISIONMOYENNE = 18;
	public static final int STAT_PRECISIONBYVOTE = 19;
	public static final int STAT_PRECISIONBYVOTEHYPSEND = 20;
	public static final int STAT_PRECISIONBYVOTEEXSTOCK = 21;
	public static final int STATNB_SUBSUME = 22;

	public static final int STAT_TAILLETOT_MESS_PAR_REV = 23;
	public static final int STATNB_MESS_PAR_REV =24;
	public static final int STATNB_MAJ_PAR_REV = 25;

	public static final int STATNB_CRIT_SUBSUME = 26;
	public static final int STATNB_LEARN_SUBSUMES = 27;
	public static final int STATNB_LEARN_MSG = 28;
	public static final int STATNB_LEARN_NBOP = 29;
	public static final int STATNB_NBOP_TOT = 30;

	public static final int STATNB_CE_STORED=31;
	public static final int STATNB_CRIT_STORED=32;
	public static final int STATNB_EXT_STORED=33;
	public static final int STATNB_EX_FORGOTTEN=34;
	public static final int STATNB_EX_LOST=35;

	public static final int STAT_MAXNB_CE_REV = 36;

	public static final int STAT_MAXNB_STORED_EX = 37;


	/**
	 * Equals the highest non-negative code plus one, so code ranges built on it leave out
	 * STAT_TIME.
	 */
	static public final int NB_STAT_TYPE = 38;

	/**
	 * Unknown codes yield "???" instead of failing; STAT_TIME is the one label with spaces in it.
	 */
	static public String labelStatNb(int type) {
		switch (type) {
		case STATNB_EX_STOCKES:
			return"NbExStockes";
		case STAT_TAILLE_HYP:
			return "TailleHyp";
		case STATNB_MESSAGES_ENVOYES:
			return "NbMessagesEnvoyes";
		case STATNB_MISE_A_JOURS:
			return "NbMiseAJourHyp";
		case STATNB_EXCE_ENVOYES:
			return "NbExCEEnvoyes";
		case STATNB_EXCE_RECUS:
			return "NbExCERecus";
		case STATNB_HYP_CONFIRMEES:
			return "NbAccept";
		case STATNB_HYP_ENVOYEES:
			return "NbProposeEnvoyes";
		case STATNB_HYP_RECUES:
			return "NbProposeRecus";
		case STATNB_LOTCE_ENVOYES:
			return "NbLotCEEnvoyes";
		case STATNB_LOTCE_RECUS:
			return "NbLotCERecus";
		case STATNB_LOTCE_SANS_CHGHYP:
			return "NbFalseCE";
		case STATNB_NEWEX_RECUS:
			return "NbNewExRecus";
		case STATNB_NEWEX_SANS_CHGHYP:
			return "NbNewExSansChgtHyp";
		case STATNB_CHGHYP_PAR_NEWEX:
			return "NbProtocolesLances";
		case STATNB_CHGHYP_PAR_LOTCE:
			return "NbChgtHypParLotCE";
		case STAT_PRECISION:
			return "Precision";
		case STAT_TAILLE_TOT_MESSAGES_ENVOYES:
			return "TailleTotMessagesEnvoyes";
		case STAT_TIME:
			return "Temps d'execution";
		case STAT_PRECISIONMOYENNE:
			return "Precision_pMoy";
		case STAT_PRECISIONBYVOTE:
			return "Precision_V";
		case STAT_PRECISIONBYVOTEHYPSEND:
			return "Precision_Vh";
		case STAT_PRECISIONBYVOTEEXSTOCK:
			return "Precision_Ve";
		case STATNB_SUBSUME:
			return "NbSubsume";
		case STATNB_MESS_PAR_REV:
			return "NbMessagesParRev";
		case STAT_TAILLETOT_MESS_PAR_REV:
			return "TailleTotMessParRev";
		case STATNB_MAJ_PAR_REV:
			return "NbMisesAJourParRev";
		case STATNB_CRIT_SUBSUME:
			return "NbSubsumesForCritique";
		case STATNB_LEARN_SUBSUMES:
			return "NbSubsumesForLearning";
		case STATNB_LEARN_MSG:
			return "NbMsgForLearning";
		case STATNB_LEARN_NBOP:
			return "NbOperationForLearning";
		case STATNB_NBOP_TOT:
			return "NbOperations";
		case STATNB_CE_STORED:
			return "NbCEStored";
		case STATNB_CRIT_STORED:
			return "NbCritiquesStored";
		case STATNB_EXT_STORED:
			return "NbExternalExStored";
		case STATNB_EX_FORGOTTEN:
			return "NbExForgotten";
		case STATNB_EX_LOST:
			return "NbExLost(lwb)";
		case STAT_MAXNB_CE_REV:
			return "MaxCEbyRev";
		case STAT_MAXNB_STORED_EX :
			return "MaxNbExStoredByAnAgent";
		default:
			return "???";
		}
	}

	public String name;

	public int NbNewexRecus;
	public int NbExStockes;

	public int NbNewexSansChgtHyp;
	public int NbLotsCERecus;
	public int NbHypEnvoyees;
	public int NbHypRecues;
	public int NbExCEEnvoyes;
	public int NbLotsCEEnvoyes;
	public int NbExCErecus;

	public int NbExCEStored;
	public int NbExExtStored;
	public int NbExCritStored;
	public int NbExForgotten;
	public int NbExLost;

	public int maxCEreceivedInSingleRev=0;

	/**
	 * Each holds three Long slots, all starting at 0, and the subsume and message slots feed
	 * getNbOpLearning, getNbOperations and getNbSubsume.
	 */
	public Counter<Long> NbOpLearning=new Counter<Long>((long) 0);
	public Counter<Long> NbOpCritique=new Counter<Long>((long) 0);

	public int NbMessagesEnvoyes;
	public int NbMiseAJour;
	public int TailleTotMessages;
	public int TailleHyp;

	public int exStockLastHyp=0;
	public int hypSend=0;

	public Hyp hypothese=null;

	public LearningProblemHypTester<Hyp> tester;	
	public double precision;

	public boolean ajour;

	/**
	 * Every raw counter starts at 0, and precision starts at 50 and is marked stale, so the first
	 * getPrecision call with calcPrec set runs the tester. tester is not assigned here and must be
	 * set before precision is computed.
	 */
	public StatAgent (String agentName){
		name = agentName;
		NbNewexRecus = 0;
		NbExStockes = 0;
		NbNewexSansChgtHyp = 0;
		NbLotsCERecus = 0;
		NbHypEnvoyees = 0;
		NbHypRecues = 0;
		NbExCEEnvoyes = 0;
		NbLotsCEEnvoyes = 0;
		NbExCErecus = 0;
		NbMessagesEnvoyes = 0;
		NbMiseAJour = 0;
		TailleTotMessages = 0;

		NbExCEStored=0;

		NbExCritStored=0;
		NbExExtStored=0;

		NbExForgotten=0;
		NbExLost=0;

		precision = 50;
		TailleHyp = 0;
		ajour = false;
	}

	/**
	 * Snapshots the agent's counters by value, and builds new Counter objects so later increments
	 * on either agent do not touch the other. tester and hypothese are shared by reference, and
	 * ajour is false, so the copy recomputes precision on demand.
	 */
	public StatAgent( StatAgent<Hyp> sa, Sequence s){
		name = sa.name;
		NbExCEEnvoyes = sa.getNbExCEEnvoyes();
		NbExCErecus = sa.getNbExCERecus();
		NbExStockes = sa.getNbExStockes();
		NbHypEnvoyees = sa.getNbHypEnvoyees();
		NbHypRecues = sa.getNbHypRecues();
		NbLotsCEEnvoyes = sa.getNbLotsCEEnvoyes();
		NbLotsCERecus = sa.getNbLotsCERecus();
		NbNewexRecus = sa.getNbNewexRecus();
		NbNewexSansChgtHyp = sa.getNbNewexSansChgtHyp();
		NbMessagesEnvoyes = sa.getNbMessagesEnvoyes();
		NbMiseAJour = sa.getNbMiseAJour();
		TailleTotMessages = sa.getTailleTotMessages();
		TailleHyp = sa.getTailleHyp();

		NbExCEStored=sa.NbExCEStored;
		NbExExtStored=sa.NbExExtStored;
		NbExCritStored=sa.NbExCritStored;
		NbExForgotten=sa.NbExForgotten;
		NbExLost=sa.NbExLost;

		maxCEreceivedInSingleRev=sa.maxCEreceivedInSingleRev;

		NbOpLearning=new Counter<Long>(sa.ctrNbOpLearning());
		NbOpCritique=new Counter<Long>(sa.ctrNbOpCritique());

		exStockLastHyp=sa.exStockLastHyp;
		hypSend=sa.hypSend;		

		tester = sa.tester;
		precision = 0.5;

		hypothese = sa.getHypothese();	
		ajour = false;
	}

	/**
	 * Counts come back widened to double. The precision and time codes break out of the switch to
	 * the final return 0, as unknown codes do through default. The per-revision codes return the
	 * same running totals as their overall counterparts, and STAT_MAXNB_STORED_EX returns the
	 * current stored count from the last updateMemEx call.
	 */
	public double getStatNb(int type){

		switch (type){
		case STATNB_CHGHYP_PAR_NEWEX: return getNbChgtHypParNewex();
		case STATNB_EXCE_ENVOYES: return getNbExCEEnvoyes();
		case STATNB_EXCE_RECUS: return getNbExCERecus();
		case STATNB_EX_STOCKES: return getNbExStockes();
		case STATNB_HYP_ENVOYEES: return getNbHypEnvoyees();
		case STATNB_HYP_RECUES: return getNbHypRecues();
		case STATNB_HYP_CONFIRMEES: return getNbHypConfirmees();
		case STATNB_LOTCE_ENVOYES : return getNbLotsCEEnvoyes();
		case STATNB_LOTCE_RECUS:	return getNbLotsCERecus();
		case STATNB_LOTCE_SANS_CHGHYP: return getNbLotsCESansChgtHyp();
		case STATNB_NEWEX_RECUS: return getNbNewexRecus();
		case STATNB_NEWEX_SANS_CHGHYP: return getNbNewexSansChgtHyp();
		case STATNB_CHGHYP_PAR_LOTCE: return getNbChgtHypParLotCE();
		case STATNB_MESSAGES_ENVOYES: return getNbMessagesEnvoyes();
		case STATNB_MISE_A_JOURS: return getNbMiseAJour();
		case STAT_TAILLE_HYP: return getTailleHyp();
		case STAT_TAILLE_TOT_MESSAGES_ENVOYES: return getTailleTotMessages();
		case STAT_PRECISION :
		case STAT_PRECISIONBYVOTE:
		case STAT_PRECISIONBYVOTEEXSTOCK:
		case STAT_PRECISIONBYVOTEHYPSEND:
		case STAT_PRECISIONMOYENNE:
		case STAT_TIME : break;

		case STATNB_SUBSUME: return getNbSubsume();
		case STAT_TAILLETOT_MESS_PAR_REV: return getTailleTotMessages();
		case STATNB_MESS_PAR_REV: return getNbMessagesEnvoyes();
		case STATNB_MAJ_PAR_REV: return getNbMiseAJour();
		case STATNB_CRIT_SUBSUME: return ctrNbOpCritique().getVal(Counter.CTR_SUBSUME);
		case STATNB_LEARN_MSG:
			return ctrNbOpLearning().getVal(Counter.CTR_MSG);
		case STATNB_LEARN_SUBSUMES:
			return ctrNbOpLearning().getVal(Counter.CTR_SUBSUME);
		case STATNB_LEARN_NBOP:
			return getNbOpLearning();
		case STATNB_NBOP_TOT:
			return getNbOperations();
		case STATNB_CE_STORED :
			return NbExCEStored;
		case STATNB_CRIT_STORED :
			return NbExCritStored;
		case STATNB_EXT_STORED:
			return NbExExtStored;
		case STATNB_EX_FORGOTTEN:
			return NbExForgotten;
		case STATNB_EX_LOST:
			return NbExLost;
		case STAT_MAXNB_CE_REV:
			return maxCEreceivedInSingleRev;
		case STAT_MAXNB_STORED_EX:
			return NbExStockes;
		default : return 0;
		}
		return 0;	
	}
	/**
	 * Only the subsume and message slots are added; the CTR_TOTALOP slot takes no part. For
	 * example, 12 subsumptions and 5 messages give 17.
	 */
	public long getNbOpLearning() {
		return ctrNbOpLearning().getVal(Counter.CTR_SUBSUME)+ctrNbOpLearning().getVal(Counter.CTR_MSG);
	}

	/**
	 * Only the critique counter's subsume slot is added, so 17 learning operations plus 4 critique
	 * subsumptions give 21.
	 */
	public long getNbOperations() {
		return getNbOpLearning()+ctrNbOpCritique().getVal(Counter.CTR_SUBSUME);
	}
	/**
	 * Every new example that did not count as leaving the hypothesis unchanged is taken as one
	 * that changed it: 10 received with 4 unchanged gives 6.
	 */
	public int getNbChgtHypParNewex(){
		return getNbNewexRecus() - getNbNewexSansChgtHyp(); 
	}

	public int getNbExCEEnvoyes() {
		return NbExCEEnvoyes;
	}

	public void incNbExCEEnvoyes(int n) {
		NbExCEEnvoyes+=n;
	}

	public int getNbExCERecus() {
		return NbExCErecus;
	}

	public void incNbExCERecus(int n) {
		NbExCErecus+=n;
	}

	public int getNbExStockes() {
		return NbExStockes;
	}

	public int getNbHypEnvoyees() {
		return NbHypEnvoyees;
	}

	public void incNbHypEnvoyees() {
		NbHypEnvoyees++;
	}

	public int getNbLotsCEEnvoyes() {
		return NbLotsCEEnvoyes;
	}

	public void incNbLotsCEEnvoyes() {
		NbLotsCEEnvoyes++;
	}

	public int getNbNewexRecus() {
		return NbNewexRecus;
	}

	public void incNbNewexRecus(){
		NbNewexRecus++;
	}
	public void incNbNewexRecus(int n){
		NbNewexRecus+=n;
	}

	public int getNbNewexSansChgtHyp(){
		return NbNewexSansChgtHyp;
	}

	public void incNbNewexSansChgtHyp(){
		NbNewexSansChgtHyp++;
	}

	/**
	 * Sent hypotheses not attributed to new examples are counted as changes caused by
	 * counter-example batches: 9 sent minus 6 gives 3.
	 */
	public int getNbChgtHypParLotCE() {
		return getNbHypEnvoyees()-getNbChgtHypParNewex();
	}

	/**
	 * Builds on getNbChgtHypParLotCE: 5 batches received minus 3 changes gives 2 batches that left
	 * the hypothesis as it was.
	 */
	public int getNbLotsCESansChgtHyp() {
		return getNbLotsCERecus()-getNbChgtHypParLotCE();
	}

	public int getNbLotsCERecus() {
		return NbLotsCERecus;
	}
	public void incNbLotsCERecus() {
		NbLotsCERecus++;
	}
	public int getNbHypRecues() {
		return NbHypRecues;
	}

	public void incNbHypRecues() {
		NbHypRecues++;
	}

	/**
	 * A received hypothesis counts as confirmed unless this agent answered it with a
	 * counter-example batch: 7 received minus 2 batches sent gives 5.
	 */
	public int getNbHypConfirmees() {
		return getNbHypRecues() - getNbLotsCEEnvoyes();
	}

	/**
	 * Adds the subsume slots of both counters, leaving out message counts.
	 */
	public long getNbSubsume() {
		return NbOpLearning.getVal(Counter.CTR_SUBSUME)+NbOpCritique.getVal(Counter.CTR_SUBSUME);
	}
	public Counter<Long> ctrNbOpLearning(){	
		return NbOpLearning;
	}
	public Counter<Long> ctrNbOpCritique() {
		return NbOpCritique;
	}


	/**
	 * Overwrites the stored counts with the memory's current totals, in full and per tag "CE",
	 * "Critique" and "Ext", so calling it again does not accumulate.
	 */
	public void updateMemEx(ExampleMemory<? extends TaggableExample> mem){
		NbExStockes = mem.getNbExamples();
		NbExCEStored = mem.getTaggedExamples("CE").size();
		NbExCritStored = mem.getTaggedExamples("Critique").size();
		NbExExtStored = mem.getTaggedExamples("Ext").size();
	}

	/**
	 * Keeps a running maximum: reports of 3 then 2 leave it at 3.
	 */
	public void updateMaxCERecInREv(int max) {
		if (max > maxCEreceivedInSingleRev) maxCEreceivedInSingleRev=max;
	}

	/**
	 * Every forgotten example is counted, and only those tagged "Int" without "Critique" are
	 * counted as lost as well.
	 */
	public void forgottenExample(TaggableExample e) {
		NbExForgotten++;
		if (e.hasTag("Int") && !e.hasTag("Critique"))
			NbExLost++;
	}


	public boolean isAjour() {
		return ajour;
	}

	public void setAjour(boolean ajour) {
		this.ajour = ajour;
	}

	/**
	 * Returns the cached value without testing when it is up to date or when calcPrec is false.
	 */
	public double getPrecision(Sequence s) {
		if (!isAjour() && calcPrec) setPrecision(s);
		return precision;
	}

	/**
	 * Runs tester.testAll on the current hypothesis and the given sequence, then marks the value
	 * up to date until the next setHypothese.
	 */
	public void setPrecision(Sequence s) {
		precision = tester.testAll(getHypothese(),s);
		setAjour(true);        
	}

	public Hyp getHypothese(){
		return hypothese;
	}
	/**
	 * The hypothesis must not be null, because its size is read at once to set TailleHyp; the
	 * cached precision becomes stale.
	 */
	public void setHypothese(Hyp hypothesis) {
		hypothese = hypothesis;
		setTailleHyp(hypothese.size());
		setAjour(false);
	}

	// type 2 weights by stored examples, any other type by sent hypotheses
	public int getPoidsHyp(int type){
		// Any type other than 2, for example 1, gives the count of sent hypotheses.
		if (type==2) return exStockLastHyp;
		return hypSend;
	}
	/**
	 * The sent-hypothesis count comes first in the arguments, the stored-example count second.
	 */
	public void setPoidsHyp(int hSend, int exStockLastH){
		exStockLastHyp=exStockLastH;
		hypSend=hSend;
	}

	public int getNbMessagesEnvoyes() {
		return NbMessagesEnvoyes;
	}

	public void incNbMessagesEnvoyes() {
		NbMessagesEnvoyes++;
	}

	public int getNbMiseAJour() {
		return NbMiseAJour;
	}

	public void incNbMiseAJour(){
		NbMiseAJour++;
	}

	public int getTailleHyp() {
		return TailleHyp;
	}
	public void setTailleHyp(int tailleHyp) {
		TailleHyp = tailleHyp;
	}

	public int getTailleTotMessages() {
		return TailleTotMessages;
	}

	/**
	 * Adds n, the size of one message, to the running total of sent sizes, which getStatNb also
	 * returns for the per-revision size code.
	 */
	public void incTailleTotMessages(int n) {
		TailleTotMessages+=n;
	}
}

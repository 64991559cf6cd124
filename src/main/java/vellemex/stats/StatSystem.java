/*
 * Aggregates per-agent statistics and hypotheses of a multi-agent learning run into system-wide
 * figures. A live instance reads its StatAgent list on each query. getStatInstance builds a
 * snapshot that copies the agents, precomputes totals, per-agent details and voting weights, then
 * drops the agent list, so later queries read cached arrays (freedmem true). The PREC_ constants
 * index the five-slot precision, weight and freshness arrays, and the static modePrecision lists
 * which modes a new instance computes. The tester scores hypotheses against the sequence seq.
 */
package vellemex.stats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import learning.Hypothesis;
import learning.LearningProblemHypTester;

import vellemex.experimenter.Sequence;

@SuppressWarnings("rawtypes")
public class StatSystem<Hyp extends Hypothesis<?>> {

    public static final int PREC_BYVOTE_POIDS_HYPSEND=3;
    public static final int PREC_BYVOTE_POIDS_NBEXSTO_LASTHYP=2;
    public static final int PREC_BYVOTE=1;
    public static final int PREC_AVG=4;
    public static final int PREC_COMMON=0;
    /**
     * Modes listed here are marked stale in each new instance; the default one-element array holds
     * 0, so only PREC_COMMON is computed unless the array is replaced.
     */
    public static	int [] modePrecision =new int[1]; 	

    public Vector<StatAgent<Hyp>> statsAgent;
    public Date time;
    public Sequence seq;
    public String resume;
    public boolean resAjour=false;

    /**
     * True means the matching slot is current; the constructor sets false only for modes in
     * modePrecision, so any other mode reports the initial -1.0 from precision.
     */
    public boolean precAjour[]={true,true,true,true,true};
    public boolean poidsAjour[]={true,true,true,true,true};

    public int nbAgents=0;
    /**
     * memAjour means cached totals and details are current; freedmem marks a snapshot whose
     * figures come from the arrays below instead of statsAgent.
     */
    public boolean memAjour=false;
    public boolean freedmem=false;

    public double precision[]={-1.0,-1.0,-1.0,-1.0,-1.0};
    public double redondance=0.0;
    public int precisionEnCours=0;
    public double detailsPrecision[]=null;
    public boolean detprecAjour=false;

    /**
     * Snapshot caches hold one total per stat type and, per type, one value per agent.
     */
    public double nbStatsAutres[]=null;
    public double detailsnbStatsAutres[][]=null;

    public List<Hyp> hypotheses=new ArrayList<Hyp>();
    public Vector<int[]> poidsHyp;
    public Hyp hypFusionnelle=null;
    public LearningProblemHypTester<Hyp> tester ;

    @Override
	public void finalize(){
    	statsAgent=null;
    	time = null;
    	seq = null;
    	resume = null;
    	detailsPrecision = null;
    	nbStatsAutres=null;
    	detailsnbStatsAutres=null;
    	hypotheses=null;
    	poidsHyp=null;
    	hypFusionnelle=null;
    }

    public StatSystem(Date initTime, Sequence s, LearningProblemHypTester<Hyp> hypTester) 
    {
	statsAgent = new Vector<StatAgent<Hyp>>();
	time = initTime;
	
	seq = s;
	for(int i=0; i<modePrecision.length; i++) {
	    precAjour[modePrecision[i]]=false;
	    poidsAjour[modePrecision[i]]=false;
	}
	hypFusionnelle = null;
	tester = hypTester;
	// One null slot per precision mode, as in a snapshot, for getAllPoids.
	poidsHyp=new Vector<int[]>();
	for(int i=0; i<5; i++)
	    poidsHyp.add(null);
    }

    public void addAgent(StatAgent<Hyp> sa)
    {
	statsAgent.add(sa);
	nbAgents++;
    }

    @SuppressWarnings("unchecked")
    public StatSystem<Hyp> getStatInstance(){
	Date now = new Date();
	// The elapsed time since initTime is stored as a Date holding that duration in milliseconds.
	Date ntime = new Date(now.getTime()-time.getTime());

	StatSystem<Hyp> s = new StatSystem<Hyp>(ntime,seq,tester);

	for (StatAgent<Hyp> a : statsAgent){
	    s.addAgent(new StatAgent<Hyp>(a, seq));
	}
	// The NB_STAT_TYPE slots match the stat indices iterated in setMemoryStatNb and label.
	s.nbStatsAutres=new double[StatAgent.NB_STAT_TYPE];
	s.detailsnbStatsAutres = new double[StatAgent.NB_STAT_TYPE][s.nbAgents];
	s.detailsPrecision = new double[s.nbAgents];
	s.poidsHyp=new Vector<int[]>();
	for(int i=0; i<5; i++)
	    s.poidsHyp.add(null);

	// freedmem must be set before setMemoryStatNb, which does nothing otherwise.
	s.freedmem=true;
	Hyp common = getCommonHypothesis();
	if (common != null){
	     common = (Hyp) common.copy();
	}

	s.setCommonHypothesis(common);
	s.hypotheses= new ArrayList<Hyp>();

	// The snapshot's hypothesis list comes from this instance's agents; getAllHypothesis reads
	// that list once statsAgent is null.
	for (StatAgent<Hyp> a : statsAgent){
	    s.hypotheses.add(a.getHypothese());
	}

	// Weights and stats are computed here while s.statsAgent still exists; once it is set to null,
	// getAllPoids would give zeros and setAllStatNb could not read the agents.
	for(int i=0; i<modePrecision.length; i++) {
	    s.getAllPoids(modePrecision[i]);
	}
	s.setMemoryStatNb();
	s.memAjour=true;
	s.statsAgent=null;
	now = null;
	ntime = null;
	return s;
    }

    /**
     * Fills every total and per-agent row, then the redundancy; because memAjour is still false,
     * getStatNb calls made inside calcStatNb recompute their value.
     */
    public void setMemoryStatNb()
    {
	if(freedmem)
	{
	    for(int i=0; i<StatAgent.NB_STAT_TYPE; i++)
	    {
		nbStatsAutres[i]=calcStatNb(i);
		setAllStatNb(i);
	    }
	    setRedondance();
	    memAjour=true;
	}
    }

    public void setRedondance()
    {
	// With no stored example redundancy is 1; stored examples with no new example received give
	// infinity or NaN.
	if(getStatNb(StatAgent.STATNB_EX_STOCKES)==0)
	    redondance = 1;
	else
	    redondance = getStatNb(StatAgent.STATNB_EX_STOCKES)/getStatNb(StatAgent.STATNB_NEWEX_RECUS);
    }

    /**
     * A live instance computes on every call, while a snapshot computes once and then serves the
     * cached total.
     */
    public double getStatNb(int typeStatNb) 
    {
	if(!freedmem) return calcStatNb(typeStatNb);
	if(!memAjour) nbStatsAutres[typeStatNb] = calcStatNb(typeStatNb);	
	return nbStatsAutres[typeStatNb];
    }	

    public Vector<Double> getAllStatNb(int typeStatNb) 
    {
	if(!freedmem) return calcAllStatNb(typeStatNb);
	if(!memAjour) setAllStatNb(typeStatNb);	

	Vector<Double> s = new Vector<Double> ();
	double temp;
	for(int i=0; i<nbAgents; i++)
	{
	    temp=detailsnbStatsAutres[typeStatNb][i];
	    s.add(new Double(temp));
	}
	return s;
    }

    public double calcStatNb(int typeStatNb) 
    {
	double s =0.0;
	switch(typeStatNb)
	{
	case StatAgent.STAT_MAXNB_CE_REV:
	// These two stats take the maximum over agents, starting from 0, so all-negative values yield
	// 0.
	case StatAgent.STAT_MAXNB_STORED_EX:
	    // maximum over the agents
	    for(StatAgent sa : statsAgent)
	    {
		if (sa.getStatNb(typeStatNb)>s) 
		{
		    s=sa.getStatNb(typeStatNb);
		}
	    }
	    break;
	default:
	    // Other stats are summed; for example, agents with 3, 4 and 5 give 12.
	    for (StatAgent sa : statsAgent)
	    {
		s += sa.getStatNb(typeStatNb);
	    }
	    switch(typeStatNb)
	    {
	    case StatAgent.STAT_TAILLE_HYP:
		// The hypothesis size is averaged over agents; with no agents this is 0/0 = NaN.
		s=s/statsAgent.size();
		break;
	    case StatAgent.STAT_TAILLETOT_MESS_PAR_REV:
	    case StatAgent.STATNB_MESS_PAR_REV:
	    case StatAgent.STATNB_MAJ_PAR_REV:
		    // The per-revision stats are divided by the total of STATNB_CHGHYP_PAR_NEWEX, e.g. 12
		    // over 4 gives 3.0.
		    s=s/getStatNb(StatAgent.STATNB_CHGHYP_PAR_NEWEX);
		    break;
		default:
	    	break;
	    }
	};	
	return s;		
    }	

    public Vector<Double> calcAllStatNb(int typeStatNb) 
    {
	Vector<Double> s = new Vector<Double>();
	double temp;
	for (StatAgent sa : statsAgent)
	{
	    temp=sa.getStatNb(typeStatNb);
	    switch ( typeStatNb )
	    {
	    case StatAgent.STAT_TAILLETOT_MESS_PAR_REV:
	    case StatAgent.STATNB_MESS_PAR_REV:
	    case StatAgent.STATNB_MAJ_PAR_REV:
	    // Per agent, the per-revision stats are divided by that agent's own
	    // STATNB_CHGHYP_PAR_NEWEX, unlike the cached detail arrays filled by setAllStatNb.
	    temp /=sa.getStatNb(StatAgent.STATNB_CHGHYP_PAR_NEWEX);
	    break;
	    default:
	    break;
	    }
	    s.add(new Double(temp));
	}
	return s;		
    }
    
    
    /**
     * Only snapshots have per-agent details, so a live instance gets null. The result is {min,
     * max}; for example, details 3, 7, 5 give {3.0, 7.0}.
     */
    public double[] getMinMaxStatNb(int typeStatNb) {
	if (!freedmem)
	    return null;
	else {
	    if (!memAjour)
		this.setAllStatNb(typeStatNb);
	    double[] res = new double[2];
	    double max, min, nb;
	
	    max = detailsnbStatsAutres[typeStatNb][0];
	    min = max;
	    
	    for (int i=0; i<nbAgents; i++) {
		nb = detailsnbStatsAutres[typeStatNb][i];
		if (nb > max)
		    max = nb;
		if (nb < min)
		    min = nb;
	    }
	    
	    res[0] = min;
	    res[1] = max;
	    return res;
	}
    }

    /**
     * Stores each agent's raw value, without the per-revision division done by calcAllStatNb; it
     * needs statsAgent to be present.
     */
    public void setAllStatNb(int typeStatNb) 
    {
	double temp;
	for(int i=0; i<statsAgent.size(); i++)
	{
	        temp=statsAgent.get(i).getStatNb(typeStatNb);
	        detailsnbStatsAutres[typeStatNb][i]=temp;
	}
    }

    /**
     * Recomputes the redundancy on every call from the current totals.
     */
    public double getRedondance()
    {
	setRedondance();
	return this.redondance;
    }


    public void setCommonHypothesis(Hyp hyp)
    {
	 hypFusionnelle = hyp;
    }
    
    public  Hyp getCommonHypothesis()
    {
	return hypFusionnelle;
    }

    /**
     * A live instance returns each agent's current hypothesis, and a snapshot returns the stored
     * list; either way a new list is built.
     */
    public List<Hyp> getAllHypothesis()
    {
	List<Hyp> s = new Vector<Hyp>();
	if (statsAgent != null) {
	    for (StatAgent<Hyp> sa : statsAgent)
		s.add(sa.getHypothese());
	    return s;
	}
	for(Hyp h: hypotheses)
	    s.add(h);
	return s;
    }

    /**
     * A weight vector is recomputed unless its mode is current and already stored. With
     * PREC_BYVOTE every nonzero weight becomes 1, so weights 0, 3, 5 give 0, 1, 1 and each voting
     * agent counts once. Without agents the weights stay 0.
     */
    public int[] getAllPoids(int type)
    {
	if(poidsAjour[type]&&poidsHyp.get(type)!=null) return poidsHyp.get(type); 
	int [] res=new int[nbAgents];
	for(int i=0; i<nbAgents; i++)
	{
	    if (this.statsAgent != null)
		res[i]=statsAgent.get(i).getPoidsHyp(type);

	    if(res[i]!=0&&type==PREC_BYVOTE) res[i]=1;
	}
	poidsHyp.set(type,res);
	poidsAjour[type] = true;	
	return res;
    }
    	
    /**
     * Computes only when the mode is stale and StatAgent.calcPrec is on, then caches the result;
     * otherwise it returns the stored value. Vote modes weight each hypothesis with
     * getAllPoids(type), and PREC_COMMON tests the common hypothesis. Any other mode averages
     * per-agent precisions, so 0.8, 0.9 and 1.0 give 0.9; with no agents that mean is 0/0, which
     * is NaN.
     */
    public double getPrecision(int type) 
    {
	if (!precAjour[type] && StatAgent.calcPrec) {
	    if (type == PREC_BYVOTE || type == PREC_BYVOTE_POIDS_HYPSEND || type == PREC_BYVOTE_POIDS_NBEXSTO_LASTHYP) {
		this.precision[type] = tester.testByVote(this.getAllHypothesis(), seq, this.getAllPoids(type));
		this.precAjour[type] = true;
		return this.precision[type];
	    }
	    else if (type == PREC_COMMON) {
		this.precision[type] = tester.testAll(this.getCommonHypothesis(), seq);
		this.precAjour[type] = true;
		return this.precision[type];
	    }
	    else {
		double s = 0;
		int n = 0;
		for (Double d : getAllPrecision()) {
		    s = s + d;
		    n++;
		}
		this.precision[type] = s / n;
		this.precAjour[type] = true;
		return this.precision[type];
	    }
	}
	else {
	    return this.precision[type];
	}
    }
	
    /**
     * Each agent's precision comes from the snapshot cache once it is filled, else from the live
     * agent, else by testing the stored hypothesis; a snapshot fills the cache on its first call.
     */
    public Vector<Double> getAllPrecision() 
    {
	Vector <Double> s = new Vector<Double>();
	List<Hyp> hyp = null;
	double temp;
	if (!detprecAjour && statsAgent == null)
	hyp = getAllHypothesis();
	for(int i=0; i<nbAgents; i++)
	{
	    if (detprecAjour)
		temp = detailsPrecision[i];
	    else if (this.statsAgent != null) {
		temp=(statsAgent.elementAt(i)).getPrecision(seq);
		if (freedmem) detailsPrecision[i] = temp;
	    }
	    else {
		temp = tester.testAll(hyp.get(i), seq);
		if (freedmem) detailsPrecision[i] = temp;
	    }
	    s.add(new Double(temp));
	}
	if(freedmem) detprecAjour=true;
	return s;
    }

    /**
     * Builds a header of "Temps", then for each stat type its label followed by the agent names
     * [Ag0, Ag1, ...]; with StatAgent.actif off, only stat 0 is listed.
     */
    public String label()
    {
	Vector <String> v = new Vector <String> ();
	Vector <String> v2 = new Vector <String> ();
	v.add("Temps");
	if(StatAgent.actif)
	{
	    for (int i=0; i<StatAgent.NB_STAT_TYPE; i++)
	    {
		v.add(StatAgent.labelStatNb(i));
		v2.removeAllElements();
		for(int j=0; j<nbAgents; j++)
		{
		    v2.add(new String("Ag").concat(Integer.toString(j)));
		}
		v.add(v2.toString());
	    }
	}
	else
	{
	    v.add(StatAgent.labelStatNb(0));
	    v2.removeAllElements();
	    for(int j=0; j<nbAgents; j++)
	    {
		v2.add(new String("Ag").concat(Integer.toString(j)));
	    }
	    v.add(v2.toString());
	}
	return v.toString();
    }
    @Override
    public String toString()
    {
	// Returns null until getResume or setResume has run.
	return resume;
    }

    public boolean isResAjour()
    {
	return resAjour;
    }

    public void setResAjour(boolean b)
    {
	resAjour=b;
    }

    public String getResume()
    {
	// The summary is built lazily once; setResAjour(false) forces a rebuild on the next call.
	if(!isResAjour()) {
	    setResume();
	    setResAjour(true);
	}
	return resume;
    }

    /**
     * The summary holds the elapsed milliseconds, the total of new examples received, and the
     * per-agent list of that count.
     */
    public void setResume() 
    {
	Vector<Object> v = new Vector<Object>();
	v.add(new Double(time.getTime()));
	v.add(new Double(getStatNb(StatAgent.STATNB_NEWEX_RECUS)));
	v.add(getAllStatNb(StatAgent.STATNB_NEWEX_RECUS));
	resume=v.toString();
    }
  
}

/*
 * Gathers, for one step index, the StatSystem snapshot of every experiment in a batch, and
 * computes the population mean and standard deviation across experiments for time, redundancy,
 * per-code counts and precisions. getData maps a (data code, summary mode) pair to one of these
 * statistics and getLabel gives the matching header. formatResume calls them in a fixed column
 * order, and setResume turns that list into one semicolon-bracketed line. setResume caches both
 * the list and the string behind the resAjour flag. The static agentComplet flag and
 * Fin_Resume_Colonnes are shared by all instances and read by StatLotExperiencesHistory when it
 * writes columns.
 */
package vellemex.stats;

import java.util.Date;
import java.util.Vector;

/**
 * Représente un vecteur de statistique final pour une etape d'un lot de simulation.<br>
 * Calcule et propose les statistiques moyenne et ecart type a chaque etape entre ces simulations. 
 */
public class StatEtapeLotExperience extends Vector<StatSystem> {

	private static final long serialVersionUID = 1L;
	
	// modes de resume
	public final static int MOYENNE=0;
	public final static int ECARTTYPE=1;
	public final static int TABMOYPARAGENT=2;
	public final static int MOYENNEPARAGENT=3;
	/**
	 * Number of leading resume columns used by the column export; it stays 0 until formatResume
	 * runs with StatAgent.actif true, which sets it to 59.
	 */
	public static int Fin_Resume_Colonnes;

	// si agentComplet=false, sortInteger et sortDouble ne gardent que les valeurs min et max.
	public static boolean agentComplet=false;
	public static boolean agentsTries=true;
	
	/**
	 * Cached list built by formatResume(false); valid only while resAjour is true.
	 */
	public Vector tabResume;
	public String resume;
	/**
	 * Nothing in this class sets this back to false, so callers that change the elements must call
	 * setResAjour(false), or getResume and getTabResume keep returning the earlier values.
	 */
	public boolean resAjour=false;
	
	public double[] precisionMoy;
	public double[] precisionEC;

	/** 
	 * Contruit un vecteur de StatSystem à partir d'une etape sur un lot d'expériences stocké dans la classe StatLotExperiencesHistory 
	 */
	public StatEtapeLotExperience (StatLotExperiencesHistory data,int etape) {
		super();
		// One element per experiment, in experiment order, so index i here is experiment i of the
		// batch.
		for (int i=0; i<data.getNbExp(); i++){
			add(data.getStatSystem(i, etape));	
		}		
	}
	
	/**
	 * Selection sort on a copy, so the input is not modified: for each position i the smallest
	 * value from i onward is removed and reinserted at i. For example [5, 2, 9] sorts to [2, 5,
	 * 9], and with agentComplet false only [2, 9] is returned. A single value x gives [x, x]; an
	 * empty input makes firstElement throw NoSuchElementException; every element must be an
	 * Integer.
	 */
	public static Vector sortInteger(Vector v) {
		Vector res= new Vector();
		res.addAll(v);
		for (int i=0; i<res.size(); i++) {
			int min = ((Integer)res.elementAt(i)).intValue();
			int indmin=i;
			for (int j=i+1; j<res.size(); j++) {
				int k = ((Integer)res.elementAt(j)).intValue();
				if (k<min) {
					min=k;
					indmin=j;
				}
			}
			Object o = res.elementAt(indmin);
			res.remove(indmin);
			res.add(i,o);
		}
		if (agentComplet) return res;
		else {
			Vector temp = new Vector();
			temp.add(res.firstElement());
			temp.add(res.lastElement());
			return temp;
		}
	}
	
	/**
	 * Same selection sort and min/max reduction as sortInteger, for Double elements.
	 */
	public static Vector sortDouble(Vector v) {
		Vector res=new Vector();
		res.addAll(v);
		for (int i=0; i<res.size(); i++) {
			double min = ((Double)res.elementAt(i)).doubleValue();
			int indmin=i;
			for (int j=i+1; j<res.size(); j++) {
				double k = ((Double)res.elementAt(j)).doubleValue();
				if (k<min) {
					min=k;
					indmin=j;
				}
			}
			Object o = res.elementAt(indmin);
			res.remove(indmin);
			res.add(i,o);
		}
		if (agentComplet) return res;
		else {
			Vector temp = new Vector();
			temp.add(res.firstElement());
			temp.add(res.lastElement());
			return temp;			
		}
	}
	
	/**
	 * Averages epoch milliseconds with long integer division, so the result truncates: times 1000
	 * and 1003 give Date(1001). An empty vector gives n = 0 and an ArithmeticException.
	 */
	public Date getMoyTime(){
		long s=0; // convertissement des dates en long
		int n=0;
		for (int i=0; i< size(); i++) {
			Date t = get(i).time;
			s+=t.getTime();
			n++;	
		}
		return new Date(s/n);
	}

	/**
	 * Population deviation (divides by n, not n-1); s/n is integer division before the square
	 * root. Times 1000 and 1004: mean 1002, squares 4 + 4 = 8, 8/2 = 4, sqrt gives Date(2). The
	 * Date only carries a duration in milliseconds.
	 */
	public Date getEcartTypeTime(){
		long s=0;
		long M=getMoyTime().getTime();
		int n=0;
		for (int i=0; i< size(); i++) {
			Date t = get(i).time;
			long p = (t.getTime()-M);
			s+=(p*p);
			n++;	
		}
		return new Date(Math.round(Math.sqrt(s/n)));
	}
	
	/**
	 * Double division, so an empty vector gives 0.0/0 = NaN rather than an exception.
	 */
	public double getMoyRedondance(){
		double s=0;
		int n=0;
		for (int i=0; i< size(); i++) {
			s+=get(i).getRedondance();
			n++;	
		}
		return s/n;
	}

	/**
	 * Deviation around the caller's M; it is the standard deviation only when M is
	 * getMoyRedondance().
	 */
	public double getEcartTypeRedondance(double M){
		double s=0;
		int n=0;
		double p=0;
		for (int i=0; i< size(); i++) {
			p=(get(i).getRedondance()-M);
			s+=(p*p);
			n++;	
		}
		return Math.sqrt(s/n);
	}

	public double getMoyStatNb(int type){
		double s=0;
		int n=0;

		for (int i=0; i< size(); i++) {
			s+=get(i).getStatNb(type);
			n++;	
		}
		return s/n;
	}
	
	
	/**
	 * As with redundancy, M must be getMoyStatNb(type) for this to be the standard deviation.
	 */
	public double getEcartTypeStatNb(int type, double M){
		double s=0;
		int n=0;
		double p=0;
		for (int i=0; i< size(); i++) {
			p=(get(i).getStatNb(type)-M);
			s+=(p*p);
			n++;	
		}
		return Math.sqrt(s/n);
	}
	
		
	/**
	 * resume par agents ou par descriptif min - max
	 */
	public Vector getAllMoyStatNb(int type){
		// Averages rank by rank: each experiment's per-agent values are sorted (or cut to min and
		// max), then position i is averaged across experiments. With agentComplet false,
		// experiments [3, 1] and [2, 6] become [1, 3] and [2, 6], giving [1.5, 4.5].
		Vector compVect = new Vector();
		Vector res=new Vector();
		int i;
		for (i=0; i< size(); i++) {
			StatSystem s = get(i);
			compVect.add(sortInteger(s.getAllStatNb(type)));
		}
		// The column count comes from the first experiment, so every experiment must return at
		// least as many values; an empty batch makes firstElement throw.
		for (i=0; i< ((Vector)compVect.firstElement()).size(); i++) {
			int sum=0;
			int n=0;
			for (int j=0; j< compVect.size(); j++){
				Integer tempInt = (Integer)((Vector)compVect.elementAt(j)).elementAt(i);
				sum+=tempInt.intValue();
				n++;
			}
			res.add(new Double( ((double)sum) / n));
		}
		return res;
	}
	
	public double getMoyPrecision(int type){
		double s=0;
		int n=0;
		for (int i=0; i< size(); i++) {
			s+=get(i).getPrecision(type);
			n++;	
		}
		return s/n;
	}
	
	public double getEcartTypePrecision(double M, int type){
		double s=0;
		int n=0;
		double p=0;
		for (int i=0; i< size(); i++) {
			p=(get(i).getPrecision(type)-M);
			s+=(p*p);
			n++;	
		}
		return Math.sqrt(s/n);
	}
	
	/**
	 * Same rank-by-rank averaging as getAllMoyStatNb, on getAllPrecision; it takes no precision
	 * type.
	 */
	public Vector getAllMoyPrecision(){
		Vector compVect = new Vector();
		Vector res = new Vector();
		int i;
		for (i=0; i< size(); i++) {
			StatSystem s = get(i);
			compVect.add(sortDouble(s.getAllPrecision()));
		}
		for (i=0; i< ((Vector)compVect.firstElement()).size(); i++) {
			double sum=0;
			int n=0;
			for (int j=0; j< compVect.size(); j++){
				Double tempDouble = (Double)((Vector)compVect.elementAt(j)).elementAt(i);
				sum+=tempDouble.doubleValue();
				n++;
			}
			res.add(new Double(sum / n));

		}
		return res;
	}
	
	/**
	 * Printing this object triggers the full summary computation when the cache is stale.
	 */
	public String toString(){
		return getResume();
	}
	
	public boolean isResAjour() {
		return resAjour;
	}
	
	public void setResAjour(boolean resAjour) {
		this.resAjour=resAjour;
	}
	
	public Vector getTabResume(){
		if (!isResAjour()) {
			setResume();
			setResAjour(true);
		}
		return tabResume;
	}
	
	public String getResume(){
		if (!isResAjour()) {
			setResume();
			setResAjour(true);
		}
		return resume;
	}

	/**
	 * An unmatched typReg falls through into the next case without a break, ending in the default
	 * case, where codeData is read as a count code; if no mode matches there either, null is
	 * returned.
	 */
	public Object getData(int codeData, int typReg){
		// calcul des moyennes ou ecart-types pour les datas de type typReg
		// traitement particulier pour les data pas stocké dans le StatAgent
		// les cas s'enchainent volontairement (pas de break) quand typReg n'est pas traité
		Object res=null;
		// -1 means no precision type has been chosen yet; only the precision-code cases assign it.
		int type =-1;
		switch (codeData) {
			case StatAgent.STAT_TIME:
				switch (typReg) {
					// Both modes return milliseconds as a Long; for ECARTTYPE this is the
					// deviation, not a point in time.
					case MOYENNE: 	return new Long(getMoyTime().getTime());
					case ECARTTYPE: return new Long(getEcartTypeTime().getTime());
				}
			case StatAgent.STAT_PRECISION:
				switch (typReg) {
					// STAT_PRECISION uses the first entry of StatSystem.modePrecision as its
					// precision type.
					case MOYENNE		: return new Double(getMoyPrecision(StatSystem.modePrecision[0]));
					case ECARTTYPE		: return new Double(getEcartTypePrecision(getMoyPrecision(StatSystem.modePrecision[0]),StatSystem.modePrecision[0]));
					case TABMOYPARAGENT	: return getAllMoyPrecision();
				}
			// Entry point fixes the precision type. The later ifs leave a type that is already set
			// alone.
			case StatAgent.STAT_PRECISIONMOYENNE:
				type=StatSystem.PREC_AVG;
			case StatAgent.STAT_PRECISIONBYVOTE:
				if (type==-1) type=StatSystem.PREC_BYVOTE;
			case StatAgent.STAT_PRECISIONBYVOTEHYPSEND:
				if (type==-1) type=StatSystem.PREC_BYVOTE_POIDS_HYPSEND;
			case StatAgent.STAT_PRECISIONBYVOTEEXSTOCK:
				if (type==-1) type=StatSystem.PREC_BYVOTE_POIDS_NBEXSTO_LASTHYP;
				switch (typReg) {
					case MOYENNE		: return new Double(getMoyPrecision(type));
					case ECARTTYPE		: return new Double(getEcartTypePrecision(getMoyPrecision(type),type));
					case TABMOYPARAGENT	: return getAllMoyPrecision();
				}
			default :
				switch (typReg) {
					case MOYENNE		: return new Double(getMoyStatNb(codeData));
					case ECARTTYPE		: return new Double(getEcartTypeStatNb(codeData,getMoyStatNb(codeData)));
					case TABMOYPARAGENT	: return getAllMoyStatNb(codeData);
					case MOYENNEPARAGENT :
						// Divides the cross-experiment mean by the number of values the first
						// experiment returns for the code: a mean of 12 with 4 values gives 3.0.
						// With no values the division gives Infinity or NaN, and an empty batch
						// makes get(0) throw.
						int nbAg=get(0).getAllStatNb(codeData).size();
						return new Double((getMoyStatNb(codeData)/nbAg));
				}
				// Reached only when typReg matches no mode, leaving res null.
				break;
		}
		return res;
	}
	
	public String getLabel(int codeData, int typReg){
		String res=null;
		// The text always comes from StatAgent.labelStatNb, including for time and precision
		// codes.
		String data = StatAgent.labelStatNb(codeData);
		switch (typReg) {
			case MOYENNE		: return new String("Moyenne de ").concat(data);
			case ECARTTYPE		: return new String("Ecart-Type de ").concat(data);
			case TABMOYPARAGENT	: 
				Vector v2 = new Vector();
				String label="Tab valeurs moyenne par agents pour ";
				// Per-agent names run from Ag0 to Ag(nbAgents-1), taken from the first experiment.
				if (agentComplet) for (int j=0; j<this.firstElement().nbAgents; j++) v2.add(new String("Ag").concat(Integer.toString(j)));
				else {
					v2.add(new String("Min"));
					v2.add(new String("Max"));
				}
				// Only the first entry gets the description prefix. The Vector is returned as
				// text, e.g. "[Tab valeurs moyenne par agents pour Min, Max]", whose brackets
				// later become semicolons.
				v2.set(0, new String(label).concat((String)v2.get(0)));
				return v2.toString(); 
			case MOYENNEPARAGENT: return new String("Moyenne par agent de ").concat(data);
		}
		return res;		
	}
	
	/**
	 * Routing both modes through one call keeps the label list and the data list aligned column
	 * for column.
	 */
	public Object getDataOrLabel(boolean label, int codeData, int typReg) {
		if (label) return getLabel(codeData,typReg);
		else return getData(codeData,typReg);
	}
	
	/**
	 * The order of these calls defines the CSV columns. Column 0 (the STATNB_NEWEX_RECUS mean) serves as the
	 * abscissa in the column export. Any addition must be made in both label and data modes, and
	 * Fin_Resume_Colonnes must be adjusted.
	 */
	public Vector formatResume(boolean label) {
		Vector v = new Vector();
		int codeTemp=StatAgent.STATNB_NEWEX_RECUS;
		v.add(getDataOrLabel(label,codeTemp,MOYENNE));
		v.add(getDataOrLabel(label,StatAgent.STAT_TIME,MOYENNE)); 
		v.add(getDataOrLabel(label,StatAgent.STAT_TIME,ECARTTYPE));
		// When StatAgent.actif is false only the three leading columns exist, and
		// Fin_Resume_Colonnes keeps its previous value.
		if (StatAgent.actif) {
			codeTemp=StatAgent.STAT_PRECISION;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STAT_TAILLE_HYP;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			// Redundancy bypasses getData, so its label and data branches are written by hand and
			// must stay in step.
			if (label) {
				v.add("Redondance moyenne");
				v.add("Redondance : Ecart type");
			}
			else {
				double n1=getMoyRedondance();
				v.add(new Double(n1));
				double n2=getEcartTypeRedondance(n1);
				v.add(new Double(n2));  
			}	
			
			codeTemp=StatAgent.STAT_TAILLE_TOT_MESSAGES_ENVOYES;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_MESSAGES_ENVOYES;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STAT_TAILLETOT_MESS_PAR_REV;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE)); 
			codeTemp=StatAgent.STATNB_MESS_PAR_REV;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE)); 
			codeTemp=StatAgent.STATNB_SUBSUME;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE)); 
			codeTemp=StatAgent.STATNB_MISE_A_JOURS;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE)); 

			codeTemp=StatAgent.STATNB_MAJ_PAR_REV;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_CHGHYP_PAR_NEWEX;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STAT_PRECISIONMOYENNE;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STAT_PRECISIONBYVOTE;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));

			codeTemp=StatAgent.STAT_PRECISIONBYVOTEHYPSEND;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STAT_PRECISIONBYVOTEEXSTOCK;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_NBOP_TOT;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_CRIT_SUBSUME;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_LEARN_SUBSUMES;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_LEARN_MSG;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_LEARN_NBOP;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));

			codeTemp=StatAgent.STATNB_EX_STOCKES;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));

			codeTemp=StatAgent.STAT_MAXNB_STORED_EX;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_CE_STORED;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_CRIT_STORED;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_EXT_STORED;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_EX_FORGOTTEN;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STATNB_EX_LOST;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));
			codeTemp=StatAgent.STAT_MAXNB_CE_REV;
			v.add(getDataOrLabel(label, codeTemp, MOYENNE));
			v.add(getDataOrLabel(label, codeTemp, ECARTTYPE));

			// 3 leading columns + 4 for STAT_PRECISION and STAT_TAILLE_HYP + 2 redundance + 25
			// mean/deviation pairs = 59.
			Fin_Resume_Colonnes=59;
			
		}
		return v;
	}
	
	public void setResume() {
		Vector v = formatResume(false);
		// Only the brackets of Vector.toString change, so [0.5, 12] becomes ";0.5, 12;": values
		// inside stay comma-space separated.
		String result = v.toString().replace('[', ';');
		result=result.replace(']', ';');
		// Storing both keeps getTabResume and getResume consistent; the getters set resAjour
		// afterwards.
		this.tabResume=v;
		this.resume=result;
	}

	/**
	 * Not cached: every call rebuilds the label list and leaves resAjour untouched.
	 */
	public String labelResume(){
		Vector v = formatResume(true);
		String result = v.toString().replace('[', ';');
		result=result.toString().replace(']', ';');
		return result;
	}

	/**
	 * Rebuilds all labels on each call and picks entry i; an index past the end throws.
	 */
	public String getLabelResume(int i){
		Vector v = formatResume(true);
		String s= (String)v.get(i);
		s=s.replace('[', ';').replace(']', ';');
		return s;
	}
	
}

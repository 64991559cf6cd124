/*
 * Loads a labelled boolean data set from an ARFF-style file and serves it as labelled examples for
 * concept learners and prototype lists, split into a training share and a test share. The
 * constructor runs initialisation, which has GestionFichierARFF read the raw lines, then turns
 * attribute and category lines into atoms and categories registered in a fresh Espace, and data
 * lines into per-example Boolean lists plus a label. Training draws random examples through
 * addExAppr, while the test methods rebuild examples by index and compare the class derived from
 * the label (isPositive) with a learner, a prototype list or a vote. The Sequence-based tests read
 * example indices from the last N_TEST positions of the sequence. Every other method reads the
 * arrays that initialisation fills, so construction must succeed first.
 */
package suppressed.concepts;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.Categorie;
import suppressed.apprentissage.Concept;
import suppressed.apprentissage.Espace;
import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.ExempleEtiquete;
import suppressed.apprentissage.ExempleListe;
import suppressed.apprentissage.PrototypeListe;

public class FormuleBooleenneFic implements ConstantesFormuleBooleenne {

    /**
     * Number of data lines read, set by constitueExemples; each per-example array below has this
     * length.
     */
    public int N_EXEMPLES;

    /**
     * Training share, the truncated product N_EXEMPLES*PERCENT_APPR; N_TEST is truncated the same
     * way, so the two can sum to less than N_EXEMPLES.
     */
    public int N_APPR;

    public int N_TEST;

    public int N_ATTRIBUTES;

    public int N_CATEGORIES;

    public static int verbose = 0; // affiche ou non des informations sur std out

    public double PERCENT_APPR = 0.5;

    public double PERCENT_TEST = 0.5;

    public StringBuffer nomProblem;

    public int freq;

    public Atom[] atomes;

    public Categorie[] categories;

    /**
     * Holds every atom and category built from the file; the vote tests parse prototype strings
     * against it.
     */
    public Espace E;

    private String[] nomAttributs;

    private String[] nomCategories;

    /**
     * For each example, one Boolean per attribute in file order, so index j matches atomes[j].
     */
    private ArrayList[] valeursAtomes;

    /**
     * For each example, one Boolean per category, in the order of categories.
     */
    private ArrayList[] valeursCategories;

    /**
     * Last field of each data line; isPositive reads it through the generated example.
     */
    private String[] etiquettes;


    /**
     * The test share is always the complement of percentAppr, so 0.7 gives 0.3. If reading fails,
     * the stack trace is printed and construction ends normally with whatever state initialisation
     * had reached.
     */
    public FormuleBooleenneFic( String dataNameFic,
                                int freq,
                            double percentAppr) {
	this.freq = freq;
	N_CATEGORIES = 0;			

	this.PERCENT_APPR = percentAppr;
	this.PERCENT_TEST = 1. - percentAppr;

	try {
	    initialisation(dataNameFic);
	} catch ( Exception e ) {
	    e.printStackTrace();
	}
    }

    public void initialisation(String dataNameFic) throws Exception {

	ArrayList vAttributs =  new ArrayList() ;
	ArrayList vCategories = new ArrayList() ;
	ArrayList vExemples = new ArrayList() ;
	nomProblem = new StringBuffer() ;

	// A new Espace is made for each load and set as the domain of Atom before any atom is created
	// below.
	this.E = new Espace();
	Atom.setDomaine(this.E);

	GestionFichierARFF.litFichierDonneesARFF( dataNameFic, nomProblem, vAttributs, vCategories, vExemples );

	// Attributes and categories are built before examples because constitueExemples reads
	// exactly N_ATTRIBUTES, then N_CATEGORIES values from each line.
	constitueAttributs(vAttributs) ;
	constitueCategories(vCategories) ;
	constitueExemples(vExemples) ;

	// With 11 examples and percentAppr 0.5, both products are 5.5 and truncate to 5, so one
	// example falls in neither share.
	N_APPR = (int)( N_EXEMPLES*PERCENT_APPR ) ;
	N_TEST = (int)( N_EXEMPLES*PERCENT_TEST ) ;

	System.out.println();
	System.out.println( "Probleme               : "+this.nomProblem );
	System.out.println( "nombre d'exemples      : "+N_EXEMPLES ) ;
	System.out.println( "nombre d'exemples test : "+N_TEST ) ;
	System.out.println( "nombre d'exemples appr : "+N_APPR ) ;
	System.out.println( "nombre d'attributs     : "+N_ATTRIBUTES ) ;
	System.out.println();



    }



    /**
     * Only the first space-separated token of each line is kept as the name, so a line "a1 {0,1}"
     * gives atom "a1". Each atom is added to E and stored in atomes at its file position.
     */
    private void constitueAttributs(ArrayList vAttributs) {
	N_ATTRIBUTES = vAttributs.size() ;
	nomAttributs = new String[N_ATTRIBUTES] ;
	atomes = new Atom[N_ATTRIBUTES] ;

	for (int j=0 ; j<N_ATTRIBUTES ; j++) {
	    String ligneAttribut = (String) vAttributs.get(j) ;
	    StringTokenizer st = new StringTokenizer(ligneAttribut," ") ;
	    nomAttributs[j] = st.nextToken() ;
	    Atom a = new Atom(nomAttributs[j]) ;
	    this.E.addAtome(a) ;
	    atomes[j] = a ;
	}
    }



    /**
     * Works like constitueAttributs; the order fixes which comma field of a data line belongs to
     * which category.
     */
    public void constitueCategories(ArrayList vCategories) {
	N_CATEGORIES = vCategories.size() ;
	nomCategories = new String[N_CATEGORIES] ;
	categories = new Categorie[N_CATEGORIES] ;

	for (int j=0 ; j<N_CATEGORIES ; j++) {
	    String ligneAttribut = (String) vCategories.get(j) ;
	    StringTokenizer st = new StringTokenizer(ligneAttribut," ") ;
	    nomCategories[j] = st.nextToken() ;
	    Categorie c = new Categorie(nomCategories[j]) ;
	    this.E.addCategories(c) ;
	    categories[j] = c ;
	}
    }




    /**
     * Each data line must hold N_ATTRIBUTES fields, then N_CATEGORIES fields, then the label. A
     * short line makes nextToken throw NoSuchElementException, which ends initialisation. A field
     * is true only when it equals ATTRIBUT_PRESENT exactly, so any other text, including one with
     * spaces, is false. Fields after the label are ignored.
     */
    private void constitueExemples(ArrayList vExemples) {
	N_EXEMPLES = vExemples.size() ;
	valeursAtomes = new ArrayList[N_EXEMPLES] ;
	valeursCategories = new ArrayList[N_EXEMPLES] ;
	etiquettes = new String[N_EXEMPLES] ;
        
	for (int i=0 ; i<N_EXEMPLES ; i++) {
	    String ligneExemple = (String) vExemples.get(i) ;
	    StringTokenizer st = new StringTokenizer(ligneExemple,",") ;
	    valeursAtomes[i] = new ArrayList() ;
	    valeursCategories[i] = new ArrayList() ;
	    for (int j=0 ; j<N_ATTRIBUTES ; j++) {
		if ( st.nextToken().equals(ATTRIBUT_PRESENT) )
		    valeursAtomes[i].add(new Boolean(true)) ;
		else
		    valeursAtomes[i].add(new Boolean(false)) ;
	    }

	    for (int j=0 ; j<N_CATEGORIES ; j++) {
		if ( st.nextToken().equals(ATTRIBUT_PRESENT) )
		    valeursCategories[i].add(new Boolean(true)) ;
		else
		    valeursCategories[i].add(new Boolean(false)) ;
	    }

            etiquettes[i] = st.nextToken();
	}
    }




    /**
     * The example of line indi, with its label: each attribute that is true gives its atom, each
     * other one the atom's negation.
     */
    public ExempleEtiquete generateExemple(int indi) {
	ExempleEtiquete e = new ExempleEtiquete(etiquettes[indi]);
	for (int j=0 ; j<N_ATTRIBUTES ; j++) {
	    if ( (Boolean) valeursAtomes[indi].get(j) )
		e.addAtome(atomes[j]);
	    else
		e.addAtome(atomes[j].getNot());
	}
	return e;
    }






    /**
     * Draws an index uniformly from 0 to N_EXEMPLES-1 over the whole set, not only the training
     * share; successive calls can repeat an example.
     */
    public ExempleEtiquete generateExemple() {
	int indi = (int)(Math.random()*N_EXEMPLES);

	return generateExemple(indi);
    }



    /**
     * A label equal to ETIQUETTE_POS or ETIQUETTE_EXC counts as positive; every other label counts
     * as negative.
     */
    public boolean isPositive(ExempleEtiquete e) {
        String etiquette = e.getEtiquette();

        if (etiquette.equals(ETIQUETTE_POS) || etiquette.equals(ETIQUETTE_EXC)) {
            return true;
        }

        else {
            return false;
        }
    }



    /**
     * Draws n random examples, with repeats possible, sorts them by isPositive into a positive and
     * a negative list, and passes both to the concept's learner in one call.
     */
    public void addExAppr(int n, Concept c) {
        ExempleListe lpos = new ExempleListe() ;
        ExempleListe lneg = new ExempleListe() ;

        for(int i=0 ; i<n ; i++) {
            ExempleEtiquete e = generateExemple() ;

            if ( isPositive(e) ) {
                lpos.add(e) ;
            }

            else {
                lneg.add(e) ;
            }
        }

        c.getApprentissage().learnExemples(lpos,lneg,true) ;
    }





    /**
     * Accuracy over every example in file order: the fraction whose label class matches the
     * learner's test. With 0 examples the result is NaN, from 0.0/0.
     */
    public double testAll(Concept c) {        
        int compteur=0;        

        for(int i=0 ; i<N_EXEMPLES ; i++) { 
            ExempleEtiquete e = generateExemple(i);  
            if ( isPositive(e) == c.getApprentissage().testExemple(e) )
                compteur++;            
        }

        return ((double) compteur ) / N_EXEMPLES;        
    }



    /**
     * Scores only the test share. For i from 0 to N_TEST-1, the example index is the sequence
     * element at position N_EXEMPLES-1-i. With 10 examples and N_TEST 3, positions 9, 8 and 7 are
     * used.
     */
    public double testAll(Concept c,Sequence s) {        
        int compteur=0 ;

        for(int i=0 ; i<N_TEST ; i++) {
            ExempleEtiquete e = generateExemple( s.indepGetElement( N_EXEMPLES-(i+1)) );

            if ( isPositive(e)==c.getApprentissage().testExemple(e) )
                compteur++ ;
        }

        return ((double) compteur ) / N_TEST;        
    }




    /**
     * Same as the first testAll, with the prototype list's subsume as the prediction.
     */
    public double testAll(PrototypeListe l) {        
        int compteur=0;        

        for(int i=0 ; i<N_EXEMPLES ; i++) { 
            ExempleEtiquete e = generateExemple(i);             
            if ( isPositive(e) == l.subsume(e) )
                compteur++;            
        }

        return ((double) compteur ) / N_EXEMPLES;        
    }



    /**
     * Uses the same sequence positions as the Concept version that takes a Sequence.
     */
    public double testAll(PrototypeListe l,Sequence s) {        
        int compteur=0 ;

        for(int i=0 ; i<N_TEST ; i++) {
            int element = s.indepGetElement( N_EXEMPLES-(i+1)) ;
            ExempleEtiquete e = generateExemple(element);             
            if ( isPositive(e)==l.subsume(e) )
                compteur++ ;
        }

        return ((double) compteur ) / N_TEST;        
    }



    /**
     * Returns three rates over the test share: overall accuracy, the share of positives subsumed,
     * and the share of negatives not subsumed. With 4 positives of which 3 are subsumed and 6
     * negatives of which 5 are not, it gives 0.8, 0.75 and about 0.833. With no positive, or no
     * negative, test example, the matching rate is NaN.
     */
    public double[] testAllPN(PrototypeListe l,Sequence s) {        
        int compteurP=0 ;
        int compteurN=0 ;
        int compteurPP=0 ;
        int compteurNN=0 ;
        double tablePrecisions[] = {0,0,0} ;

        for(int i=0 ; i<N_TEST ; i++) {
            int element = s.indepGetElement( N_EXEMPLES-(i+1)) ;
            ExempleEtiquete e = generateExemple(element);             
            boolean resultatSub = l.subsume(e) ;
            boolean resultatClass = isPositive(e) ;


            if ( resultatClass ) {
                compteurP++ ;
                if ( resultatSub ) 
                    compteurPP++ ;
            }

            else {
                compteurN++ ;
                if ( ! resultatSub ) 
                    compteurNN++ ;
            }
        }

        tablePrecisions[0] = ((double) compteurPP + (double) compteurNN ) / N_TEST ;
        tablePrecisions[1] = ((double) compteurPP ) / compteurP ;
        tablePrecisions[2] = ((double) compteurNN ) / compteurN ;

        return tablePrecisions;        
    }





    /**
     * Each vector element is either a PrototypeListe or a String parsed against E each time it is
     * used. An element of any other type ends the vote for that example, so later elements are
     * skipped. Empty lists do not vote.
     */
    public double testByVote(Vector lotDePrototypeList,Sequence s) {        
        int compteur=0 ;

        for(int i=0 ; i<N_TEST ; i++) {
            ExempleEtiquete e = generateExemple( s.indepGetElement( N_EXEMPLES-(i+1)) );

            int pos = 0 ;
            int neg = 0 ;

            for(int j=0 ; j<lotDePrototypeList.size() ; j++ ) {
                PrototypeListe l;
                Object o = lotDePrototypeList.elementAt(j) ;

                if ( o instanceof PrototypeListe )
                    l = (PrototypeListe)o ;

                else if ( o instanceof String )
                    l = PrototypeListe.parsePro( (String)o, this.E ) ;

                else
                    break;

                if ( ! l.isEmpty()) {
                    if ( l.subsume(e) )
                        pos++ ;

                    else
                        neg++ ;
                }
            }

            // A tie predicts negative, because pos must exceed neg; with 2 lists subsuming and 2
            // not, the example is taken as negative.
            if ( isPositive(e)==(pos>neg) ) 
                compteur++ ;        
        }

        return ((double) compteur ) / N_TEST;        
    }




    /**
     * Works like the unweighted vote, but each list adds poids[j] to its side and a zero weight
     * leaves it out; empty lists do vote here. poids needs an entry for each element reached. With
     * weights 3, 1, 1 and only the first list subsuming, pos 3 beats neg 2, so the prediction is
     * positive.
     */
    public double testByVote(Vector lotDePrototypeList,Sequence s,int[] poids) {        
        int compteur=0 ;

        for(int i=0 ; i<N_TEST ; i++) {
            ExempleEtiquete e = generateExemple( s.indepGetElement( N_EXEMPLES-(i+1)) );

            int pos = 0 ;
            int neg = 0 ;

            for(int j=0 ; j<lotDePrototypeList.size() ; j++ ) {
                PrototypeListe l;
                Object o = lotDePrototypeList.elementAt(j) ;

                if ( o instanceof PrototypeListe )
                    l = (PrototypeListe)o ;

                else if ( o instanceof String )
                    l = PrototypeListe.parsePro( (String)o, this.E ) ;

                else
                    break;

                if ( poids[j]!=0 ) {
                    if ( l.subsume(e) ) {   
                        pos+= poids[j] ;
                    }

                    else
                        neg+=poids[j] ;
                }
            }

            if ( isPositive(e)==(pos>neg) ) 
                compteur++ ;        
        }

        return ((double) compteur ) / N_TEST;        
    }



    /**
     * Combines the weighted vote of testByVote with the three rates of testAllPN. Ties count as
     * negative, so a negative example is right when pos<=neg.
     */
    public double[] testByVotePN(Vector lotDePrototypeList,Sequence s,int[] poids) {        
        int compteurP=0 ;
        int compteurN=0 ;
        int compteurPP=0 ;
        int compteurNN=0 ;
        double tablePrecisions[] = {0,0,0} ;

        for(int i=0 ; i<N_TEST ; i++) {
            ExempleEtiquete e = generateExemple( s.indepGetElement( N_EXEMPLES-(i+1)) );
            int pos = 0 ;
            int neg = 0 ;

            for(int j=0 ; j<lotDePrototypeList.size() ; j++ ) {
                PrototypeListe l;
                Object o = lotDePrototypeList.elementAt(j) ;

                if ( o instanceof PrototypeListe )
                    l = (PrototypeListe)o ;

                else if ( o instanceof String )
                    l = PrototypeListe.parsePro( (String)o, this.E ) ;

                else
                    break;

                if ( poids[j]!=0 ) {
                    if ( l.subsume(e) ) 
                        pos+= poids[j] ;

                    else
                        neg+=poids[j] ;
                }
            }

            boolean resultatClass = isPositive(e) ;

            if ( resultatClass ) {
                compteurP++ ;
                if ( pos>neg)
                    compteurPP++ ;
            }

            else {
                compteurN++ ;
                if ( pos<=neg)
                    compteurNN++ ;
            }
        }

        tablePrecisions[0] = ((double) compteurPP + (double) compteurNN ) / N_TEST ;
        tablePrecisions[1] = ((double) compteurPP ) / compteurP ;
        tablePrecisions[2] = ((double) compteurNN ) / compteurN ;

        if ( verbose > 0 ) {
            System.out.println("precision : " + tablePrecisions[0]);
            System.out.println("precisionP : " + tablePrecisions[1]);
            System.out.println("precisionN :" + tablePrecisions[2]);
        }

        return tablePrecisions;        
    }



    public Espace getEspace() {	
	return this.E; 
    }


    public int getFreq(){
	return this.freq;
    } 


    public String getName(){
	return this.nomProblem.toString();
    }    


    public int getNbEx(){
	return N_APPR;
    }


    /**
     * Can be below N_EXEMPLES, since both shares are truncated.
     */
    public int getNbExTot(){
	return N_APPR+N_TEST;
    }


    /**
     * With 150 examples the name is "SeqFic150_".
     */
    public String getSeqName() {
        return "SeqFic".concat( Integer.toString(N_EXEMPLES) ).concat("_");        
    }

    
    /**
     * The cast throws ClassCastException for an example that is not an ExempleEtiquete.
     */
    public boolean isPositive(Exemple e) {
    	return isPositive((ExempleEtiquete) e);
    }
 

}

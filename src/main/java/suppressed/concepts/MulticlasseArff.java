/*
 * Loads a labelled data set through TableauDonnees.liner and turns each attribute value into an
 * Atom of one shared Espace. Each row becomes an ExempleClasse tagged with the index of its class
 * value, and learned hypotheses are then scored on these examples. Each constructor fixes how many
 * examples are for training (nombreAppr) and how many are for testing (nombreTest). testAll and
 * testByVote read test examples through a Sequence. They take positions nombreAppr to
 * nombreAppr+nombreTest-1 and use each element as an index into listeExemples, so the positions
 * before nombreAppr are left out of testing.
 */
package suppressed.concepts;

import java.util.ArrayList;
import java.util.List;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.AtomeListe;
import suppressed.apprentissage.Espace;
import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.ExempleClasse;
import suppressed.apprentissage.ExempleListe;
import suppressed.apprentissage.HypotheseListeClasse;

/**
 * Classes are handled by their position in listeClasses; class values in examples, hypothesis
 * answers and vote slots are all such positions.
 */
public class MulticlasseArff implements ConceptTheorique {
	private String nomProblem;
	/**
	 * Examples in file order; the position in this list is the code that generateExemple and the
	 * Sequence elements use.
	 */
	private ArrayList <ExempleClasse> listeExemples;
	private Espace space;
	private ArrayList <String > listeClasses;
	private int nbClasse;
	private int nbExemples;
	private int frequence;
	/**
	 * Index of the positive class in listeClasses: -1 if the name passed is not a class, and 0
	 * from the constructors that take no class name.
	 */
	private int classePositive;
	private int nombreTest;
	private int nombreAppr;
	private double percentAppr;
	private double percentTest;
	

	public MulticlasseArff(String FichierArff, int freq, double percentAppr, boolean ajoutNegatif) {
		super();
		this.frequence = freq;
		this.percentAppr = percentAppr;
		ArrayList <String> attributs = new ArrayList();
		ArrayList <String> classes = new ArrayList();	
		ArrayList <String[]> exemples = new ArrayList();
		// li holds the problem name, the attribute labels, the class names and the rows of values,
		// in that order.
		Object [] li = TableauDonnees.liner(FichierArff,true);
		this.nomProblem = new String((String)li[0]);
		attributs = (ArrayList<String>) li[1];
		classes = (ArrayList<String>) li[2];
		exemples =  (ArrayList<String[]>) li[3];
		// makeSpace also stores the new Espace in this.space, which getEspace returns.
		Espace space = this.makeSpace(attributs);
		this.listeClasses = makeClasse(classes);
		this.listeExemples = this.makeExemples(space, this.listeClasses, exemples);
		// makeExemples has set nombreTest to 0 because percentTest is still 0 here, so it is
		// replaced by the remainder below.
		this.nbExemples = listeExemples.size();
		// The examples not learnt are the test examples.
		this.nombreTest = this.listeExemples.size() - this.nombreAppr;
		if (percentAppr>0) {
			System.out.println("Probleme Multicalsse ArFF a découper en apprentissage du test");
		}
	}
	public MulticlasseArff(String FichierArff, int freq, double percentAppr, double percentTest, boolean ajoutNegatif) {
		super();
		this.frequence = freq;
		this.percentAppr = percentAppr;
		this.percentTest = percentTest;
		ArrayList <String> attributs = new ArrayList();
		ArrayList <String> classes = new ArrayList();	
		ArrayList <String[]> exemples = new ArrayList();
		
		
		Object [] li = TableauDonnees.liner(FichierArff,true);
		this.nomProblem = new String((String)li[0]);
		
		attributs = (ArrayList<String>) li[1];

		classes = (ArrayList<String>) li[2];
		
		exemples =  (ArrayList<String[]>) li[3];
		
		Espace space = this.makeSpace(attributs);
		

		this.listeClasses = makeClasse(classes);

		// Both counts come straight from makeExemples: percentAppr 0.5 and percentTest 0.3 on 100
		// examples give 50 training and 30 test, and the last 20 are never tested.
		this.listeExemples = this.makeExemples(space, this.listeClasses, exemples);
		this.nbExemples = listeExemples.size();
	
	}
	public MulticlasseArff(String FichierArff, int freq, double percentAppr,  boolean ajoutNegatif, boolean ismono, String classePositive ) {
		super();
		this.frequence = freq;
		this.percentAppr = percentAppr;
		ArrayList <String> attributs = new ArrayList();
		ArrayList <String> classes = new ArrayList();	
		ArrayList <String[]> exemples = new ArrayList();
		
		
		Object [] li = TableauDonnees.liner(FichierArff,true);
		this.nomProblem = new String((String)li[0]);
		
		attributs = (ArrayList<String>) li[1];

		classes = (ArrayList<String>) li[2];
		
		exemples =  (ArrayList<String[]>) li[3];
		
		Espace space = this.makeSpace(attributs);
		

		this.listeClasses = makeClasse(classes);
		// indexOf gives -1 when the name is not a class, and isPositive is then false for every
		// example.
		this.classePositive = this.listeClasses.indexOf(classePositive);


		this.listeExemples = this.makeExemples(space, this.listeClasses, exemples);
		this.nbExemples = listeExemples.size();
		// Truncates toward zero: 0.66 of 151 examples gives 99 training examples, the other 52 are
		// the test examples.
		this.nombreAppr = (int)(percentAppr*this.listeExemples.size());
		this.nombreTest = this.listeExemples.size() - this.nombreAppr;

		
	} 
	public MulticlasseArff(String FichierArff, int freq, double percentAppr, double percentTest, boolean ajoutNegatif, boolean ismono, String classePositive ) {
		super();
		this.frequence = freq;
		
		this.percentAppr = percentAppr;
		this.percentTest = percentTest;
		
		ArrayList <String> attributs = new ArrayList();
		ArrayList <String> classes = new ArrayList();	
		ArrayList <String[]> exemples = new ArrayList();
		
		
		Object [] li = TableauDonnees.liner(FichierArff,true);
		this.nomProblem = new String((String)li[0]);
		
		attributs = (ArrayList<String>) li[1];

		classes = (ArrayList<String>) li[2];
		
		exemples =  (ArrayList<String[]>) li[3];
		
		Espace space = this.makeSpace(attributs);
		

		this.listeClasses = makeClasse(classes);
		this.classePositive = this.listeClasses.indexOf(classePositive);


		this.listeExemples = this.makeExemples(space, this.listeClasses, exemples);
		this.nbExemples = listeExemples.size();
		// The two percentages are scaled to their sum: 0.6 and 0.2 on 100 examples give
		// (int)(0.75*100) = 75 training and 25 test.
		this.nombreAppr = (int)((percentAppr/(percentAppr+percentTest))*this.listeExemples.size());
		this.nombreTest = this.listeExemples.size() - nombreAppr;

		
	}
	
	private Espace makeSpace(List<String> attributs) {
		this.space = new Espace();
		// The space is registered with Atom before any atom is built for it.
		Atom.setDomaine(this.space);
		
		for (String attribut : attributs) {
			// One atom per attribute label; row values are later looked up among these labels.
			Atom a = new Atom(attribut);
			this.space.addAtome(a);
		}
		return this.space;
	}
	private ArrayList<String> makeClasse(List<String> classes){
		ArrayList<String> listClasses = new ArrayList();
		// nbClasse is reset and counted here, so it equals the size of the returned list,
		// duplicates included.
		this.nbClasse=0;
		for(String c : classes){
			listClasses.add(c);
			this.nbClasse++;
		}		
		return listClasses;
		
	}
	private ArrayList<ExempleClasse> makeExemples(Espace space, ArrayList<String> listeClasses, List<String[]> exemples){
		ArrayList<ExempleClasse> listeExemple = new  ArrayList<ExempleClasse>();
		ExempleClasse exemple;
		int cpt=0;
		for(String [] ex:exemples){
			Exemple ep = new Exemple();
			Atom a;
			// les valeurs d'attributs remplissent l'exemple, la valeur de classe le cloture
			for ( String attributs : ex ) {
				// A value equal to any class name is read as the class, even if an attribute label
				// shares it.
				if (listeClasses.contains(attributs) == false ){
					a = space.getAtomeByLabel(attributs);
					ep.addAtome(a);
				}
				else {
					// The example is stored when the class value is met. Values after it in the
					// row still go into the same Exemple, and a row with no class value adds
					// nothing. cpt numbers stored examples from 0.
					exemple = new ExempleClasse(cpt,listeClasses.indexOf (attributs),ep);
					listeExemple.add(exemple);
					cpt++;
				}
			}
		}
		// Both counts truncate. In constructors that do not take percentTest it is still 0, so
		// nombreTest is 0 until they recompute it.
		this.nombreAppr = (int) (this.percentAppr*listeExemple.size());
		this.nombreTest = (int) (this.percentTest*listeExemple.size());
		
		return listeExemple;
	}
	
	public String classeToString(int indice){
		return this.listeClasses.get(indice);
	}
	public Espace getEspace() {
		return this.space;
	}

	public ExempleClasse generateExemple(int code) {
		// code is a position in listeExemples and must be below nbExemples.
		return this.listeExemples.get(code);
	}

	public boolean isPositive(ExempleClasse exemple) {		
		return exemple.getClasse() == this.classePositive;
	}

	/**
	 * Returns the index of the last class whose label atom the example verifies, or 0 when none
	 * does, so 0 also stands for no match.
	 */
	public int whichPositive(Exemple exemple) {
		int pos = 0;
		for (String classe: this.listeClasses){
			if(exemple.verifie(this.space.getAtomeByLabel(classe))) 
				pos = this.listeClasses.indexOf(classe);
			}		
		return pos;
	}
	
	public double testAll (HypotheseListeClasse hypothese, Sequence sequence) {
		int compteur=0;
		for (int i=0;i<this.nombreTest; i++) {
			ExempleClasse exemple = generateExemple(sequence.indepGetElement(i+this.nombreAppr));
			if (hypothese.subsume(exemple) == exemple.getClasse())
				compteur++;					
		}
		// Gives NaN when nombreTest is 0.
		return (double)compteur/(double)this.nombreTest;
	}
	
	public double testByVote (List<HypotheseListeClasse> lotDeHypotheseList, Sequence sequence, int [] poids){
		int compteur=0;
		
		for (int i=0;i<this.nombreTest; i++) {
			Exemple exemple = generateExemple(sequence.indepGetElement(i+this.nombreAppr));
			// One slot per class; hypot.subsume must return an index below nbClasse.
			Integer [] vote = new Integer[this.nbClasse] ;
			
			for (int k = 0; k < vote.length; k++)
				vote[k]=0;
			
			for (int j = 0; j < lotDeHypotheseList.size(); j++) {
				
				HypotheseListeClasse hypot = lotDeHypotheseList.get(j);
				// A zero weight drops a hypothesis, and poids needs an entry for each hypothesis.
				// Weights 2 and 3 voting for classes 1 and 0 give vote {3,2}, so class 0 wins.
				if (poids[j] != 0) {
					vote [hypot.subsume(exemple)] = vote[hypot.subsume(exemple)] + poids[j] ;
				}
			}
			
			// maxi returns -1 when no class gets a positive total, which never equals a class
			// index, so such an example counts as wrong.
			if (((ExempleClasse) exemple).getClasse() == maxi(vote))
				compteur++;
							
		}
		return (double)compteur/(double)this.nombreTest;
	}
	
	/** Indice de la classe ayant le plus de votes, -1 si aucune n'a de vote positif. */
	private int maxi (Integer [] vote) {
		// Starting max at 0 means only totals above 0 count, and the strict comparison keeps the
		// lowest index on ties: {0,4,4} gives 1.
		int max = 0;
		int indice = -1;

		
		for (int i = 0 ; i < vote.length; i ++) {
			if (max < vote[i]) {
				max = vote[i];
				indice = i;
			}			
		}
		if (indice == -1){
			return -1;
		} else {
			return  indice;
		}
	}

	@Override
	public int getNbEx() {
		
		// Training count only; getNbExTot gives the full total.
		return this.nombreAppr;
	}

	@Override
	public int getNbExTot() {
		return this.listeExemples.size();
	}

	@Override
	public int getFreq() {
		return this.frequence;
	}

	@Override
	public String getName() {
		return this.nomProblem;
	}

	@Override
	public String getSeqName() {
		return null;
	}

	@Override
	public int getNbClasse() {
		return this.nbClasse;
	}
	
	
	
}

package suppressed.concepts;

import java.util.Vector;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.Concept;
import suppressed.apprentissage.Espace;
import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.ExempleListe;
import suppressed.apprentissage.PrototypeListe;

/** Concept theorique du Multiplex 11.
*
* 3 bits d'adresse et 8 bits de donnees.
*/
public class Multiplex11 {
	
	/** Espace de description servant a la creation des exemples. */
	public static Espace E;

	public int N_MAX = 2048;

	public int N_BATCH_APPR = 600;
	public int N_BATCH_TEST = 1000;
	public int N_FREQ = 25; 

	/** atomes servants a creer a definir le concept cible.*/
	protected static Atom [] atomsA = new Atom [3];
	protected static Atom [] atomsD = new Atom [8];

	/** negation des atomes servants a creer a definir le concept cible.*/
	protected static Atom [] negAtomsA = new Atom [3];
	protected static Atom [] negAtomsD = new Atom [8];

	/** Creation de l'espace avec les atomes a0..a2, d0..d7 et leurs negations. */
	static {
		E = new Espace();
		Atom.setDomaine(E);
		for (int i=0; i<3; i++) {
			String nom = new String("a").concat(String.valueOf(i));
			atomsA[i] = new Atom(nom);
			E.addAtome(atomsA[i]);
			negAtomsA[i] = new Atom(atomsA[i], true);
			E.addAtome(negAtomsA[i]);
		}
		for (int i=0; i<8; i++) {
			String nom = new String("d").concat(String.valueOf(i));
			atomsD[i] = new Atom(nom);
			E.addAtome(atomsD[i]);
			negAtomsD[i] = new Atom(atomsD[i], true);
			E.addAtome(negAtomsD[i]);
		}
	}

	/** Constructeur. */
	public Multiplex11 (){
		super();
	}
	
	public Espace getEspace() { return E;}
	public int getNbEx() { return N_BATCH_APPR;}
	public int getNbExTot() { return N_BATCH_APPR + N_BATCH_TEST;}
	
	/** Creation a partir d'un code des 11 atomes servants a definir le concept multiplex11.
	*
	* - Code binaire simple pour les 3 bits d'adresse LSB---->MSB
	* - plus 8 bits de donnees de droites a gauche (MLSBD-->>>>>MSBD).
	*/
	public Exemple generateExemple (int code){
		Exemple exemple = new Exemple();
		
		// Bits 0 to 2 of the code set address atoms a0..a2, bits 3 to 10 set data atoms d0..d7;
		// each bit adds either the atom or its negation.
		if ( (code&(0x001)) > 0) {
			exemple.addAtome(atomsA[0]);
		} else {
			exemple.addAtome(negAtomsA[0]);
		}
		
		if ((code&(0x002)) > 0) {
			exemple.addAtome(atomsA[1]);
		} else {
			exemple.addAtome(negAtomsA[1]);
		}
		
		if ((code&(0x004)) > 0) {
			exemple.addAtome(atomsA[2]);
		} else {
			exemple.addAtome(negAtomsA[2]);
		}
		
		if ((code&(0x008)) > 0) {
			exemple.addAtome(atomsD[0]);
		} else {
			exemple.addAtome(negAtomsD[0]);
		}
		
		if ((code&(0x010)) > 0) {
			exemple.addAtome(atomsD[1]);
		} else {
			exemple.addAtome(negAtomsD[1]);
		}
		
		if ((code&(0x020)) > 0) {
			exemple.addAtome(atomsD[2]);
		} else {
			exemple.addAtome(negAtomsD[2]);
		}
		
		if ((code&(0x040)) > 0) {
			exemple.addAtome(atomsD[3]);
		} else {
			exemple.addAtome(negAtomsD[3]);
		}
		
		if ((code&(0x080)) > 0) {
			exemple.addAtome(atomsD[4]);
		} else {
			exemple.addAtome(negAtomsD[4]);
		}
		
		if ((code&(0x100)) > 0) {
			exemple.addAtome(atomsD[5]);
		} else {
			exemple.addAtome(negAtomsD[5]);
		} 

		if ((code&(0x200)) > 0) {
			exemple.addAtome(atomsD[6]);
		}else {
			exemple.addAtome(negAtomsD[6]);
		}
		
		if ((code&(0x400)) > 0) {
			exemple.addAtome(atomsD[7]);
		} else {
			exemple.addAtome(negAtomsD[7]);
		}
		return exemple;
	}
	
	public Exemple generateExemple () {
		int code = (int) (2048*Math.random());
		return generateExemple(code);
	}

	/** Définition de la classe positive du Multiplex 11.
	*
	* Le bit d'adresse donne le numéro du bit de donnees.
	*/
	public boolean isPositive (Exemple exemple) {
		// The address is a0 + 2*a1 + 4*a2 and picks the data bit: a0 and a2 set with a1 clear
		// gives address 5, so the class is d5.
		boolean classe = false;
		if (exemple.verifie(atomsA[0])) {
			if (exemple.verifie(atomsA[1])) {
				if (exemple.verifie(atomsA[2])) {
					classe = exemple.verifie(atomsD[7]);
				} else {
					classe = exemple.verifie(atomsD[3]);
				}
			} else {
				if (exemple.verifie(atomsA[2])) {
					classe = exemple.verifie(atomsD[5]);
				} else {
					classe = exemple.verifie(atomsD[1]);
				}
			}
		} else {
			if (exemple.verifie(atomsA[1])) {
				if (exemple.verifie(atomsA[2])) {
					classe = exemple.verifie(atomsD[6]);
				} else {
					classe = exemple.verifie(atomsD[2]);
				}
			} else {
				if (exemple.verifie(atomsA[2])) {
					classe = exemple.verifie(atomsD[4]);
				} else {
					classe = exemple.verifie(atomsD[0]);
				}
			}
		}
		return classe;
	}
	
	/** Ajout de N exemples d'apprentissage dans l'algo.
	*
	* @param n le nombre d'exemples a donnees.
	* @param algo l'algoithme d'apprentissage apprenant.
	*/
	public void addExAppr (int n, Concept algo){
		ExempleListe lpos = new ExempleListe();
		ExempleListe lneg = new ExempleListe();
		Exemple exemple;
		
		for (int i=0; i<n;  i++){
			exemple = generateExemple();
			if (isPositive (exemple))
				lpos.add(exemple);
			else
				lneg.add(exemple);
		}
		algo.getApprentissage().learnExemples(lpos,lneg,true);
		
	}

	/** Test de toutes les possibilitees du multiplex11.
	*
	* @param algo algo apprenant.
	* @return proportion d'exemples bien classes.
	*/
	public double testAll (Concept algo) {
		int compteur=0;
		
		// All 2^11 = 2048 codes, covering every example exactly once.
		for(int i=0; i<2048;i++){
			Exemple exemple = generateExemple(i);
			if (isPositive(exemple)==algo.getApprentissage().testExemple(exemple))
				compteur++;
		}
		return ((double)compteur/(double)2048);
	}
	
	public double testAll (Concept algo, Sequence sequence) {
		int compteur=0;
		
		for(int i=0; i<N_BATCH_TEST;i++){
			// Test codes start after the N_BATCH_APPR training positions of the sequence.
			Exemple exemple = generateExemple(sequence.indepGetElement(i+N_BATCH_APPR));
			if (isPositive(exemple)==algo.getApprentissage().testExemple(exemple))
				compteur++;
		}
		return (double)compteur/(double)N_BATCH_TEST;
	}
	
	/** Teste toutes les possibilites d'exemples avec une
	* prototypeListe.
	*
	* C'est a dire avec toutes les possibilitees d'adresse (3 premiers
	* bits du code), puis ajout des 8 bits de donnees. Pour 2^11
	* combinaisons.
	* @param prototypes la prototypeListe teste
	* @return proportion d'exemples bien classes.
	*/
	public double testAll (PrototypeListe prototypes) {
		int compteur=0;
		
		for(int i=0; i<2048;i++){
			Exemple exemple = generateExemple(i);
			if (isPositive(exemple)==prototypes.subsume(exemple))
				compteur++;
		}
		return ((double)compteur/(double)2048);
	}
	
	public double testAll (PrototypeListe prototypes, Sequence sequence) {
		int compteur=0;
		
		for(int i=0; i<N_BATCH_TEST;i++){
			Exemple exemple = generateExemple(sequence.indepGetElement(i+N_BATCH_APPR));
			if (isPositive(exemple)==prototypes.subsume(exemple))
				compteur++;
		}
		return (double)compteur/(double)N_BATCH_TEST;
	}
	
	/** Teste N_BATCH_TEST exemples de la sequence avec un vecteur de
	* prototypeListe avec vote majoritaire.
	*
	* @param lotDePrototypeList vecteur de prototypeListe
	* @return proportion d'exemples bien classes.
	*/
	public double testByVote (Vector lotDePrototypeList, Sequence sequence){
		int compteur=0;
		
		for(int i=0; i<N_BATCH_TEST;i++) {
			Exemple exemple = generateExemple(sequence.indepGetElement(i+N_BATCH_APPR));
			int pos = 0, neg = 0;	    
			for (int j = 0; j < lotDePrototypeList.size(); j++) {
				Object objet = lotDePrototypeList.elementAt(j);
				PrototypeListe prototype;
				if( objet instanceof PrototypeListe )
				prototype = (PrototypeListe) objet;
				else if (objet instanceof String)
				prototype = PrototypeListe.parsePro((String)objet,E);
				else
				break;
				// Empty prototypes cast no vote.
				if (!prototype.isEmpty()){
					if (prototype.subsume(exemple))
						pos++;
					else 
						neg++;
				}
			}
			// A tie, including no votes at all, is predicted negative.
			if (isPositive(exemple)==(pos > neg))
				compteur++;
		}
		return (double)compteur/(double)N_BATCH_TEST;
	}
	
	public double testByVote (Vector lotDePrototypeList, Sequence sequence, int [] poids)
	{
		int compteur=0;
		
		for(int i=0; i<N_BATCH_TEST;i++)
		{
			Exemple exemple = generateExemple(sequence.indepGetElement(i+N_BATCH_APPR));
			int pos = 0, neg = 0;	    
			for (int j = 0; j < lotDePrototypeList.size(); j++) 
			{
				Object objet = lotDePrototypeList.elementAt(j);
				PrototypeListe prototype;
				if( objet instanceof PrototypeListe )
				prototype = (PrototypeListe) objet;
				else if (objet instanceof String)
				prototype = PrototypeListe.parsePro((String)objet,E);
				else
				break;
				// Zero-weight prototypes do not vote, whether empty or not.
				if(poids[j] != 0)
				{
					if (prototype.subsume(exemple))
						pos+=poids[j];
					else 
						neg+=poids[j];
				}
			}
			if (isPositive(exemple)==(pos > neg))
				compteur++;
		}
		return (double)compteur/(double)N_BATCH_TEST;
	}

	public int getFreq() {
		return N_FREQ;
	}

	public String getName() {
		return "M11";
	}

	public String getSeqName() {
		return "newseq";
	}
}

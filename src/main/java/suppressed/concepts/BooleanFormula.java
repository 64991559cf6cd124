package suppressed.concepts;

import java.util.Vector;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.Concept;
import suppressed.apprentissage.Espace;
import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.ExempleClasse;
import suppressed.apprentissage.ExempleListe;
import suppressed.apprentissage.HypotheseListeClasse;
import suppressed.apprentissage.PrototypeListe;

/**
 * A boolean concept over N_ATOMS atoms A0, A1... and their negations ~A0, ~A1... of its own
 * space. Examples are coded by integers: bit i of the code picks atom i or its negation. An
 * example is positive when the target formula covers it, unless a subclass says otherwise.
 */
public class BooleanFormula {
	public Espace space;
	public int N_ATOMS;
	public int N_MAX;
	public int N_BATCH_APPR = 600;
	public int N_BATCH_TEST = 1000;
	public int N_FREQ = 25;
	public String Cname;

	protected Atom[] atoms;
	protected Atom[] na;
	
	public PrototypeListe targetFormula;
	
	/**
	 * A formula over 11 atoms, as many as the multiplexer Multiplex11 has.
	 */
	public BooleanFormula() {
		this(11);
	}
	
	/**
	 * Builds the space of the nbAtomes atoms and their negations, which becomes the atoms' domain.
	 */
	public BooleanFormula(int nbAtomes) {
		N_ATOMS = nbAtomes;
		N_MAX = (int) Math.pow(2, nbAtomes);
		Cname = getClass().getSimpleName();
		space = new Espace();
		Atom.setDomaine(space);
		atoms = new Atom[nbAtomes];
		na = new Atom[nbAtomes];
		for (int i = 0; i < nbAtomes; i++) {
			atoms[i] = new Atom("A" + i);
			space.addAtome(atoms[i]);
			na[i] = new Atom(atoms[i], true);
			na[i].setLabel("~A" + i);
			space.addAtome(na[i]);
		}
		targetFormula = getTargetFormula();
	}

	public Espace getEspace() { return space; }
	public int getNbEx() { return N_BATCH_APPR; }
	public int getNbExTot() { return N_BATCH_APPR + N_BATCH_TEST; }
	public int getFreq() { return N_FREQ; }
	public String getName() { return Cname; }
	public String getSeqName() { return "Seq2p" + N_ATOMS + "_"; }

	/**
	 * The example of the code, labelled 1 when positive and 0 otherwise.
	 */
	public ExempleClasse generateExemple(int code) {
		ExempleClasse e = new ExempleClasse();
		for (int i = 0; i < N_ATOMS; i++)
			e.addAtome(((code >> i) & 1) == 1 ? atoms[i] : na[i]);
		e.setClasse(whichPositive(e));
		return e;
	}

	public Exemple generateExemple() {
		return generateExemple((int) (Math.random() * N_MAX));
	}

	/**
	 * The formula of the concept; none is known here, so the list has no prototype.
	 */
	public PrototypeListe getTargetFormula() {
		return new PrototypeListe(space);
	}

	public boolean isPositive(Exemple e) {
		return targetFormula.subsume(e);
	}

	/**
	 * Draws nbTirages examples, then learns the positive and the negative ones.
	 */
	public void addExAppr(int nbTirages, Concept c) {
		ExempleListe lpos = new ExempleListe();
		ExempleListe lneg = new ExempleListe();
		Exemple exemple;
		
		for (int i=0; i<nbTirages; i++){
			exemple = generateExemple();
			if (isPositive(exemple))
				lpos.add(exemple);
			else
				lneg.add(exemple);
		}
		c.getApprentissage().learnExemples(lpos,lneg,true);
	}

	public double testAll(Concept c) {
		int compteur=0;
		
		// All N_MAX codes, covering every example exactly once.
		for (int i=0; i<N_MAX; i++){
			Exemple exemple = generateExemple(i);
			if (isPositive(exemple)==c.getApprentissage().testExemple(exemple))
				compteur++;
		}
		return (double)compteur/(double)N_MAX;
	}

	public double testAll(Concept c, Sequence s) {
		int compteur=0;
		
		for (int i=0; i<N_BATCH_TEST; i++){
			// Test codes start after the N_BATCH_APPR training positions of the sequence.
			Exemple exemple = generateExemple(s.indepGetElement(i+N_BATCH_APPR));
			if (isPositive(exemple)==c.getApprentissage().testExemple(exemple))
				compteur++;
		}
		return (double)compteur/(double)N_BATCH_TEST;
	}

	public double testAll(PrototypeListe concept_test) {
		int compteur=0;
		
		for (int i=0; i<N_MAX; i++){
			Exemple exemple = generateExemple(i);
			if (isPositive(exemple)==concept_test.subsume(exemple))
				compteur++;
		}
		return (double)compteur/(double)N_MAX;
	}

	public double testAll(PrototypeListe concept_test, Sequence s) {
		int compteur=0;
		
		for (int i=0; i<N_BATCH_TEST; i++){
			Exemple exemple = generateExemple(s.indepGetElement(i+N_BATCH_APPR));
			if (isPositive(exemple)==concept_test.subsume(exemple))
				compteur++;
		}
		return (double)compteur/(double)N_BATCH_TEST;
	}

	/**
	 * Tests N_BATCH_TEST examples of the sequence with a majority vote of the prototype lists (or
	 * of their text, read in the space).
	 */
	public double testByVote(Vector lotDePrototypeList, Sequence s) {
		int compteur=0;
		
		for (int i=0; i<N_BATCH_TEST; i++) {
			Exemple exemple = generateExemple(s.indepGetElement(i+N_BATCH_APPR));
			int pos = 0, neg = 0;
			for (int j = 0; j < lotDePrototypeList.size(); j++) {
				Object objet = lotDePrototypeList.elementAt(j);
				PrototypeListe prototype;
				if (objet instanceof PrototypeListe)
					prototype = (PrototypeListe) objet;
				else if (objet instanceof String)
					prototype = PrototypeListe.parsePro((String)objet,space);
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

	/**
	 * The same vote, where each list votes its weight.
	 */
	public double testByVote(Vector lotDePrototypeList, Sequence s, int poids[]) {
		int compteur=0;
		
		for (int i=0; i<N_BATCH_TEST; i++) {
			Exemple exemple = generateExemple(s.indepGetElement(i+N_BATCH_APPR));
			int pos = 0, neg = 0;
			for (int j = 0; j < lotDePrototypeList.size(); j++) {
				Object objet = lotDePrototypeList.elementAt(j);
				PrototypeListe prototype;
				if (objet instanceof PrototypeListe)
					prototype = (PrototypeListe) objet;
				else if (objet instanceof String)
					prototype = PrototypeListe.parsePro((String)objet,space);
				else
					break;
				// Zero-weight prototypes do not vote, whether empty or not.
				if (poids[j] != 0) {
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

	/**
	 * The hypothesis predicts the positive class 1 when it gives that class to the example.
	 */
	public double testAll(HypotheseListeClasse HL, Sequence s) {
		int compteur=0;
		
		for (int i=0; i<N_BATCH_TEST; i++){
			Exemple exemple = generateExemple(s.indepGetElement(i+N_BATCH_APPR));
			if (isPositive(exemple)==(HL.subsume(exemple) == 1))
				compteur++;
		}
		return (double)compteur/(double)N_BATCH_TEST;
	}

	/**
	 * One class, 1, the positive one; the negative examples are of the default class 0.
	 */
	public int getNbClasse() {
		return 1;
	}

	public int whichPositive(Exemple e) {
		return isPositive(e) ? 1 : 0;
	}
}

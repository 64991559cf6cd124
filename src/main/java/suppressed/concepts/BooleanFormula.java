package suppressed.concepts;

import java.util.Vector;
import java.util.function.IntFunction;
import java.util.function.IntUnaryOperator;
import java.util.function.Predicate;
import java.util.function.Supplier;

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
		e.setClasse(witchPositive(e));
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

	public void addExAppr(int nbTirages, Concept c) {
		addExAppr(this::generateExemple, this::isPositive, nbTirages, c);
	}

	public double testAll(Concept c) {
		return proportion(this::generateExemple, this::isPositive, i -> i, N_MAX, c.getApprentissage()::testExemple);
	}

	public double testAll(Concept c, Sequence s) {
		return proportion(this::generateExemple, this::isPositive, i -> s.indepGetElement(i + N_BATCH_APPR), N_BATCH_TEST,
				c.getApprentissage()::testExemple);
	}

	public double testAll(PrototypeListe concept_test) {
		return proportion(this::generateExemple, this::isPositive, i -> i, N_MAX, concept_test::subsume);
	}

	public double testAll(PrototypeListe concept_test, Sequence s) {
		return proportion(this::generateExemple, this::isPositive, i -> s.indepGetElement(i + N_BATCH_APPR), N_BATCH_TEST,
				concept_test::subsume);
	}

	public double testByVote(Vector lotDePrototypeList, Sequence s) {
		return testByVote(this::generateExemple, this::isPositive, space, N_BATCH_APPR, N_BATCH_TEST, lotDePrototypeList, s, null);
	}

	public double testByVote(Vector lotDePrototypeList, Sequence s, int poids[]) {
		return testByVote(this::generateExemple, this::isPositive, space, N_BATCH_APPR, N_BATCH_TEST, lotDePrototypeList, s, poids);
	}

	/**
	 * The hypothesis predicts the positive class 1 when it gives that class to the example.
	 */
	public double testAll(HypotheseListeClasse HL, Sequence s) {
		return proportion(this::generateExemple, this::isPositive, i -> s.indepGetElement(i + N_BATCH_APPR), N_BATCH_TEST,
				e -> HL.subsume(e) == 1);
	}

	/**
	 * One class, 1, the positive one; the negative examples are of the default class 0.
	 */
	public int getNbClasse() {
		return 1;
	}

	public int witchPositive(Exemple e) {
		return isPositive(e) ? 1 : 0;
	}

	/**
	 * Draws n examples, then learns the positive and the negative ones.
	 */
	static void addExAppr(Supplier<? extends Exemple> generator, Predicate<Exemple> isPositive, int n, Concept algo) {
		ExempleListe lpos = new ExempleListe();
		ExempleListe lneg = new ExempleListe();
		for (int i = 0; i < n; i++) {
			Exemple exemple = generator.get();
			if (isPositive.test(exemple))
				lpos.add(exemple);
			else
				lneg.add(exemple);
		}
		algo.getApprentissage().learnExemples(lpos, lneg, true);
	}

	/**
	 * The share of the n examples of the codes code(0)...code(n-1) whose class the prediction
	 * gives.
	 */
	static double proportion(IntFunction<? extends Exemple> generator, Predicate<Exemple> isPositive, IntUnaryOperator code,
			int n, Predicate<Exemple> prediction) {
		int compteur = 0;
		for (int i = 0; i < n; i++) {
			Exemple exemple = generator.apply(code.applyAsInt(i));
			if (isPositive.test(exemple) == prediction.test(exemple))
				compteur++;
		}
		return (double) compteur / (double) n;
	}

	/**
	 * Tests nbTest examples of the sequence, after the nbAppr learnt ones, with a majority vote of
	 * the prototype lists (or of their text, read in the space E). Without weights each non-empty
	 * list votes once; with weights each list votes its weight, and a zero weight drops it. A tie,
	 * including no vote at all, is predicted negative.
	 */
	static double testByVote(IntFunction<? extends Exemple> generator, Predicate<Exemple> isPositive, Espace E, int nbAppr,
			int nbTest, Vector lotDePrototypeList, Sequence sequence, int[] poids) {
		int compteur = 0;
		for (int i = 0; i < nbTest; i++) {
			Exemple exemple = generator.apply(sequence.indepGetElement(i + nbAppr));
			int pos = 0, neg = 0;
			for (int j = 0; j < lotDePrototypeList.size(); j++) {
				Object objet = lotDePrototypeList.elementAt(j);
				PrototypeListe prototype;
				if (objet instanceof PrototypeListe)
					prototype = (PrototypeListe) objet;
				else if (objet instanceof String)
					prototype = PrototypeListe.parsePro((String) objet, E);
				else
					break;
				int poid = poids == null ? (prototype.isEmpty() ? 0 : 1) : poids[j];
				if (prototype.subsume(exemple))
					pos += poid;
				else
					neg += poid;
			}
			if (isPositive.test(exemple) == (pos > neg))
				compteur++;
		}
		return (double) compteur / (double) nbTest;
	}
}

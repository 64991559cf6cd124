package suppressed.apprentissage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Examples over a space of atoms, and their learning through Concept and Concepts. */
class ApprentissageClassiqueTest {

	Espace E = new Espace();
	Atom a, b, c;

	ApprentissageClassiqueTest() {
		// Atoms built after setDomaine join E; three atoms plus their negations make six entries.
		Atom.setDomaine(E);
		a = new Atom("a");
		b = new Atom("b");
		c = new Atom("c");
	}

	Exemple ex(Atom... atoms) {
		Exemple e = new Exemple();
		for (Atom t : atoms) e.addAtome(t);
		return e;
	}

	@Test
	void theSpaceKeysItsAtomsByPositionAndPairsThemWithTheirNegations() {
		// Three atoms and their three negations.
		assertEquals(6, E.getAtomes().card());
		for (int i = 0; i < 6; i++) assertEquals(i, E.getAtome(i).getCle());
		// A negation is labelled with "!" before the atom's label.
		Atom notB = E.getAtomeByLabel("!b");
		assertSame(notB, b.getNot());
		assertSame(b, notB.getNot());
		assertSame(notB, E.getAtomeByName("!b"));
		// a drawn example holds each atom or its negation
		Exemple drawn = E.generateExemple();
		assertEquals(3, drawn.getData().getAtomes().card());
		assertTrue(drawn.isValid());
		assertTrue(drawn.verifie(a) ^ drawn.verifie(a.getNot()));
	}

	@Test
	void examplesSubsumeGeneraliseAndCompareByTheirAtoms() {
		Exemple abc = ex(a, b, c), ab = ex(a, b), bNotC = ex(b, c.getNot());
		assertTrue(ab.subsume(abc));
		assertFalse(abc.subsume(ab));
		// The empty example subsumes every example.
		assertTrue(ex().subsume(abc));
		assertTrue(abc.msgWith(ex(c, b)).equals(ex(b, c)));
		// {a,b,c} and {!a} share no atom, so their common description is empty.
		assertEquals(0, abc.msgWith(ex(a.getNot())).getData().getAtomes().card());
		assertTrue(bNotC.isValid());
		// An example holding an atom and its negation is not valid.
		assertFalse(ex(c, c.getNot()).isValid());
		assertTrue(ex(b, a).equals(ab));
		assertFalse(ex(a).equals(ab));
		// a copy of the data does not change with the example
		Exemple copy = new Exemple(ab);
		ab.addAtome(c);
		assertEquals(2, copy.getData().getAtomes().card());
		// a classified example shares the data of its source
		ExempleClasse classed = new ExempleClasse(0, 2, ab);
		assertSame(ab.getData(), classed.getData());
		assertEquals(2, classed.getClasse());
		// Built the other way round, an ExempleClasse gets its own data.
		assertNotSame(ab.getData(), new ExempleClasse(ab, 2).getData());
	}

	@Test
	void aConceptLearnsFromPositiveAndNegativeExamples() {
		Concept concept = new Concept(0);
		concept.setEspace(E);
		ExempleListe pos = new ExempleListe(), neg = new ExempleListe();
		pos.add(ex(a, b, c));
		pos.add(ex(a, b, c.getNot()));
		neg.add(ex(a.getNot(), b, c));
		neg.add(ex(a, b.getNot(), c));
		assertTrue(concept.getApprentissage().learnExemples(pos, neg, true));
		assertTrue(concept.getApprentissage().testExemple(ex(a, b, c)));
		assertTrue(concept.getApprentissage().testExemple(ex(a, b, c.getNot())));
		assertFalse(concept.getApprentissage().testExemple(ex(a.getNot(), b, c)));
		assertFalse(concept.getApprentissage().testExemple(ex(a, b.getNot(), c.getNot())));
		assertEquals(1, concept.getHypothese().card());
		// {a,b} is what the two positives share, and it covers neither negative.
		assertTrue(concept.getHypothese().tfirst().equals(ex(a, b)));
	}

	@Test
	void conceptsGiveEachExampleItsClass() {
		Concept base1 = new Concept(0), base2 = new Concept(0);
		base1.setEspace(E);
		base2.setEspace(E);
		Concepts concepts = new Concepts();
		concepts.addConcept(new ConceptClasse(1, base1));
		concepts.addConcept(new ConceptClasse(2, base2));
		ExempleLotClasse lot = new ExempleLotClasse();
		lot.addExemplesPos(ex(a, b, c), 1);
		lot.addExemplesPos(ex(a, b.getNot(), c), 1);
		lot.addExemplesPos(ex(a.getNot(), b, c), 2);
		lot.addExemplesPos(ex(a.getNot(), b.getNot(), c.getNot()), 2);
		assertTrue(concepts.learnExemples(lot, true));
		// class 1 is learnt as a and c, class 2 as not a
		assertEquals(2, concepts.testExemple(ex(a.getNot(), b, c.getNot()), false));
		// no class accepts a, b, not c: both are one atom away, and the tie goes to the first
		assertEquals(1, concepts.testExemple(ex(a, b, c.getNot()), false));
		// The hypotheses alone break the tie in the same way, giving class 1.
		assertEquals(1, concepts.getHypotheses().subsume(ex(a, b, c.getNot())));
		assertEquals(1, concepts.getHypotheses().subsume(ex(a, b, c)));
		assertEquals(2, concepts.getHypotheses().subsume(ex(a.getNot(), b.getNot(), c)));
	}

	@Test
	void whenSeveralClassesAcceptTheNearestPrototypeDecidesAndAParsedHypothesisDecidesAlike() {
		ConceptClasse one = new ConceptClasse(1), two = new ConceptClasse(2);
		one.setEspace(E);
		two.setEspace(E);
		one.addHypothese(new Prototype(new Atom[] {a}));
		two.addHypothese(new Prototype(new Atom[] {a, b}));
		Concepts concepts = new Concepts();
		concepts.addConcept(one);
		concepts.addConcept(two);
		// a, b, c is one atom away from class 2's prototype and two from class 1's
		assertEquals(2, concepts.testExemple(ex(a, b, c), false));
		HypotheseListeClasse h = concepts.getHypotheses();
		assertEquals(2, h.subsume(ex(a, b, c)));
		// the same hypotheses, written class by class
		HypotheseListeClasse parsed = HypotheseListeClasse.parsePro("{C:1;H:<aé>}{C:2;H:<aébé>}", E);
		assertEquals(2, parsed.getHypotheses().size());
		// Class 2's prototype, written <aébé>, holds two atoms.
		assertEquals(2, parsed.getHypothese(2).tfirst().getData().getAtomes().card());
		assertEquals(2, parsed.subsume(ex(a, b, c)));
	}

	@Test
	void aRevisedPrototypeIsReplacedByItsBestSpecialisationThatCoversNoNegative() {
		// the space's example of all atoms, as the concepts fill it
		for (int i = 0; i < 6; i++) E.addAtome(E.getAtome(i));
		Concept concept = new Concept(0);
		concept.setEspace(E);
		ExempleListe pos = new ExempleListe(), neg = new ExempleListe(ex(a, b.getNot(), c.getNot()));
		pos.add(ex(a, b, c));
		pos.add(ex(a, b.getNot(), c));
		pos.add(ex(a, b, c.getNot()));
		// "a" covers the three positives and the negative; "b" and "c" two positives each
		ExempleListe recovered = ((ApprentissageClassique) concept.getApprentissage()).recoverBySpec(pos, neg, new Prototype());
		assertEquals(2, recovered.card());
		assertTrue(ex(a, b, c).appartient(recovered));
	}

	ExempleEtiquete labelled(Concept concept, Exemple e, Categorie... categories) {
		ExempleEtiquete res = new ExempleEtiquete(e, "pos");
		for (Categorie cat : categories) res.addCategorie(cat);
		concept.addExemplesPos(res, false);
		return res;
	}

	@Test
	void categoriesAreKeptOrderedByQuotaAndLetAPrototypeAbsorbAnExample() {
		Concept concept = new Concept(0);
		concept.setEspace(E);
		// a category counts once all its examples are in the extension
		concept.getDataConcept().setAlpha(1);
		Categorie x = new Categorie("x"), y = new Categorie("y"), z = new Categorie("z");
		ExempleEtiquete abc = labelled(concept, ex(a, b, c), x, z);
		ExempleEtiquete abNotC = labelled(concept, ex(a, b, c.getNot()), x);
		ExempleEtiquete notABC = labelled(concept, ex(a.getNot(), b, c), x, y, z);

		// All three labelled examples are in the concept's positives.
		assertEquals(3, concept.getExemplesPos().pA(concept).card());
		assertEquals(3, notABC.getCategories().card());

		// a prototype that covers nothing: each quota is the size of the category
		CategorieListe sorted = new CategorieListe(x);
		sorted.add(y);
		sorted.add(z);
		sorted.ordonneCategorie(new Prototype(new Atom[] {a, a.getNot()}), concept);
		// Quotas are y 1, z 2 and x 3, and ascending order gives y-z-x.
		assertEquals("<y-z-x>", sorted.toString());

		// a, b covers two of the three examples of x: it is widened to b, whose extension holds them all
		Prototype p = new Prototype(abc);
		assertTrue(p.combinaisonAbst(abNotC, concept, concept.getExemplesPos()));
		// The widening changes p in place.
		assertTrue(p.equals(ex(b)));
	}
}

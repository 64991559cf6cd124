package suppressed.concepts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Concept;
import suppressed.apprentissage.ConceptClasse;
import suppressed.apprentissage.Concepts;
import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.ExempleClasse;
import suppressed.apprentissage.ExempleEtiquete;
import suppressed.apprentissage.ExempleLotClasse;
import suppressed.apprentissage.PrototypeListe;

/** The concepts of the older code generate labelled examples and score a learnt hypothesis. */
class ConceptsTest {

	static Concept concept(suppressed.apprentissage.Espace e) {
		Concept c = new Concept(0);
		c.setEspace(e);
		return c;
	}

	@Test
	void multiplex11() {
		Multiplex11 m = new Multiplex11();
		// code 5 + 8*32: address a0, a2 (5) and data bit d5 set
		Exemple e = m.generateExemple(5 + 8 * 32);
		assertEquals(11, e.getData().getAtomes().card());
		assertTrue(m.isPositive(e));
		// Code 5 has address 5 but data bit d5 clear, so it is negative.
		assertEquals(false, m.isPositive(m.generateExemple(5)));
		Concept c = concept(m.getEspace());
		m.addExAppr(400, c);
		assertTrue(m.testAll(c) > 0.8, "" + m.testAll(c));
		assertEquals(m.testAll(c), m.testAll(c.getHypothese()));
	}

	@Test
	void multiplex11LearntInTwoBatchesStaysConsistentWithEveryExample() {
		Multiplex11 m = new Multiplex11();
		Concept c = concept(m.getEspace());
		m.addExAppr(200, c);
		// the second batch brings negative examples that the hypothesis covers
		m.addExAppr(200, c);
		PrototypeListe h = c.getHypothese();
		for (Exemple e : c.getExemplesPos().transformToArray()) assertTrue(h.subsume(e));
		for (Exemple e : c.getExemplesNeg().transformToArray()) assertFalse(h.subsume(e));
	}

	@Test
	void multiclasseArffThroughConceptSelection() {
		MulticlasseArff car = (MulticlasseArff) ConceptSelection.ConceptSelect(ConceptSelection.CPT_DEFAULT);
		assertEquals("car", car.getName());
		assertEquals(2, car.getNbClasse());
		// Eight of the ten rows are used for training.
		assertEquals(10, car.getNbExTot());
		assertEquals(8, car.getNbEx());
		ExempleClasse lowFour = car.generateExemple(3);
		assertEquals("acc", car.classeToString(lowFour.getClasse()));
		assertTrue(lowFour.verifie(car.getEspace().getAtomeByLabel("buying_low")));
		assertTrue(lowFour.verifie(car.getEspace().getAtomeByLabel("Not_doors_two")));

		Concepts concepts = new Concepts();
		for (int k = 0; k < 2; k++) concepts.addConcept(new ConceptClasse(k, concept(car.getEspace())));
		// the rows in their order: the two tested ones are like rows learnt
		Sequence seq = new Sequence("SeqCar", 10);
		ExempleLotClasse lot = new ExempleLotClasse();
		for (int i = 0; i < car.getNbEx(); i++) {
			// The sequence position picks the row to generate, so learning follows the rows in
			// file order.
			ExempleClasse e = car.generateExemple(seq.indepGetElement(i));
			lot.addExemplesPos(e, e.getClasse());
		}
		concepts.learnExemples(lot, true);
		assertEquals(1.0, car.testAll(concepts.getHypotheses(), seq));
	}

	@Test
	void arffConceptsOfTheConfigurationFieldsSplitTheirExamples() {
		// file, frequency, training share, test share, negated atoms
		MulticlasseArff car = new MulticlasseArff("car.arff", 10, 0.7, 0.3, true);
		// 0.7 of 10 rows gives 7 training rows.
		assertEquals(7, car.getNbEx());
		assertEquals(10, car.getNbExTot());
		assertEquals("acc", car.classeToString(car.generateExemple(3).getClasse()));

		// file, frequency, training share, negated atoms, monoclass, positive class: the rest is tested
		MulticlasseArff krvs = new MulticlasseArff("kr-vs.arff", 10, 0.8, true, true, "pos");
		Concepts concepts = new Concepts();
		for (int k = 0; k < 2; k++) concepts.addConcept(new ConceptClasse(k, concept(krvs.getEspace())));
		ExempleLotClasse lot = new ExempleLotClasse();
		// Only the first four rows are learnt.
		for (int i = 0; i < 4; i++) lot.addExemplesPos(krvs.generateExemple(i), krvs.generateExemple(i).getClasse());
		concepts.learnExemples(lot, true);
		// the rows in their order: the fifth is tested, and is like the first
		Sequence seq = new Sequence("SeqCar", 10);
		// A score of 1.0 holds only because the tested fifth row is like a learnt one.
		assertEquals(1.0, krvs.testAll(concepts.getHypotheses(), seq));
	}

	@Test
	void monoclassArffThroughConceptSelectionNamesItsPositiveClass() {
		// the positive class "pos" is listed second in kr-vs.arff
		ConceptTheorique krvs = ConceptSelection.ConceptSelect(ConceptSelection.CPT_KRVSKP);
		assertEquals("kr-vs", krvs.getName());
		// Row 0 carries the positive class and row 1 another class.
		assertTrue(krvs.isPositive(krvs.generateExemple(0)));
		assertEquals(false, krvs.isPositive(krvs.generateExemple(1)));
	}

	@Test
	void formuleBooleenneFic() {
		FormuleBooleenneFic f = new FormuleBooleenneFic("bool.arff", 10, 0.5);
		// bool.arff has four data rows.
		assertEquals(4, f.N_EXEMPLES);
		ExempleEtiquete first = f.generateExemple(0);
		assertEquals("pos", first.getEtiquette());
		// The first row is "1,0,pos": x holds, and y holds only as its negation.
		assertTrue(first.verifie(f.atomes[0]));
		assertTrue(first.verifie(f.atomes[1].getNot()));
		// Row 1 is "1,1,neg".
		assertEquals(false, f.isPositive(f.generateExemple(1)));
		Concept c = concept(f.E);
		// Forty drawings from four rows cover them all, hence the exact score below.
		f.addExAppr(40, c);
		assertEquals(1.0, f.testAll(c));

		// a category column comes between the attributes and the label
		FormuleBooleenneFic withCategory = new FormuleBooleenneFic("boolcat.arff", 10, 0.5);
		assertEquals(1, withCategory.N_CATEGORIES);
		assertEquals("cgroup", withCategory.categories[0].getName());
		assertTrue(withCategory.isPositive(withCategory.generateExemple(0)));
		// The label is still read after the category column.
		assertEquals("neg", withCategory.generateExemple(2).getEtiquette());
	}
}

/*
 * Tests two ARFF readers on small resource files. LectureArff.LireBuffer fills the caller's lists
 * and StringBuffer with the class names, the relation name, the atom labels and one string array
 * per data row, and returns false when the file cannot be read.
 * GestionFichierARFF.litFichierDonneesARFF fills its lists with the raw attribute declarations and
 * data lines. The lists are output parameters, so they are emptied whenever one is reused across
 * calls.
 */
package suppressed.concepts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The ARFF readers of the older concepts. */
class ArffReadersTest {

	@Test
	void lectureArffGivesClassesAttributesAndRows() {
		List<String> classes = new ArrayList<>(), attributs = new ArrayList<>();
		List<String[]> exemples = new ArrayList<>();
		StringBuffer nom = new StringBuffer();
		// '%' is the ARFF comment character. The outputs reach the test only through the
		// arguments.
		new LectureArff('%', "car.arff").LireBuffer(classes, nom, attributs, exemples, true);
		assertEquals("car", nom.toString());
		assertEquals(List.of("unacc", "acc"), classes);
		// Two attributes with two values each give one atom per value and one Not_ atom per value,
		// so 2 × 2 × 2 = 8 labels.
		assertEquals(List.of("buying_high", "buying_low", "Not_buying_high", "Not_buying_low",
				"doors_two", "doors_four", "Not_doors_two", "Not_doors_four"), attributs);
		assertEquals(10, exemples.size());
		// the class first, then the atoms of the values and the negations of the other values
		assertArrayEquals(new String[] {"acc", "buying_low", "Not_buying_high", "doors_four", "Not_doors_two"}, exemples.get(3));

		// a value or a name that begins another one gives only its own atoms
		exemples.clear();
		new LectureArff('%', "sizes.arff").LireBuffer(new ArrayList<>(), new StringBuffer(), new ArrayList<>(), exemples, true);
		// "1" is a prefix of "10" and "size" a prefix of "sizeb", yet each row holds exactly one
		// atom and one negation per attribute.
		assertArrayEquals(new String[] {"small", "size_1", "Not_size_10", "sizeb_10", "Not_sizeb_1"}, exemples.get(0));

		// keywords in capitals
		classes.clear();
		// The buffer is emptied so that the check sees only the name read from bool.arff.
		nom.setLength(0);
		new LectureArff('%', "bool.arff").LireBuffer(classes, nom, new ArrayList<>(), new ArrayList<>(), false);
		assertEquals("xny", nom.toString());
		assertEquals(List.of("pos", "neg"), classes);

		// The lists still hold earlier results. Only the false return for an unreadable file is
		// checked.
		assertFalse(new LectureArff('%', "missing.arff").LireBuffer(classes, nom, attributs, exemples, true));
	}

	@Test
	void gestionFichierArffGivesAttributesAndExampleLines() throws Exception {
		StringBuffer nom = new StringBuffer();
		ArrayList<String> attributs = new ArrayList<>(), categories = new ArrayList<>(), exemples = new ArrayList<>();
		GestionFichierARFF.litFichierDonneesARFF("bool.arff", nom, attributs, categories, exemples);
		assertEquals("xny", nom.toString());
		// Declarations are kept as raw text after the attribute keyword, and the data lines keep
		// their comma-separated values with the label last.
		assertEquals(List.of("x {0,1}", "y {0,1}"), attributs);
		assertEquals(List.of(), categories);
		assertEquals(List.of("1,0,pos", "1,1,neg", "0,0,neg", "0,1,neg"), exemples);
	}
}

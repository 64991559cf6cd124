package suppressed.concepts;

import java.util.ArrayList;

/**
 * Reads a data set file into the arrays of its contents.
 */
public class TableauDonnees {

	/**
	 * Reads the ARFF file with LectureArff.
	 * @param fichier the file
	 * @param isNot when true, each attribute value also gets its negated atom Not_...
	 * @return {problem name, attribute labels, class labels, rows (class first, then atoms)}
	 */
	public static Object[] liner(String fichier, boolean isNot) {
		StringBuffer nom = new StringBuffer();
		ArrayList<String> attributs = new ArrayList<String>();
		ArrayList<String> classes = new ArrayList<String>();
		ArrayList<String[]> exemples = new ArrayList<String[]>();
		// The four containers are filled in place; '%' marks comment text, as in ARFF files.
		new LectureArff('%', fichier).LireBuffer(classes, nom, attributs, exemples, isNot);
		// Callers cast the slots back in this order: the String, then the three ArrayLists.
		return new Object[] {nom.toString(), attributs, classes, exemples};
	}
}

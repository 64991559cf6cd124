/*
 * String constants for attribute presence or absence and for example labels. ConceptSelection
 * passes ETIQUETTE_POS to MulticlasseArff.
 */
package suppressed.concepts;

public interface ConstantesFormuleBooleenne {

	 public static final String ATTRIBUT_PRESENT = "1";
	 public static final String ATTRIBUT_ABSENT = "0";
	 public static final String ETIQUETTE_POS = "pos";
	 public static final String ETIQUETTE_NEG = "neg";
	 public static final String ETIQUETTE_EXC = "exc";

}

/*
 * Maps integer concept codes to ConceptTheorique instances. The constants number the boolean and
 * other concepts from 0 to 16, but ConceptSelect builds a MulticlasseArff from an ARFF file name
 * only for CPT_KRVSKP, CPT_Zaratan and CPT_Diab. Every other code yields the default concept.
 */
package suppressed.concepts;

public class ConceptSelection {

/* concepts booléens */
public static final int  CPT_M11			=	0;
public static final int  CPT_M11_9			=	1;
public static final int  CPT_M20			=	2;
public static final int  CPT_XOR5_5			=	3;
public static final int  CPT_XOR5_15			=	4;
public static final int  CPT_XOR3_25			=	5;
public static final int  CPT_DNF4_9			=	6;

/* autres */
public static final int  CPT_TTT   			=	7;
public static final int  CPT_HEART  		 	=	8;
public static final int  CPT_VOTE			=	9;
public static final int  CPT_BUPA  			=   10;
public static final int  CPT_IONO  			=   11;
public static final int  CPT_PIMA  			=   12;
public static final int  CPT_BREASTW  		=   13;
public static final int  CPT_KRVSKP			=	14;

public static final int  CPT_Zaratan			=	15;
public static final int  CPT_Diab			=	16;

/**
 * CPT_DEFAULT must stay one of the codes the switch handles. The fallback calls ConceptSelect on
 * it, and that ends after one step only because CPT_Zaratan has a case.
 */
public static final int  CPT_DEFAULT			=	CPT_Zaratan;



	/**
	 * Sélectionne un concept à partir de son code
	 * @param codeConcept int
	 * @return ConceptTheorique
	 */
	public static ConceptTheorique ConceptSelect(int codeConcept)
	{


		switch(codeConcept){

			case CPT_KRVSKP: return new MulticlasseArff("kr-vs.arff", 10, 0.80, true, true,ConstantesFormuleBooleenne.ETIQUETTE_POS);
			case CPT_Zaratan: return new MulticlasseArff("car.arff", 10, 0.80, false);
			case CPT_Diab: return new MulticlasseArff("diabeInv.arff", 10, 0.80, true, true,ConstantesFormuleBooleenne.ETIQUETTE_POS);

		}

		// code inconnu : concept par défaut
		return ConceptSelect(CPT_DEFAULT);
	}


}

package suppressed.apprentissage;

/**
 * Revises a concept's hypothesis, a list of prototypes, from positive and negative examples.
 */
public interface Apprentissage {

	public boolean learnExemples(ExempleListe newPosEx, ExempleListe newNegEx,boolean addEx);

	public boolean learnExemples(ExempleLot lot,boolean addEx);

	public boolean learnExemple(Exemple e, boolean positive,boolean addEx);

	/*
	 * ajoute a result les contre-exemples de l'hypothese. min determine le
	 * type de verification de l'hypothese. true si l'hypothese est conforme
	 */
	public boolean CheckHypothesis(PrototypeListe hyp, boolean min, ExempleLot result);

	/*
	 * renvoie true si le concept peut etre considéré comme correcte par rapport
	 * a lexemple cad il le couvre sinon retourne false
	 */
	public boolean testExemple(Exemple e);

}

package suppressed.concepts;

import java.util.List;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Espace;
import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.ExempleClasse;
import suppressed.apprentissage.HypotheseListeClasse;

/**
 * Contract for a concept that produces labelled examples and scores hypotheses on them.
 */
public interface ConceptTheorique {


	public Espace	getEspace();
	// generate a new exemple with this concept
	// here, Classe can be a number linked to No of concept
	public ExempleClasse generateExemple(int classe) ;

	// Complement de generateExemple(int n)
    public boolean isPositive(ExempleClasse e);

    // Assigne l'exemple à une classe..
    // -1 si ce n'est pas une classe possible.
    public int whichPositive(Exemple e);

    public double testAll(HypotheseListeClasse hypothesisClasse,	Sequence s);
	/**
	 * poidDuVote holds the vote weights for the hypotheses in lesPL.
	 */
	public double testByVote(List<HypotheseListeClasse> lesPL,Sequence s, int[] poidDuVote);

    public int getNbEx();
	public int getNbExTot();
	public int getFreq();
	public String getName();
	public String getSeqName();
	// retourne le nombre de classes.
	public int getNbClasse();

}

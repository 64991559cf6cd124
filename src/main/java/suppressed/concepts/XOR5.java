package suppressed.concepts;

import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.PrototypeListe;

/**
 * Le Ou exclusif à 5 paramètres.
 * La classe a été compilée avec des références non résolues (type Atom) :
 * chaque membre lève une Error de compilation.
 */
public class XOR5 extends BooleanFormula {

	public void setDefaultValue() {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * Le constructeur de la cible
	 */
	public XOR5() {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import suppressed.apprentissage.Atome cannot be resolved"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n");
	}
	
	
	/**
	 * Le constructeur de la cible
	 * @param nbIrr nombre de paramètres difficiles
	 */
	public XOR5(int nbIrr) {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import suppressed.apprentissage.Atome cannot be resolved"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n");
	}
	
	/**
	 * Evalue un exemple pour déterminer la couverture par l'hypothèse
	 * @param e exemple en cours d'évaluation
	 */
	@Override
	public boolean isPositive(Exemple e) {
		throw new Error("Unresolved compilation problem: \n\tAtom cannot be resolved to a type\n");
	}
	
	/**
	 * @return les prototypes de la cible
	 */
	@Override
	public PrototypeListe getTargetFormula() {
		throw new Error("Unresolved compilation problems: "
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type"
				+ "\n");
	}
}

package suppressed.concepts;

import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.Prototype;
import suppressed.apprentissage.PrototypeListe;

/**
 * Le Ou exclusif à 5 paramètres : un exemple est positif quand un nombre impair des atomes A0 à A4
 * est vrai ; les atomes suivants ne sont pas pertinents.
 */
public class XOR5 extends BooleanFormula {

	public void setDefaultValue() {
		N_BATCH_APPR = 1600;
		N_BATCH_TEST = 2000;
		N_FREQ = 100;
	}
	
	/**
	 * Le constructeur de la cible
	 */
	public XOR5() {
		super(5);
		setDefaultValue();
	}
	
	
	/**
	 * Le constructeur de la cible
	 * @param nbIrr nombre de paramètres difficiles
	 */
	public XOR5(int nbIrr) {
		// Irrelevant atoms follow A0 to A4 and never affect isPositive.
		super(5 + nbIrr);
		setDefaultValue();
		if (nbIrr != 0)
			Cname = Cname.concat("-").concat(Integer.toString(nbIrr));
	}
	
	/**
	 * Evalue un exemple pour déterminer la couverture par l'hypothèse
	 * @param e exemple en cours d'évaluation
	 */
	@Override
	public boolean isPositive(Exemple e) {
		int nbVrais = 0;
		for (int i = 0; i < 5; i++)
			if (e.verifie(atoms[i]))
				nbVrais++;
		return nbVrais % 2 == 1;
	}
	
	/**
	 * @return les prototypes de la cible : une conjonction des 5 atomes ou de leurs négations
	 * pour chaque combinaison d'un nombre impair d'atomes vrais
	 */
	@Override
	public PrototypeListe getTargetFormula() {
		PrototypeListe p = new PrototypeListe(space);
		// The 32 codes cover every assignment of the 5 atoms.
		for (int code = 0; code < 32; code++) {
			// Even counts are skipped, leaving 16 of the 32 terms.
			if (Integer.bitCount(code) % 2 == 0)
				continue;
			Prototype terme = new Prototype();
			for (int i = 0; i < 5; i++)
				terme.addAtome(((code >> i) & 1) == 1 ? atoms[i] : na[i]);
			p.tpush(terme);
		}
		return p;
	}
}

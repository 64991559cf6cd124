package suppressed.concepts;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.Exemple;

/**
 Implémentation du booléen multiplexeur.
 Le nombre de bits d'adresse et le nombre d'attributs non pertinents sont donnés en paramètres.
*/


public class Multiplexer extends BooleanFormula {

    public void setDefaultValue () {
	// Preset batch sizes for M11, M11 with 9 irrelevant attributes and M20; any other setting
	// falls back to 600/1000/25.
	if (nbCode == 3) {
	    if (nbIrrelevant == 0) {
		N_BATCH_APPR = 300;
		N_BATCH_TEST = 1000;
		N_FREQ = 20;
		return;
	    }
	    if (nbIrrelevant == 9) {
		N_BATCH_APPR = 660;
		N_BATCH_TEST = 1000;
		N_FREQ = 30;
		return;
	    } 
	} else if (nbCode == 4) {
	    if (nbIrrelevant == 0) {
		N_BATCH_APPR = 1200;
		N_BATCH_TEST = 1500;
		N_FREQ = 50;
		return;
	    }
	} 

	N_BATCH_APPR = 600;
	N_BATCH_TEST = 1000;
	N_FREQ = 25;	
    }
    public  int nbCode = 3;
    public  int nbIrrelevant = 0;
    public Multiplexer (int nbcode, int nbIrr){
	// Attribute count is address bits, plus 2^nbCode data bits, plus irrelevant ones: nbcode 3
	// with 9 irrelevant gives 3 + 8 + 9 = 20.
	super((int) (nbcode+Math.pow(2,nbcode)+nbIrr));

	nbCode = nbcode;
	nbIrrelevant = nbIrr;
	setDefaultValue();
	// Name counts only address and data bits, e.g. "M11", with "-9" appended when there are
	// irrelevant attributes.
	Cname ="M".concat(Integer.toString(  (int) (nbCode+Math.pow(2,nbCode))  ));
	
	if (nbIrrelevant != 0)
	    Cname = Cname.concat("-").concat(Integer.toString(nbIrrelevant));
    }
    @Override
    public boolean isPositive (Exemple e) {
	int adresse = 0;
	
	// les nbCode premiers atomes forment l'adresse du bit de donnees
	for (int i = 0; i < nbCode; i++)
	    if( e.verifie(atoms[i]))
		adresse += (int) (Math.pow(2,i));
		
	    
	
	// Data atoms follow the nbCode address atoms, so the selected bit sits at index nbCode +
	// adresse.
	return e.verifie(atoms[nbCode + adresse]);
    }
    
}

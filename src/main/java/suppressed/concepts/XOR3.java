/*
 * Sets batch sizes and frequency for a BooleanFormula concept and gives its target as one
 * PrototypeListe: atoms 1, 3 and 5 plus the negations of the atoms named ~A0, ~A2 and ~A4.
 */
package suppressed.concepts;

import suppressed.apprentissage.Atom;
import suppressed.apprentissage.PrototypeListe;

public class XOR3 extends BooleanFormula {
    public void setDefaultValue () {
	
	N_BATCH_APPR = 1600;
	N_BATCH_TEST = 2000;
	N_FREQ = 100;	
    }

    public XOR3 (){
	super();
	
    }

    public XOR3 (int nbIrr){
	// the six atoms of the target, then the irrelevant ones
	super(6 + nbIrr);
	
    }

    @Override
    public PrototypeListe getTargetFormula(){
	
	PrototypeListe p = new PrototypeListe (space);
	
	

	p.addAtome(atoms[1]);
	p.addAtome(atoms[3]);
	p.addAtome(atoms[5]);
	
	p.addAtome(p.getDomaine().getAtomeByName("~A0").getNot());
	p.addAtome(p.getDomaine().getAtomeByName("~A2").getNot());
	p.addAtome(p.getDomaine().getAtomeByName("~A4").getNot());
	
	return p;
    }

    

    
}

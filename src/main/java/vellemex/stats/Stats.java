/*
 * Declares the statistics a source must supply, each as a Vector of averages: stored examples,
 * hypotheses sent, received and confirmed, new examples, counter-example batches and examples,
 * hypothesis changes, and precision.
 */
package vellemex.stats;

import java.util.Vector;

public interface Stats {
	public Vector getAllMoyNbExStockes();


	public Vector getAllMoyNbHypEnvoyees();

	public Vector getAllMoyNbHypRecues();

	public Vector getAllMoyNbHypConfirmees();

	public Vector getAllMoyNbNewexRecus();

	public Vector getAllMoyNbNewexSansChgtHyp();
	
	public Vector getAllMoyNbLotsCEEnvoyes();
	
	public Vector getAllMoyNbLotsCERecus();
	
	public Vector getAllMoyNbLotsCESansChgtHyp();

	public Vector getAllMoyNbExCEEnvoyes();
	
	public Vector getAllMoyNbExCERecus();

	public Vector getAllMoyNbChgtHypParLotCE();
	
	public Vector getAllMoyNbChgtHypParNewex();
	
	

	public Vector getAllMoyPrecision();

}

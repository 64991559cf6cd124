package suppressed.apprentissage;

public class ApprentissageClassique implements suppressed.apprentissage.Apprentissage {
	private Concept concept;
	protected final int CARDMIN_IMIND = 2;

	public ApprentissageClassique(Concept c) {
		super();
		this.concept = c;
	}

	// verifie si le prototype proto est consistant avec la liste de contre-exemples
	// cad n'inclut aucun contre-exemple
	public boolean aconsistant(Prototype proto) {
		// The negative examples are copied into a fresh list, so the consistency test never
		// touches the concept's own list.
		ExempleListe contresExemples = new ExempleListe(concept.getExemplesNeg());
		// A prototype is consistent only when it subsumes none of the negative examples; with an
		// empty negative list every prototype passes.
		return !(proto.subsumeSomeOf(contresExemples));
	}

	// replace la liste d'exemples positifs du concept en les rangeant selon leur
	// couverture directe
	// idée, cela ne gêne pas pour le calcul de couverture d'exemple (non remplacé
	// les exemples qui sont apparu après la création de l'hypothese)
	public void reduirePosEx(ExempleListe exemplesPositifs, boolean addEx) {
		// Only the examples directly covered by the current hypothesis are kept; the second
		// argument requests direct coverage.
		ExempleListe directEx = concept.getHypothese().exCoveredFrom(exemplesPositifs, true);
		// addEx is inverted because the concept stores a "temporary" flag: adding for good means
		// not temporary.
		concept.addExemplesPos(directEx, !addEx);
	}

	// explore l'arborescence d'une spécialisation maximale permettant à c d'être
	// consistant
	// et qui n'exclu aucun des exemples positifs de newPosEx
	protected Prototype poursuitRecherche(Prototype c, ExempleListe newPosEx, boolean addEx) {
		// modifie c emcore consistant en ajoutant des exemples de la liste en parametre
		boolean modifie = false;
		Exemple e = new Exemple();
		ExempleListe conserves = new ExempleListe();
		// The loop stops at the first successful generalisation, and the recursive call below
		// restarts on the examples that remain.
		while ((newPosEx.nonVide()) && (!modifie)) {
			// pb doublons cad même exemple présent plusieurs fois dans la liste
			e = newPosEx.tpop(); // exemple courant
			if (!c.subsume(e)) {
				// The new prototype is the msg of c and e; it replaces c only when it stays
				// consistent with the negative examples.
				Prototype m = new Prototype(Prototype.msg(c, e));
				if (this.aconsistant(m)) {
					c.setVal(m);// TODO verifier les unions
					modifie = true;
					concept.addExemplesPos(e, !addEx);
				} else
					conserves.addi(e);
			} else
				concept.addExemplesPos(e, !addEx);
		}
		if (modifie)
			c.setVal(poursuitRecherche(c, newPosEx, addEx));
		newPosEx.add(conserves);
		return c;
	}

	/**
	 * Returns true when the hypothesis gained a prototype or any prototype was generalised;
	 * newPosEx is emptied on return.
	 */
	public boolean MG(ExempleListe newPosEx, boolean addEx) {
		// modifie : les paramètres :
		// enleve de la liste newPosEx les exemples positifs couvert par l'hypothèse
		// apres modification
		// retourne un booléen "modifie"
		boolean modifie = false;
		Exemple e = new Exemple();
		Prototype c = new Prototype();
		Prototype temoin = new Prototype();
		// The already covered positive examples are recorded first, before the hypothesis is
		// changed by this call.
		this.reduirePosEx(newPosEx, addEx); // mettre à jour la liste des exe positifs
		// The walk runs over a copy of the hypothesis, so removing c from it does not disturb the
		// concept's own list.
		PrototypeListe listeCourante = new PrototypeListe(concept.getHypothese());
		while (newPosEx.nonVide()) {
			e = newPosEx.tpop(); // premier exemple positif
			boolean nonTrouve = true;
			c = listeCourante.tfirst();
			// on cherche si un prototype consistant se trouve dans l'hypothèse
			while (!listeCourante.atEnd() && nonTrouve) {
				Prototype m = new Prototype(Prototype.msg(c, e));
				if (this.aconsistant(m)) {
					// c est généralisable
					listeCourante.removeElement(c);
					c.setVal(m);
					concept.addExemplesPos(e, !addEx);
					nonTrouve = false;
					modifie = true;
				} else
					c = listeCourante.tnext();
			}
			if (nonTrouve) {
				// aucun prototype ne peut etre generalisé pour e, c est créé à partir de e
				c = new Prototype(e);
				modifie = true;
				concept.addHypothese(c);
				concept.addExemplesPos(e, !addEx);
			}
			// The copy made before the extension lets the comparison below detect whether
			// poursuitRecherche changed c.
			temoin = new Prototype(c);// creation d'une copie pour controle du changement
			c.setVal(poursuitRecherche(c, newPosEx, addEx));// on regarde si on peut étendre le prototype
			if (!c.equals(temoin))
				// si le calcul de c a modifié c
				modifie = true;
		}
		return modifie;
	}

	// exécute si hypothèse consistante MG,
	// sinon supprime les prototypes problèmatiques et exécute ensuite MG
	public boolean MGI(ExempleListe newPosEx, ExempleListe newNegEx, boolean addEx) {
		boolean modifie = false;
		boolean mod2 = false;
		Prototype c = new Prototype();
		// This is the concept's own list, not a copy, while subHypothese removes elements from it
		// during the loop.
		PrototypeListe listeCourante = concept.getHypothese();
		c = listeCourante.tfirst();
		// recherche des prototypes subsumants des exemples négatifs et suppression
		// ajout des exemples positifs resultants dans la liste newPosEx
		while (!listeCourante.atEnd()) {
			if (c.subsumeSomeOf(newNegEx)) {
				// l'hypothèse est inconsorntante pour newNegEx
				concept.subHypothese(c); // suppression de c dans l'hypothèse
				modifie = true;
				// les exemples positifs doivent etre réexécuté dans MG
				newPosEx.add(c.exCoveredIn(concept.getExemplesPos()));
			}
			c = listeCourante.tnext();
		}
		// Negative examples are recorded before MG, so the consistency tests inside MG already
		// take them into account.
		concept.addExemplesNeg(newNegEx, !addEx);
		mod2 = MG(newPosEx, addEx);
		if (!mod2 && !modifie)
			return false;
		else
			return true;
	}

	// recherche de prototype représentatif de listePro par des exemple de listeEx
	// en sachant qu'il subsume certains exemples de listeEx
	protected Prototype bestPro(ExempleListe listeEx, PrototypeListe listePro) {
		// nmax starts at 0, so a prototype counts only if it subsumes at least one example;
		// otherwise the result is null.
		int n = 0;
		int nmax = 0;
		Exemple e = new Exemple();
		Prototype b = new Prototype();
		Prototype bestRepr = null;
		Prototype repr;
		PrototypeListe specCourante = new PrototypeListe(listePro);
		while (specCourante.nonVide()) {
			b = specCourante.tpop();
			// repr starts at ToutAtome and is narrowed by msg with each subsumed example, giving
			// the least general prototype over them.
			repr = new Prototype(concept.getEspace().ToutAtome);
			n = 0;
			ExempleListe posExCourante = new ExempleListe(listeEx);
			// recherche du nombre d'exemples subsumés
			// et aussi le plus petit prototype generalisant ces exemples
			while (posExCourante.nonVide()) {
				e = posExCourante.tpop();
				if (b.subsume(e)) {
					n = n + 1;
					repr.setVal(Prototype.msg(repr, e));
				}
			}
			// A strict comparison keeps the first prototype found when several have the same
			// count.
			if (n > nmax) {
				if (bestRepr == null)
					bestRepr = new Prototype(repr);
				else
					bestRepr.setVal(repr);
				nmax = n;
			}
		}
		return bestRepr;
	}

	// renvoie une liste de prototype consistant avec l'hypothèse
	// tel que les prototypes soient des "meilleurs représentants" selon le nombre
	// d'exemples positifs
	// apres une sélection reposant sur la consistance de c avec negExCovered après
	// coup
	// consequement certains prototypes couvrant deviennet mauvais avec la nouvelle
	// liste conceptuelle
	protected ExempleListe recoverBySpec(ExempleListe posExRejected, ExempleListe negExCovered, Prototype c) {
		ExempleListe prd = new ExempleListe();
		ExempleListe bestRepr;
		Prototype d = new Prototype();
		// b starts at ToutAtome, which is the value used below if no specialisation is consistent
		// with negExCovered.
		Prototype b = new Prototype(concept.getEspace().ToutAtome);
		PrototypeListe specMax = c.specialisationsPossibles(posExRejected, concept.getEspace());
		PrototypeListe specCourante = new PrototypeListe(specMax);
		PrototypeListe specConsistantes = new PrototypeListe();
		while (specCourante.nonVide()) {
			d = specCourante.tpop();
			// contrainte de la "meilleurité"
			if (d.aconsistant(negExCovered)) {
				specConsistantes.addi(d);
			}
		}
		// recherche du prototype majorant d'exemples
		if (specConsistantes.nonVide())
			b = bestPro(posExRejected, specConsistantes);
		// The result holds the rejected positive examples covered by the chosen prototype, not
		// prototypes.
		bestRepr = posExRejected.exCoveredIn(b);
		prd.add(bestRepr);
		return prd;
	}

	// mêmes fonctions que MGI : réparation de l'hypothèse
	// MGI s'arrête à supprimer les prototypes lors de l'apparition d'un exemple
	// incohérent
	// Ici, ils sont remplacés par un (ou des) prototypes cohérents tel qu'un
	// maximum d'exemple positif soit couvert
	// recoverBySpec dans cette optique replace le prototype par son "meilleur"
	// infime
	public boolean Imind(ExempleListe newPosEx, ExempleListe newNegEx, boolean addEx) {
		boolean modifie = false;
		boolean mod2 = false;
		Prototype c = new Prototype();
		ExempleListe negExCovered;
		ExempleListe posExRejected;
		ExempleListe coveringPro;
		// The loop runs over a copy of the hypothesis so subHypothese can remove c while the loop
		// continues.
		PrototypeListe listeCourante = new PrototypeListe(concept.getHypothese());// clone de l'hypothèse
		while (listeCourante.nonVide()) {
			c = listeCourante.tpop();
			// Only the new negative examples are tested; examples stored earlier in the concept
			// are not re-examined here.
			negExCovered = new ExempleListe(c.exCoveredIn(newNegEx));
			if (negExCovered.nonVide()) {
				// le prototype est incohérent
				// recherche du prototype le plus représentatif
				// recherche des exemples positifs non couverts après rejet de c
				concept.subHypothese(c);
				modifie = true;
				// Every stored positive example covered by c is queued again, even if another
				// prototype still covers it.
				posExRejected = new ExempleListe(c.exCoveredIn(concept.getExemplesPos()));
				coveringPro = new ExempleListe(recoverBySpec(posExRejected, negExCovered, c));
				newPosEx.add(posExRejected); // mise à jour de la liste des exemples positifs
				newPosEx.add(coveringPro); // mise à jour de la liste des exemples positifs
			}
		}
		concept.addExemplesNeg(newNegEx, !addEx);
		mod2 = MG(newPosEx, addEx);
		if (!mod2 && !modifie)
			return false;
		else
			return true;
	}

	/**
	 * Same as Imind, except that only the positive examples covered by c alone are queued again
	 * once c has been removed.
	 */
	public boolean Imind2(ExempleListe newPosEx, ExempleListe newNegEx, boolean addEx) {
		boolean modifie = false;
		boolean mod2 = false;
		Prototype c = new Prototype();
		ExempleListe negExCovered;
		ExempleListe coveringPro;// liste de prototypes d'où sont issues les generalisations avec les exemples
									// concernés
		PrototypeListe listeCourante = new PrototypeListe(concept.getHypothese());// clone de l'hypothèse
		while (listeCourante.nonVide()) {
			c = listeCourante.tpop();
			negExCovered = new ExempleListe(c.exCoveredIn(newNegEx));
			if (negExCovered.nonVide()) {
				// le prototype est incohérent
				// recherche du prototype le plus représentatif
				// recherche des exemples positifs non couverts après rejet de c
				concept.subHypothese(c);
				modifie = true;
				// The hypothesis has already lost c, so "alone" means examples that no remaining
				// prototype covers.
				ExempleListe posExRejected = new ExempleListe(
						c.exCoveredAloneIn(concept.getExemplesPos(), concept.getHypothese()));
				coveringPro = new ExempleListe(recoverBySpec(posExRejected, negExCovered, c));
				newPosEx.add(posExRejected); // mise à jour de la liste des exemples positifs
				newPosEx.add(coveringPro); // mise à jour de la liste des exemples positifs
			}
		}
		concept.addExemplesNeg(newNegEx, !addEx);
		mod2 = MG(newPosEx, addEx);
		if (!mod2 && !modifie)
			return false;
		else
			return true;
	}

	/**
	 * Both learning entry points go through Imind2.
	 */
	public boolean learnExemples(ExempleLot lot, boolean addEx) {
		return this.Imind2(lot.getExemplesPos(), lot.getExemplesNeg(), addEx);
	}

	// redéfinit la méthode
	public boolean learnExemples(ExempleListe newPosEx, ExempleListe newNegEx, boolean addEx) {
		return this.Imind2(newPosEx, newNegEx, addEx);
	}

	public boolean learnExemple(Exemple e, boolean pos, boolean addEx) {
		// A single example is wrapped in a one-element list of its sign, and the other list is
		// left empty.
		ExempleListe lpos = new ExempleListe();
		ExempleListe lneg = new ExempleListe();
		if (pos) {
			lpos.addi(e);
			System.out.println();
		} else
			lneg.addi(e);
		return this.learnExemples(lpos, lneg, addEx);
	}

	public boolean testExemple(Exemple e) {
		return (concept.getHypothese().subsume(e));// TODO pas si sur
	}

	// hyp Liste de prototypes en hypothèse
	// min=true si l'hypothese doit etre prise par défaut comme etant d'extension
	// min
	// le troisième parametre est un genre de sortie de fonction et reçoit un
	// contre-exemple
	public boolean CheckHypothesis(PrototypeListe hyp, boolean min, ExempleLot result) {
		// minCE receives the counterexample from CheckHypothesisMin; it is copied into result only
		// when the check fails.
		Exemple minCE = new Exemple();
		boolean correctHyp;
		if (min) {
			int reponseMin = this.CheckHypothesisMin(hyp, minCE);
			if (reponseMin == 0)
				correctHyp = true;
			else {
				// -1 means hyp covers a known negative example, so that example is reported as
				// negative; 1 means a positive example is left uncovered.
				if (reponseMin == -1)
					result.addExemplesNeg(minCE);
				else
					result.addExemplesPos(minCE);
				correctHyp = false;
			}
		}

		else
			correctHyp = CheckHypothesisMax(hyp, result.getExemplesPos(), result.getExemplesNeg());
		return correctHyp;
	}

	// hyp hypothèse cad liste de prototypes
	// renvoie consistant=0 si l'hypothèse est conformes au précédents exemples
	// renvoie -1 si un exemple exclu est aussi négatif ce qui signifie que l'oracle
	// a changé d'avis
	// renvoie 1 si l'hypothese n'a pas la couverture nécessaire des exemples
	// positifs
	public int CheckHypothesisMin(PrototypeListe hyp, Exemple result) {
		Prototype c = new Prototype();
		ExempleListe negExCovered = new ExempleListe();
		// This starts with every positive example and loses the ones each prototype covers;
		// whatever is left is uncovered.
		ExempleListe posExUncovered = new ExempleListe(this.concept.getExemplesPos());
		boolean found = false;
		int res = 0;
		PrototypeListe listeCourante = new PrototypeListe(hyp);// clone de l'hypothèse
		// The scan stops at the first prototype covering a negative example; the uncovered
		// positives are then not computed completely.
		while (listeCourante.nonVide() && !found) {
			// Only the data is copied into c, so the prototypes in hyp are never changed.
			c.setData(listeCourante.tpop().getData());
			// TODO faire le test de consistance sans tenir compte du couplage de pure
			// evidence
			negExCovered.add(c.exCoveredIn(this.concept.getExemplesNeg()));
			if (negExCovered.nonVide()) {
				// l'hypothese est inconsistante
				found = true;
				result.setData(negExCovered.tpop().getData());
				res = -1;
			}
			posExUncovered.sub(c.exCoveredIn(this.concept.getExemplesPos()));
		}
		// Uncovered positive examples are reported only if no negative example was covered;
		// inconsistency takes priority.
		if (!found) {
			if (posExUncovered.nonVide()) {
				// tout les exemples positifs n'ont pas été couvert
				result.setData(posExUncovered.tpop().getData());
				res = 1;
			}
		}
		return res;

	}

	public boolean CheckHypothesisMax(PrototypeListe hyp, ExempleListe posR, ExempleListe negR) {
		Prototype c = new Prototype();
		ExempleListe posExUncovered = new ExempleListe(this.concept.getExemplesPos());
		boolean confirmed = true;
		// posR and negR are outputs; they are emptied first so nothing from an earlier call is
		// left in them.
		negR.removeAllElements();
		posR.removeAllElements();
		PrototypeListe listeCourante = new PrototypeListe(hyp);// clone de l'hypothèse
		while (listeCourante.nonVide()) {
			c.setData(listeCourante.tpop().getData());
			// TODO faire le test de consistance sans tenir compte du couplage de pure
			// evidence
			negR.add(c.exCoveredIn(this.concept.getExemplesNeg()));
			posExUncovered.sub(c.exCoveredIn(this.concept.getExemplesPos()));
		}
		// Uncovered positive examples are reported first; negR stays filled but counts only when
		// every positive example is covered.
		if (posExUncovered.nonVide()) {
			// tout les exemples positifs n'ont pas été couvert
			confirmed = false;
			posR.add(posExUncovered);
		} else {
			// l'hypothese est inconsistante
			if (negR.nonVide()) {
				confirmed = false;
			}
		}
		return confirmed;
	}

}

package suppressed.apprentissage;

/**
 * Uses concept without checking it, and nothing here assigns it.
 */
public class ApprentissageAbstrait implements
		Apprentissage {

	// conserve lien vers le concept associe
	protected Concept concept;

	/*
	 * ajoute les exemples a la liste d'exemples memorise et fait la revision.
	 * renvoie true si revision s'est faite
	 */
	public boolean learnExemples(ExempleListe newPosEx, ExempleListe newNegEx,boolean addEx) {
		return revisionAbstraite(newPosEx, newNegEx);
	}
	
	public boolean learnExemples(ExempleLot lot,boolean addEx){
		return revisionAbstraite(lot.getExemplesPos(),lot.getExemplesNeg());
	}

	/*
	 * apprend un nouvel exemple et effectue la revision
	 */
	public boolean learnExemple(Exemple e, boolean positive, boolean addEx) {
		ExempleListe lPos=new ExempleListe(), lNeg=new ExempleListe();
		if (positive) {
			lPos.addi(e);
		}
		else {
			lNeg.addi(e);
		}
		return revisionAbstraite(lPos, lNeg);
	}

	/*
	 * ajoute a result les contre-exemples de l'hypothese. min determine le
	 * type de verification de l'hypothese. true si l'hypothese est conforme
	 */
	public boolean CheckHypothesis(PrototypeListe hyp,
			boolean min, ExempleLot result) {
		boolean correctHyp;
		Exemple minCE = new Exemple();
		Prototype minCEhyp = new Prototype();
		// pE = kPlus (E)
		ExempleListe pE = concept.getExemplesPos().pA(concept);
		if (min) {
			// minCE is filled only for a nonzero answer: with -1 an example that a prototype covers
			// outside pE, with 1 an example of pE that stays uncovered.
			int reponseMin = CheckHypothesisMin(hyp, pE, minCE, minCEhyp);
			if (reponseMin == 0) {
				correctHyp = true;
			} else {// contre ex negatif ou positif
				if (reponseMin == -1) {
					result.addExemplesNeg(minCE);
				}
				else{
					result.addExemplesPos(minCE);
				}
				correctHyp = false;
			}
		} else {
			correctHyp = CheckHypothesisMax(hyp, pE);
		}
		return correctHyp;
	}

	/*
	 * renvoie -1 et resultProt si un prototype de l'hypothese couvre hors de
	 * pE, 1 et resultEx si un exemple de pE n'est pas couvert, sinon 0
	 */
	public int CheckHypothesisMin(PrototypeListe hyp,
			ExempleListe pE, Exemple resultEx, Prototype resultProt) {
		int retour = 0;
		boolean valide = true;
		// exARecouvrir = E
		ExempleListe exArecouvrir = new ExempleListe(pE);
		// listeTemp = hypothese
		PrototypeListe listeTemp = new PrototypeListe(hyp);
		while ((listeTemp.nonVide()) && (valide)) {
			//hi in H
			Prototype hi=listeTemp.tpop();
			//extension de i
			ExempleListe extension = hi.extA(concept);
			if (!extension.inclusion(pE)) {
				valide = false;
				retour = -1;
				resultProt.setVal(hi);
				resultEx.setData(extension.exclusion(pE).tfirst().getData());
			} else {
				exArecouvrir.subAllVal(extension);
			}
		}
		// The coverage test runs only when every prototype stayed inside pE, so at most one
		// counter-example is reported.
		if (valide && exArecouvrir.nonVide()) {
			retour = 1;
			// renvoie un membre de E+ non couvert
			resultEx.setData(exArecouvrir.tfirst().getData());
		}
		return retour;
	}

	/*
	 * renvoie si l'hypothese couvre chaque exemple de pE sans en sortir
	 */
	public boolean CheckHypothesisMax(PrototypeListe hyp,
			ExempleListe pE) {
		boolean valide = true;
		// exARecouvrir = E
		ExempleListe exArecouvrir = new ExempleListe(pE);
		// listeTemp = hypothese
		PrototypeListe listeTemp = new PrototypeListe(hyp);
		while ((listeTemp.nonVide()) && (valide)) {
			//hi in H
			Prototype hi=listeTemp.tpop();
			//extension de i
			ExempleListe extension = hi.extA(concept);
			if (!extension.inclusion(pE)) {
				valide = false;
			} else {
				exArecouvrir.subAllVal(extension);
			}
		}
		//si des ex de E+ ne sont pas couverts
		if (exArecouvrir.nonVide()) {
			valide = false;
		}
		return valide;
	}

	//permet de tester la validite de l'hypothese envers un exemple
	public boolean testExemple(Exemple e) {
		return false;
	}

	/*
	 * features: $H^0=Hn-1$
	 */
	public boolean revisionAbstraite(ExempleListe newExPos, ExempleListe newExNeg) {
		boolean modifie = false;
		// Eancien+=E+
		ExempleListe ancienpE = concept.getExemplesPos().pA(concept);
		// ancien E+= nouveau E+
		concept.addExemplesPos(newExPos, false);
		// ajout des nouveaux exemples negatifs
		concept.addExemplesNeg(newExNeg, false);
		// E+=kPlus(E+)
		ExempleListe pE = concept.getExemplesPos().pA(concept);
		// ExARecouvrir=kPlus(E+)\E+ancien
		ExempleListe exARecouvrir = pE.exclusion(ancienpE);
		// ExADecouvrir=E+ancien\kPlus(E+)
		ExempleListe exADecouvrir = ancienpE.exclusion(pE);
		PrototypeListe hypothese = concept.getHypothese();
		Prototype hi = hypothese.tfirst();
		while (!hypothese.atEnd()) {
			boolean invalide = false;
			ExempleListe extension = hi.extA(concept);
			Exemple e = extension.tfirst();
			while (!extension.atEnd()) {
				if (e.appartient(exADecouvrir)) {
					invalide = true;
					break;
				}
				e = extension.tnext();
			}
			// condition (Eancien+ in kPlus(E)) $\not|$ ext_p(K)(m)
			if (!invalide) {
				// A prototype is also dropped when its extension leaves the new closure, even if
				// it touches no example that was removed.
				invalide = !extension.inclusion(pE);
			}
			// si une des conditions est vraie
			if (invalide) {
				Exemple e1 = extension.tfirst();
				while (!extension.atEnd()) {
					if (e1.appartient(pE)) {
						if (!e1.appartient(exARecouvrir)) {
							// The positive examples of a dropped prototype are queued again so
							// constructionAbstraite can cover them with other prototypes.
							exARecouvrir.add(e1);
						}
					}
					e1 = extension.tnext();
				}
				// elimine hi de hypothese
				hypothese.subAllVal(hi);
				modifie = true;
				// the next prototype has moved into the slot of hi
				hi = hypothese.tcurrent();
				continue;
			}
			hi = hypothese.tnext();
		}
		// Returns true if a prototype was removed or construction reports success;
		// constructionAbstraite always returns true here.
		if ((!constructionAbstraite(hypothese, exARecouvrir, pE)) && !modifie) {
			return false;
		} else {
			return true;
		}
	}
	
	public Prototype couvreAbstraitement(ExempleEtiquete e,
			ExempleListe pE){
		Prototype res=new Prototype();
		boolean couvre=false;
		float alpha=concept.getAlpha();
		CategorieListe listeClasse=new CategorieListe(e.getCategories());
		while(listeClasse.nonVide() && !couvre){
			Categorie c=listeClasse.tpop();
			ExempleListe contenuClasse=c.contenuClasse(concept);
			// A category is tried only when contientAlphaEx accepts it for alpha and pE; a
			// prototype that has become minimal stops generalisation for that category.
			if(contenuClasse.contientAlphaEx(alpha,pE)){
				Prototype mTemp1=new Prototype(e),mTemp2=new Prototype(e);
				while(!couvre && contenuClasse.nonVide() && !mTemp1.isMinimal()){
					Exemple e1=contenuClasse.tpop();
					ExempleListe extA=new ExempleListe();
					if(e1.appartient(pE)){
						mTemp1=Prototype.msg(mTemp1, e1);
						extA=mTemp1.extA(concept);
						if(!extA.inclusion(pE)){
							// A generalisation whose extension leaves pE is reverted to the last
							// accepted prototype.
							mTemp1.setVal(mTemp2);
						}
						mTemp2.setVal(mTemp1);
						if(e.appartient(extA)){
							res=mTemp1;
							couvre=true;
						}
					}
				}
			}
		}
		return res;
	}

	/*
	 * generalise l'exemple argument avec une hypothèse
	 */
	public Prototype generaliseA(ExempleEtiquete e, PrototypeListe hypothese,
			ExempleListe pE) {
		Prototype res = new Prototype();
		boolean trouve = false;
		PrototypeListe listeTemp = new PrototypeListe(hypothese);
		while (listeTemp.nonVide() && !trouve) {
			Prototype m = listeTemp.tpop();
			Prototype mTemp = new Prototype(m);
			// The first hypothesis prototype that can absorb e is taken out of hypothese and its
			// combined copy returned; with none, a prototype is built from e alone.
			if (mTemp.combinaisonAbst(e, concept, pE)) {
				trouve = true;
				hypothese.subAllVal(m);
				res = new Prototype(mTemp);
			}
		}
		//pas trouve de m dans hypothese
		if (!trouve) {
			res = new Prototype(e);
			res.combinaisonAbst(e, concept, pE);
		}
		return res;
	}

	public boolean constructionAbstraite(PrototypeListe hyp,
			ExempleListe exARecouvrir, ExempleListe pE) {
		ExempleEtiquete e1, e2;
		e1 = (ExempleEtiquete) exARecouvrir.tfirst();
		// pour chaque ex non couvert par E+ ancien
		while (!exARecouvrir.atEnd()) {
			Prototype p = generaliseA(e1, hyp,pE);
			// listeTemp is built and popped but never read; the inner loop walks exARecouvrir
			// itself, and the outer loop then starts again from the first example left.
			ExempleListe listeTemp = new ExempleListe(exARecouvrir);
			listeTemp.tpop();
			e2 = (ExempleEtiquete) exARecouvrir.tfirst();
			// pour chaque ex non couvert
			while (!exARecouvrir.atEnd()) {
				// si e2 est dans l'extension de p
				if (e2.appartient(p.extA(concept))) {
					exARecouvrir.subAllVal(e2);
				} else {
					if (p.combinaisonAbst(e2, concept,pE)) {
						exARecouvrir.subAllVal(e2);
					}
				}
				e2 = (ExempleEtiquete) exARecouvrir.tnext();
			}
			// Each new prototype is added while absorbed examples are removed from exARecouvrir
			// during the walk; e1, which p was built for, is removed too.
			hyp.add(p);
			exARecouvrir.subAllVal(e1);
			e1 = (ExempleEtiquete) exARecouvrir.tfirst();
		}
		concept.setHypothese(hyp);
		return true;
	}
}

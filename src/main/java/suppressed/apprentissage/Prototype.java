/*
 * An Exemple marked as a prototype, used as a pattern that covers, or subsumes, examples. The
 * coverage helpers walk an ExempleListe with its cursor and test subsume on each example.
 * specialisationsPossibles adds missing atoms to narrow a prototype, and msg builds a prototype
 * from two examples through msgWith. combinaisonAbst uses msg with a Concept's alpha and
 * categories, and on success changes this prototype in place with setVal.
 */
package suppressed.apprentissage;

    public class Prototype extends Exemple {

    	public Prototype() {
    		super();
    	}

    	public Prototype(Exemple e) {
    		super(e);
    	}

    	public Prototype(Prototype p) {
    		super(p);
    	}

    	/**
    	 * Adds the atoms through addi, so a repeated atom is kept once.
    	 */
    	public Prototype(Atom[] at) {
    		super();
    		Atom a;
    		for ( int i=0; i < at.length; i++) {
    			a = at[i];
    			getData().getAtomes().addi(a);
    		}
    	}

    	@Override
    	public boolean isPrototype() {
    		return true;
    	}

    	public void setVal(Prototype p) {
    		setData(p.getData());
    	}

    	/**
    	 * Stops at the first covered example; CEx's cursor is moved by the walk and left just past
    	 * that example, or at the end.
    	 */
    	public boolean subsumeSomeOf(ExempleListe CEx) {
    		Exemple e= new Exemple();
    		boolean nosubsume = true;

    		e = CEx.tfirst();
    		while (!CEx.atEnd() && nosubsume) {
    			if (subsume(e)) 
    				nosubsume = false;
    			e = CEx.tnext();
    		}

    		return !nosubsume;
    	}

    	/**
    	 * base is listEx itself, so listEx's cursor is left at its end; each covered example is
    	 * added once.
    	 */
    	public ExempleListe exCoveredIn (ExempleListe listEx) {
    		ExempleListe base = listEx;
    		Exemple e = new Exemple();
    		ExempleListe result = new ExempleListe();
    		e = base.tfirst();
    		while (!base.atEnd()) {
    			if (subsume(e))
    				result.addi(e);
    			e = base.tnext();
    		}
    		return result;
    	}

    	/**
    	 * Counts covered positions, so an example stored twice counts twice; listEx's cursor is
    	 * left at its end.
    	 */
    	public int nbExCoveredIn (ExempleListe listEx) {
    		ExempleListe base = listEx;
    		Exemple e = new Exemple();
    		int result = 0;
    		e = base.tfirst();
    		while (!base.atEnd()) {
    			if (subsume(e))
    				result++;
    			e = base.tnext();
    		}
    		return result;
    	}

    	/**
    	 * Pops from a list built from listEx and keeps every example that L does not subsume.
    	 */
    	public ExempleListe exCoveredAloneIn(ExempleListe listEx, PrototypeListe L) {
    		ExempleListe listeCourante = new ExempleListe(listEx);
    		Exemple e = new Exemple();
    		ExempleListe result = new ExempleListe();

    		while (listeCourante.nonVide()) {
    			e = listeCourante.tpop();
    			if (!L.subsume(e))
    				result.addi(e);
    		}
    		return result;
    	}

    	/**
    	 * The specialisations of this prototype towards the examples of eL that it covers: for each
    	 * atom a of such an example that this prototype lacks, this prototype with a (and the atoms
    	 * that a specialises to in E) added, once each and only when valid. Each one covers the
    	 * examples of eL that hold a. eL is walked with its cursor and keeps its elements.
    	 */
    	public PrototypeListe specialisationsPossibles(ExempleListe eL, Espace E) {

    		Exemple e = new Exemple();
    		Exemple e1 = new Exemple();
    		Prototype cmo = new Prototype();
    		PrototypeListe cms = new PrototypeListe();
    		Atom a;

    		e1 = eL.tfirst();
    		while (!eL.atEnd()) {
    			if (this.subsume(e1)) {
    				// a copy of e1, whose atoms are popped one by one
    				cmo = new Prototype(e1);
    				while (cmo.getData().getAtomes().nonVide()) {
    					a = cmo.getData().getAtomes().tpop();
    					// Only atoms this prototype does not already verify lead to a candidate: a
    					// copy of this prototype gets a specialised against E and then a itself
    					// added.
    					if (!this.verifie(a)) {
    						e = new Exemple(this);
    						a.spcl(e, E);
    						e.addAtome(a);
    						if (e.isValid() && !e.appartient(cms))
    							cms.addi(new Prototype(e));
    					}
    				}
    			}
    			e1 = eL.tnext();
    		}
    		return cms;
    	}

    	/**
    	 * Consistent with the negative examples: it covers none of them.
    	 */
    	public boolean aconsistant(ExempleListe negEx) {
    		return !subsumeSomeOf(negEx);
    	}

    	public static Prototype msg(Exemple e1, Exemple e2) {
    		Prototype result = new Prototype();
    		result.setData(e1.getData().msgWith(e2.getData()));
    		return result;
    	}

    	public boolean isMinimal() {
    		// Exactly one atom; an empty prototype is not minimal.
    		if (getData().getAtomes().card() ==1) {
    			return true;
    		}
    		else {
    			return false;
    		}
    	}

    	/**
    	 * Pools the concept's positive and negative examples, keeps those this prototype covers,
    	 * then filters them with pA for the concept.
    	 */
    	public ExempleListe extA(Concept concept) {
    		ExempleListe ensEx = new ExempleListe(concept.getExemplesPos());
    		ensEx.add(concept.getExemplesNeg());
    		ExempleListe couverts = exCoveredIn(ensEx);
    		return couverts.pA(concept);
    	}

    	public int quota(Categorie c, Concept concept) {
    		ExempleListe contenuC = c.contenuClasse(concept);
    		int cardinal = contenuC.card();
    		ExempleListe extension = extA(concept);
    		int compteur = 0;
    		Exemple e = extension.tfirst();
    		while (!extension.atEnd()) {
    			if (e.appartient(contenuC)) {
    				compteur++;
    			}
    			e = extension.tnext();
    		}
    		// alpha times the class size, less the members already covered, rounded up: alpha 0.5,
    		// 7 members and 2 covered give ceil(3.5 - 2) = 2; zero or less means the quota is
    		// reached.
    		float alphaPourcent = concept.getAlpha() * cardinal;
    		float res = alphaPourcent - compteur;
    		return (int) Math.ceil(res);
    	}

    	/**
    	 * First tries the plain msg of this prototype and e, which is kept if e lies in its
    	 * extension. Otherwise e's categories, ordered against m, are popped one by one. For a
    	 * category that holds enough examples of pE per contientAlphaEx, its members in pE are
    	 * folded into mTemp1 by msg. A step whose extension is not included in pE is reverted. The
    	 * loop ends once e lies in the extension, the category's list is empty, or mTemp1 has a
    	 * single atom.
    	 */
    	public boolean combinaisonAbst(ExempleEtiquete e, Concept concept, ExempleListe pE) {
    		boolean trouve = false;
    		float alpha = concept.getAlpha();
    		Prototype m = msg(this, e);
    		ExempleListe extAm = m.extA(concept);
    		CategorieListe listeClasse = new CategorieListe();
    		if (e.appartient(extAm)) {
    			setVal(m);
    			trouve = true;
    		}
    		else {
    			e.getCategories().ordonneCategorie(m, concept);
    			listeClasse.add(e.getCategories());
    		}
    		while (listeClasse.nonVide() && !trouve) {
    			Categorie c = listeClasse.tpop();
    			ExempleListe contenuClasse = c.contenuClasse(concept);
    			if (contenuClasse.contientAlphaEx(alpha, pE)) {
    				Prototype mTemp1 = new Prototype(m); 
    				Prototype mTemp2 = new Prototype(m);
    				while ((!trouve)&& contenuClasse.nonVide() && !mTemp1.isMinimal()) {
    					Exemple e1 = contenuClasse.tpop();
    					if (e1.appartient(pE)) {
    						mTemp1 = msg(mTemp1,e1);
    						extAm = mTemp1.extA(concept);
    						if (!(extAm.inclusion(pE))) {
    							mTemp1.setVal(mTemp2);
    						}
    						mTemp2.setVal(mTemp1);
    						if (e.appartient(extAm)) {
    							setVal(mTemp1);
    							trouve = true;
    						}
    					}
    				}
    			}
    		}
    		return trouve;
    	}
    	
    	public static Prototype parsePro(String s, Espace E) {
    		return new Prototype(Exemple.parse(s, E));
    		
    	}

    }

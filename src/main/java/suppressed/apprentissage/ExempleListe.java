/*
 * Represents a list of examples with set-style tests based on Exemple.equals: membership share,
 * inclusion and difference. It also offers a category-based selection pA and conversion to and
 * from text. A static counter numbers every list, and toString shows that number.
 */
package suppressed.apprentissage;

public class ExempleListe extends Liste<Exemple> {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all lists and increased by each constructor. idEL reads it before the constructor
	 * body runs, so the first list built gets 0.
	 */
	protected static int compteur = 0;
	public int idEL = compteur ;
	
	public ExempleListe() {
		compteur ++;
	}

	public ExempleListe(Exemple o) {
		compteur ++;
		addi(o);
	}

	public ExempleListe(ExempleListe L) {
		super();
		compteur ++;
		add(L);
	}

	public int getId() {
		return idEL;
	}
	
	/**
	 * True when every example of the list holds the atom t.
	 */
	public boolean verifie(Atom t) {
		for (Exemple e : transformToArray())
			if (!e.verifie(t))
				return false;
		return true;
	}

	/**
	 * The examples of this list that the prototype p covers.
	 */
	public ExempleListe exCoveredIn(Prototype p) {
		return p.exCoveredIn(this);
	}

	/**
	 * Returns true when at least alpha times this list's size of its examples belong to exListe.
	 * Example: 4 examples, alpha 0.5 and 2 found gives 2 >= 2.0, so true. An empty list always
	 * gives true.
	 */
	public boolean contientAlphaEx(float alpha, ExempleListe exListe) {
		boolean res = false;
		int compt = 0;
		Exemple e = this.tfirst();
		while (!this.atEnd()) {
			if (e.appartient(exListe)) {
				compt++;
				}
			e = this.tnext();
			}
		if (compt >= alpha * this.card()) {
			res = true;
			}
		return res;
	}

	public boolean inclusion(ExempleListe ensContenant) {
		// Keeps walking after a miss, so the answer is only known at the end; an empty list counts
		// as included in any list.
		boolean resultat = true;
		Exemple e = this.tfirst();
		while (!this.atEnd()) {
			if (!(e.appartient(ensContenant))) {
				resultat = false;
				}
			e = this.tnext();
			}
		return resultat;
	}

	public ExempleListe exclusion(ExempleListe E) {
		// Returns the examples of this list that have no equal example in E, in their order here.
		ExempleListe resultat = new ExempleListe();
		Exemple e = this.tfirst();
		while (!this.atEnd()) {
			if (!(e.appartient(E))) {
				resultat.add(e);
				}
			e = this.tnext();
			}
		return resultat;
	}

	/**
	 * Collects the examples of this list that are covered by one of their categories. A category
	 * counts once at least alpha times its class content is found here; the examples gathered so
	 * far are kept if they are the one being checked or still waiting to be checked.
	 */
	public ExempleListe pA(Concept concept) {
		ExempleListe resultat = new ExempleListe();
		ExempleListe exemplesAVerifier = new ExempleListe(this);
		while (exemplesAVerifier.nonVide()) {
			// Every element must be an ExempleEtiquete, or this cast throws ClassCastException.
			ExempleEtiquete e1 = (ExempleEtiquete) exemplesAVerifier.tpop();
			boolean valide = false;
			// Categories are popped from a copy so e1 keeps its own list.
			CategorieListe categoriesDee1 = new CategorieListe(e1.getCategories());
			while (categoriesDee1.nonVide() && !valide) {
				Categorie c = categoriesDee1.tpop();
				int compt = 0;
				ExempleListe exemplesTemp = new ExempleListe();
				ExempleListe contenuClasse = new ExempleListe (c.contenuClasse(concept));
				int cardinal = contenuClasse.card();
				Exemple e2 = contenuClasse.tfirst();
				while (!contenuClasse.atEnd()) {
					if (e2.appartient(this)) {
						compt++;
						exemplesTemp.add(e2);
						// Example: a class content of 5 examples with alpha 0.6 needs 3 found
						// here, since 3 >= 3.0.
						if (compt >= cardinal * concept.getAlpha()) {
							Exemple e3 = exemplesTemp.tfirst();
							while (!exemplesTemp.atEnd()) {
								// Found examples that are already handled, other than e1 itself,
								// are dropped so each example is collected once.
								if (!e3.appartient(exemplesAVerifier) && !e3.equals(e1)) {
									exemplesTemp.subAllVal(e3);
								}
								e3 = exemplesTemp.tnext();
							}
							resultat.add(exemplesTemp);
							exemplesAVerifier.sub(exemplesTemp);
							valide = true;
						}
					}
					e2 = contenuClasse.tnext();
				}
			}
			// An example with no category that reached the threshold is removed, so the outer loop
			// can end.
			if (!valide) {
				exemplesAVerifier.subAllVal(e1);
			}
		}
		return resultat;
	}
	
	
	
	
	public static ExempleListe parse (String s, Espace E) {
		ExempleListe result = new ExempleListe();
		int deb = 0;
		int fin = s.indexOf("<");
		// Cuts pieces at each ">-" separator, and the last piece ends at the final ">". Each piece
		// is trimmed and parsed against E.
		while (fin < s.lastIndexOf(">-")) {
			s = s.substring(fin+1);
			fin = s.indexOf(">-");
			String strEx = s.substring(deb, fin+1);
			Exemple Ex = Exemple.parse(strEx.trim(),E);
			result.addi(Ex);
		}
		s = s.substring(fin+1);
		fin = s.lastIndexOf(">");
		if (fin > deb) {
            String strEx = s.substring(deb, fin);
            Exemple Ex = Exemple.parse(strEx.trim(),E);
            result.addi(Ex);
		}
		return result;
	}
	
	@Override
	public String toString() {
		String s = super.toString();
		String id = "EL ".concat(String.valueOf(idEL)).concat(" = ");
		return (id.concat(s));
	}
	
	/**
	 * Example: two examples printing as X and Y give "<X-Y>". The trailing dash is cut before the
	 * closing bracket is added.
	 */
	public String toParse() {
		if (this.isEmpty())
			return "<>";
		String res = "<";
		Exemple e = new Exemple();
		e=this.tfirst();
		while (!this.atEnd()) {
			res=res.concat(e.toString()).concat("-");
			e=this.tnext();
		}
		res=res.substring(0,res.length()-1).concat(">");
		return(res);		
	}
	
	public ExempleListe copyEL() {
		// Pops from a second list so this one keeps its members; each result example is built from
		// copy() of the data.
		ExempleListe listeCourante = new ExempleListe(this);
		ExempleListe L = new ExempleListe();
		Exemple e = new Exemple();
		while (listeCourante.nonVide()) {
			e = new Exemple (listeCourante.tpop());
			L.addi(new Exemple(e.getData().copy()));
		}
		return L;
	}

}

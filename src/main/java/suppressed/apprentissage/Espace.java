package suppressed.apprentissage;

/**
 * An example space: its atoms, its categories and a ToutAtome example.
 */
public class Espace {
	protected AtomeListe atomes;
	protected CategorieListe categories;
	
	public Exemple ToutAtome;
	
	public Espace() {
		 atomes = new AtomeListe();
		 categories = new CategorieListe();
		 ToutAtome = new Exemple();
	}
	
	public AtomeListe getAtomes () {
		return atomes;
	}
	
	public Atom getAtome (int cle) {
		return (Atom)getAtomes().get(cle);
	}
	
	public void setAtomes (AtomeListe liste) {
		atomes=liste;
	}
	
	/**
	 * Ajoute un atome à l'espace (s'il n'y a pas déjà un atome de même étiquette) et à ToutAtome.
	 */
	public void addAtome (Atom a) {
		atomes.add(a);
		ToutAtome.addAtome(a);
	}

	/**
	 * Enregistre un nouvel atome ; sa clé devient sa position dans la liste, comme getAtome le
	 * demande.
	 */
	public void ajoutAtome (Atom a) {
		a.setCle(atomes.size());
		atomes.addElement(a);
	}

	/**
	 * Enregistre l'atome a (s'il ne l'est pas) et son contraire, l'atome de clé cleContraire.
	 */
	public void addAtomeNegatif (Atom a, int cleContraire) {
		if (!atomes.contains(a))
			ajoutAtome(a);
		a.not = getAtome(cleContraire);
	}

	public Atom getAtomeByLabel (String label) {
		return atomes.getAtomeByLabel(label);
	}

	public Atom getAtomeByName (String name) {
		return getAtomeByLabel(name);
	}
	
	public CategorieListe getCategories () {
		return categories;
	}
	
	public void setCategories (CategorieListe l) {
		// Stores a copy made by the CategorieListe constructor instead of the list that was passed
		// in.
		categories = new CategorieListe(l);		
	}
	
	public void addCategories (Categorie c) {
		categories.add(c);		
	}
	
	/**
	 * Tire au hasard un exemple : pour chaque atome dont ni lui ni son contraire ne sont encore
	 * dans l'exemple, l'atome ou son contraire (un atome sans contraire est pris ou non).
	 */
	public Exemple generateExemple () {
		Exemple e = new Exemple();
		for (Atom a : atomes.transformToArray()) {
			if (e.verifie(a) || (a.getNot() != null && e.verifie(a.getNot())))
				continue;
			if (Math.random() < 0.5)
				e.addAtome(a);
			else if (a.getNot() != null)
				e.addAtome(a.getNot());
		}
		return e;
	}
	
}

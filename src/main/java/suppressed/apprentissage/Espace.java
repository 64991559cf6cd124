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
	
	public void addAtome (Atom a) {
		throw new Error("Unresolved compilation problem: \n\tThe method addAtome(Atome) from the type Exemple refers to the missing type Atome\n");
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
	
	public Exemple generateExemple () {
		throw new Error("Unresolved compilation problem: \n\tThe method addAtome(Atome) from the type Exemple refers to the missing type Atome\n");
	}
	
}

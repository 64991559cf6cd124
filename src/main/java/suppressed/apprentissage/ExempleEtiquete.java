/*
 * Represents an example that carries a text label and its own list of categories. The label sets
 * the kind of example through case-insensitive checks: "pos" and "exc" both count as positive,
 * "exc" alone marks an exception, and "neg" marks a negative.
 */
package suppressed.apprentissage;

public class ExempleEtiquete extends Exemple {

	protected String etiquette;
	protected CategorieListe categories;

	public ExempleEtiquete() {
		super();
		etiquette = "";
		categories=new CategorieListe();
	}

	/**
	 * There is no explicit super call, so Exemple() supplies default data here and in the next two
	 * constructors.
	 */
	public ExempleEtiquete(String etiq) {
		etiquette = etiq;
		categories=new CategorieListe();
	}
	
	public ExempleEtiquete(CategorieListe l) {
		etiquette = "";
		// Builds a new category list from l rather than keeping l itself.
		categories=new CategorieListe(l);
	}

	public ExempleEtiquete(String etiq, CategorieListe l) {
		etiquette = etiq;
		categories=new CategorieListe(l);
	}

	
	public ExempleEtiquete(ExempleData d, String uneEtiquette) {
		super(d);
		etiquette = uneEtiquette;
		categories=new CategorieListe();
	}

	public ExempleEtiquete(Exemple e, String uneEtiquette) {
		super(e);
		etiquette = uneEtiquette;
		categories=new CategorieListe();
	}

	public ExempleEtiquete(Atom t, String uneEtiquette) {
		super(t);
		etiquette = uneEtiquette;
		categories=new CategorieListe();
	}

	public ExempleEtiquete(AtomeListe tL, String uneEtiquette) {
		super(tL);
		etiquette = uneEtiquette;
		categories=new CategorieListe();
	}

	public String getEtiquette() {
		return etiquette;
	}

	public void setEtiquette(String uneEtiquette) {
		etiquette = new String(uneEtiquette);
	}
	
	public void addCategorie(Categorie c) {
		categories.add(c);
	}
	
	public CategorieListe getCategories() {
		return categories;
	}
	
	public void setCategories(CategorieListe l) {
		categories=new CategorieListe(l);
	}

	/**
	 * Example: the labels "POS" and "exc" both return true here, while isPosAbst accepts only
	 * "POS".
	 */
	public boolean isPos() {
		if (etiquette.equalsIgnoreCase("pos") || etiquette.equalsIgnoreCase("exc"))
			return true; 
		return false;
	}
	
	public boolean isPosAbst() {
		if (etiquette.equalsIgnoreCase("pos"))
			return true; 
		return false;
	}
	
	public boolean isExc() {
		if (etiquette.equalsIgnoreCase("exc"))
			return true; 
		return false;
	}
	
	public boolean isNeg() {
		if (etiquette.equalsIgnoreCase("neg"))
			return true; 
		return false;
	}
}

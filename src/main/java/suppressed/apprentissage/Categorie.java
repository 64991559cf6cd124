package suppressed.apprentissage;

public class Categorie {

	protected String name;

	public Categorie(String nom) {
		super();
		name = nom;
	}
	
	public Categorie() {
		super();
		name = "";
	}
	
	public Categorie(Categorie classe) {
		super();
		name = classe.name;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String string) {
		name = string;
	}
	public boolean equals(Categorie c) {
		if(c== null)
			return false;
		else
			return getName().equals(c.getName());
	}

	public ExempleListe contenuClasse(suppressed.apprentissage.Concept concept) {
		//retourne un ExempleListe regroupant tout les exemples de la classe avec la prise en compte des exemples temporaires du concept
		//appeler ici si on ne sait pas si les exemples sont temporaires ou non
		ExempleListe resultat = new ExempleListe();
		// Positive and negative examples are merged, so a category gathers examples of both signs.
		ExempleListe ensEx = new ExempleListe(concept.getExemplesPos()); 
		ensEx.add(concept.getExemplesNeg());
		// Every stored example is cast to ExempleEtiquete; any other kind of example throws
		// ClassCastException.
		ExempleEtiquete e = (ExempleEtiquete) ensEx.tfirst();
		while(! ensEx.atEnd()){
			CategorieListe classes = new CategorieListe(e.getCategories());
			suppressed.apprentissage.Categorie c = classes.tfirst();
			while(! classes.atEnd()){
				if(c.equals(this)){	//si l'exemple est de cette classe
					resultat.add((Exemple) e);
					// The break keeps an example from being added more than once when it has
					// several matching categories.
					break;
				}
				c = classes.tnext();
			}
			e = (ExempleEtiquete) ensEx.tnext();
		}
		return resultat;
	}
	
	public boolean contientAlphaEx(suppressed.apprentissage.Concept concept, ExempleListe exListe){
	//calcul si la liste d'exemples contient plus de alpha% des exemples de cette classe dans le concept
		boolean res = false;
		int compteur = 0;
		ExempleListe contenuClasse = contenuClasse(concept);
		Exemple e = contenuClasse.tfirst();
		while(!contenuClasse.atEnd()){
			if(e.appartient(exListe))
				compteur++;
			e = contenuClasse.tnext();
		}
		// With alpha as a fraction, e.g. 0.5 over 4 class examples, 2 matches are enough. An empty
		// class always gives true.
		if(compteur >= concept.getAlpha() * contenuClasse.card())
			res = true;
		return res;
	}
	
	@Override
	public String toString(){
		return getName();
	}
}

package suppressed.apprentissage;

import java.util.ArrayList;

public class CategorieListe extends Liste<Categorie>{
	
	public CategorieListe() {
		super();
	}
	//Créer une liste de categorie a partir d'une categorie	
	public CategorieListe(Categorie c) {
		super();
		this.add(c);
	}

	public CategorieListe(CategorieListe listeClasse) {
		super();
		this.add(listeClasse);
	}

	//Trie la liste this en prenant comme critere le quota associe a m
	public void ordonneCategorie(Prototype m,Concept concept){
		//pour avoir la liste doujours dans le méme ordre
		CategorieListe listeTemp = new CategorieListe(this);
		//quota des categories, dans l'ordre de la liste de sortie
		ArrayList<Integer> listeQuota = new ArrayList<Integer>(); 
		//On prend en compte la premiere categorie de this
		Categorie c = listeTemp.tpop();
		this.removeAllElements();
		this.add(c);
		// Each quota is inserted at the same index as its category, so the two lists stay aligned.
		listeQuota.add(0,m.quota(c, concept));
		//On decale dans la liste de sortie la nouvelle categorie en fonction de son quota (empile)
		c = listeTemp.tfirst();
		while(!listeTemp.atEnd()){
			int quota = m.quota(c, concept);
			int index = 0;
			// The search stops at the first larger quota, or at the end, so equal quotas keep their
			// arrival order.
			while(index < listeQuota.size() && listeQuota.get(index) <= quota)
				index++;
			listeQuota.add(index, quota);
			this.add(index, c);
			c = listeTemp.tnext();
		}
	}
}

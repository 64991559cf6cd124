/*
 * Represents an example list tagged with a class number, which is 0 by default; copies carry the
 * tag along.
 */
package suppressed.apprentissage;

public class ExempleListeClasse extends ExempleListe {
	
	private int classe ;
	
	public ExempleListeClasse() {
		super();
		classe = 0;
	}

	public ExempleListeClasse(Exemple exemple, int classe) {
		super(exemple);
		this.classe = classe;
	}
	
	public ExempleListeClasse(ExempleListe listeExemple, int classe) {
		super(listeExemple);
		this.classe = classe;		
	}
	
	public ExempleListeClasse(ExempleListeClasse listeExemple) {
		super();
		this.add(listeExemple);		
		this.classe = listeExemple.getClasse();
	}
	
	public void setClasse (int classe) {
		this.classe = classe;
	}
	
	public int getClasse() {
		return this.classe;
	}
	
	public ExempleListeClasse copyListe () {
		// Walks a second list as copyEL does and keeps the class. The result is a new list of
		// plain Exemple objects built from copy() of each example's data.
		ExempleListeClasse listeCourante = new ExempleListeClasse(this);
		ExempleListeClasse L = new ExempleListeClasse();
		Exemple e = new Exemple();
		L.setClasse(listeCourante.getClasse());
		while (listeCourante.nonVide()) {
			e = new Exemple(listeCourante.tpop());
			L.addi(new Exemple(e.getData().copy()));
		}
		return L;
	}

}

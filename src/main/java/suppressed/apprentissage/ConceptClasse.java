/*
 * A concept tagged with an integer class number, zero when none is given.
 */
package suppressed.apprentissage;

public class ConceptClasse extends Concept {

	private int classe;
	
	public void setClasse(int classe){
		this.classe = classe;
	}
	public int getClasse(){
		return this.classe;
	}
	
	public ConceptClasse(){
		this.classe = 0;
	}
	
	public ConceptClasse(int classe){
		this.classe = classe;
	}
	
	/**
	 * Reuses the given concept's data object itself rather than a copy, so the hypothesis and
	 * examples stay shared with that concept.
	 */
	public ConceptClasse(int classe, Concept concept){
		super(concept.getDataConcept());
		this.setEspace(concept.getEspace());
		this.classe = classe;
	}
}

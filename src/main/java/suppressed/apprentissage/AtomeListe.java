package suppressed.apprentissage;

public class AtomeListe extends Liste<Atom>{

	
	private static final long serialVersionUID = 1L;

	public AtomeListe() {
		
		super();
	}

	public AtomeListe(Atom atom) {
	
		super();
		
		this.add(atom);
	}

	public AtomeListe(AtomeListe listeAtome) {
	
		super();
		
		this.add(listeAtome);
	}
	
	/** Recherche dans this un atome dont l'étiquette est égale à label
	 * @param label
	 * @return null si label n'est dans aucun élément de atomeListe, l'atome ayant label sinon
	 */
	public Atom getAtomeByLabel(String label) {
		Atom[] listeAtome = this.transformToArray().toArray(new Atom[0]);
		for(int i=0;i<listeAtome.length;i++) {
			if (listeAtome[i].getLabel().equals(label)) {
				return listeAtome[i];
			}
		}
		return null;
	}
	
	/** Ajoute uniquement atom qui n'est pas déjà (sur label) dans this
	 * @param atom ajouté à this
	 * @return Vrai, si atom à été ajouté, Faux sinon
	 */
	public boolean add(Atom atom) {
		// The check goes by equals, so a duplicate is not added and false is returned.
		boolean absent = true;
		
		if(this.nonVide()) {
			Atom a;
			a = this.tfirst();
			while (absent && !this.atEnd()) {
				if(a.equals(atom)) {
					absent = false;
				}
				a = this.tnext();
			}
		}
		if(absent) {
			super.addi(atom);
		}
		return absent;
	}
	


	/**Construit une liste d'atome à partir de la chaine de caractère de ses étiquettes
	 * @param string est une chaine de caractère construite sur le atome de l'espace selon l'ordre avec un é
	 * @return l'équivalent en AtomeListe de string
	 */
	static public AtomeListe parse(String string,Espace space) {

		AtomeListe liste = new AtomeListe();
		
		// Labels are separated by the character é; an empty string gives one atom with an empty
		// label.
		String[] tableatome = string.split("é");
		
		for(int i=0; i < tableatome.length; i++) {
			
			// Each label creates a new Atom; duplicate labels are dropped by add below.
			Atom atome = new Atom(tableatome[i]);

			liste.add(atome);
		}
		return liste;
	}
	
	/**Rend un string parsable par le constructeur qui est le résultat construit sur le atome de l'espace selon l'ordre avec un é
	 * @return la chaine de caractère résultat équivalent en de atomes en String
	 */
	public String toParse() {

		String s = "";
		if(this.nonVide()) {
			Atom a = this.tfirst();
			while(!this.atEnd()) {

				// Each label is followed by é, including the last one; split in parse ignores the
				// trailing empty piece, so parse reads this output back.
				s = s+a.getLabel()+"é";
				a = this.tnext();
			}
		}
		return s;
	}

}

package suppressed.apprentissage;

public class Atom {

	/** Compteur d'atome et la clée du prochain atome */
	protected static int nbAtome = 0 ;
	/** Espace de définition del'atome */
	protected static Espace domaine ;
	/** Clé d'identification de l'atome */
	protected int cle ;
	/** Etiquette de l'atome */
	protected String label;
	/** Etiquette des atomes négatifs */
	private static final String neg = "!";
	/** Atome contraire, enregistré par l'espace (Espace.addAtomeNegatif) */
	protected Atom not;
	
	/** Constructeur d'un Atom depuis l'etiquette d'un atome positif */
	public Atom(String lab){
		this.label = lab ;
		// Each positive atom takes the next key, and the nested constructor gives its negation the
		// following key, so a pair gets consecutive keys.
		this.cle = nbAtome++;
		// domaine is static and must be set with setDomaine before any atom is built, or this call
		// fails.
		domaine.ajoutAtome(this);
		new Atom(this,true);
	}
	
	/** Constructeur de l'atome négatif de contraire
	 * @param contraire l'atome positif correspondant
	 * @param obligatoire indique que l'atome créé est le négatif de contraire
	 */
	public Atom(Atom contraire, boolean obligatoire) {
		// The negative label is the positive label with the "!" prefix.
		this.label = neg + contraire.getLabel();
		this.cle = nbAtome++;
		// Each atom of the pair is registered under the other's key, linking the two atoms both
		// ways.
		domaine.addAtomeNegatif(this,contraire.getCle());
		domaine.addAtomeNegatif(contraire,this.getCle());
	}
	/** Constructeur de Atom par défaut */
	public Atom() {
		this.label = "Atom_"+nbAtome;
		this.cle = nbAtome++;
		domaine.ajoutAtome(this);
		new Atom(this,true);
	}


	

	/**
	 * The copy keeps the same key and does not take a new one, so it is not counted in nbAtome.
	 */
	public Atom(Atom atom) {
		this.cle = atom.getCle();
		this.domaine = atom.getDomaine();
		this.label = atom.getLabel();
	}

	// Getter & Setter de la classe Atome

	/** @return le nombre d'atome au total du domaine*/
	public static int getNbAtome() {
		return nbAtome;		
	}

	/** @return la clé de l'atome dans le domaine  */
	public int getCle() {
		return cle;		
	}

	/** @return le domaine de définition de l'atome  */
	public static Espace getDomaine() {
		return domaine;	
	}

	/** @return l'étiquette de l'atome  */
	public String getLabel() {
		return label;		
	}

	/** défini la clé de l'atome 
	 * @param i la nouvelle clé 
	 */
	protected void setCle(int i) {
		cle = i;
	}

	/** défini le domaine de l'atome
	 * @param espace le nouveau domaine
	 */
	public static void setDomaine(Espace espace) {			
		domaine = espace;
	}	

	/** défini l'étiquette de l'atome
	 * @param string la nouvelle étiquette
	 */
	public void setLabel(String string) {
		this.label = string;		
	}

	/** teste l'égalité de l'étiquette de l'atome
	 * @param atome à tester
	 * @return Vrai, si atome et this sont égaux, faux, sinon 
	 */
	public boolean equals(Atom atom) {
		// Equality depends only on the label; the key is ignored.
		return this.label.equals(atom.label);
	}
	/** Teste l'ordre d'un atom par rapport a this dans le treillis
	 * @param atom comparé
	 * @return vrai si atom sup this
	 */
	public boolean sup(Atom atom) {
		return false;
	}

	/** @return l'atome contraire de this, null s'il n'en a pas */
	public Atom getNot() {
		return not;
	}

	/** Teste si l'exemple contient this
	 * @param e l'exemple
	 * @return vrai si e vérifie this
	 */
	public boolean subsume(Exemple e) {
		return e.verifie(this);
	}

	/** Un atome anonyme (créé par le constructeur par défaut) tient lieu de n'importe quel atome :
	 * il subsume tout exemple.
	 * @param e l'exemple
	 * @return vrai si this est anonyme
	 */
	public boolean subsumeAtomeAnonyme(Exemple e) {
		return label.startsWith("Atom_");
	}

	/** Spécialise this dans l'exemple e selon l'ordre du treillis de l'espace E. Les atomes
	 * n'ont pas d'ordre entre eux (sup est toujours faux) : aucun atome plus spécifique n'est
	 * ajouté à e.
	 * @param e l'exemple recevant les spécialisations
	 * @param E l'espace de définition
	 */
	public void spcl(Exemple e, Espace E) {
	}

	/** Rend un String parsable par le constructeur équivalent à this
	 */
	public String toParse(){
		String s = "";
		s = s+this.label;
		return s;
	}
	/** Rend un String décrivant this
	 */
	@Override
	public String toString(){
		String s = "{";
		s = s+" Label : "+this.label+" Clé : "+this.cle+" }";
		return s;
	}
	
}

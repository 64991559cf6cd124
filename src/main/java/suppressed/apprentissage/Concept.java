package suppressed.apprentissage;

public class Concept {

	// classe des concepts épurée pour l'apprentissage
	// une donnée d'objet un data contenant toutes les données relatives au concept


	/** Seuil minimum de cardinalité d'un prototype pour IMind */
	protected final int CARDMIN_IMIND = 2;
	// data qui regroupe les données essentielles du concept
	private ConceptData dataConcept;
	// une entier pour mémoriser le type d'apprentissage
	// type =0; apprentissage classique basique
	// par défaut
	protected int typeApprentissage;
	// pointeur de méthode d'apprentissage
	protected Apprentissage methodeApprentissage;

	/** initialise les données d'un concept par défaut./ */
	private static Concept DefaultConcept() {
		ConceptData data = new ConceptData();
		Concept concept = new Concept(data);
		concept.typeApprentissage = 0;
		concept.methodeApprentissage = new ApprentissageClassique(concept);
		return concept;
	}


	/**
	 * Crée un concept avec un nouveau dataConcept et avec la méthode
	 * d'apprentissage par défaut
	 */
	public Concept() {
		super();
		this.dataConcept = (DefaultConcept().getDataConcept());
		this.methodeApprentissage = new ApprentissageClassique(this);
	}

	/**
	 * Crée un concept avec un nouveau dataConcept avec l'espace de définition </br>
	 * espace et avec la méthode apprentissage par défaut
	 * 
	 * @param espace l'espace de définition des atomes du futur concept
	 */
	public Concept(Espace espace) {
		super();
		this.dataConcept = (DefaultConcept().getDataConcept());
		this.dataConcept.setEspace(espace);
		this.methodeApprentissage = new ApprentissageClassique(this);
	}

	/**
	 * Crée un concept avec un nouveau dataConcept et avec l'entier qui indique une
	 * méthode d'apprentissage
	 */
	public Concept(int type) {
		super();
		// Any type other than 0 leaves methodeApprentissage null, so learning through
		// getApprentissage would fail.
		this.dataConcept = DefaultConcept().getDataConcept();
		this.typeApprentissage = type;
		switch (type) {
			case 0:// méthode classique
				this.methodeApprentissage = new ApprentissageClassique(this);
				break;

			default:
				break;
		}
	}

	/**
	 * Crée un concept avec le dataConcept en entrée et avec la méthode apprentissage par
	 * défaut
	 * 
	 * @param data dataConcept
	 */
	public Concept(ConceptData data) {
		super();
		this.dataConcept = data;
		this.typeApprentissage = 0;
		this.methodeApprentissage = new ApprentissageClassique(this);
	}

	/**
	 * Crée un concept avec un dataConcept en entrée ainsi que l'entier indiquant la méthode
	 * d'apprentissage
	 * 
	 * @param data dataConcept
	 */
	public Concept(ConceptData data, int type) {
		super();
		this.dataConcept = data;
		this.typeApprentissage = type;
		// Same rule as the int constructor: only type 0 installs ApprentissageClassique, and any
		// other value leaves the method null.
		switch (type) {
			case 0:// méthode classique
				this.methodeApprentissage = new ApprentissageClassique(this);
				break;

			default:
				break;
		}
	}



	// gestion des pointeurs
	/**
	 * @return le pointeur vers le dataConcept associé au concept
	 */
	public ConceptData getDataConcept() {
		return dataConcept;
	}

	/**
	 * défini le dataConcept du concept à data
	 * 
	 * @param data le nouveau dataConcept
	 */
	public void setDataConcept(ConceptData data) {
		this.dataConcept = data;
	}

	/**
	 * @return le pointeur vers la méthode d'apprentissage associé au concept
	 */
	public Apprentissage getApprentissage() {
		return methodeApprentissage;
	}

	// interfaZage, les fonctions passent automatiquement par les méthodes du data

	/**
	 * @return l'espace d'atomes associé au concept
	 */
	public Espace getEspace() {
		return this.getDataConcept().getEspace();
	}

	/**
	 * @return seuil de dévalidation du concept
	 */
	public float getAlpha() {
		return this.getDataConcept().getAlpha();
	}

	/**
	 * @return la liste des prototypes de l'hypothèse
	 */
	public PrototypeListe getHypothese() {
		return this.getDataConcept().getHypothese();
	}
	
	/**
	 * @return la liste des exemples du concept
	 */
	public ExempleLot getExemples() {
		return this.getDataConcept().getExemples();
	}
	
	/**
	 * @return la liste des exemples négatifs
	 */
	public ExempleListe getExemplesNeg() {
		return this.getDataConcept().getExemplesNeg();
	}
	
	/**
	 * @return la liste des exemples positifs
	 */
	public ExempleListe getExemplesPos() {
		return this.getDataConcept().getExemplesPos();
	}

	/**
	 * ajoute un exemple positif à la liste
	 * @param e nouvel exemple à ajouter
	 * @param temp s'il est temporaire
	 */
	public void addExemplesPos(Exemple e, boolean temp) {
		// The temp flag is passed on to the data unchanged; callers in ApprentissageClassique pass
		// !addEx.
		this.getDataConcept().addExemplesPos(e, temp) ;
	}

	/**
	 * ajoute une liste d'exemples positifs
	 * @param l liste à ajouter
	 * @param temp si ces exemples sont temporaires
	 */
	public void addExemplesPos(ExempleListe l, boolean temp) {
		this.getDataConcept().addExemplesPos(l, temp) ;
	}

	/**
	 * défini le nouvel espace 
	 * @param esp l'espace
	 */
	public void setEspace(Espace esp) {
		this.getDataConcept().setEspace(esp);
	}
	
	/**
	 * remplace l'hypothèse par une autre liste de prototypes
	 * @param hyp l'hypothèse
	 */
	public void setHypothese(PrototypeListe hyp) {
		this.getDataConcept().setHypothese(hyp);
	}
	
	/**
	 * ajoute un prototype à l'hypothèse
	 * @param p le prototype
	 */
	public void addHypothese(Prototype p) {
		this.getDataConcept().addHypothese(p);
	}
	
	/**
	 * ajoute une liste de prototypes à une hypothèse
	 * @param lp la liste de prototypes
	 */
	public void addHypothese(PrototypeListe lp) {
		this.getDataConcept().addHypothese(lp);
	}
	
	/**
	 * enlève un prototype de l'hypothèse
	 * @param p le prototype
	 */
	public void subHypothese(Prototype p) {
		this.getDataConcept().subHypothese(p);
	}
	
	/**
	 * ajoute une liste de contre-exemples
	 * @param NCex la liste d'exemples
	 * @param temp s'ils sont temporaires
	 */
	public void addExemplesNeg(ExempleListe NCex, boolean temp) {
		this.getDataConcept().addExemplesNeg(NCex, temp);
	}

	/**
	 * oublie les exemples temporaires
	 */
	public void oublier() {
		// Temporary examples are those added with temp true; permanent ones are kept.
		this.getDataConcept().oublierExemplesTemp();
	}

	
	@Override
	public String toString() {
		return this.getHypothese().toString() ;
	}
}

package learning.classification.problems;

import java.util.ArrayList;
import java.util.List;

import learning.LearningProblemExGenerator;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;

public class ClassificationProblemARFF_Atomic implements LearningProblemExGenerator<LabeledExAtomList> {
	
	private String nomProblem = "";
	private List<LabeledExAtomList> listeExemples;
	private SymbolTable symbols;
	private List<String> listeClasses;
	private int nbExemples;
	public int nbClasse;
	public int classePositive;
	
	// constructeur a partir d'un fichier Arff
	public ClassificationProblemARFF_Atomic(String FichierArff,boolean ajoutNegatif,boolean ismono,String classePositive) {
		LectureArff lecteur = new LectureArff('%',FichierArff);
		List<String> classes = new ArrayList<String>();
		StringBuffer nomProbleme = new StringBuffer();
		List<String> attributs = new ArrayList<String>();
		List<String[]> exemples = new ArrayList<String[]>();
		lecteur.LireBuffer(classes, nomProbleme, attributs, exemples,ajoutNegatif);
		nomProblem=nomProbleme.toString();
		
		// construction d'une table de symboles de tous les attributs
		symbols =  new SymbolTable();
		makeSpace(attributs);
		
		// Analyse des classes potentielles
		listeClasses = makeClasses(classes); // '' representera la classe par default
		this.classePositive=0;
		nbClasse=listeClasses.size();
		if (ismono) {
			nbClasse=1;
			// In monoclass mode classePositive becomes the index of the named class, or -1 if
			// absent, in which case every example gets label 0.
			this.classePositive=listeClasses.indexOf(classePositive);
		}
		listeExemples = makeExamples(exemples);
		nbExemples = listeExemples.size();

		//print le nombre d'exmples, d'attributs
		System.out.println();
		System.out.println("Probleme               : "+nomProblem);
		System.out.println("Nombre de classes      : "+nbClasse);
		System.out.println("Nombre d'exemples      : "+nbExemples);
		System.out.println("Nombre d'attributs     : "+attributs.size());
		System.out.println("Nombre d'atomes        : "+symbols.getNbAtoms());
		System.out.println();
	}

	
	/** on construit l'espace des atomes
	 * en le constituant avec les attributs presents dans le doc arff
	 *    
	 *    */
	private void makeSpace(List<String> attributs){
		for (String attr : attributs) {
			symbols.addAtom(attr);
		}
	}
	
	/** on  recupere les differentes classes de la database 
	 *     */
	private List<String> makeClasses(List<String> classes){
		if (classes.isEmpty()) { // aucune classe declaree : les classes pos et neg sont ajoutees automatiquement
			ArrayList<String> result = new ArrayList<String>();
			result.add("");
			result.add("pos");
			result.add("neg");
			return(result);
		} else {
			ArrayList<String> result = new ArrayList<String>();
			result.add("");
			result.addAll(classes);
			return(result);
		}
	}
		

	private List<LabeledExAtomList> makeExamples(List<String[]> exemples) {
		ArrayList<LabeledExAtomList> result = new ArrayList<LabeledExAtomList>();
		for (String[] exe : exemples) {
			LabeledExAtomList toAdd = new LabeledExAtomList(symbols);
			boolean classRead=false;
			for (String ato : exe) {
				if (!classRead) {
					// The first field of each row is its class; a class not in listeClasses gets
					// label -1.
					toAdd.putLabel(listeClasses.indexOf(ato));
					// In monoclass mode the positive class becomes class 1, the one a monoclass
					// learner learns, and every other class is folded into the default class 0.
					if (nbClasse==1) {
						toAdd.putLabel(toAdd.getExampleClass() == classePositive ? 1 : 0);
					}
					classRead=true;
				} else {
					toAdd.addAtom(ato);
				}
			}
			result.add(toAdd);
		}
		return (result);
	}
	
				
	public LabeledExAtomList generateExemple(int code) {
		// Codes past the end are clamped to the last example, so sequences longer than the data
		// repeat it; a negative code throws.
		if (code >= listeExemples.size()) {
			code=listeExemples.size()-1;
		}
		return listeExemples.get(code);	
	}
	
	public int getNbClasse() { 
		return(nbClasse);
	}
	
	public String getPbName() {
		return nomProblem;
	}
	
	public String getSeqName() {
		return "SeqFic"+nbExemples+"_";
	}

	public int getNbExTot() {
		return nbExemples;
	}

} // fin de la classe

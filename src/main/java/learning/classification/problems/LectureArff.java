package learning.classification.problems;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LectureArff {
	/* -- variables -- */
	
	/** caractere de commentaire */
	private char charCommentaire;
	
	/** le buffer dans lequel lire */
	private BufferedReader buffer;
	
	private Reader fIn;
	
	/**
	 * Set once a {1,0} attribute is seen; from then on every data row is read in the boolean
	 * format.
	 */
	private boolean attributsBooleens=false;

	/* -- charCommentaire -- */

	public void setCharCommentaire(char c) {
		charCommentaire=c;
	}
	
	public char getCharCommentaire() {
		return charCommentaire;
	}
	
	/*-- BufferLecteur -- */
	public void setBuffer(BufferedReader buf){
		buffer=buf;
	}
	
	public BufferedReader getBuffer(){
		return buffer;
	}
	
	/*--- constructeurs ---*/ 
	
	public LectureArff() {
		charCommentaire='%';
		buffer=null;
	}
	
	/**
	 * If the file is missing or cannot be opened, only a message is printed and buffer stays null,
	 * so a later read fails.
	 */
	public LectureArff(char charCommentaire, String fichier) {
		try {
			File accesFichier = new File(fichier);
			
			if (!accesFichier.exists())
				throw new Exception("le fichier "+accesFichier.getAbsolutePath() + " n'existe pas !");
			
			fIn = new FileReader(accesFichier);
			buffer = new BufferedReader(fIn);
			this.charCommentaire=charCommentaire;
		}
		catch(Exception e) {
			System.out.println("Erreur lors de l'ouverture de " + fichier);  
		}
	}
	

	/*-- methodes --*/
	
	/** ferme le fichier ouvert */
	 public void closeLecture() {
		 try {
			// A failure closing fIn skips buffer.close, but both wrap the same file.
			fIn.close();
			buffer.close();
		} catch (Exception e) {
			System.out.println("Erreur lors de la fermeture");
		}
	 }
	 
	 
	/** remplit les structures a partir d'un fichier Arff
	 * 
	 * Entree : 
	 * 
	 * ArrayList representant l'ensemble des classes de la base (doit etre vide)
	 * Le nom du probleme (StringBuffer)
	 * Une ArrayList d'attribut (doit etre vide) representant l'ensemble des attributs de la base
	 * Une liste d'exemples, chaque exemples etant un tableau de string
	 * Un booleen indiquant s'il faut ajouter les attributs negatifs
	 * 
	 * 
	 * */
   public boolean LireBuffer(List<String> classes, StringBuffer nomProbleme, List<String> attributs, List<String[]> exemples,boolean isNot) {
		
		//pour contenir la ligne en traitement
		String aTraiter;
		
		//pour conteir les differents attributs
		ArrayList<String> master = new ArrayList<String>();
		
		//lecture du buffer
		try {
			while ((aTraiter =litUneLigne()) != null) {
					// Header lines start with '@'; every other line is taken as a data row.
					if (aTraiter.startsWith("@")) {
						traitementArrobase(aTraiter, classes, nomProbleme,
								attributs,isNot, master);
					} else {
						traitementData(aTraiter, attributs, master, exemples);
					}
			}
		} finally {
			//la lecture est finie donc on ferme le fichier
			closeLecture();	
		}
		return true;
	}
	 
	
	
	
	
	/** traitement de la ligne qui commence par @
	 * 
	 * 
	 * 
	 * */
	private void traitementArrobase(String aTraiter,List<String> classes,StringBuffer nomProbleme,List<String> attributs,boolean isNot,List<String> master){
		
		//on enleve les doubles espaces
		
		while (aTraiter.contains("  ")) {
			aTraiter = aTraiter.replace("  ", " ");
		}
		// Double spaces are collapsed first so that split(" ") gives no empty tokens.
		String[] tmp = aTraiter.split(" ");

		//on recupere le nom du probleme
		if (tmp[0].equalsIgnoreCase("@relation")) {
			nomProbleme.append(tmp[1]);
		}

		// on recupere le nom de l'attribut et les differentes valeurs (les attributs sont du type : (name_value) )
		if (tmp[0].equalsIgnoreCase("@attribute")) {

			// The class attribute lists the class names; values inside braces must not contain
			// spaces, as only tmp[2] is read.
			if (tmp[1].equalsIgnoreCase("class")) {

				// on recupere le nom des classes
				tmp[2] = tmp[2].replace("{", "");
				tmp[2] = tmp[2].replace("}", "");
				tmp = tmp[2].split(",");

				classes.addAll(Arrays.asList(tmp));

			} else {
				String mast = tmp[1];

				// A nominal attribute makes one atom name_value per value, plus Not_name_value for
				// each when isNot is set.
				if (!tmp[2].equals("{1,0}")) {
					tmp[2] = tmp[2].replace("{", "");
					tmp[2] = tmp[2].replace("}", "");
					String[] temp = tmp[2].split(",");

					master.add(mast);

					// pour chaque attribut on applique un prefixe et on le met dans attibuts
					for (String str : temp) {
						attributs.add(mast + "_" + str);
					}

					if (isNot) {
						for (String str : temp) {
							attributs.add("Not_" + mast + "_" + str);
						}
					}

				} else {
					// gestion du cas special ou la database est
					// deja booleene (valeurs = 1 et 0)
					master.add(mast);
					attributs.add(mast);
					this.attributsBooleens = true;
				}
			}

		}

	}
	
	/** traitement de la ligne commencant pas un nombre, c'est a dire un exmple dans le doucment arff
	 * 
	 * 
	 * 
	 * 
	 * */
	private void traitementData(String aTraiter, List<String> attributs, List<String> master,List<String[]> exemples) {
		
		String search;
		String[] tmp = aTraiter.split(",");
		
		//on recupere la classe qui est a la fin du tableau
		int nb_arg = tmp.length - 1;
	
		ArrayList<String> result = new ArrayList<String>();
		// The class, last in the row, is put first so makeExamples reads it before the atoms.
		result.add(tmp[nb_arg]);

		//on passe tous les attributs
		if (this.attributsBooleens) {
			// cas particulier ou les attibuts sont deja booleens. Ils sont case a 1 ou a 0.
			for (int iloop = 0; iloop <= nb_arg - 1; iloop++) {
				if (tmp[iloop].equals("1")) {
					result.add(master.get(iloop));
				} 
			}
			
		} else {
			
			for (int iloop = 0; iloop <= nb_arg - 1; iloop++) {
				// The atom name_value is matched whole, and the negated atoms are those of the same
				// attribute with another value.
				search = master.get(iloop)+ "_" + tmp[iloop];
				
				for (String attrib : attributs) {
					if (attrib.equals(search)) {
						result.add(attrib);
					}
	                //pour la gestion de la negation
	                
					if (attrib.startsWith("Not_" + master.get(iloop) + "_") && !attrib.equals("Not_" + search)) {
						result.add(attrib);
					}
				}
			}
		}

		//on transforme le tableau de string en une seul string séparé par "," et  on met les données ds la liste de tableau
		String temp = result.toString();
		temp = temp.replace("[", "");
		temp = temp.replace("]", "");
		exemples.add(temp.split(", "));
	}

	 
	
	

/*-- Privates methodes -- */
 
	
	/** Lit une ligne complete
	 * 
	 * */
	 private String litUneLigne() {
		 try {
		    String uneLigne = buffer.readLine();
		    while ((uneLigne!=null) && ((uneLigne.length()==0) || (uneLigne.charAt(0) == charCommentaire))) {
		    	uneLigne = buffer.readLine();
		    }
		    // The result of replaceAll is discarded, so the line is returned unchanged.
		    if (uneLigne!=null) uneLigne.replaceAll("  "," ");
		    return uneLigne;
		 }catch (Exception e) {
			 System.out.println("Erreur lors de la lectre d'une ligne: "+e);
			 return null;
		 }
	 }
	 
}//fin de la classe

package suppressed.concepts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads an ARFF-style file into class values, attribute names and examples, where each example is
 * its label followed by the attribute names that hold for it.
 */
public class LectureArff {


	/** caractere de commentaire */
	private char charCommentaire ;
	/** Lecteur du fichier */
	private BufferedReader buffer ;
	private Reader fIn ;
        /**
         * Set as soon as any attribute is declared as {1,0}. From then on, every data line is
         * decoded in binary mode.
         */
        private boolean attributsBooleens=false;


	/**
	 * Affect le caractere de commentaire
	 * @param c
	 */
	public void setCharCommentaire(char c) {charCommentaire = c;}

	/**
	 * @return char 
	 */
	public char getCharCommentaire() {return charCommentaire;}

	/**
	 * @param buf
	 */
	public void setBuffer(BufferedReader buf) {buffer = buf;}

	/**
	 * @return BufferedReader
	 */
	public BufferedReader getBuffer() {return buffer;}

	/**
	 * Uses the default comment character '%' with no reader, so setBuffer must be called before
	 * reading.
	 */
	public LectureArff()
	{
		charCommentaire = '%';
		buffer = null;
	}

	/**
	 * Constructeur paramétré
	 * @param charCommentaire caractere de commentaire
	 * @param fichier le nom du fichier à lire
	 */
	public LectureArff(char charCommentaire, String fichier)
	{
		// A failure to open is only printed. buffer stays null and the comment character is left
		// unset.
		try {
			File accesFichier = new File(fichier) ;
			if ( ! accesFichier.exists() ) throw new Exception("le fichier "+ accesFichier.getAbsolutePath() +" n'existe pas !");
			fIn = new FileReader( accesFichier ) ;
			buffer = new BufferedReader( fIn ) ;

			this.charCommentaire = charCommentaire;
		}
		catch (Exception e)
		{
			System.out.println("Erreur lors de l'ouverture de "+fichier);
		}
	}



	/**
	 * Fermer les buffers de lecture
	 */
	public void closeLecture()
	{
		try
		{
			buffer.close();
			fIn.close();
		}
		catch (Exception e){System.out.println("Erreur lors de la fermeture");}
	}




	public boolean LireBuffer(List<String> classes, StringBuffer nomProbleme, List<String> attributs,List<String[]> exemples, boolean isNot){

		String aTraiter    ;

                ArrayList<String> master =new ArrayList<String>()  ;

		// no file was opened: there is nothing to read
		if (buffer == null)
			return false;
		try {
			while((aTraiter=litUneLigne()) != null){

				if (aTraiter.startsWith("@")) {		//******traitement des balises {@*****
					traitementArrobase(aTraiter , classes , nomProbleme , attributs , isNot, master);
				}
				else {		//*******Traitement des attributs lignes suivantes ******				
                                    traitementData(aTraiter,attributs,master,exemples);
				}
			}
		} finally {
			closeLecture();
		}
		return true;
	}

	/**
	 * The last field is the label and goes first in the result. In binary mode, a field equal to
	 * "1" adds the master name at the same position. Otherwise, for attribute X with value v, the
	 * method adds the name "X_v", plus each "Not_X_" name other than "Not_X_v". For X over {a,b}
	 * with value a, this gives X_a and Not_X_b.
	 */
	private void traitementData(String aTraiter, List<String> attributs,List<String> master , List<String[]> exemples ){

            
            String[] tmp = aTraiter.split(",");
            int nb_arg = tmp.length-1;
            ArrayList<String> result = new ArrayList<String>();

            result.add(tmp[nb_arg]);

            if(attributsBooleens){
                for(int iloop=0;iloop<=nb_arg-1;iloop++) {
                    //tmp[iloop] contient 1 ou 0
                    if(tmp[iloop].equals("1")){
                        result.add(master.get(iloop));
                    }
                }
            }
            else{
                for(int iloop=0;iloop<=nb_arg-1;iloop++){
                    String search = master.get(iloop)+"_"+tmp[iloop];
                    for(String attrib : attributs){
                        if(attrib.equals(search)){
                            result.add(attrib);
                        }
                        if(attrib.startsWith("Not_"+master.get(iloop)+"_") && !attrib.equals("Not_"+search) ){
                            result.add(attrib);
                        }
                    }
                }
            }
            // The list is joined through toString and split again on ", ", so any value containing
            // ", " or brackets would be changed.
            String temp = result.toString();
            temp=temp.replace("[", "");
            temp=temp.replace("]", "");
	    exemples.add(temp.split(", ")) ;
	}


         /**
          * Tokens are split on single spaces, so a domain must contain no spaces. "{pos,neg}" as
          * the third token gives the class values pos and neg.
          */
         private void traitementArrobase(String aTraiter , List<String> classes , StringBuffer nomProbleme , List<String> attributs , boolean isNot, List<String> master){
	    String[] tmp = aTraiter.split(" ");

	    if (tmp[0].equalsIgnoreCase("@relation")) {
		nomProbleme.append(tmp[1]);

	    }
	    if (tmp[0].equalsIgnoreCase("@attribute")) {
		if (tmp[1].equalsIgnoreCase("class")) {
		    tmp[2] = tmp[2].replace("{","");
		    tmp[2] = tmp[2].replace("}","");
		    tmp = tmp[2].split(",");
		    classes.addAll(Arrays.asList(tmp));
		}
		else {
		    String mast = tmp[1];
                    // Only the exact text "{1,0}" is treated as binary. "{0,1}" is expanded into
                    // X_0 and X_1.
                    if(!tmp[2].equals("{1,0}")){
                        tmp[2] = tmp[2].replace("{","");
                        tmp[2] = tmp[2].replace("}","");
                        String temp[]=tmp[2].split(",");

                        master.add(mast);
                        for (String str : temp) {
                            attributs.add(mast + "_" + str);
                        }

                        if (isNot) {
                            for  (String str : temp) {
                                attributs.add("Not_" + mast + "_" + str);
                            }
                        }
                    }
                    else{
                        master.add(mast);
                        attributs.add(mast);
                        attributsBooleens=true;
                    }

		}
	    }
	}

    /**
     * Returns null at end of input or on a read error.
     */
    private String litUneLigne() {
			try
			{
				String uneLigne = buffer.readLine() ;
				while ( ( uneLigne!=null ) &&( (uneLigne.length() == 0 )||( uneLigne.charAt(0) == charCommentaire ) ) )	uneLigne = buffer.readLine();
				if(uneLigne != null)
					uneLigne = uneLigne.replaceAll("  "," ");
				return uneLigne;
			}
			catch (Exception e)
			{
				System.out.println("Erreur lors de la lectre d'une ligne: "+e);
				return null;
			}
		}

	
}

/*
 * Reads an ARFF-style text file into buffers the caller supplies: the relation name, the attribute
 * lines, the category lines and the raw data lines. Every read goes through litUneLigne, so blank
 * lines and comment lines may appear anywhere. Errors are printed and then rethrown wrapped in a
 * plain Exception.
 */
package suppressed.concepts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public class GestionFichierARFF {
    /** caractere de commentaire */
    public static final char COMMENTAIRE = '%' ;


    public static void litFichierDonneesARFF( String dataName,
					      StringBuffer nomProblem,
					      ArrayList vAttributs,
					      ArrayList vCategorie,
					      ArrayList vExemples) throws Exception {

	File accesFichier = new File(dataName) ;
	if ( ! accesFichier.exists() )
	    throw new Exception("le fichier "+ accesFichier.getAbsolutePath() +" n'existe pas !");	

	String nomRelation ;
	Reader fIn = null ;
	BufferedReader bIn = null ;

	try {
	    fIn = new FileReader( accesFichier ) ;
	    bIn = new BufferedReader( fIn ) ;
				
	    System.out.println("Lecture du fichier "+dataName+" en cours..") ;
	    
	    String ligne = litUneLigne(bIn) ;
	    String nom;

	    if ( ligne==null 
		 || ! ( ligne.startsWith("@RELATION") || ligne.startsWith("@relation") ) )
		throw new Exception("manque @RELATION (ou @relation)") ;
	    else {
		// substring(10) drops the nine-letter keyword and one separator, so "@relation monks"
		// gives "monks".
		nomRelation = ligne.substring(10) ;
		nomProblem.append(nomRelation) ;
	    }


	    //Lecture des attributs ***************************/
	    
	    ligne = litUneLigne(bIn) ;
	    // substring(11) drops the ten-letter keyword and one separator. Names starting with
	    // "Class" are dropped, names starting with lowercase "c" become categories, and all others
	    // become attributes.
	    while ( ligne.startsWith("@ATTRIBUTE") || ligne.startsWith("@attribute") ) {
		nom = ligne.substring(11) ;
		if ( !nom.startsWith("Class") ) {
		    if ( !nom.startsWith("c") )
			vAttributs.add(nom) ;
		    else
			vCategorie.add(nom) ;
		}

		ligne = litUneLigne(bIn) ;
	    }



	    // Lecture des exemples (la ligne suivant les attributs est sautee)
	    ligne = litUneLigne(bIn) ;
	    while (ligne !=null) {
		vExemples.add(ligne) ;
		ligne = litUneLigne(bIn) ;
	    }

	    
	    bIn.close() ;
	    fIn.close() ;
	}
	catch (IOException e) {
			    System.out.println("probleme d'entree-sortie :");
			    System.out.println(e);
			    throw new Exception(e);
	} 
	catch (Exception e){
	    System.out.println("probleme dans le fichier "+dataName);
	    System.out.println(e);
	    throw new Exception(e);
	}
	finally
	{
	    // closed here too when reading failed; closing again after a success does nothing
	    if ( bIn != null ) bIn.close() ;
	    bIn = null ;
	    fIn = null ;
	}
		
    }


    /**
     * Returns the next line that is neither empty nor starts with COMMENTAIRE, or null at end of
     * input.
     */
    public static String litUneLigne(BufferedReader bIn) throws IOException {

	String uneLigne = bIn.readLine() ;

	while ( ( uneLigne!=null )
		&&( (uneLigne.length() == 0 )||( uneLigne.charAt(0) == COMMENTAIRE ) ) )
	    uneLigne = bIn.readLine();
	
	return uneLigne;
	
    }
    
}

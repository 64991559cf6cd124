package vellemex.stats;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Represente un ensemble d'objets StatSystem; on peut le voir comme la memoire d'une experience. <br>
 * L'unité de temps entre 2 elements dépend de l'experience et de l'enregistrement.
 */
public class StatExperienceHistory extends Vector {

	private static final long serialVersionUID = 1L;

	public StatExperienceHistory(){
		super();
	}
	
	/**
	 * The first free name of the form filename_oldN.csv receives any existing file. The result of
	 * renameTo is ignored, so a failed rename means the old file gets overwritten.
	 */
	public void stocker(String filename) throws IOException{
	
		File fichier = new File(filename.concat(".csv"));
		File old=null;
		String filename2 = new String(filename);
		// recherche d'un nom disponible du fichier pour stockage des stats
		if (fichier.exists()) {
			boolean found=false;
			int i=1;
			while (!found){
				filename2 = filename.concat("_old".concat(Integer.toString(i)));
				old = new File(filename2.concat(".csv"));
				if (!old.exists()) found=true;
				i++;
			}
			fichier.renameTo(old); // renomme le fichier preexistant en le suffixant "_old"
		}
		
		PrintWriter fwrite = new PrintWriter(new BufferedWriter(new FileWriter(filename.concat(".csv"))));		
		try {
			// The header comes from element 0, so an empty history throws before anything is
			// written.
			fwrite.println(((StatSystem)elementAt(0)).label());	
			for (int i=0; i< size(); i++) {
				String s2=((StatSystem)elementAt(i)).getResume(); 
				fwrite.println(s2);
			}
		} finally {
			fwrite.close();
		}
	}

	public StatSystem getStatSystem(int i){
		return (StatSystem)elementAt(i);
	}

	/**
	 * Finalizes every StatSystem and then empties the list. The history is empty afterwards.
	 */
	public void finalize(){
		for (int i=0; i<size(); i++) {
			((StatSystem)get(i)).finalize();
		}
		removeAllElements();
	}
	
}

/*
 * Holds one StatExperienceHistory per experiment of a batch, addressed by experiment and then by
 * step, and writes the batch to CSV files. stocker renames any existing target file to the first
 * free "_old<k>" name. It then writes the column file through stockerEnColonne and, when the
 * static stockerTout flag is set, a full file through stockerTout(PrintWriter). Both writers
 * build, for each step, a StatEtapeLotExperience that gathers that step across all experiments.
 * Every experiment is assumed to have as many steps as the first.
 */
package vellemex.stats;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Vector;

/**
 * Represente un ensemble de plusieurs objets StatExperienceHistory; internalise le lot d'un ensemble d'expérience.<br> 
 */
public class StatLotExperiencesHistory {

	/**
	 * Read by stocker; when false only the column file is written.
	 */
	public static boolean stockerTout=false;
	
	public Vector<StatExperienceHistory> statExperiencesHistory;
	
	public StatLotExperiencesHistory(){
		statExperiencesHistory = new Vector<StatExperienceHistory>();
	}
	
	public int getNbExp() {
		return statExperiencesHistory.size();
	}
	
	public int getNbEtape() {
		// An empty batch makes firstElement throw NoSuchElementException.
		StatExperienceHistory seh=statExperiencesHistory.firstElement(); // les expériences ont toutes le meme nb d'etape
		return seh.size();
	}
	
	public void add(StatExperienceHistory seh){
		statExperiencesHistory.add(seh);
	}
	
	public StatSystem getStatSystem(int exp, int etape){
		StatExperienceHistory seh = statExperiencesHistory.get(exp);
		return seh.getStatSystem(etape);
	}
	
	public void stockerTout(PrintWriter fwrite)throws IOException {
		StatEtapeLotExperience sele = new StatEtapeLotExperience(this,0);
		// One header line, then one semicolon-bracketed summary line per step starting with step
		// 0.
		fwrite.println(sele.labelResume()); // labels uniquement à l'etape 0
		fwrite.println(sele); // ligne de stat a l'etape 0
		for (int i=1; i< getNbEtape(); i++) {
			sele=new StatEtapeLotExperience(this,i);
			fwrite.println(sele);
		}
		sele=null;		
	}
	
	public void stockerEnColonne(PrintWriter fwrite, String expname) throws IOException {
		StatEtapeLotExperience sele = new StatEtapeLotExperience(this,0);
		 
		// variable representant l'ensemble des etapes d'une experience. Vector de List.
		Vector<List> resSele = new Vector<List>();
		// Data rows come from steps 1 onward; sele ends as the last step's summary and serves only
		// as the source of labels.
		for (int i=1; i< getNbEtape(); i++) {
			sele = new StatEtapeLotExperience(this,i);
			// getTabResume runs formatResume, which sets Fin_Resume_Colonnes before this slice
			// reads it.
			resSele.add(sele.getTabResume().subList(0, StatEtapeLotExperience.Fin_Resume_Colonnes)); // ne prend que les Fin_Resume_Colonnes premieres valeurs.
		}
		fwrite.println("Result en colonnes ;".concat(expname));
		String abscisse = sele.getLabelResume(0);
		
		
		// One block per measure: a header pairing the column-0 label with the label of column i,
		// then one "x;y" row per step, where x is the column-0 value and y the value in column i.
		for (int i=1; i< StatEtapeLotExperience.Fin_Resume_Colonnes; i++){
			String ordonnee = sele.getLabelResume(i);
			fwrite.println(abscisse.concat(";")
					.concat(ordonnee));
			for (int j=0; j< resSele.size(); j++) {
				List etape = resSele.get(j);
				// ecriture des data par ligne.
				String ligneData = etape.get(0).toString()
					.concat(";").concat(etape.get(i).toString());
				fwrite.println(ligneData);
			}
		}
		
		sele=null;
		resSele=null;
	}

	public void stocker(String fileName) throws IOException{

		PrintWriter[] fwrite = new PrintWriter[2];
		String[] filename=new String[2];
		File[] fichier = new File[2];
		filename[0]=new String("aResultColonnes_").concat(fileName);
		filename[1]=new String("zResultComplet_").concat(fileName);
		int f=2;
		// f is the number of files to prepare: 2 with stockerTout, otherwise only the column file.
		if (!stockerTout) f=1;
		for (int i=0; i<f; i++) {
			fichier[i] = new File(filename[i].concat(".csv"));
			File old=null;
			String filename2 = new String(filename[i]);
			// recherche d'un nom disponible du fichier pour stockage des stats
			if (fichier[i].exists()) {
				boolean found=false;
				int k=1;
				while (!found){
					// If aResultColonnes_run.csv exists, aResultColonnes_run_old1.csv, then _old2
					// and so on are tried until one does not exist.
					filename2 = filename[i].concat("_old").concat(Integer.toString(k));
					old = new File(filename2.concat(".csv"));
					if (!old.exists()) found=true;
					k++;
				}
				fichier[i].renameTo(old); // renomme le fichier preexistant en le suffixant "_old"
			}
		}
		
		// Opened under the original name, which is free again after the rename.
		fwrite[0] = new PrintWriter(new BufferedWriter(new FileWriter(filename[0].concat(".csv"))));
		try {
			stockerEnColonne(fwrite[0],fileName);
		} finally {
			fwrite[0].close();
		}
		if (stockerTout){			
			fwrite[1] = new PrintWriter(new BufferedWriter(new FileWriter(filename[1].concat(".csv"))));
			stockerTout(fwrite[1]);
			fwrite[1].close();
		}
	}
	
	/**
	 * Releases each history, then clears and nulls the vector, so any later call on this object
	 * throws NullPointerException.
	 */
	public void finalize(){
		for (int i=0; i<statExperiencesHistory.size(); i++) {
			statExperiencesHistory.get(i).finalize();
		}
		statExperiencesHistory.removeAllElements();
		statExperiencesHistory=null;
	}
	
}

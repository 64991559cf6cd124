/*
 * Reads a sectioned configuration file and sorts its lines into lists supplied by the caller. The
 * two-argument constructor opens the file, and LireBuffer then reads lines through litUneLigne,
 * which skips blank lines and lines starting with the comment character. Each header such as
 * [General] or [Problem] is handed to a handler that consumes lines up to its [fin] line. All
 * handlers share the one reader, so a section must end with [fin] before the next header is read.
 */
package suppressed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.List;

import suppressed.concepts.MulticlasseArff;

public class LectureFichierConfig {
	// car de commentaire cad identifie une ligne comm. comme ligne
	// a ommettre
	private char charCommentaire;
	// flux de lecture buffer
	private BufferedReader buffer;
	/**
	 * Kept alongside the buffered reader so that closeLecture can close both.
	 */
	private Reader fIn;

	public void setCharCommentaire(char c) {
		this.charCommentaire = c;
	}

	public char getCharCommentaire() {
		return this.charCommentaire;
	}

	public void setBuffer(BufferedReader buf) {
		this.buffer = buf;
	}

	public BufferedReader getBuffer() {
		return this.buffer;

	}

	/*
	 * charCommentaire: caractere qui identifie la ligne comm. comme ligne a
	 * ommettre buffer: flux de lecture
	 */
	public LectureFichierConfig() {
		this.charCommentaire = '%';
		this.buffer = null;
	}

	/**
	 * When the file does not exist or cannot be opened, the error is only printed, so the buffer
	 * stays null and the comment character keeps its default.
	 */
	public LectureFichierConfig(char charCommentaire, String fichier) {
		try {
			// Accès au fichier
			File accesFichier = new File(fichier);
			if (!accesFichier.exists())
				throw new Exception("le fichier " + accesFichier.getAbsolutePath() + " n'existe pas !");
			fIn = new FileReader(accesFichier);
			buffer = new BufferedReader(fIn);
			this.charCommentaire = charCommentaire;
		} catch (Exception e) {
			System.out.println("Erreur lors de l'ouverture de " + fichier);
		}
	}

	public void closeLecture() {
		try {
			fIn.close();
			buffer.close();
		} catch (Exception e) {
			System.out.println("Erreur lors de la fermeture");
		}
	}

	/* traitement d'une liste de la liste d'argument */
	private void traitementGeneral(List<String> general) {
		String temp[],aTraiter;
		// Each line is split on "=" and a known key puts its value at a fixed index from 0 to 5
		// with add(index, value). For an empty list this lines up only when the keys come in that
		// order, e.g. AgentVerbose then CanalVerbose gives [v0, v1].
		while(!(aTraiter = litUneLigne()).equalsIgnoreCase("[fin]")){
			temp=aTraiter.split("=");
			if (temp[0].equalsIgnoreCase("AgentVerbose")) {
				general.add(0, temp[1]);
			}
			if (temp[0].equalsIgnoreCase("CanalVerbose")) {
				general.add(1, temp[1]);
			}
			if (temp[0].equalsIgnoreCase("AgentTimed")) {
				general.add(2, temp[1]);
			}
			if (temp[0].equalsIgnoreCase("AgentPeriode")) {
				general.add(3, temp[1]);
			}
			if (temp[0].equalsIgnoreCase("StatActive")) {
				general.add(4, temp[1]);
			}
			if (temp[0].equalsIgnoreCase("NombreSequence")) {
				general.add(5, temp[1]);
			}
		}

	}

	private void traitementTopology(List<String> topology) {
		String aTraiter;
		while (!(aTraiter = litUneLigne()).equalsIgnoreCase("[fin]")) {
			// Every topology line is stored with a trailing underscore, so "a-b" becomes "a-b_".
			topology.add(aTraiter + "_");
		}

	}

	private void traitementAgents(List<Integer> agent) {
		String aTraiter;
		while (!(aTraiter = litUneLigne()).equalsIgnoreCase("[fin]")) {
			// Integer.valueOf throws NumberFormatException on a line that is not a plain integer,
			// and nothing here catches it.
			agent.add(Integer.valueOf(aTraiter));
		}
	}

	private void traitementProtocol(List<String> protocol) {
		String aTraiter;
		while (!(aTraiter = litUneLigne()).equalsIgnoreCase("[fin]")) {
			protocol.add(aTraiter);
		}
	}

	private void traitementProblem(List<MulticlasseArff> problem) {
		String temp[],aTraiter;
		while (!(aTraiter = litUneLigne()).equalsIgnoreCase("[fin]")) {
			// le nombre de champs (4 a 7) choisit le constructeur
			temp=aTraiter.split(",");
			// Both the 5-field and 7-field forms read a second Double from field 3, so a 5-field
			// line such as "f,2,0.5,0.1,true" goes to the constructor taking two doubles and a
			// boolean.
			if(temp.length==4){
				problem.add(new MulticlasseArff(temp[0],Integer.valueOf(temp[1]),Double.valueOf(temp[2]),Boolean.valueOf(temp[3])));
			}else if(temp.length==6){
				problem.add(new MulticlasseArff(temp[0],Integer.valueOf(temp[1]),Double.valueOf(temp[2]),Boolean.valueOf(temp[3]),Boolean.valueOf(temp[4]),temp[5]));
			}else if(temp.length==5){
				problem.add(new MulticlasseArff(temp[0],Integer.valueOf(temp[1]),Double.valueOf(temp[2]),Double.valueOf(temp[3]),Boolean.valueOf(temp[4])));
			}else if(temp.length==7){
				problem.add(new MulticlasseArff(temp[0],Integer.valueOf(temp[1]),Double.valueOf(temp[2]),Double.valueOf(temp[3]),Boolean.valueOf(temp[4]),Boolean.valueOf(temp[5]),temp[6]));
			}else{
				System.out.println("Mauvais nombre d'argument lors de la creation de probleme: "+aTraiter);
			}
		}
	}

	private void traitementOrder(List<String> order) {
		String aTraiter;
		while (!(aTraiter = litUneLigne()).equalsIgnoreCase("[fin]")) {
			order.add(aTraiter);
		}

	}

	/**
	 * Fills the caller's lists section by section and returns false at the first line outside a
	 * section that is not a known header; at end of file it returns true. Either way it closes the
	 * reader. Headers may repeat or come in any order.
	 */
	public boolean LireBuffer(List<String> general, List<String> topology, List<Integer> agent,
			List<String> protocol, List<MulticlasseArff> problem, List<String> order) {
		String aTraiter;
		boolean traite;
		while (true) {
			// A null line means end of file (or a read error), which ends the loop and returns
			// true.
			if ((aTraiter = litUneLigne()) != null) {
				traite = false;
				if (aTraiter.equalsIgnoreCase("[General]")) {
					traitementGeneral(general);
					traite = true;
				}
				if (aTraiter.equalsIgnoreCase("[Topology]")) {
					traitementTopology(topology);
					traite = true;
				}
				if (aTraiter.equalsIgnoreCase("[Agents]")) {
					traitementAgents(agent);
					traite = true;
				}
				if (aTraiter.equalsIgnoreCase("[Protocol]")) {
					traitementProtocol(protocol);
					traite = true;
				}
				if (aTraiter.equalsIgnoreCase("[Problem]")) {
					traitementProblem(problem);
					traite = true;
				}
				if (aTraiter.equalsIgnoreCase("[Order]")) {
					traitementOrder(order);
					traite = true;
				}
				// A line outside any section that matches no header stops the whole read at once.
				if (!traite) {
					System.out.println("Erreur lors de la lectre d'une ligne: " + aTraiter);
					closeLecture();
					return false;
				}
			} else {
				break;
			}
		}
		closeLecture();
		return true;
	}

	/*
	 * renvoie la ligne d'argument lue en sautant les lignes vides et les
	 * lignes de commentaire
	 */
	private String litUneLigne() {
		try {
			String uneLigne = buffer.readLine();
			// Only the first character is checked, so with '%' the line "%x" is skipped but " %x"
			// is returned.
			while (uneLigne != null && (uneLigne.length() == 0 || uneLigne.charAt(0) == charCommentaire)) {
				uneLigne = buffer.readLine();
			}
			if (uneLigne != null) {
				uneLigne.replaceAll(" .", " ");
			}
			return uneLigne;
		} catch (Exception e) {
			System.out.println("Erreur lors de la lectre d'une ligne: " + e);
			return null;
		}
	}

}

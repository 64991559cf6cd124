package suppressed.concepts;

import java.util.Vector;

import vellemex.experimenter.Sequence;

import suppressed.apprentissage.Concept;
import suppressed.apprentissage.Espace;
import suppressed.apprentissage.Exemple;
import suppressed.apprentissage.ExempleClasse;
import suppressed.apprentissage.HypotheseListeClasse;
import suppressed.apprentissage.PrototypeListe;

/**
 * Every constructor and method here throws Error as soon as it is called, so an instance can never
 * be built or used.
 */
public class BooleanFormula {
	/**
	 * Public fields are written directly, with no getter or check guarding them.
	 */
	public Espace E;
	public int N_ATOMS;
	public int N_MAX;
	public int N_BATCH_APPR;
	public int N_BATCH_TEST;
	public int N_FREQ;
	public String Cname;

	/**
	 * Atom is an unresolved type here, which keeps the class from compiling normally.
	 */
	protected Atom[] a;
	protected Atom[] na;
	
	public PrototypeListe targetFormula;
	
	/**
	 * Always throws Error; a subclass constructor chaining here fails too.
	 */
	public BooleanFormula() {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe import suppressed.apprentissage.Atome cannot be resolved\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n");
	}
	
	/**
	 * Always throws Error, whatever nbAtomes is.
	 */
	public BooleanFormula(int nbAtomes) {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe import suppressed.apprentissage.Atome cannot be resolved\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n"
				+ "\tAtom cannot be resolved to a type\n");
	}

	/**
	 * Like every method below, always throws Error and never returns a value.
	 */
	public Espace getEspace() { throw new Error("Unresolved compilation problem: \n");	}
	public int getNbEx() { throw new Error("Unresolved compilation problem: \n");	}
	public int getNbExTot() { throw new Error("Unresolved compilation problem: \n");	}
	public int getFreq() { throw new Error("Unresolved compilation problem: \n");	}
	public String getName() { throw new Error("Unresolved compilation problem: \n");	}
	public String getSeqName() { throw new Error("Unresolved compilation problem: \n");	}

	/**
	 * Takes an int code while generateExemple() takes none; both throw Error.
	 */
	public ExempleClasse generateExemple(int code) { throw new Error("Unresolved compilation problems: \n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"); }
	public Exemple generateExemple() { throw new Error("Unresolved compilation problem: \n");	}

	public PrototypeListe getTargetFormula() { throw new Error("Unresolved compilation problems: \n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"
			+ "\tAtom cannot be resolved to a type\n" + "\tAtom cannot be resolved to a type\n"); }

	public boolean isPositive(Exemple e) {	throw new Error("Unresolved compilation problem: \n"); }

	public void addExAppr(int nbTirages, Concept c) {throw new Error("Unresolved compilation problem: \n");}

	public double testAll(Concept c) { throw new Error("Unresolved compilation problem: \n"); }
	public double testAll(Concept c, Sequence s) { throw new Error("Unresolved compilation problem: \n"); }
	public double testAll(PrototypeListe concept_test) { throw new Error("Unresolved compilation problem: \n"); }
	public double testAll(PrototypeListe concept_test, Sequence s) { throw new Error("Unresolved compilation problem: \n"); }
	
	/**
	 * The raw Vector differs from the List parameter declared in ConceptTheorique, and this class
	 * does not implement that interface.
	 */
	public double testByVote(Vector lotDePrototypeList, Sequence s) { throw new Error("Unresolved compilation problem: \n"); }
	public double testByVote(Vector lotDePrototypeList, Sequence s, int poids[]) { throw new Error("Unresolved compilation problem: \n"); }
	public double testAll(HypotheseListeClasse HL, Sequence s) { throw new Error("Unresolved compilation problem: \n"); }
	public int getNbClasse() { throw new Error("Unresolved compilation problem: \n"); }
	/**
	 * Spelled witchPositive, like the interface method.
	 */
	public int witchPositive(Exemple e) { throw new Error("Unresolved compilation problem: \n"); }
}

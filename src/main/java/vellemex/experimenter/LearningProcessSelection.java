/*
 * Maps integer codes for learning processes and data representations to labels, factory objects
 * and default problems. One process code and one representation code exist, with NB_LP and NB_REPR
 * giving the counts. Unknown codes fall through each switch to a sentinel: -1, "unknownLP" or
 * null.
 */
package vellemex.experimenter;

import java.util.List;

import learning.Duplicable;
import learning.FullLearningProblem;
import learning.Hypothesis;
import learning.LearningProcess;
import learning.classification.ComposedMultiClassHypWithDistance;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.classification.atomic.process.Imind2_MCD;
import learning.classification.problems.ClassificationLearningProblem_Atomic;

public class LearningProcessSelection {
	
	public static final int LP_IMIND2_MCD=0;
	public static final int NB_LP=1;
	
	public static final int REPR_ATOMIC_MCD=0;
	public static final int NB_REPR=1;
	
	public static int getRepresentation(int codeLP) {
		switch(codeLP)  {
		case LP_IMIND2_MCD : return REPR_ATOMIC_MCD;
		}
		return -1;
	}
	
	public static String getLabelLP(int code) 	{
		switch(code) {
		case LP_IMIND2_MCD : return "IMind2-MCD";	        
		}
		return "unknownLP" ;
	}

	public static LearningProcess<?,?> selectLearningProcess(int codeLP, int nbClass) {
		switch (codeLP) {
		case LP_IMIND2_MCD : return new Imind2_MCD(nbClass, new SymbolTable());
		}
		return null;
	}
	
	public static Duplicable getExampleRepresentant(int representation) {
		switch (representation) {
		case REPR_ATOMIC_MCD : return new LabeledExAtomList(new SymbolTable());
		}
		return null;
	}
	
	public static Hypothesis<? extends Duplicable> getHypothesisRepresentant(int representation) {
		switch (representation) {
		case REPR_ATOMIC_MCD : {
			ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList> h=new ComposedMultiClassHypWithDistance<>(new HypPrototypeList());
			HypPrototypeList p=new HypPrototypeList(new SymbolTable());
			// The composed hypothesis gets one prototype-list sub-hypothesis, which is what
			// getRepr checks as the first element to recognise this representation.
			p.setPositiveClass(-100);
			h.addHypothesis(p, false);
			return h;
		}
		}
		return null;
	}
	
	public static FullLearningProblem<? extends Duplicable, ? extends Hypothesis<?>> getDefaultProblem(int representation) {
		try {
			switch (representation) {
			// Loading the named configuration file can throw; any exception is printed and turns
			// into the same null as an unknown representation.
			case REPR_ATOMIC_MCD: return new ClassificationLearningProblem_Atomic<ComposedMultiClassHypWithDistance<LabeledExAtomList,HypPrototypeList>>("M11_def.pcfg");
			}
			return null;
		} 
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static int getRepr(Duplicable exRepr, Hypothesis<?> hypRepr) {
		// Both the example type and the hypothesis structure must match; a composed hypothesis
		// with no sub-hypotheses is accepted, and any other combination returns -1.
		if (exRepr instanceof LabeledExAtomList)   {			
			if (hypRepr instanceof ComposedMultiClassHypWithDistance) {
				List<?> l=((ComposedMultiClassHypWithDistance<?,?>) hypRepr).getAllHypotheses();
				if (l.isEmpty() || l.get(0) instanceof HypPrototypeList) {
					return REPR_ATOMIC_MCD;
				}
			}
		}
		return -1;
	}
	
	public static int getLPCodeFromLabel(String label) {
		// The comparison ignores case, so "imind2-mcd" maps to LP_IMIND2_MCD; the loop relies on
		// codes running from 0 to NB_LP - 1.
		for (int i=0; i<NB_LP; i++) {
			if (getLabelLP(i).equalsIgnoreCase(label)) {
				return i;
			}
		}
		// An unknown label falls back to LP_IMIND2_MCD rather than signalling an error.
		return LP_IMIND2_MCD;
	}

}

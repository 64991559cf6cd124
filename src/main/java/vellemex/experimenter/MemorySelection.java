/*
 * Registry of example-memory kinds keyed by integer codes. Two factories build the memory for a
 * code: one is generic over any TaggableExample, and the other builds atomic memories sharing a
 * SymbolTable. getLabel, getNaming and getCodeFromLabel translate codes to and from text. The two
 * factories and the label switch must list the same codes for the same kinds, and
 * IndivExpeConfig.setMemoryConfig treats every code other than MEM_BASIC and MEM_FILTERED as
 * resource-bounded.
 */
package vellemex.experimenter;

import java.util.ArrayList;
import java.util.List;

import learning.ExampleMemory;
import learning.TaggableExample;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.classification.atomic.exampleMemories.BasicExMem_Atomic;
import learning.classification.atomic.exampleMemories.FilteringExMem_Atomic;
import learning.classification.atomic.exampleMemories.SlidingLimitedExMemWithFilter_Atomic;
import learning.classification.atomic.exampleMemories.SlidingLimitedExMemWithPrio_Atomic;
import learning.classification.atomic.exampleMemories.SlidingLimitedExMem_Atomic;
import learning.exampleMemories.BasicExampleMemory;
import learning.exampleMemories.FilteringExampleMemory;
import learning.exampleMemories.SlidingLimitedExampleMemory;
import learning.exampleMemories.SlidingLimitedExampleMemoryWithFilter;
import learning.exampleMemories.SlidingLimitedExampleMemoryWithPriority;

public class MemorySelection {

	// *******************************************************************************************************
	//                          Codes
	// *******************************************************************************************************

	public static final int MEM_BASIC=0;
	public static final int MEM_FILTERED=1;
	/* *********** Codes de 2 à 10 en RB *******************************/
	public static final int MEM_RB=2;
	public static final int MEM_RB_PRIO_PLUS=3; // 3 protege les ce. Donc oublie les exemples autres
	public static final int MEM_RB_PRIO_MOINS=4; // 4 oublie les ce. Donc protege les exemples autres
	public static final int MEM_RB_FILTER=5;
	public static final int MEM_RB_PRIO_EXT=6; // 6 protege les exemples externes
	public static final int MEM_RB_PRIO_INTCE=7; // 7 protege les ex internes et les contr-exemples 
	public static final int MEM_RB_PRIO_NOCRIT=8; // 8 protege tout sauf les exemples critiques 
	public static final int MEM_RB_PRIO_NOSHARED=9; // 9 protege tout sauf les Ext et critiques
	public static final int MEM_RB_PRIO_UNUSED=10;


	/**
	 * getCodeFromLabel scans codes 0 to NB_MEMCODE - 1, so this must stay one past the highest
	 * code or new codes become unreachable by label.
	 */
	public static final int NB_MEMCODE=11;

	// *******************************************************************************************************
	//                          Fabriques
	// *******************************************************************************************************

	public static <E extends TaggableExample> ExampleMemory<E> selectMemEx(int codeMem, int memBound, E representant) {	
		// memBound is ignored by the two unbounded kinds; unknown codes fall through to null, so
		// callers get no memory rather than an exception.
		switch (codeMem) {
		case MEM_BASIC : return new BasicExampleMemory<E>();
		case MEM_FILTERED: return new FilteringExampleMemory<E>("CE");
		case MEM_RB : return new SlidingLimitedExampleMemory<E>(memBound);
		// Priority variants receive tag strings such as "CE", "Critique" and "Ext". A single tag
		// or a list is passed as one argument, while the INTCE, NOCRIT, NOSHARED and UNUSED cases
		// pass two, with null as the first in the last three.
		case MEM_RB_PRIO_PLUS: return new SlidingLimitedExampleMemoryWithPriority<E>(memBound,"CE");
		case MEM_RB_PRIO_MOINS : {
			List<String> l=new ArrayList<>();
			l.add("CE");l.add("Critique");
			return new SlidingLimitedExampleMemoryWithPriority<E>(memBound,l);
		}
		case MEM_RB_FILTER : return new SlidingLimitedExampleMemoryWithFilter<E>(memBound,"CE");
		case MEM_RB_PRIO_EXT : return new SlidingLimitedExampleMemoryWithPriority<E>(memBound,"Ext");
		case MEM_RB_PRIO_INTCE : return new SlidingLimitedExampleMemoryWithPriority<E>(memBound,"CE","Ext");
		case MEM_RB_PRIO_NOCRIT : return new SlidingLimitedExampleMemoryWithPriority<E>(memBound,null,"Critique");
		case MEM_RB_PRIO_NOSHARED: {
			List<String> l=new ArrayList<>(); l.add("Ext");l.add("Critique");
			return new SlidingLimitedExampleMemoryWithPriority<E>(memBound,null,l);
		}
		case MEM_RB_PRIO_UNUSED: {
			// Same constructor form as MEM_RB_PRIO_NOSHARED, with "CE" added to the second list.
			List<String> l=new ArrayList<>(); l.add("Ext");l.add("Critique");l.add("CE");
			return new SlidingLimitedExampleMemoryWithPriority<E>(memBound,null,l);
		}
			
		
		} 
		return null;
	}

		public static ExampleMemory<LabeledExAtomList> selectAtomicMemEx(int codeMem, int memBound, SymbolTable st) {	
		// Mirrors selectMemEx case for case with the atomic classes, each also given the
		// SymbolTable st; a code added to one factory needs the same case here.
		switch (codeMem) {
		case MEM_BASIC : return new BasicExMem_Atomic(st);
		case MEM_FILTERED: return new FilteringExMem_Atomic("CE", st);
		case MEM_RB : return new SlidingLimitedExMem_Atomic(memBound, st);
		case MEM_RB_PRIO_PLUS: return new SlidingLimitedExMemWithPrio_Atomic(memBound,"CE", st);
		case MEM_RB_PRIO_MOINS : {
			List<String> l=new ArrayList<>();
			l.add("CE");l.add("Critique");
			return new SlidingLimitedExMemWithPrio_Atomic(memBound,l, st);
		}
		case MEM_RB_FILTER : return new SlidingLimitedExMemWithFilter_Atomic(memBound,"CE", st);
		case MEM_RB_PRIO_EXT : return new SlidingLimitedExMemWithPrio_Atomic(memBound,"Ext", st);
		case MEM_RB_PRIO_INTCE : return new SlidingLimitedExMemWithPrio_Atomic(memBound,"CE","Ext", st);
		case MEM_RB_PRIO_NOCRIT : return new SlidingLimitedExMemWithPrio_Atomic(memBound,null,"Critique", st);
		case MEM_RB_PRIO_NOSHARED: {
			List<String> l=new ArrayList<>(); l.add("Ext");l.add("Critique");
			return new SlidingLimitedExMemWithPrio_Atomic(memBound,null,l, st);
		}
		case MEM_RB_PRIO_UNUSED: {
			List<String> l=new ArrayList<>(); l.add("Ext");l.add("Critique");l.add("CE");
			return new SlidingLimitedExMemWithPrio_Atomic(memBound,null,l, st);
		}
			
		
		} 
		// Unknown codes again yield null.
		return null;
	}

	

	// *******************************************************************************************************
	//                          Accesseurs
	// *******************************************************************************************************

	public static String getLabel(int codeMem) {
		switch	(codeMem) { 
		case MEM_BASIC : return "Basic";
		case MEM_FILTERED : return "Filtered"; 
		case MEM_RB : return "RB";
		case MEM_RB_PRIO_PLUS : return "RB-Prio+";
		case MEM_RB_PRIO_MOINS : return "RB-Prio-";
		case MEM_RB_FILTER : return "RB-Filtered";
		case MEM_RB_PRIO_EXT : return "RB-Prio-Ext";
		case MEM_RB_PRIO_INTCE : return "RB-Prio-IntCE";
		case MEM_RB_PRIO_NOCRIT : return "RB-Prio-NoCrit";
		case MEM_RB_PRIO_NOSHARED: return "RB-Prio-NotShared";
		case MEM_RB_PRIO_UNUSED: return "RB-Prio-Unused";
		} 
		// Unknown codes get an empty label.
		return "";
	}

	public static String getNaming(int codeMem, int bound) {
		switch (codeMem) {
		// Basic memory adds nothing to the experiment name and filtered memory adds a fixed word,
		// since neither carries a bound.
		case MEM_BASIC : return "";
		case MEM_FILTERED: return "Filtered";
		case MEM_RB : 
		case MEM_RB_PRIO_PLUS: 
		case MEM_RB_PRIO_MOINS:
		case MEM_RB_FILTER : 
		case MEM_RB_PRIO_EXT: 
		case MEM_RB_PRIO_INTCE: 
		case MEM_RB_PRIO_NOCRIT: 
		case MEM_RB_PRIO_NOSHARED:
		// Bounded kinds append the bound to the label: code 2 with bound 20 gives "RB20", code 3
		// gives "RB-Prio+20".
		case MEM_RB_PRIO_UNUSED :return getLabel(codeMem) + bound;
		} 
		return "";
	}
	
	public static int getCodeFromLabel(String label) {
		for (int i=0; i<NB_MEMCODE; i++) {
			// Case-insensitive match on the plain label; a name fragment from getNaming with a
			// bound appended, e.g. "RB20", matches nothing.
			if (getLabel(i).equalsIgnoreCase(label)) {
				return i;
			}
		}
		// No match falls back to 0, MEM_BASIC, rather than signalling an error.
		return 0;
	}
}

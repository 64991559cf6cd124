package vellemex.protocols.propagation;

import vellemex.CommunicationModule;

/**
 * Selects the right spanning tree construction given a label of SPT.
 *
 */
public class SpanningTreeSelection {

	/* code of the spanning tree construction protocol. */
	
	/** label of the protocol allowing to construct a spanning tree "in depth". */
	public static final int SPT_depth = 0;
	/** label of the protocol allowing to construct a spanning tree "in width". */
	public static final int SPT_width = 1;
	/** label of the protocol allowing to construct a spanning tree in a semi-depth in many trees allowing a fixed maximal size. */
	public static final int SPT_semidepth = 2;
	
	/**
	 * Codes 3 to 6 map to FixedSpanningBuilder; code 2 has no builder here, so SpanningTreeSelect
	 * returns null for it.
	 */
	public static final int SPT_fixed_width = 3;
	public static final int SPT_fixed_depth = 4;
	public static final int SPT_unique_depth = 5;
	public static final int SPT_unique_width = 6;
	
	/** selects and instantiates the spanning tree construction protocol associated to the label provided as argument.
	 * @param CodeSPT holds the code of the spanning tree protocol.
	 * @return the spanning tree construction protocol instantiated with the given agent (see SpanningTreeBuilder).
	 */
	public static SpanningTreeBuilder SpanningTreeSelect(int CodeSPT, CommunicationModule ag){
		switch(CodeSPT){
		case SPT_depth: return new InDepthSpanningTreeBuilder(ag);
		case SPT_width: return new InWidthSpanningTreeBuilder(ag);
		case SPT_fixed_width: return new FixedSpanningBuilder(ag, true, 1);
		case SPT_fixed_depth: return new FixedSpanningBuilder(ag, true, 0);
		case SPT_unique_depth: return new FixedSpanningBuilder(ag, false, 0);
		case SPT_unique_width: return new FixedSpanningBuilder(ag, false, 1);
		}
		// Unknown codes, including SPT_semidepth, give null.
		return null;
	}
	
	public static String getLabel(int codeProt){
		switch(codeProt){
		case SPT_depth: return "d";
		case SPT_width: return "w";
		case SPT_fixed_width: return "fw";
		case SPT_fixed_depth: return "fd";
		case SPT_unique_depth: return "ud";
		case SPT_unique_width: return "uw";
		}
		return "??";
	}
}

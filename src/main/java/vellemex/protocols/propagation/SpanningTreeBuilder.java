package vellemex.protocols.propagation;

import vellemex.Message;

/**
 * The functionality of the construction of a spanning tree (SPT), managed by one agent.
 * It includes: the requirement and construction of the SPT ; the maintenance of the SPT.
 *
 */
public interface SpanningTreeBuilder {

	/** label of the protocol allowing to construct a spanning tree "in depth". */
	public static final int ST_INDEPTH = 0;
	
	/** label of the protocol allowing to construct a spanning tree "in width". */
	public static final int ST_INWIDTH = 1;
	
	/** label of the protocol allowing to construct a spanning tree in a semi-depth in many trees allowing a fixed maximal size. */
	public static final int ST_AIAI07 = 2;
	
	/** Process initiating the construction of a new SPT (required to be execute by the agent constructing this spanning tree.
	 *  Send to the correct agent in order to provide the correct configuration of the managed SPT. 
	 */
	public void start();
	
	/** Handle the message provided to the agent.
	 * @param m
	 */
	public void receiveMessage(Message m);
	
	/** return true if the message is managed by this protocol. Is thus compatible with a terminal version of the cascade pattern.
	 * @param m
	 * @return true if m has to be managed by the protocol of the agent.
	 */
	public boolean gereParProtocol(Message m);
	
	/** Return the spanning tree managed by the instantiated protocol.
	 * @return the managed spanning tree.
	 */
	public SpanningTree getTree();
}

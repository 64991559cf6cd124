package suppressed.apprentissage;

/**
 * The description held by an example.
 */
public interface ExempleData {

	/**
	 * ExempleDataAtomeListe returns its own list here, so changes to it change the data.
	 */
	public AtomeListe getAtomes();

	public void addAtomes(AtomeListe l);

	/** makes this data equal to d, in place */
	public void setData(ExempleData d);

	/** a copy that can change without changing this data */
	public ExempleData copy();

	/** the description common to this data and d */
	public ExempleData msgWith(ExempleData d);
}

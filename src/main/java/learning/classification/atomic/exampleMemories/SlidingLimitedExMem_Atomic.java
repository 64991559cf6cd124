package learning.classification.atomic.exampleMemories;

import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.exampleMemories.SlidingLimitedExampleMemory;

/** Implementation limiting the number of examples stored in memory. This memory is thus a sliding window.
 */
public class SlidingLimitedExMem_Atomic extends SlidingLimitedExampleMemory<LabeledExAtomList> implements AtomicExampleMemory
{
	private static final long serialVersionUID = -7561984003405579788L;
	/** symbol table used by the memory to represent examples in an optimised way */
	SymbolTable st;
	/** empty example used for symbol table alignment*/
	ExAtomList stRepr;

	/** construct an empty example memory of default maximal size hosting a new empty symbol table */
	public SlidingLimitedExMem_Atomic()
	{
		super();
		st=new SymbolTable();
		// The alignment template must follow the assignment of st.
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory of default maximal size hosting a given symbol table */
	public SlidingLimitedExMem_Atomic(SymbolTable s)
	{
		super();
		st=s;
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory of maximal size size*/
	public SlidingLimitedExMem_Atomic(int size)
	{
		super(size);
		st=new SymbolTable();
		// Only the maximal size differs from the default constructor; a fresh table is still
		// created.
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory of maximal size size hosting a given symbol table */
	public SlidingLimitedExMem_Atomic(int size, SymbolTable s)
	{
		super(size);
		st=s;
		stRepr=new ExAtomList(st);
	}
	
	/** add an example of the form  {@link LabeledExAtomList} to the memory, after aligning it on the memory's symbol table.
	 * The actual storing is performed by {@link SlidingLimitedExampleMemory}.*/
	@Override
	public boolean add(LabeledExAtomList example)
	{
		// The example is rebuilt on this memory's symbol table; label and tags are copied back
		// because alignment returns a bare example.
		LabeledExAtomList ex=stRepr.align(example).addLabel(example.getExampleClass());
		ex.tagAll(example.getTags());
		// The sliding window limit is enforced by the parent on the aligned copy.
		return super.add(ex);
	}
	
	public SymbolTable getSymbolTable()
	{
		return st;
	}

}

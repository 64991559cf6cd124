package learning.classification.atomic.exampleMemories;

import java.util.List;

import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.exampleMemories.FilteringExampleMemory;

/** Implementation of example memory filtering examples according to their tags (colours) */
public class FilteringExMem_Atomic extends FilteringExampleMemory<LabeledExAtomList> implements AtomicExampleMemory
{

	private static final long serialVersionUID = 8715100311535958347L;
	/** symbol table used by the memory to represent examples in an optimised way */
	SymbolTable st;
	/** empty example used for symbol table alignment*/
	ExAtomList stRepr;

	/** construct an empty example memory with its symbol table*/
	public FilteringExMem_Atomic()
	{
		super();
		st=new SymbolTable();
		// The alignment template is created only after st is assigned.
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory with a given symbol  table*/
	public FilteringExMem_Atomic(SymbolTable s)
	{
		super();
		st=s;
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory, kept examples with the given tag will be filtered (e.g. "blue")  */
	public FilteringExMem_Atomic(String tag)
	{
		super(tag);
		st=new SymbolTable();
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory, kept examples with one of the given tags will be filtered (e.g. "blue")   */
	public FilteringExMem_Atomic(List<String> tags)
	{
		super(tags);
		st=new SymbolTable();
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory hosting a given symbol table, kept examples with the given tag will be filtered (e.g. "blue")  */
	public FilteringExMem_Atomic(String tag, SymbolTable s)
	{
		super(tag);
		st=s;
		// Passing an existing table keeps atom indexes consistent with other components using it.
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory hosting a given symbol table, kept examples with one of the given tags will be filtered (e.g. "blue")   */
	public FilteringExMem_Atomic(List<String> tags, SymbolTable s)
	{
		super(tags);
		st=s;
		stRepr=new ExAtomList(st);
	}

	
	/** add an example of the form  {@link LabeledExAtomList} to the memory, after aligning it on the memory's symbol table.*/
	@Override
	public boolean add(LabeledExAtomList example)
	{
		// Aligning first means examples built on another symbol table are stored in this memory's
		// encoding; label and tags are re-applied so the filter can still see the tags.
		LabeledExAtomList ex=stRepr.align(example).addLabel(example.getExampleClass());
		ex.tagAll(example.getTags());
		// Filtering by tag happens in the parent add, so the tags must already be on the aligned
		// copy.
		return super.add(ex);
	}
	
	public SymbolTable getSymbolTable()
	{
		return st;
	}

}

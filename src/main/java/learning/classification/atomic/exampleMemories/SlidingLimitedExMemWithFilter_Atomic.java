package learning.classification.atomic.exampleMemories;

import java.util.List;

import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.exampleMemories.SlidingLimitedExampleMemoryWithFilter;

/** Implementation of a limited size example memory filtering examples according to their tags (colours) */
public class SlidingLimitedExMemWithFilter_Atomic extends SlidingLimitedExampleMemoryWithFilter<LabeledExAtomList> implements AtomicExampleMemory
{
	private static final long serialVersionUID = 4025235331427066277L;
	/** symbol table used by the memory to represent examples in an optimised way */
	SymbolTable st;
	/** empty example used for symbol table alignment*/
	ExAtomList stRepr;


	/** construct an empty example memory of maximal size size hosting a new symbol table, kept examples with one of the given tags will be filtered (e.g. "blue") */
	public SlidingLimitedExMemWithFilter_Atomic(int size, List<String> tags)
	{
		super(size, tags);
		st=new SymbolTable();
		// The template depends on st, so it is built after it.
		stRepr=new ExAtomList(st);
	}

	/** construct an empty example memory of maximal size size hosting a new symbol table, kept examples with the given tag will be filtered (e.g. "blue") */
	public SlidingLimitedExMemWithFilter_Atomic(int size, String tag)
	{
		super(size, tag);
		st=new SymbolTable();
		stRepr=new ExAtomList(st);
	}

	/** construct an empty example memory of maximal size size hosting a given symbol table, kept examples with one of the given tags will be filtered (e.g. "blue") */
	public SlidingLimitedExMemWithFilter_Atomic(int size, List<String> tags, SymbolTable table)
	{
		super(size, tags);
		st=table;
		// A given table lets this memory share atom indexing with hypotheses built on the same
		// table.
		stRepr=new ExAtomList(st);
	}

	/** construct an empty example memory of maximal size size hosting a given symbol table, kept examples with the given tag will be filtered (e.g. "blue") */
	public SlidingLimitedExMemWithFilter_Atomic(int size, String tag, SymbolTable table)
	{
		super(size, tag);
		st=table;
		stRepr=new ExAtomList(st);
	}

	@Override
	public boolean add(LabeledExAtomList example)
	{
		// The example is re-expressed on this memory's symbol table, then its class and tags are
		// restored on the copy.
		LabeledExAtomList ex=stRepr.align(example).addLabel(example.getExampleClass());
		ex.tagAll(example.getTags());
		// The tag filter and the size limit are applied by the parent on the aligned copy, so the
		// tags must be set beforehand.
		return super.add(ex);
	}

	public SymbolTable getSymbolTable()
	{
		return st;
	}

}

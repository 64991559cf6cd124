package learning.classification.atomic.exampleMemories;

import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.exampleMemories.BasicExampleMemory;

/** implementation of basic example memory for con/disjunctions of atomic features */
public class BasicExMem_Atomic extends BasicExampleMemory<LabeledExAtomList> implements AtomicExampleMemory
{
	private static final long serialVersionUID = 8233756564127487389L;
	/** symbol table used by the memory to represent examples in an optimised way */
	SymbolTable st;
	/** empty example used for symbol table alignment*/
	ExAtomList stRepr;

	/** construct an empty example memory with its symbol table*/
	public BasicExMem_Atomic()
	{
		super();
		st=new SymbolTable();
		// The alignment template must be built after st is set, since it is bound to that table.
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory with a given symbol  table*/
	public BasicExMem_Atomic(SymbolTable s)
	{
		super();
		st=s;
		// A shared table passed here lets several memories and hypotheses index atoms the same
		// way.
		stRepr=new ExAtomList(st);
	}
	
	@Override
	public boolean add(LabeledExAtomList example)
	{
		// The incoming example is rebuilt against this memory's symbol table so stored examples
		// share one atom indexing; the label and tags are copied over because the aligned copy
		// does not carry them.
		LabeledExAtomList ex=stRepr.align(example).addLabel(example.getExampleClass());
		ex.tagAll(example.getTags());
		return super.add(ex);
	}
	
	public SymbolTable getSymbolTable()
	{
		return st;
	}


}

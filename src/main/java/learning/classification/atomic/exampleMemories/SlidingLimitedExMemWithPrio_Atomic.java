package learning.classification.atomic.exampleMemories;

import java.util.List;

import learning.classification.atomic.ExAtomList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;
import learning.exampleMemories.SlidingLimitedExampleMemoryWithPriority;

/** Implementation of example memory with two priority levels: examples with priority tags are preferably kept while
 *  examples with low priority tags are discarded first. The example memory is of a limited size and thus a sliding window.
 * */
public class SlidingLimitedExMemWithPrio_Atomic extends SlidingLimitedExampleMemoryWithPriority<LabeledExAtomList> implements AtomicExampleMemory
{
	private static final long serialVersionUID = 8946936493695115040L;
	/** symbol table used by the memory to represent examples in an optimised way */
	SymbolTable st;
	/** empty example used for symbol table alignment*/
	ExAtomList stRepr;


	/** construct an empty example memory of maximal size size hosting a new symbol table, kept examples with the given tag will have priority (e.g. "blue") */
	public SlidingLimitedExMemWithPrio_Atomic(int size, String priorityTag)
	{
		super(size, priorityTag);
		st=new SymbolTable();
		// The template is bound to st and must be created after it.
		stRepr=new ExAtomList(st);
	}

	/** construct an empty example memory of maximal size size hosting a new symbol table, kept examples with one of the given tags will have priority (e.g. "blue") */
	public SlidingLimitedExMemWithPrio_Atomic(int size, List<String> priorityTags)
	{
		super(size, priorityTags);
		st=new SymbolTable();
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory of maximal size size hosting a given symbol table, kept examples with the given tag will have priority (e.g. "blue") */
	public SlidingLimitedExMemWithPrio_Atomic(int size, String priorityTag, SymbolTable table)
	{
		super(size, priorityTag);
		st=table;
		stRepr=new ExAtomList(st);
	}

	/** construct an empty example memory of maximal size size hosting a given symbol table, kept examples with one of the given tags will have priority (e.g. "blue") */
	public SlidingLimitedExMemWithPrio_Atomic(int size, List<String> priorityTags, SymbolTable table)
	{
		super(size, priorityTags);
		st=table;
		stRepr=new ExAtomList(st);
	}
	
	/** construct an empty example memory of maximal size size hosting a given symbol table,  
	 * examples with the priority tag will be preferably kept, 
	 * while examples with the low priority tag are first discarded (e.g. "blue", "red")
	 */
	public SlidingLimitedExMemWithPrio_Atomic(int size, String priorityTag, String lowPriorityTag, SymbolTable table)
	{
		super(size, priorityTag, lowPriorityTag);
		st=table;
		// Both a priority and a low-priority tag set are given here, so eviction order can
		// distinguish three groups of examples.
		stRepr=new ExAtomList(st);
	}

	/** construct an empty example memory of maximal size size hosting a given symbol table,  
	 * examples with one of the priority tags will be preferably kept, 
	 * while examples with one of the low priority tags are first discarded (e.g. ("blue", "red"))
	 */
	public SlidingLimitedExMemWithPrio_Atomic(int size, List<String> priorityTags, List<String> lowPriorityTags, SymbolTable table)
	{
		super(size, priorityTags, lowPriorityTags);
		st=table;
		// Sharing the given table keeps this memory's examples comparable with prototypes using
		// the same table.
		stRepr=new ExAtomList(st);
	}


	/** add an example of the form  {@link LabeledExAtomList} to the memory, after aligning it on the memory's symbol table.
	 * The actual storing is performed by  {@link SlidingLimitedExampleMemoryWithPriority}.*/
	@Override
	public boolean add(LabeledExAtomList example)
	{
		// Examples are aligned on the memory's symbol table before storage; class label and tags
		// are copied onto the aligned example.
		LabeledExAtomList ex=stRepr.align(example).addLabel(example.getExampleClass());
		ex.tagAll(example.getTags());
		// The parent decides what to evict using priority and low-priority tags, so tags must
		// already be present on the stored copy.
		return super.add(ex);
	}

	public SymbolTable getSymbolTable()
	{
		return st;
	}

}

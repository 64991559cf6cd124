package learning.classification.atomic.exampleMemories;

import learning.ExampleMemory;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.SymbolTable;

/** Interface implemented by example memories storing examples made of atoms referenced in a symbol table. */
public interface AtomicExampleMemory extends ExampleMemory<LabeledExAtomList>
{
	/** @return the symbol table used by the memory to represent examples in an optimised way */
	public SymbolTable getSymbolTable();
}

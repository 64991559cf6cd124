/*
 * Reads an experiment script made of bracketed blocks, each listing one or more values for a
 * setting, and walks through every combination of those values as an IndivExpeConfig. parse fills
 * one list per block, and after the whole input makeCounter turns the multi-valued blocks, or the
 * [Order] block if present, into a ScriptCounterSet with one ScriptCounter level per entry.
 * getFirst resets the walk and writes the first value of every block onto the current config.
 * getNext and goTo then move the counter, and applyMove rewrites only the levels that changed, so
 * successive results are the same config object changed in place.
 */
package vellemex.experimenter;

import io.LoaderTool;
import io.Parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import learning.Duplicable;
import learning.FullLearningProblem;
import learning.Hypothesis;
import learning.classification.ComposedMultiClassHypWithDistance;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.problems.ClassificationLearningProblem_Atomic;

import vellemex.protocols.ProtocoleSelection;

import tools.Pair;

public class ScriptConfig implements Parser
{
    /**
     * General settings from the [General] block; each keeps the default shown when its key is
     * absent from the script.
     */
    public boolean fluxExpe = false;
    public int periodFluxMs = 3; // in millisec
    public boolean freeLinks = false;
    public boolean trueBC = false;
    public int nbSequences = 21;
    
    //Blocks
    public List<Integer> nbAgents;
    /**
     * Each block list stays null when its block is absent from the script, and getFirst then
     * leaves that setting at the config's own value.
     */
    public List<String> topology;
    public List<Integer> protocols;
    /**
     * Parallel to protocols by index: entry i is true only when protocol line i carried the option
     * word "ordered".
     */
    public List<Boolean> protocols_optionOrdered;
    /**
     * One entry per script line, split on commas.
     */
    public List<String[]> problems;
    public List<Integer> evolv;
    public List<Integer> learning;
    /**
     * Parallel to memoryBounds by index; parseMemoryBloc always fills both lists together, which
     * getFirst relies on when it reads index 0 of each.
     */
    public List<Integer> memoryCodes;
    public List<Integer> memoryBounds;
    
    /**
     * Codes of the blocks that had more than one value, in the order the blocks appear in the
     * script; used only when there is no [Order] block.
     */
    public List<Integer> implicitOrder = new ArrayList<>();
    /**
     * Each entry is one counter level; a single code makes a plain level, and several codes make a
     * joint level that moves those blocks together.
     */
    public List<Integer[]> order;
    
    /**
     * Built by makeCounter at the end of parse, so it exists once the constructor returns.
     */
    public ScriptCounterSet counter;
    
    public ScriptConfig(String filename) throws Exception
    {
        load(filename);
    }
    
    /**
     * A trailing ".conf" is stripped so that "run.conf" and "run" both reach LoaderTool.load as
     * "run", together with the extension.
     */
    public void load(String filename) throws Exception
    {
        // suppress .conf termination if necessary:
        if( filename.endsWith(".conf") )
            filename = filename.substring(0, filename.lastIndexOf('.') );
        LoaderTool.load(filename, ".conf", this);
    }
    
    int def_repr = LearningProcessSelection.REPR_ATOMIC_MCD;
    /**
     * Chooses how makeProblem builds problems, and is compared with the representation of the
     * first learning code in getFirst.
     */
    public int currentRepr = def_repr;
    /**
     * Built once for REPR_ATOMIC_MCD and reused by getFirst, so settings from an earlier walk
     * stay on it for any field the script leaves unset.
     */
    private final IndivExpeConfig<?,?> def_config = IndivExpeConfig.defaultIndivExpe(def_repr);
    private IndivExpeConfig<?,?> current = def_config;

    /**
     * The arguments only fix the type parameters of the unchecked cast; their values are never
     * read.
     */
    @SuppressWarnings("unchecked")
    public <E extends Duplicable, H extends Hypothesis<E>> IndivExpeConfig<E,H> getTypedCurrent( E example, H hypothesis )
    {
        return (IndivExpeConfig<E, H>) getCurrent();
    }

    public IndivExpeConfig<?,?> getCurrent()
    {
        return current;
    }
    
    /**
     * Restarts the walk and applies the first value of every block. When the first learning code
     * needs another representation, a fresh default config replaces the shared one.
     */
    public IndivExpeConfig<?,?> getFirst()
    {
        // reset:
        current = def_config;
        // The general settings are written again on each reset because they come from the script,
        // not from the counter.
        current.setNbSequences(nbSequences);
        current.setTrueBC(trueBC);
        current.setFreeLinks(freeLinks);
        // Sets every level index back to 0, so the counter matches the first values applied below.
        counter.goToStart();
        if( learning != null && !learning.isEmpty() )
        {
            int codeLearning = learning.get(0);
            int newRepr = LearningProcessSelection.getRepresentation(codeLearning);
            // A new default config is built only when the first learning code needs a
            // representation other than the one in currentRepr; otherwise the shared config is
            // kept.
            if( newRepr != currentRepr )
            {
                current = IndivExpeConfig.defaultIndivExpe(newRepr);
                currentRepr = newRepr;
                current.setNbSequences(nbSequences);
                current.setTrueBC(trueBC);
                current.setFreeLinks(freeLinks);
            }
            // Learning is set before problems so that makeProblem, called further down, sees the
            // updated currentRepr.
            current.setCodeLearning(codeLearning);
        }
        if( nbAgents != null && !nbAgents.isEmpty() )
            current.setNbAg(nbAgents.get(0));
        if( topology != null && !topology.isEmpty())
            current.setGraphFileNameRadical(topology.get(0));
        if( protocols != null && !protocols.isEmpty())
            current.setCodeProtocol(protocols.get(0));
        if( protocols_optionOrdered != null && !protocols_optionOrdered.isEmpty())
            current.setOrdered(protocols_optionOrdered.get(0));
        if( problems != null && !problems.isEmpty())
            current.setProblem(makeProblem( problems.get(0) ));
        if( evolv != null && !evolv.isEmpty())
            current.setCodeEvolv(evolv.get(0));
        // The bound at the same index is -1 when the script line gave none.
        if( memoryCodes != null && !memoryCodes.isEmpty())
            current.setMemoryConfig(memoryCodes.get(0), memoryBounds.get(0));
        return current;
    }
    
    public IndivExpeConfig<?,?> getNext()
    {
        // Level 0 changes fastest, and a wrap carries into the next level. With two levels of
        // sizes 2 and 3, successive calls give indices [1,0], [0,1], [1,1], [0,2], [1,2], and then
        // null, so with getFirst there are 6 configs.
        counter.incLevel(0);
        if( counter.atEnd() )
            return null;
        else
        {
            // Only levels 0 to the last changed level are rewritten; higher levels kept their
            // index, so their values are already on current.
            applyMove();
            return current;
        }
        
    }

    public IndivExpeConfig<?, ?> goTo(int[] pos)
    {
        // The given array becomes the counter's own index array, and the last changed level is set
        // to the top, so applyMove rewrites every level. atEnd reflects only an earlier walk that
        // ran past the end.
        counter.goToStep( pos );
        if( counter.atEnd() )
            return null;
        else
        {
            applyMove();
            return current;
        }
        
    }
    
    @SuppressWarnings("unchecked")
    public void applyScriptCounter( int code, Object val )
    {
        switch( code )
        {
            // A joint level's value must be a list of (code, value) pairs; each pair is applied
            // through this same method, so nested codes follow the cases below.
            case ScriptCounter.SC_JOINT: List<Pair<Integer,Object>> combinedVals = (List<Pair<Integer, Object>>) val;
                                            for( Pair<Integer,Object> p : combinedVals )
                                                applyScriptCounter(p.getLeft(), p.getRight());
                                        break;
            case ScriptCounter.SC_PROBLEM: current.setProblem( makeProblem( (String[]) val ) );
                break;
            // Protocol values come as (protocol code, ordered flag), built from the two parallel
            // lists by TwoValuedScriptCounter.
            case ScriptCounter.SC_PROTOCOL: Pair<Integer,Boolean> v = (Pair<Integer,Boolean>) val;
                                            current.setCodeProtocol( v.getLeft() );
                                            current.setOrdered( v.getRight() );
                break;
            case ScriptCounter.SC_TOPOLOGY: current.setGraphFileNameRadical( (String) val );
                break;
            case ScriptCounter.SC_NBAGENTS: current.setNbAg( (Integer) val );
                break;
            case ScriptCounter.SC_LEARNING: current.setCodeLearning( (Integer) val );
                break;
            case ScriptCounter.SC_EVOLV: current.setCodeEvolv( (Integer) val );
                break;
            // Memory values come as (memory code, bound), where the bound is -1 when none was
            // written.
            case ScriptCounter.SC_MEMORY: Pair<Integer,Integer> v2 = (Pair<Integer,Integer>) val;
                                            current.setMemoryConfig( v2.getLeft(), v2.getRight() );
                break;
        }
    }
    
    public void applyMove()
    {
        // Applying from level 0 upward means that, when blocks in different levels set the same
        // field, the higher level is applied last.
        for( int i=0; i<=counter.updateLimit(); i++)
        {
            int code = counter.getCode(i);
            Object val = counter.get(i);
            applyScriptCounter( code, val );
        }
    }
    
    /**
     * Problems are built for the current representation; only REPR_ATOMIC_MCD is handled and any
     * other gives null.
     */
    @SuppressWarnings("rawtypes")
    public FullLearningProblem makeProblem( String[] problemArgs )
    {
        // For any other representation this switch has no case, so the method returns null.
        switch( currentRepr )
        {
            case LearningProcessSelection.REPR_ATOMIC_MCD:
                return makeProblem_AtomicMCD( problemArgs );
        }
        return null;
    }
    
    public FullLearningProblem<LabeledExAtomList,ComposedMultiClassHypWithDistance<LabeledExAtomList, HypPrototypeList>>
        makeProblem_AtomicMCD( String[] problemArgs )
    {
        
        try
        {
            ClassificationLearningProblem_Atomic result;
            // Only a single-argument problem line is built; for example "a,b" gives two arguments
            // and returns null.
            switch( problemArgs.length )
            {
                case 1: result = new ClassificationLearningProblem_Atomic(problemArgs[0]);
                    break;
                default: return null;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public void parse(BufferedReader input) throws IOException
    {
        // Lines are fetched through LoaderTool with '%' passed as the marker character. A header
        // is matched after trimming and ignoring case, and any other line outside a block is
        // skipped.
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null )
        {
            if( line.trim().equalsIgnoreCase("[General]") )
                parseGeneralBloc(input);
            if( line.trim().equalsIgnoreCase("[Topology]") )
                parseTopologyBloc(input);
            if( line.trim().equalsIgnoreCase("[Agents]") )
                parseAgentsBloc(input);
            if( line.trim().equalsIgnoreCase("[Protocol]") )
                parseProtocolBloc(input);
            if( line.trim().equalsIgnoreCase("[Problem]") )
                parseProblemBloc(input);
            if( line.trim().equalsIgnoreCase("[Learning]") )
                parseLearningBloc(input);
            if( line.trim().equalsIgnoreCase("[Memory]") )
                parseMemoryBloc(input);
            if( line.trim().equalsIgnoreCase("[Evolution]") )
                parseEvolutionBloc(input);
            if( line.trim().equalsIgnoreCase("[Order]") )
                parseOrderBloc(input);
            line = LoaderTool.getNextLine(input, '%');
        }
        // The counter is built only after every block has been read, so implicitOrder is complete
        // and any [Order] block is already known.
        makeCounter();
    }
    
    public void parseGeneralBloc(BufferedReader input) throws IOException
    {
        String line = LoaderTool.getNextLine(input, '%');
        // The block ends at a "[fin]" line, compared without trimming, or at the end of input.
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            // Lines take the form key=value. Keys match ignoring case, and unknown keys are
            // ignored. A boolean is true only when its value equals "true" ignoring case, so "yes"
            // gives false.
            String[] temp = line.split("=");
            if( temp[0].equalsIgnoreCase("FluxExperiment")  )
                fluxExpe = temp[1].equalsIgnoreCase("true");
            if( temp[0].equalsIgnoreCase("FluxPeriodMs")  )
                periodFluxMs = Integer.parseInt( temp[1] );
            if( temp[0].equalsIgnoreCase("FreeLinks")  )
                freeLinks = temp[1].equalsIgnoreCase("true");
            if( temp[0].equalsIgnoreCase("TrueBC")  )
                trueBC = temp[1].equalsIgnoreCase("true");
            if( temp[0].equalsIgnoreCase("NbSequences")  )
                nbSequences = Integer.parseInt( temp[1] );
            line = LoaderTool.getNextLine(input, '%');
        }
    }
    
    public void parseTopologyBloc(BufferedReader input) throws IOException
    {
        topology = new ArrayList<>();
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            topology.add( line.trim() );
            line = LoaderTool.getNextLine(input, '%');
        }
        // A block with one value gets no counter level; getFirst applies that value once and it
        // stays fixed for the whole walk.
        if( topology.size()>1 )
            implicitOrder.add(ScriptCounter.SC_TOPOLOGY);
    }
    
    public void parseAgentsBloc(BufferedReader input) throws IOException
    {
        nbAgents = parseIntegerBloc(input, ScriptCounter.SC_NBAGENTS);
    }
    
    public void parseEvolutionBloc(BufferedReader input) throws IOException
    {
        evolv = parseIntegerBloc(input, ScriptCounter.SC_EVOLV);
    }
    
    /**
     * Reads a block of one integer a line; a block with several values adds its code to the
     * implicit order.
     */
    private List<Integer> parseIntegerBloc(BufferedReader input, int code) throws IOException
    {
        List<Integer> values = new ArrayList<>();
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            values.add( Integer.parseInt( line.trim() ) );
            line = LoaderTool.getNextLine(input, '%');
        }
        if( values.size()>1 )
            implicitOrder.add(code);
        return values;
    }
    
    public void parseProtocolBloc(BufferedReader input) throws IOException
    {
        protocols = new ArrayList<>();
        protocols_optionOrdered = new ArrayList<>();
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            line = line.trim();
            boolean ordered = false;
            // A line may hold a label, a space, then an option. For "X ordered" the label is "X"
            // and ordered is true; any other option word gives false.
            if( line.contains(" ") )
            {
                String[] args = line.split(" ",2);
                line = args[0].trim();
                ordered = args[1].equalsIgnoreCase("ordered");
            }
            int pcode = ProtocoleSelection.getCodeFromLabel(line);
            protocols.add( pcode );
            protocols_optionOrdered.add( ordered );
            line = LoaderTool.getNextLine(input, '%');
        }
        if( protocols.size()>1 )
            implicitOrder.add(ScriptCounter.SC_PROTOCOL);
    }
    
    public void parseProblemBloc(BufferedReader input) throws IOException
    {
        problems = new ArrayList<>();
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            // A line "a,b" becomes the array ["a","b"]. The text is trimmed only before splitting,
            // so spaces after a comma remain in the parts.
            problems.add( line.trim().split(",") );
            line = LoaderTool.getNextLine(input, '%');
        }
        if( problems.size()>1 )
            implicitOrder.add(ScriptCounter.SC_PROBLEM);
    }

    public void parseLearningBloc(BufferedReader input) throws IOException
    {
        learning = new ArrayList<>();
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            line = line.trim();
            // The label is mapped to a learning code. The first code in this block chooses the
            // representation in getFirst.
            int lcode = LearningProcessSelection.getLPCodeFromLabel(line);
            learning.add( lcode );
            line = LoaderTool.getNextLine(input, '%');
        }
        if( learning.size()>1 )
            implicitOrder.add(ScriptCounter.SC_LEARNING);
    }

    public void parseMemoryBloc(BufferedReader input) throws IOException
    {
        memoryCodes = new ArrayList<>();
        memoryBounds = new ArrayList<>();
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            line = line.trim();
            // The bound defaults to -1; "M 50" gives label "M" with bound 50, and a second word
            // that is not an integer throws NumberFormatException.
            int bound = -1;
            if( line.contains(" ") )
            {
                String[] args = line.split(" ",2);
                line = args[0].trim();
                bound = Integer.parseInt( args[1].trim() );
            }
            int mcode = MemorySelection.getCodeFromLabel(line);
            memoryCodes.add( mcode );
            memoryBounds.add( bound );
            line = LoaderTool.getNextLine(input, '%');
        }
        if( memoryCodes.size()>1 )
            implicitOrder.add(ScriptCounter.SC_MEMORY);
    }

    public void parseOrderBloc(BufferedReader input) throws IOException
    {
        order = new ArrayList<>();
        String line = LoaderTool.getNextLine(input, '%');
        while( line!=null && !line.equalsIgnoreCase("[fin]") )
        {
            line = line.trim();
            String[] lineElts;
            // Each line is one counter level. "Topology" gives a single level, and
            // "Topology,Agents" gives one joint level in which both blocks advance together, index
            // by index.
            if( !line.contains(",") )
            {
                lineElts = new String[1];
                lineElts[0] = line;
            }
            else
                lineElts = line.split(",");
            Integer[] codes = new Integer[lineElts.length];
            for(int i=0; i<lineElts.length; i++)
            {
                // A name that matches none of the block names keeps -10, which matches no
                // ScriptCounter code.
                int code = -10;
                if (lineElts[i].equalsIgnoreCase("Topology"))
                    code = ScriptCounter.SC_TOPOLOGY;
                if (lineElts[i].equalsIgnoreCase("Agents"))
                    code = ScriptCounter.SC_NBAGENTS;
                if (lineElts[i].equalsIgnoreCase("Protocol"))
                    code = ScriptCounter.SC_PROTOCOL;
                if (lineElts[i].equalsIgnoreCase("Problem"))
                    code = ScriptCounter.SC_PROBLEM;
                if (lineElts[i].equalsIgnoreCase("Learning"))
                    code = ScriptCounter.SC_LEARNING;
                if (lineElts[i].equalsIgnoreCase("Memory"))
                    code = ScriptCounter.SC_MEMORY;
                if (lineElts[i].equalsIgnoreCase("Evolution"))
                    code = ScriptCounter.SC_EVOLV;
                codes[i] = code;
            }
            order.add(codes);
            line = LoaderTool.getNextLine(input, '%');
        }
    }
    
    /**
     * Without an [Order] block there is one level per multi-valued block.
     */
    public void makeCounter()
    {
        if( order == null )
        {
            order = new ArrayList<>();
            for( int i : implicitOrder )
            {
                Integer[] temp = new Integer[1];
                temp[0] = i;
                order.add(temp);
            }
        }
        
        // Level i of the counter is entry i of order, and level 0 changes fastest.
        ScriptCounter<?>[] scOrder = new ScriptCounter<?>[order.size()];
        for( int i=0; i<order.size() ; i++)
        {
            Integer[] codeSc = order.get(i);
            if( codeSc.length == 1 )
                scOrder[i] = makeSingleCounter( codeSc[0] );
            else
                scOrder[i] = makeJointCounter( codeSc );
        }
        counter = new ScriptCounterSet(scOrder);
    }
    
    /**
     * Wraps the parsed list for the code. Protocol and memory levels pair two parallel lists, and
     * a code with no case here gives null.
     */
    public ScriptCounter<?> makeSingleCounter( int code )
    {
        switch( code )
        {
            case ScriptCounter.SC_PROBLEM: return new ScriptCounter<String[]>(code, problems);
            case ScriptCounter.SC_PROTOCOL: return new TwoValuedScriptCounter<Integer,Boolean>(code, protocols, protocols_optionOrdered);
            case ScriptCounter.SC_TOPOLOGY: return new ScriptCounter<String>(code, topology);
            case ScriptCounter.SC_NBAGENTS: return new ScriptCounter<Integer>(code, nbAgents);
            case ScriptCounter.SC_LEARNING: return new ScriptCounter<Integer>(code, learning);
            case ScriptCounter.SC_EVOLV: return new ScriptCounter<Integer>(code, evolv);
            case ScriptCounter.SC_MEMORY: return new TwoValuedScriptCounter<Integer,Integer>(code, memoryCodes, memoryBounds);
        }
        return null;
    }
    
    /**
     * The joint counter holds one single counter per listed code; its values reach
     * applyScriptCounter under SC_JOINT.
     */
    public ScriptCounter<?> makeJointCounter( Integer[] codeSc )
    {
        ScriptCounter<?>[] sc = new ScriptCounter<?>[codeSc.length];
        for(int i=0; i<codeSc.length; i++)
        {
            sc[i] = makeSingleCounter(codeSc[i]);
        }
        return new JointScriptCounter(sc);
    }
    
}

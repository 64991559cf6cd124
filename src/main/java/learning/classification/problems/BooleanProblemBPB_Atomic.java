/*
 * Loads a boolean learning problem from a .bpb file and turns integer codes into fully labelled
 * examples. Loading hands this object to LoaderTool as the parser; parse reads the name, the
 * declared variable count, irrelevant variables and one rule per line, then finishSymbols pads and
 * freezes the variable tables. generateExemple reads the bits of a code as one truth value per
 * variable, builds the matching positive or negated atoms, and labels the result with the class
 * the target rules predict. getNbExTot and getSeqName size the code range from the final variable
 * count.
 */
package learning.classification.problems;

import io.LoaderTool;
import io.Parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import learning.LearningProblemExGenerator;
import learning.classification.ClassificationHypothesis;
import learning.classification.ComposedMultiClassHypothesis;
import learning.classification.atomic.Atom;
import learning.classification.atomic.HypPrototypeList;
import learning.classification.atomic.LabeledExAtomList;
import learning.classification.atomic.Prototype;
import learning.classification.atomic.SymbolTable;

import tools.Arguments;

public class BooleanProblemBPB_Atomic<Hyp extends ClassificationHypothesis<LabeledExAtomList>> implements Parser, LearningProblemExGenerator<LabeledExAtomList> {
    
    public SymbolTable hypSymbols;
    public SymbolTable allSymbols;
    /**
     * Filled only through addNewVar, so negVar atom i is always "not_" followed by the label of
     * posVar atom i.
     */
    public SymbolTable posVar,negVar;
    /**
     * Collects one HypPrototypeList per rule line; its prediction gives the label of every
     * generated example.
     */
    public ComposedMultiClassHypothesis<LabeledExAtomList,HypPrototypeList> targetRuleSet;
    public List<String> classes;
    /**
     * Holds the count declared in the file until finishSymbols replaces it with the number of
     * variables actually registered.
     */
    public int nbPropVar;
    public String pbName;
    
    public BooleanProblemBPB_Atomic(String filename) throws Exception {
        hypSymbols = new SymbolTable();
        allSymbols = new SymbolTable();
        posVar = new SymbolTable();
        negVar = new SymbolTable();
        targetRuleSet = new ComposedMultiClassHypothesis<LabeledExAtomList,HypPrototypeList>(new HypPrototypeList());
        classes = new ArrayList<String>();
        nbPropVar = 0;
        load(filename);
    }
    
    public LabeledExAtomList generateExemple(int code) {
        LabeledExAtomList e = new LabeledExAtomList(allSymbols);
        int pow = 1;
        for (int i=0; i<nbPropVar; i++) {
            // Extracts bit i of code, so bit i set selects posVar atom i. For example, code 5 with
            // 3 variables gives bits 1, 0, 1, which select var0, not_var1 and var2.
            int bit = code %(2*pow);
            code -= bit;
            pow *= 2;
            if (bit==0) e.addAtom(negVar.getAtom(i));
            else e.addAtom(posVar.getAtom(i));
        }
        // The stats counter is null here, so label generation adds nothing to any tester's
        // statistics.
        e.putLabel(targetRuleSet.predictedClass(e,null));
        return(e);
    }
    
    
    public String getName() {
        return(pbName);
    }
    
    
    /*---chargement dans un fichier---*/
    
    /** Charge le probleme a partir d'un fichier.
     */
     public void load(String filename) throws Exception {
        if (filename.endsWith(".bpb"))
            // Enlever le suffixe .bpb a l'appel du load
            filename = filename.substring(0, filename.lastIndexOf('.'));
        LoaderTool.load(filename,".bpb",this);
    }
    
    /** Parse un flux de donnees. */
    public void parse(BufferedReader input) throws IOException {
        // Each recognised line must have the form keyword(...). because the value is cut between
        // the opening parenthesis and the last ")."; lines that begin with no known keyword are
        // skipped.
        String line = LoaderTool.getNextLine(input,'%');
        while (line != null) {
            if (line.startsWith("name"))
                pbName = line.substring( "name(".length(), line.lastIndexOf(")."));
            if (line.startsWith("nbPropVar"))
                nbPropVar = Integer.parseInt(line.substring( "nbPropVar(".length(), line.lastIndexOf(").")).trim());
            if (line.startsWith("irrelevantVarNb"))
                parseIrrNb(line);
            if (line.startsWith("irrelevantVarList"))
                parseIrrList(line);
            if (line.startsWith("rule"))
                parseRule(line);
            line = LoaderTool.getNextLine(input,'%');
        }
        // Runs after every line is read, so irrelevant variables and rule variables already
        // registered decide how much padding is needed.
        finishSymbols();
    }
    
    
    public void parseIrrNb(String line) {
        int nbIrrVar = Integer.parseInt(line.substring( "irrelevantVarNb(".length(), line.lastIndexOf(").")).trim());
        addIrrelevantVariable(nbIrrVar);
    }
    
    public void addIrrelevantVariable(int nbIrrVar) {
        List<String> irrVar = new ArrayList<String>();
        // For example, 3 gives irr1, irr2 and irr3.
        for (int i=1;i<=nbIrrVar;i++) irrVar.add("irr"+i);
        addIrrelevantVariable(irrVar);
    }
    
    public void parseIrrList(String line) {
        String stringIrrVar = line.substring( "irrelevantVarList(".length(), line.lastIndexOf(").")).trim();
        Arguments irrVar = Arguments.parse(stringIrrVar);
        addIrrelevantVariable(irrVar);
    }
    
    public void addIrrelevantVariable(List<String> irrVar) {
        for (String label: irrVar) addNewVar(label);
    }
    
    public void addNewVar(String positiveLabel) {
        posVar.addAtom(positiveLabel);
        negVar.addAtom("not_"+positiveLabel);
    }
    
    public void parseRule(String line) {
        String contents = line.substring( "rule(".length(), line.lastIndexOf(").")).trim();
        // The limit of 2 splits only at the first comma: the first field is the class and the rest
        // of the line, commas included, is the rule body.
        String term[] = contents.split(",",2);
        String exClass = term[0];
        int index = addClass(exClass);
        HypPrototypeList newRule = new HypPrototypeList(hypSymbols);
        newRule.setPositiveClass(index);
        Arguments ruleBody = Arguments.parse(term[1]);
        for (String t: ruleBody) {
            Prototype ruleTerm = new Prototype(hypSymbols);
            Arguments literals = Arguments.parse(t);
            for (String lit: literals) {
                // A leading "-" marks a negated literal. The variable is still registered under
                // its positive name, and the term receives the "not_" atom.
                if (lit.startsWith("-")) {
                    // negation
                    String posVersion = lit.substring(1).trim();
                    addNewVar(posVersion);
                    ruleTerm.addAtom("not_"+posVersion);
                } else {
                    addNewVar(lit);
                    ruleTerm.addAtom(lit);
                }
            }
            newRule.add(ruleTerm);
        }
        targetRuleSet.addHypothesis(newRule,false);
    }
    
    public int addClass(String exClass) {
        int res = classes.indexOf(exClass);
        if (res<0) {
            res = classes.size();
            classes.add(exClass);
        }
        // Class numbers start at 1 and repeat for a class already seen. For example, "pos", "neg",
        // "pos" give 1, 2, 1.
        return(res+1);
    }
    
    public void finishSymbols() {
        // completer avec des variables non pertinentes
        if (nbPropVar>posVar.getNbAtoms())
            addIrrelevantVariable(nbPropVar-posVar.getNbAtoms());
        // nombre de variables utilisees
        nbPropVar = posVar.getNbAtoms();
        // completer la table globale avec les negatifs
        for (Atom a: posVar.getAtomsList()) allSymbols.addAtom(a.getLabel());
        // All positive labels go into allSymbols before any negated label, so that table lists the
        // variables first and then their negations in the same order.
        for (Atom a: negVar.getAtomsList()) allSymbols.addAtom(a.getLabel());
    }
    
    public String getSeqName() {
        // For example, 4 variables give "Seq2p4_".
        return("Seq2p".concat(Integer.toString(posVar.getNbAtoms())).concat("_"));
    }
    
    public int getNbExTot() {
        // Equals the number of distinct codes generateExemple can read, e.g. 8 for 3 variables.
        // For 31 or more variables the double exceeds the int range, and the cast yields
        // Integer.MAX_VALUE.
        return((int)Math.pow(2.0,posVar.getNbAtoms()));
    }
    
}

/*
 * Scores classification hypotheses against examples built by a generator, where each integer read
 * from a Sequence is passed to the generator as an example code. Both scoring methods start at the
 * sequence's current position and read nombreTest consecutive elements. testAll returns the
 * fraction of examples one hypothesis labels correctly. testByVote returns the fraction where the
 * class most voted for by a list of hypotheses matches the example's label. Every prediction in
 * both methods receives the same statsTester counter.
 */
package learning.classification.problems;

import java.util.ArrayList;
import java.util.List;

import learning.LearningProblemExGenerator;
import learning.LearningProblemHypTester;
import learning.classification.ClassificationHypothesis;
import learning.classification.LabeledExample;

import vellemex.experimenter.Sequence;
import vellemex.stats.Counter;

/** Permet de tester un ClassificationHypothesis sur une LearningProblem.
 *  Cette classe est destinee aux problemes de classification.
 */
    
    public class BasicClassificationPbHypTester<Ex extends LabeledExample, Hyp extends ClassificationHypothesis<Ex>> implements LearningProblemHypTester<Hyp> {
        
        public LearningProblemExGenerator<Ex> gen;
        public int nombreTest;
        /**
         * One counter shared by all predictions this tester makes, so its counts accumulate across
         * every call to testAll and testByVote.
         */
        public Counter<Long> statsTester = new Counter<Long>(0L);
        
        public BasicClassificationPbHypTester(LearningProblemExGenerator<Ex> generator, int nbExTesting) {
            gen = generator;
            nombreTest = nbExTesting;
        }
        
        public double testAll(Hyp l, Sequence s) { 
            int compteur = 0;
            int pos = s.getPos();
            // Codes come from positions pos to pos+nombreTest-1 of the sequence; with nombreTest
            // at 0 the returned ratio is 0.0/0.0, which is NaN.
            for (int i = 0; i < nombreTest; i++) {
                int element = s.indepGetElement(pos+i);
                Ex e = gen.generateExemple(element);
                if (l.predictsCorrectly(e, statsTester))
                    compteur++;
            }
            return (double)compteur/(double)nombreTest;
        }
        
        public double testByVote(List<Hyp> lotDeHypotheseList, Sequence s, int[] poids) {
            int compteur = 0;
            int pos = s.getPos();
            for (int i = 0; i < nombreTest; i++){
                Ex e = gen.generateExemple(s.indepGetElement(pos+i));
                List<Integer> voteCount = new ArrayList<Integer>();
                List<Integer> voteClass = new ArrayList<Integer>();
                for (Hyp hypo: lotDeHypotheseList) {
                    int prediction = hypo.predictedClass(e, statsTester);
                    // voteClass and voteCount are parallel lists: the class at index k has
                    // received voteCount[k] votes. For example, predictions 2, 1, 2 give voteClass
                    // [2,1] and voteCount [2,1].
                    int index = voteClass.indexOf(prediction);
                    if (index < 0) {
                        // premier vote pour cette classe
                        voteClass.add(prediction);
                        voteCount.add(1);
                    } else voteCount.set(index, voteCount.get(index)+1);
                }
                // The list of hypotheses must not be empty, otherwise voteClass has no entry at
                // index 0.
                if (e.getExampleClass() == voteClass.get(indexOfMaximum(voteCount)))
                    compteur++;
            }   
            return (double)compteur/(double)nombreTest;
        }
        
        /**
         * Returns 0 for a list with a single entry, and on a tie keeps the earliest index because
         * the test is strictly greater, i.e. the tied class that was voted for first.
         */
        private int indexOfMaximum(List<Integer> vote) {
            int max = 0;
            for (int i = 1; i < vote.size(); i++) {
                if (vote.get(i) > vote.get(max))
                    max = i;
            }
            return(max);
        }
        
    }

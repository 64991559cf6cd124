package learning;

import vellemex.experimenter.Sequence;

/**
 * Interface used for high level classes on the learning problems. Defines the
 * big nb of main Parametres that must be redefined by all the experimenters...
 *
 */
public interface FullLearningProblem<FullExRepr,Hyp> {
    /**
     * Groups the generator, tester and sequences that define one experiment setting.
     */
    public LearningProblemExGenerator<FullExRepr> getExGen() ;
    public LearningProblemHypTester<Hyp> getHypTester() ;
    public int getNbExTraining();
    public Sequence getSeqTraining() ;
    public int getNbExTesting();
    public Sequence getSeqTesting() ;
    /**
     * Period, in examples, between two statistic recordings.
     */
    public int getPeriodStat() ;
    public String getPbName() ;
    public int  getNbClass() ;
    public String getFullPbName();
    public String getSeqName();
    public int getNbExTot();

}

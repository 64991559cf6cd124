package learning.classification.problems;

import io.LoaderTool;
import io.Parser;

import java.io.BufferedReader;
import java.io.IOException;

import learning.FullLearningProblem;
import learning.LearningProblemExGenerator;
import learning.LearningProblemHypTester;
import learning.classification.ClassificationHypothesis;
import learning.classification.atomic.LabeledExAtomList;

import vellemex.experimenter.Sequence;

/** Implémente un problème d'apprentissage dont les exemples et les hypothèses sont de type atomique. Le type d'hypothèse est paramètrable.
 * Ce code fait le minimum pour  charger des problemes d'apprentissage. Actuellement, il ne prend en compte que les classes BPB_Atomic et ARFF_Atomic.
 */
 public class ClassificationLearningProblem_Atomic<Hyp extends ClassificationHypothesis<LabeledExAtomList>> implements Parser, FullLearningProblem<LabeledExAtomList,Hyp> {
     
     
     /*---variables d'etat---*/
     
     LearningProblemExGenerator<LabeledExAtomList> gen;
     /**
      * Built in initTester only after a problem file has loaded; stays null otherwise.
      */
     LearningProblemHypTester<Hyp> tester;
     /** nombre d'exemples pour l'apprentissage */
     public int nbExTraining = -1;
     
     /** nombre d'exemples pour le test */
     public int nbExTesting = -1;
     
     /** Période des statistiques */
     public int periodStat;
     
     /**nombre de classes \'{e}ventuelles*/
     public int nbClass;
     
     /** proportion d'exemples pour l'apprentissage */
     public double propTraining = 0.9;
     
     /** proportion d'exemples pour le test */
     public double propTesting = -1;
     
     
     /** nom du fichier de definition du probleme */
     public String pbFilename;
     public String basePbName;
     public String fullPbName;
     public String seqName;
     public int nbExTot;
     
     /** Parametres specifiques pour definir les problemes supervises et monoclasses */
     protected boolean optionAjoutNegatif = true;
     protected boolean optionIsMono = false;
     protected String  optionPositiveClass = "pos";
     
     public ClassificationLearningProblem_Atomic(String filename) throws Exception {
         load(filename);
     }
     
     public LearningProblemExGenerator<LabeledExAtomList> getExGen() {
         return(gen);
     }
     
     public LearningProblemHypTester<Hyp> getHypTester() {
         return(tester);
     }
     
     public int getNbExTraining() {
         return(nbExTraining);
     }
     
     /*---retourne un objet Sequence---*/
     
     public Sequence getSeqTraining() {
         // Both sequence getters return null here, so callers must obtain sequences another way.
         return(null);
     }
     
     
     public int getNbExTesting() {
         return(nbExTesting);
     }
     
     public Sequence getSeqTesting() {
         return(null);
     }
     
     
     public int getPeriodStat() {
         return(periodStat);
     }
     
     public String getPbName() {
         return(basePbName);
     }
     
     
     public int getNbClass() {
         return(nbClass);
     }
     
     public String getFullPbName() {
         return(fullPbName);
     }
     
     
     /*---chargements des parametres dans un fichier---*/
     
     /** Charge le probleme a partir d'un fichier.
      */
      public void load(String filename) throws Exception {
         if (filename.endsWith(".pcfg"))
             // Enlever le suffixe .pcfg a l'appel du load
             filename = filename.substring(0, filename.lastIndexOf('.'));
         LoaderTool.load(filename,".pcfg",this);
     }
     
     /** Parse un flux de donnees. Les valeurs des variables ne sont pas necessairement dans l'ordre du fichier, donc on charge le fichier du probleme a la fin.*/
     public void parse(BufferedReader input) throws IOException {
         String line = LoaderTool.getNextLine(input,'%');
         while (line != null) {
             if (line.startsWith("problem"))
                 pbFilename = line.substring("problem(".length(), line.lastIndexOf(")."));
             if (line.startsWith("fullname"))
                 fullPbName = line.substring("fullname(".length(), line.lastIndexOf(")."));
             if (line.startsWith("nbTrainingEx"))
                 nbExTraining = Integer.parseInt(line.substring("nbTrainingEx(".length(), line.lastIndexOf(").")).trim());
             if (line.startsWith("nbTestingEx"))
                 nbExTesting = Integer.parseInt(line.substring("nbTestingEx(".length(), line.lastIndexOf(").")).trim());
             if (line.startsWith("propTrainingEx"))
                 propTraining = Double.parseDouble(line.substring("propTrainingEx(".length(), line.lastIndexOf(").")).trim());
             if (line.startsWith("propTestingEx"))
                 propTesting = Double.parseDouble(line.substring("propTestingEx(".length(), line.lastIndexOf(").")).trim());
             if (line.startsWith("statPeriod"))
                 periodStat = Integer.parseInt(line.substring("statPeriod(".length(), line.lastIndexOf(").")).trim());
             if (line.startsWith("addNegativeAtoms"))
                 optionAjoutNegatif = line.substring("addNegativeAtoms(".length(), line.lastIndexOf(").")).trim().equalsIgnoreCase("true");
             if (line.startsWith("makeMonoclass")) {
                 optionIsMono = true;
                 optionPositiveClass = line.substring("makeMonoclass(".length(), line.lastIndexOf(").")).trim();
             }
             line = LoaderTool.getNextLine(input,'%');
         }
         // If no problem line was read pbFilename is null and equals throws NullPointerException.
         if (!pbFilename.equals("")) loadProblemFile();
     }
     
     /*---Charger le fichier du probleme ---*/
     
     /** Suivant le format du probleme, charge un objet specifique.
      */
      public void loadProblemFile() {
         // Files with any other suffix leave gen and tester null.
         if (pbFilename.endsWith(".bpb")) loadBooleanPbFile();
         if (pbFilename.endsWith(".arff")) loadMLDatabaseFile();
     }
     
     /**
      * Explicit counts win; otherwise training is propTraining of all examples and testing takes
      * propTesting, or failing that the remainder. With 100 examples and defaults: 90 training, 10
      * testing.
      */
     public void adjustNbEx() {
         // Fixer le nombre d'exemples a partir des proportions decrites dans le fichier
         if (nbExTraining < 0)
             nbExTraining = (int)(propTraining*nbExTot);
         if (nbExTesting < 0)
             if (propTesting > 0)
                 nbExTesting = (int)(propTesting*nbExTot);
             else
                 nbExTesting = nbExTot-nbExTraining;
     }
     public void loadBooleanPbFile() {
         try {
             BooleanProblemBPB_Atomic<Hyp> pb = new BooleanProblemBPB_Atomic<Hyp>(pbFilename);
             gen = pb;
             nbClass = pb.classes.size();
             basePbName = pb.getName();
             seqName = pb.getSeqName();
             nbExTot = pb.getNbExTot();
             // Must follow nbExTot, and initTester must follow it, because the tester keeps
             // nbExTesting.
             adjustNbEx();
             initTester();
         } catch (Exception e) {e.printStackTrace();}
     }
     
     public void loadMLDatabaseFile() {
         ClassificationProblemARFF_Atomic pb = new ClassificationProblemARFF_Atomic(pbFilename, optionAjoutNegatif, optionIsMono, optionPositiveClass);
         gen = pb;
         nbClass = pb.getNbClasse();
         basePbName = pb.getPbName();
         seqName = pb.getSeqName();
         nbExTot = pb.getNbExTot();
         adjustNbEx();
         initTester();
     }
     
     
     public void initTester() {
         tester = new BasicClassificationPbHypTester<>(gen, nbExTesting);
     }
     
     
     
     /*---fonctions supplementaires---*/
     
     /** Retourne le nom des sequences utilisees pour generer ce probleme
      */
      public String getSeqName() {
         return seqName;
     }
     
     public int getNbExTot() {
         return nbExTot;
     }
 }

/*
 * Runs an experiment: one thread generates examples from a problem and a sequence, gives each to
 * one neighbouring agent, and records statistics snapshots. start() initialises the network and
 * sends start requests (code 7). It either sends them one by one, waiting for each
 * acknowledgement, or sends them to all agents at once and counts the pending acknowledgements.
 * The run loop reacts to acknowledgements (39) and hypothesis reports (5). Once no start is
 * pending, it evolves the network and sends the next example, unless a timer sends examples at a
 * fixed period. After the last example, finish() stores a final snapshot and wakes getEndResult(),
 * which stops the agents with code 6.
 */
package vellemex;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import learning.LearningProblemExGenerator;
import learning.LearningProblemHypTester;

import vellemex.experimenter.Sequence;
import vellemex.stats.StatAgent;
import vellemex.stats.StatExperienceHistory;
import vellemex.stats.StatSystem;



public class AgentSystem<ExampleRepr, Hyp extends learning.Hypothesis<ExampleRepr>> extends TimerTask implements Runnable, Agent  {


    private volatile Thread systemThread = null;


  /**
   * When true, destinations are chosen round-robin instead of at random.
   */
  public static boolean ordered = false;

  public static boolean orderedStart = false;



  /**
   * Above 0, the end of a step is printed; above 1, step and per-example traces; agents print
   * updates above 2.
   */
  public static int verbose = 1;

  /**
   * When set, a Timer sends one example every periodms milliseconds instead of waiting for
   * messages 5 or 39.
   */
  public static boolean timed = false;

  public static int periodms = 500;

  public String expname;

  public CommunicationModule<ExampleRepr,Hyp> cSyst;

  public Network netw;

  public CanalComm commSystem;




  /**
   * Set when the system thread starts and cleared by finish(); getEndResult() waits while it is
   * true.
   */
  public boolean enCours;

  public StatExperienceHistory statsHistory;
  public StatSystem<Hyp> stats;
  
  


  public int nbEnvoyes = 0;

  public Timer timer ;

  /**
   * Count of code-39 acknowledgements still expected; sending waits until it reaches 0 or below.
   */
  public int pendingStart = 0;

  public boolean waitingToSend = false;


  public AgentSystem(String expname, Network commBC,  
		  			 LearningProblemExGenerator<ExampleRepr> problem, 
		  			 Sequence s, int nbExemples, int statFreq,
		  			 LearningProblemHypTester<Hyp> hypTester) 
  {
    commSystem = new CanalComm(this);
    netw = commBC;
    // The system's channel serves both as its own and as the system channel, and it has no agent
    // stats.
    cSyst = new CommunicationModule(commSystem,commSystem,commBC,null);
    this.pb = problem;
    this.seq = s;
    nbExToSend = nbExemples;
    this.statFreq = statFreq;

      stats = new StatSystem<Hyp>(new java.util.Date(),s,hypTester);
    statsHistory = new StatExperienceHistory();
    this.expname = expname;
    this.enCours = false;
 
  }
  

  public CanalComm getComm() {
	    return commSystem;
	  }
  
  public void addAgent(CanalComm c, StatAgent<Hyp> sa) {
	  stats.addAgent(sa);
  }

  public synchronized void start() {
	 netw.Init();
	  if (orderedStart) {
		  Vector<CanalComm> ags = netw.getAllAgents();
		  for (int i=0;i<ags.size();i++) {
			  CanalComm ag = ags.get(i);
			  cSyst.send(7,null,ag);
			  // wait for the agent's start acknowledgement
			  while (commSystem.contentQueue.size()<=i) {
				  try {
					wait(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			  }
		  }
		  pendingStart = 0;
		  waitingToSend = false;
		  // A self-addressed code 5 makes the run loop send the first example after it has
		  // consumed the queued acknowledgements.
		  cSyst.send(5,null,cSyst.getComm());
	  } else {
		  cSyst.groupSending(new Message(7, null, commSystem),netw.getAllAgents());
		  pendingStart = netw.getAllAgents().size();
		  waitingToSend = true;
	  }
    // Only the first start creates the thread and the optional timer, which fires with no initial
    // delay.
    if (systemThread==null) {
      systemThread = new Thread(this,"System");
      systemThread.start();
      enCours = true;
      if (timed) {
    	  this.timer =new Timer();
    	  timer.scheduleAtFixedRate(new TimedAgentSystem(), 0, periodms);
      }
      this.notifyAll();
    }
    if (verbose > 1) {
      System.out.println();
      System.out.println("DEBUT ETAPE");
    }
  }

  public synchronized void finish() {
	  if (timed) {
		  timer.cancel();
	  }
      // Snapshot taken before enCours is cleared, so getEndResult sees it in the history.
      statsHistory.add(stats.getStatInstance());
      if (AgentSystem.verbose>0) System.out.println(new String("Fin Etape ").concat(expname));
      enCours = false;
      notifyAll();
 }


  /**
   * Blocks until finish() runs, then stops every agent with code 6 and clears systemThread, which
   * ends the run loop.
   */
  public synchronized StatExperienceHistory getEndResult() {
	while (this.enCours) {
	  try { this.wait(); } catch (InterruptedException e) {}
	}
 
	StatExperienceHistory result = statsHistory;
	
    cSyst.groupSending(new Message(6,null,commSystem),netw.getAllAgents());
	enCours = (false);
    notifyAll();
	systemThread = null;
    if (verbose > 1) {
      System.out.println("FIN ETAPE CONFIRMEE");
      System.out.println();
    }
	return result;
  }


  public  void finalize() {
	cSyst = null;
	commSystem = null;
	enCours = false;
	seq = null;
	statsHistory = null;
	stats = null;
 }


  public LearningProblemExGenerator<ExampleRepr> pb;
  public Sequence seq;
  public int nbExToSend;
  public int statFreq;
 
  
  public  void sendNextExemple() {
	if (nbEnvoyes<nbExToSend) {
	  if (verbose>1) {
		System.out.println();
		System.out.print("   Envoi Exemple "); System.out.println(nbEnvoyes);
	  }
	  List<ExampleRepr> arg = new ArrayList<ExampleRepr>();
	  ExampleRepr e;
	  e = pb.generateExemple(seq.next());
	  arg.add(e);
	  Vector<CanalComm> v = netw.getNeighbours(commSystem);
	  int nbAgents = v.size();
	  int ind;
	  if (!AgentSystem.ordered) {
		  // Random index: with 4 agents and random 0.9, round(3.6-0.5)=3; the check on the next
		  // line maps an index equal to nbAgents back to 0.
		  ind = (int)Math.round(Math.random()*nbAgents-0.5);
		  if (ind==nbAgents) ind=0;
	  } else {
		  // Round-robin: with 4 agents, the example with nbEnvoyes 5 goes to agent 1.
		  ind = (nbEnvoyes % nbAgents);
	  }
	  if (CanalComm.verbose) {
		  // Delays sending with a million discarded Math.pow calls, only when CanalComm.verbose is
		  // set.
		  for (int k=0;k<1000000;k++) Math.pow(0.5, k*0.3);
	  }
	  // Snapshot taken when nbEnvoyes is a multiple of statFreq, or equal to 1: with statFreq 10,
	  // at 0, 1, 10, 20 and so on.
	  if (nbEnvoyes % statFreq == 0 || nbEnvoyes==1) {
		statsHistory.add(stats.getStatInstance());
	  }
	  
	  CanalComm dest = v.get(ind);
	  // Code 0 with a one-element list, which the agent handles in receptionNewExemple.
	  dest.enqueue(this, new Message(0,arg,commSystem));
	  nbEnvoyes++;
	  dest = null;
	  e = null;
	  arg = null;
	} else {
		// Once every example has been sent, the next call ends the step.
		this.finish();
	}
   }

  class TimedAgentSystem extends TimerTask
  {
     public void run() 
     {
               sendNextExemple();
      }
  }

  public void run(){
    Message m;

	Thread myThread = Thread.currentThread();
	while (
	  systemThread == myThread
	  )
	{


	  m = commSystem.get(this);
	  if (m != null) {
		switch (m.getCode()) {
	  	  // start acknowledgement from an agent
	  	  case 39 : {
			pendingStart--;
			if (!waitingToSend) {
			  break;
			}
		  }
	      case 5 : {
			  // Only a real code 5 updates the common hypothesis; a 39 that falls through does
			  // not.
			  if (m.getCode()==5) stats.setCommonHypothesis((Hyp)m.getArgument());
			  if (!timed) {
				if (pendingStart<=0) {
				  // The network evolves between examples, but not before the first.
				  if (nbEnvoyes>0) netw.Evolve();
				  sendNextExemple();
				  waitingToSend = false;
				} else {
				  waitingToSend = true;
				}
			  }
			  break;
		  }
		  case 6 : {
			finish();
			break;
		  }
		  default: {
			m = null;
		  }
		}
		m = null;
	  }
     
	}

  }


  public String toString() {
    return "System";
  }

  public boolean isAlive() {
	if (systemThread==null) getComm().die();
    return systemThread!=null;
  }

}

/*
 * Learner agent that runs on its own thread, keeps an example memory and a current hypothesis, and
 * exchanges messages through a CommunicationModule. Construction first calls the subclass hook to
 * build the memory, hypothesis and learning process, may learn an initial batch, and then wires
 * the channels and picks a protocol from a code. The run loop takes messages from the agent's
 * channel. Those accepted by comm.gereParProtocol go to the module; the rest are dispatched by
 * code: 0 brings new examples, 6 stops the agent and 7 is a start request. New examples are
 * tagged, learned and stored. The protocol then either starts an exchange or the agent reports its
 * hypothesis to the system.
 */
package vellemex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import learning.ExampleMemory;
import learning.LearningProblemExGenerator;
import learning.LearningProcess;
import learning.TaggableExample;

import vellemex.experimenter.Sequence;
import vellemex.protocols.ProtocoleSelection;
import vellemex.stats.StatAgent;

public abstract class AgentLearner<Ex extends TaggableExample, Hypo extends learning.Hypothesis<Ex>>
                                                                   implements Runnable, Agent, Learner<Ex, Hypo> {

  /**
   * The loop in run() continues only while this equals the running thread, so setting it to null
   * ends the agent; volatile makes writes from other threads visible to the loop.
   */
  private volatile Thread agentThread = null;

  public String name;

  /**
   * Number of examples learned at construction; the first constructor leaves it at 0.
   */
  public int nbExDepart;

  protected ExampleMemory<Ex> exMem;

  protected Hypo hyp;

  protected LearningProcess<Ex,Hypo> learning;

  /**
   * If false when new examples arrive, it becomes true and, when the protocol uses competence,
   * code 8 is broadcast.
   */
  public boolean competent = true;



  public Protocole<Ex> gbProtocol;

  public CanalComm commAgent;

  public CanalComm commSystem;

  public CommunicationModule comm;
  public StatAgent<Hypo> stats;

  public int nbHypSend = 0;
  /**
   * Memory size recorded when the last hypothesis was adopted; it is reported to stats with
   * nbHypSend.
   */
  public int nbExStockesLastHyp = 0;
  


  /**
   * Starts with an empty memory; initLearningData must assign exMem, hyp and learning, because
   * exMem and hyp are dereferenced immediately after it.
   */
  public AgentLearner(String name,
            int codeProt, int codeMem, int memoryBound, CanalComm system, Network commbc,
            Sequence seq, int nbClasses)
  {
    this.name = name;
    stats = new StatAgent(name);
    initLearningData(nbClasses,codeMem,memoryBound);
    exMem.setStats(stats);
    nbExDepart = 0;
	// Stats receive a copy, not the live hypothesis reference.
	stats.setHypothese((Hypo)hyp.copy());
	commSystem = system;
	commAgent = new CanalComm(this);
	comm = new CommunicationModule(commAgent,commSystem,commbc,stats);
	// The protocol is chosen only after the module exists, because ProtocolSelect receives both
	// the agent and the module; the module then gets the protocol back.
	gbProtocol = ProtocoleSelection.ProtocolSelect(codeProt,this,comm);
	comm.setProtocol(gbProtocol);
  }

  /**
   * Generates nbEx examples, each from pb with the next value of seq, and learns them as one batch
   * before storing them; with nbEx 0 the batch is empty.
   */
  public AgentLearner(String name,
          int codeProt, int codeMem, int memoryBound, CanalComm system, Network commbc,
          LearningProblemExGenerator<Ex> pb, int nbEx, Sequence seq, int nbClasses)
  {
    this.name = name;
    stats = new StatAgent(name);
    initLearningData(nbClasses,codeMem,memoryBound);
    exMem.setStats(stats);
    List<Ex> examples = new ArrayList<Ex>();
    for (int i=0;i<nbEx;i++) {
      Ex e = pb.generateExemple(seq.next());
      examples.add(e);
    }
    learning.learnExamples(examples,stats.ctrNbOpLearning());
    exMem.addAll(examples);
    nbExDepart = nbEx;
	if (nbExDepart!=0) competent = true;
	stats.setHypothese((Hypo)hyp.copy());
	commSystem = system;
	commAgent = new CanalComm(this);
	comm = new CommunicationModule(commAgent,commSystem,commbc,stats);
	gbProtocol = ProtocoleSelection.ProtocolSelect(codeProt,this,comm);
	comm.setProtocol(gbProtocol);
  }

  
  /**
   * Called from the superclass constructor, so implementations cannot rely on subclass instance
   * fields being initialised yet.
   */
  protected abstract void initLearningData(int nbClasses, int codeMem,int memoryBound);


  
	

  public CanalComm getComm() {
    return commAgent;
  }

  /**
   * Keeps a copy of h and records the current memory size; stats are updated only when
   * StatAgent.actif is set.
   */
  public void adopteHyp(Hypo h) {
  	    hyp = (Hypo)h.copy();
  	    nbExStockesLastHyp = exMem.getNbExamples();
  	    if (StatAgent.actif) {
  	    	stats.setHypothese((Hypo)hyp.copy());
  	    	stats.setPoidsHyp(nbHypSend,nbExStockesLastHyp);
  	    }
  }

    public boolean CheckHypothesis(Hypo hyp,int rep,List<Ex> lotCE)
    {
      // The rep==0 result is passed as a flag, and the operation counter comes from stats.
      return hyp.getCritique(this.exMem, lotCE,rep==0,stats.ctrNbOpCritique());
    }


  /**
   * Learning runs with the memory as it stood before the batch, and only then are the examples
   * added; the return value tells whether learning reported a change, and each change is counted
   * in stats.
   */
  public boolean learnExamples(List<Ex> examples) {
	    boolean MaJ = learning.learnExamples(examples,this.exMem,this.hyp,stats.ctrNbOpLearning());
	    exMem.addAll(examples);
	    if (StatAgent.actif) stats.updateMemEx(exMem);
	    if (MaJ) stats.incNbMiseAJour();
	    return MaJ;
	  }
  
  public int getNbExamples() {
    return exMem.getNbExamples();
  }

  public Hypo getHypotheses() {
    return hyp;
  }


  public  void receptionNewExemple(List<Ex> lEx) {
    if (!competent) {
      competent = true;
      if (gbProtocol.useCompetence()) {
        comm.sendBC(8,commAgent);
      }
    }
    stats.incNbNewexRecus();
      // Each incoming example is tagged "Int" before it is learned.
      for (Iterator it=lEx.iterator();it.hasNext();) (((Ex)it.next())).tag("Int");
      boolean modif = learnExamples(lEx);
      if (gbProtocol.protocolTrigger(lEx,modif)) {
        if (AgentSystem.verbose>2) System.out.println("MaJ "+commAgent.toString()+" : "+getHypotheses().toString());
        gbProtocol.InitProtocol(lEx,modif);
      } else {
    	  // When the protocol is not triggered, the hypothesis goes to the system with code 5,
    	  // which is the report AgentSystem waits for before it sends the next example.
    	  comm.send(5,getHypotheses(),commSystem);
	  if (StatAgent.actif) stats.incNbNewexSansChgtHyp();
      }
  }
  
  


  /**
   * Repeated calls do nothing once a thread exists.
   */
  public void start() {
    if (agentThread==null) {
      agentThread = new Thread(this,name);
      agentThread.start();
    }
  }


  public void run(){
	Thread myThread = Thread.currentThread();

    Message m;
    while (myThread==agentThread) {
      // get may return null, which is checked before the switch.
      m = commAgent.get(this);
      
      if (comm.gereParProtocol(m)) { 
          comm.receiveMessage(m);         
      } else if (m != null) {
        switch (m.getCode()) {
          // new example from the system
          case 0 : {
          receptionNewExemple((List<Ex>)m.getArgument());
          break;
          }
          // stop the agent
          case 6 : {
            // Clearing agentThread makes the loop condition false, so the thread exits after this
            // message.
            agentThread = null;
            break;
          }
          // start request from the system
          case 7 : {
            if (gbProtocol.useCompetence() && competent) {
              comm.sendBC(8,commAgent);
            }
            // Every start request is acknowledged with code 39, which the system counts against
            // pendingStart.
            comm.send(39, null, commSystem);
            break;
          }
          default: {
          }
        }
        m = null;
      }
    }
  }


  public String toString() {
    return name;
  }




  public boolean isAlive() {
    // Side effect: once the thread is gone, the channel is told to die.
    if (agentThread==null) getComm().die();

    return agentThread!=null;
  }




  public void finalize() {
    agentThread = null;
    exMem = null;
    hyp = null;
    learning = null;
    commAgent = null;
    comm = null;
    commSystem = null;
    stats = null;
  }


  public void forget(String tag) {
	// Statistics on the memory are refreshed after forgetting, when enabled.
	exMem.forgetTaggedExamples(tag);
	if (StatAgent.actif) stats.updateMemEx(exMem);
  }

  public void removeTag(String tag) {
	List<String> tags = new ArrayList<String>();
	tags.add(tag);
	// Removes the tag only from the examples that currently carry it.
	exMem.untagExamples(tags, exMem.getTaggedExamples(tag));
  }

  public boolean fullMemory() {
	  return exMem.isSaturated();
  }
  
  
  public List<Ex> getExamples(int nb) {
	  return exMem.getFirstExamples(nb);
  }


}

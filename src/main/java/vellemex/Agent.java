/*
 * Shared contract for threaded participants: a liveness check and a communication channel.
 */
package vellemex;

public interface Agent {

  public boolean isAlive();





  public  CanalComm getComm();

  
}

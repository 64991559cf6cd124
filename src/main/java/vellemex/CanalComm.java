package vellemex;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The incoming message queue of one agent (or of the system), written by any thread and read by
 * its owner's run loop.
 */
public class CanalComm {

  public static boolean verbose = false;

  /** How long get waits for a message before returning null. */
  public static final long WAIT_MS = 20;

  public Agent owner;

  /**
   * Enqueue and get both hold the channel's lock, so wait and notifyAll pair up.
   */
  public final ConcurrentLinkedQueue<Message> contentQueue = new ConcurrentLinkedQueue<Message>();

  private volatile boolean dead = false;

  public CanalComm(Agent owner) {
    this.owner = owner;
  }

  /**
   * Adds the message at the end of the queue; a channel whose owner has stopped drops it.
   */
  public synchronized void enqueue(Object sender, Message m) {
    // Checked under the lock, so no message is added once die has cleared the queue.
    if (dead) return;
    if (verbose) System.out.println(sender + " -> " + this + " : " + m.getCode());
    contentQueue.add(m);
    notifyAll();
  }

  /**
   * Hands the oldest message to the reader, waiting a short while when the queue is empty; null
   * when none came.
   */
  public synchronized Message get(Agent reader) {
    // There is a single wait, not a loop. A timeout, or a wake-up from die, returns null, and the
    // run loop calls again.
    if (contentQueue.isEmpty()) {
      try {
        wait(WAIT_MS);
      } catch (InterruptedException e) {
        // The interrupt flag is set again so the owner's loop can see it.
        Thread.currentThread().interrupt();
      }
    }
    return contentQueue.poll();
  }

  /**
   * Closes the channel once its owner has stopped: pending and later messages are dropped.
   */
  public synchronized void die() {
    dead = true;
    contentQueue.clear();
    notifyAll();
  }

  public String toString() {
    return owner.toString();
  }
}

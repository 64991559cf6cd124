package vellemex;

/**
 * A message between agents: a protocol code, its argument and the sender's channel.
 */
public class Message {

  protected int code;
  protected Object argument;
  /**
   * The sender's channel, so a reply can go back with send(code, arg, m.getSender()).
   */
  protected CanalComm sender;

  public Message(int code, Object argument, CanalComm sender) {
    this.code = code;
    this.argument = argument;
    this.sender = sender;
  }

  public int getCode() {
    return code;
  }

  public Object getArgument() {
    return argument;
  }

  public CanalComm getSender() {
    return sender;
  }

  public String toString() {
    // The argument is left out, and only the code and sender are printed.
    return code + " from " + sender;
  }
}

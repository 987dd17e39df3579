package ad;

/**
 * A message to the page's script. MainActivity3.toJSON writes it as {"handler", "api", "args"}.
 */
public class IMessage {
    public String handler;
    public String api;
    public Object args;
}

package unnamed;

/**
 * A command message (not shown in a chat): its name and JSON data.
 */
public class CustomMessage {
    public String command;
    public String data;
}

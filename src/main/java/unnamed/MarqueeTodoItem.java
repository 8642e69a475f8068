package unnamed;

/**
 * One line of the VIP page's scrolling notice: its text and the to-do (code and JSON parameters)
 * that a tap runs.
 */
public class MarqueeTodoItem {
    public String text;
    public int todoCode;
    public String jsonParam;
}

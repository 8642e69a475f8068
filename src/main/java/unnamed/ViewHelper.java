package unnamed;

/** The helper a ViewFactory holds; its users call no members of it. */
public class ViewHelper {
}

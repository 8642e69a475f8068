package unnamed;

/** The controller a ControllerProvider returns; its users call no members of it. */
public class RequestWrapper {
}

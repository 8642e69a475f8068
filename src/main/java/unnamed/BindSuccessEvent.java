package unnamed;

/**
 * Posted on the EventBus when an account (the phone) has been bound to the user.
 */
public class BindSuccessEvent {
}

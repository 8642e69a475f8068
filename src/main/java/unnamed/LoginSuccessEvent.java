package unnamed;

/**
 * Posted on the EventBus when a returning user has signed in and been saved.
 */
public class LoginSuccessEvent {
}

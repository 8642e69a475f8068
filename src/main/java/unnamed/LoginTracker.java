package unnamed;

public class LoginTracker {}

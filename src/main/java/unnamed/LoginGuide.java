package unnamed;

public class LoginGuide {}

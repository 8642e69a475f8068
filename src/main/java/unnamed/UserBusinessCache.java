package unnamed;

public class UserBusinessCache {}

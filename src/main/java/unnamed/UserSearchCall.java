package unnamed;

public class UserSearchCall {}

package unnamed;

public class UserNavigator {}

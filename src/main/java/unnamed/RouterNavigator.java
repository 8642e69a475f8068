package unnamed;

public class RouterNavigator {}

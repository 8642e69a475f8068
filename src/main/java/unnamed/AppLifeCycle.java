package unnamed;

public class AppLifeCycle {}

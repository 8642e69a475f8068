package unnamed;

public class AppContextImpl {}

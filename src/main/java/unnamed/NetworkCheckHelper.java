package unnamed;

public class NetworkCheckHelper {}

package unnamed;

public class NetworkInfoUtil {}

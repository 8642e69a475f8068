package unnamed;

public class ErrorException {}

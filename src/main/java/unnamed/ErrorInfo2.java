package unnamed;

public class ErrorInfo2 {}

package unnamed;

public class TraceParams {}

package unnamed;

public class SpanIndexFinder {}

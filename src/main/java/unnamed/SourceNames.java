package unnamed;

public class SourceNames {}

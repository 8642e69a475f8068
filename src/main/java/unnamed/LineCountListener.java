package unnamed;

public class LineCountListener {}

package unnamed;

public class CommConfigTask {}

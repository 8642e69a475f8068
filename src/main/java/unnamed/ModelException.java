package unnamed;

public class ModelException {}

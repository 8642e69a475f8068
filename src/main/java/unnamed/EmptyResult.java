package unnamed;

public class EmptyResult {}

package unnamed;

public class Navigator {}

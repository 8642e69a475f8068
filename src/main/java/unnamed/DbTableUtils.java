package unnamed;

public class DbTableUtils {}

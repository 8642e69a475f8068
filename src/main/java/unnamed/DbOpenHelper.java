package unnamed;

public class DbOpenHelper {}

package unnamed;

public class TableUris {}

package unnamed;

public class LocalPlayStats {}

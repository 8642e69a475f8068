package unnamed;

public class Analytics {}

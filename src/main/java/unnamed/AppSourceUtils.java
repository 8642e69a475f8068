package unnamed;

public class AppSourceUtils {}

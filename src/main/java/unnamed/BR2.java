package unnamed;

public class BR2 {}

package unnamed;

public class ApiException2 {}

package unnamed;

public class ApiResponse2<T> {}

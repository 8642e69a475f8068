package unnamed;

public class ErrorResponseBody {}

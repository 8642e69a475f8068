package unnamed;

public class RequestHandle {}

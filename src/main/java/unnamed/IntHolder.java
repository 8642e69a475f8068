package unnamed;

public class IntHolder {}

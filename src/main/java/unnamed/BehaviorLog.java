package unnamed;

public class BehaviorLog {}

package unnamed;

public class ActionTracker {}

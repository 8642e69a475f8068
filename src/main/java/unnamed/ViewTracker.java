package unnamed;

public class ViewTracker {}

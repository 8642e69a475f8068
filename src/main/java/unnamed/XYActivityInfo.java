package unnamed;

public class XYActivityInfo {}

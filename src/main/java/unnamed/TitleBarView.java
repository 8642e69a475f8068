package unnamed;

public class TitleBarView {}

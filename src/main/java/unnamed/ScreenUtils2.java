package unnamed;

public class ScreenUtils2 {}

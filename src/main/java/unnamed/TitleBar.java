package unnamed;

public class TitleBar {}

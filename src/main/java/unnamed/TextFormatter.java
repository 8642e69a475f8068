package unnamed;

public class TextFormatter {}

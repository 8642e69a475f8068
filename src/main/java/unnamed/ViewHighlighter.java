package unnamed;

public class ViewHighlighter {}

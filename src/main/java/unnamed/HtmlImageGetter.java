package unnamed;

public class HtmlImageGetter {}

package unnamed;

public class HtmlTextParser {}

package unnamed;

public class HtmlStripper {}

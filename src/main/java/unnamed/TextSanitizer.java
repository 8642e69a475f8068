package unnamed;

public class TextSanitizer {}

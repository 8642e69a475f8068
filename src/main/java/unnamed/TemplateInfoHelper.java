package unnamed;

public class TemplateInfoHelper {}

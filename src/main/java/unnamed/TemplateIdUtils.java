package unnamed;

public class TemplateIdUtils {}

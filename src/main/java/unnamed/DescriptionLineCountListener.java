package unnamed;

public class DescriptionLineCountListener {}

package unnamed;

public class SlideTemplateLauncher {}

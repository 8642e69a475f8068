package unnamed;

public class ClickEffects {}

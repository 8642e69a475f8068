package unnamed;

public class ConfigurationListMapper {}

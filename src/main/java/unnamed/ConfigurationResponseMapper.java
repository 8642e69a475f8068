package unnamed;

public class ConfigurationResponseMapper {}

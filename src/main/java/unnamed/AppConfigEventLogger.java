package unnamed;

public class AppConfigEventLogger {}

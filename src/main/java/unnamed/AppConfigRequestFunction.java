package unnamed;

public class AppConfigRequestFunction {}

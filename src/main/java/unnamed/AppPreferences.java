package unnamed;

public class AppPreferences {}

package unnamed;

public class AppStatistics {}

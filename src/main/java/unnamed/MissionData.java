package unnamed;

public class MissionData {}

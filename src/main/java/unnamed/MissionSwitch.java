package unnamed;

public class MissionSwitch {}

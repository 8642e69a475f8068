package unnamed;

public class AutoPlayConfig {}

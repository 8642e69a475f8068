package unnamed;

public class PrefsHelper2 {}

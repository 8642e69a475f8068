package unnamed;

public class DataBindingDefaults {}

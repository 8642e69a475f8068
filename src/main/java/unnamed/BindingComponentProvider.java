package unnamed;

public class BindingComponentProvider {}

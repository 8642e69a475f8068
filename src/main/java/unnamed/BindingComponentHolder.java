package unnamed;

public class BindingComponentHolder {}

package unnamed;

public class BindingUtils {}

package unnamed;

public class ObservableHelper {}

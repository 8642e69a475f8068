package unnamed;

public interface ActionBarProvider {}

package unnamed;

public class TypeHolder<T> {}

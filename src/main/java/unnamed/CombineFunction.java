package unnamed;

public class CombineFunction<T, U, V> {}

package unnamed;

public class AdapterItem {}

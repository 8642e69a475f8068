package unnamed;

public class PriceFormatter {}

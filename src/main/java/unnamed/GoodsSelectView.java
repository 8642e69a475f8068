package unnamed;

public class GoodsSelectView {}

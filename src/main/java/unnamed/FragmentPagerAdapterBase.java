package unnamed;

public class FragmentPagerAdapterBase {}

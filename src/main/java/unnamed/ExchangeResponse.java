package unnamed;

import java.util.List;

public final class ExchangeResponse
{
    public String message;
    public String status;
    /**
     * Only items uses a JSON name, data, that differs from its field name.
     */
    @jym(a = "data")
    public List<ExchangeItem> items;
    
    public static final class ExchangeItem
    {
        @jym(a = "exchangeDays")
        public int exchangeDays;
        @jym(a = "exchangeType")
        public int exchangeType;
    }
}

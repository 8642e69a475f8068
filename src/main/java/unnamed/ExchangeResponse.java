/*
 * Gson model of a response with message and status strings and a list of items, each holding two
 * integer fields read from the JSON.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class ExchangeResponse
{
    public String message;
    public String status;
    @SerializedName(value = "data")
    public List<ExchangeItem> items;
    
    public static final class ExchangeItem
    {
        @SerializedName(value = "exchangeDays")
        public int exchangeDays;
        @SerializedName(value = "exchangeType")
        public int exchangeType;
    }
}

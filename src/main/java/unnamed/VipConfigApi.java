package unnamed;

/**
 * Get remote VIP config
 */
public interface VipConfigApi {

    @rxz(a = "getVipConfig")
    rrh<slj> getVipConfig();
}

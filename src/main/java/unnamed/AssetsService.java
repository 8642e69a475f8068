package unnamed;

/**
 * Whether the user holds VIP.
 */
public interface AssetsService {
    boolean isVip();

    boolean isVipUser();
}

package unnamed;

/**
 * The surface a home pop draws on while it runs; PaymentStrategy only keeps and clears it.
 */
public final class PayChannelHolder {
}

package unnamed;

public final class CoinException extends Exception {
   /**
    * Mask 3 has bit 0 set, so the message is null.
    */
   public CoinException() {
      this(null, 3);
   }

   private CoinException(String message) {
      super(message, null);
   }

   // bit 0 of the mask means the message was left at its default
   public CoinException(String message, int mask) {
      this((mask & 1) != 0 ? null : message);
   }
}

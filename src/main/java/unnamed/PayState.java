/*
 * Enum with no constants that holds the integer codes 1, 2 and 3 for idle, loading and done.
 */
package unnamed;

public enum PayState {
   ;

   public static final int STATE_IDLE;
   public static final int STATE_LOADING = 2;
   public static final int STATE_DONE = 3;
   private static final int[] STATES;

   static {
      STATE_IDLE = 1;
      STATES = new int[]{1, 2, 3};
   }
}

/*
 * Holds two identical tables from LoginType ordinals to switch case numbers: Email to 1 and Phone
 * to 2, with any other type left at 0.
 */
package unnamed;

public final class LoginTypeMap {
   public static final int[] $SwitchMap$unnamed$AccountLogin$AccountType = new int[LoginType.values().length];
   public static final int[] $SwitchMap$unnamed$AccountLogin$AccountType$;

   static {
      $SwitchMap$unnamed$AccountLogin$AccountType[LoginType.Email.ordinal()] = 1;
      $SwitchMap$unnamed$AccountLogin$AccountType[LoginType.Phone.ordinal()] = 2;
      // The second table gets the same values as the first.
      $SwitchMap$unnamed$AccountLogin$AccountType$ = new int[LoginType.values().length];
      $SwitchMap$unnamed$AccountLogin$AccountType$[LoginType.Email.ordinal()] = 1;
      $SwitchMap$unnamed$AccountLogin$AccountType$[LoginType.Phone.ordinal()] = 2;
   }
}

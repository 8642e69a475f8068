package unnamed;

/**
 * Two identical tables map AccountType ordinals, Email to 1 and Phone to 2; unlisted types stay 0.
 */
public final class LoginTypeMap {
   public static final int[] $SwitchMap$unnamed$AccountLogin$AccountType = new int[AccountLogin.AccountType.values().length];
   public static final int[] $SwitchMap$unnamed$AccountLogin$AccountType$;

   static {
      $SwitchMap$unnamed$AccountLogin$AccountType[AccountLogin.AccountType.Email.ordinal()] = 1;
      $SwitchMap$unnamed$AccountLogin$AccountType[AccountLogin.AccountType.Phone.ordinal()] = 2;
      $SwitchMap$unnamed$AccountLogin$AccountType$ = new int[AccountLogin.AccountType.values().length];
      $SwitchMap$unnamed$AccountLogin$AccountType$[AccountLogin.AccountType.Email.ordinal()] = 1;
      $SwitchMap$unnamed$AccountLogin$AccountType$[AccountLogin.AccountType.Phone.ordinal()] = 2;
   }
}

/*
 * Maps each LoginViewModel.Step ordinal to a switch case number: Enter_Account to 1,
 * Enter_CheckCode to 2, and any other step to 0.
 */
package unnamed;

public final class AccountStepMap {
   public static final int[] $SwitchMap$unnamed$AccountLogin$Step = new int[LoginViewModel.Step.values().length];

   static {
      $SwitchMap$unnamed$AccountLogin$Step[LoginViewModel.Step.Enter_Account.ordinal()] = 1;
      $SwitchMap$unnamed$AccountLogin$Step[LoginViewModel.Step.Enter_CheckCode.ordinal()] = 2;
   }
}

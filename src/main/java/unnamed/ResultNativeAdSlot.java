/*
 * Binds BaseNativeAdSlot to the NT_RESULT placement and its AdMob and Audience Network ids; all
 * loading and rendering is inherited.
 */
package unnamed;

public final class ResultNativeAdSlot extends BaseNativeAdSlot {
   @Override
   protected final String getAdmobUnitId() {
      return "YOUR_ADMOB_UNIT_ID_NT_RESULT";
   }

   @Override
   protected final String getFacebookPlacementId() {
      return "YOUR_FACEBOOK_PLACEMENT_ID_NT_RESULT";
   }

   @Override
   protected final String getPlacementName() {
      return "NT_RESULT";
   }
}

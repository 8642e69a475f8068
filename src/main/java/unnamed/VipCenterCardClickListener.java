package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.util.HashMap;

/**
 * Click listener for the VIP center card that handles navigation to purchase screen.
 * <p>
 * Manages click events on the VIP card and launches the appropriate purchase flow.
 * Supports custom click actions via VipCenterCard.clickAction.
 * </p>
 */
public final class VipCenterCardClickListener implements View.OnClickListener {

    final VipCenterCard card;

    final Activity activity;

    /**
     * Constructs a new click listener for the VIP center card.
     *
     * @param card The VIP center card instance
     * @param activity The hosting activity for navigation context
     */
    public VipCenterCardClickListener(VipCenterCard card, Activity activity) {
        this.card = card;
        this.activity = activity;
    }

    /**
     * Handles click events on the VIP card.
     * <p>
     * Performs the following actions:
     * 1. Retrieves pay model from PayManagerFacade
     * 2. Adds the "accurateFrom" parameter for TODO code 16007
     * 3. Launches purchase page
     * 4. Executes custom click action if set
     * </p>
     *
     * @param view The clicked view
     */
    @Override
    public final void onClick(View view) {
        TODOParamModel paramModel = PayManagerFacade.getInstance().getPayModel();

        if (paramModel != null && paramModel.mTODOCode == 16007) {
            String description = VipCenterCard.displayDesc;
            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("isVIP", VipStatus.isVip() ? "1" : "0");
            extraParams.put("content", description);
            PayManagerFacade.getInstance();
            paramModel.mJsonParam = JsonUtils.putJsonValue(
                    paramModel.mJsonParam,
                    "accurateFrom",
                    "Menu"
            );
        }

        // Launch purchase page with configured model
        PayManagerFacade.getInstance().launchPayPage(activity, paramModel);

        // Execute any custom click action
        if (VipCenterCard.clickAction != null) {
            // Runs after the pay page launch, which happens even when the pay model is null.
            VipCenterCard.clickAction.run();
        }
    }
}

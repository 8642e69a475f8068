package unnamed;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public final class ChestReward {
    public String description;
    public String iconUrl;
    public ObservableValue<Boolean> claimedState = new ObservableValue(Boolean.valueOf(false));
    /**
     * Set to true by ChestPrivilegeHelper once the privilege update succeeds.
     */
    public ObservableValue<Boolean> receivedState = new ObservableValue(Boolean.valueOf(false));
    public int maxCount = 5;
    public String title;
    public TODOParamModel todoParam;
    /**
     * Passed to UserBusinessManager.getHeadBorderInfo to build the claim payload.
     */
    public String userId;
}

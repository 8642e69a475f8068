// Stands for MagicIndicator's IPagerTitleView: one tab of a CommonNavigator, told when it is selected and while the pager moves toward or away from it.
package unnamed;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

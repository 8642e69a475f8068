/*
 * The three tab kinds; TitleTabs builds one title per kind in this order.
 */
package unnamed;

public enum TabType {
    Video, Photo, Purchased;
}

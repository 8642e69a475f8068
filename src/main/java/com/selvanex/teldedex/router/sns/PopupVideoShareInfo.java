/*
 * Carries the share choices and the two listeners to the pop-up; the Builder fills one instance
 * through chained setters, and build returns it.
 */
package com.selvanex.teldedex.router.sns;

import java.util.List;

/**
 * What the share pop-up offers and who is told about it.
 */
public class PopupVideoShareInfo {
    public List<MyResolveInfo> myResolveInfoList;
    public OnPopupItemClickListener onPopupItemClickListener;
    public OnPopShowListener onPopShowListener;

    public interface OnPopupItemClickListener {
        void onItemClick(MyResolveInfo info);
    }

    public interface OnPopShowListener {
        void onShow(boolean show);
    }

    public static class Builder {
        /**
         * There is one instance per Builder: build hands out this same object, so a setter called
         * after build also changes the info already returned.
         */
        private final PopupVideoShareInfo info = new PopupVideoShareInfo();

        public Builder myResolveInfoList(List<MyResolveInfo> list) {
            info.myResolveInfoList = list;
            return this;
        }

        public Builder onPopupItemClickListener(OnPopupItemClickListener listener) {
            info.onPopupItemClickListener = listener;
            return this;
        }

        public Builder onPopupShowListener(OnPopShowListener listener) {
            info.onPopShowListener = listener;
            return this;
        }

        public PopupVideoShareInfo build() {
            return info;
        }
    }
}

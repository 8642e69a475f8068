/*
 * Holds fixed integer view ids under the nested ViewId class so code can refer to them by name.
 * Every field is a final int, and all but dataBinding are compile-time constants.
 */
package unnamed;

public final class ResourceIdHolder {

    public static final class ViewId {

        public static final int action_container = 2131361867;

        public static final int action_divider = 2131361869;

        public static final int action_image = 2131361870;

        public static final int action_text = 2131361877;

        public static final int actions = 2131361878;

        public static final int async = 2131361954;

        public static final int blocking = 2131362048;

        public static final int bottom = 2131362058;

        public static final int chronometer = 2131362238;

        /**
         * Declared without an initializer and set in the static block below, so it is not a
         * compile-time constant: javac cannot inline it into other classes, and reading it goes
         * through this class and triggers its initialization.
         */
        public static final int dataBinding;

        public static final int end = 2131362510;

        public static final int forever = 2131362648;

        public static final int icon = 2131362752;

        public static final int icon_group = 2131362757;

        public static final int info = 2131362861;

        public static final int italic = 2131362868;

        public static final int left = 2131363251;

        public static final int line1 = 2131363257;

        public static final int line3 = 2131363258;

        public static final int none = 2131363547;

        public static final int normal = 2131363549;

        public static final int notification_background = 2131363553;

        public static final int notification_main_column = 2131363554;

        public static final int notification_main_column_container = 2131363555;

        public static final int right = 2131363798;

        public static final int right_icon = 2131363801;

        public static final int right_side = 2131363804;

        public static final int start = 2131364099;

        public static final int tag_transition_group = 2131364189;

        public static final int tag_unhandled_key_event_manager = 2131364190;

        public static final int tag_unhandled_key_listeners = 2131364191;

        public static final int text = 2131364230;

        public static final int text2 = 2131364231;

        public static final int time = 2131364296;

        public static final int title = 2131364303;

        public static final int top = 2131364335;

        static {

            // Runs once when ViewId is initialized; the blank final must be assigned exactly once
            // here or the class does not compile.
            dataBinding = 2131362390;

        }

    }

}

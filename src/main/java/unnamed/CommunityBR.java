/*
 * Each id is a compile-time int constant, so Java copies its value into every class that uses it,
 * and those classes keep the old number until they are recompiled after a change. After _all, the
 * names run in alphabetical order, each id one more than the last, from 1 through 47 with no gaps
 * or repeats.
 */
package unnamed;

/**
 * Ids of the bindable properties of the community layouts, passed as variableId to setVariable
 * and notifyPropertyChanged; each name has its own number (0 means every property).
 */
public final class CommunityBR {
    public static final int _all = 0;
    /**
     * actionHelper is 1 because its name sorts first. Since the ids follow name order, adding a
     * name in that order means renumbering every constant after it.
     */
    public static final int actionHelper = 1;
    public static final int callback = 2;
    public static final int chestClickHandler = 3;
    public static final int chestTask = 4;
    public static final int commentText = 5;
    public static final int controlsVisible = 6;
    public static final int count = 7;
    public static final int coverVisible = 8;
    public static final int data = 9;
    /**
     * empty (10) comes before emptyVisible (11) because a name that is the start of a longer name
     * sorts first.
     */
    public static final int empty = 10;
    public static final int emptyVisible = 11;
    public static final int enabled = 12;
    public static final int expanded = 13;
    public static final int hasLiked = 14;
    public static final int hasMore = 15;
    public static final int hintText = 16;
    public static final int imageUrl = 17;
    public static final int item = 18;
    public static final int itemData = 19;
    public static final int itemInfo = 20;
    public static final int loading = 21;
    public static final int loadingVisible = 22;
    public static final int messageType = 23;
    public static final int muted = 24;
    public static final int parentLayout = 25;
    public static final int parentRef = 26;
    public static final int paused = 27;
    public static final int personalMessage = 28;
    public static final int playing = 29;
    public static final int position = 30;
    public static final int presenter = 31;
    public static final int refreshing = 32;
    public static final int selectable = 33;
    public static final int selected = 34;
    public static final int showAction = 35;
    public static final int showInput = 36;
    public static final int showReply = 37;
    public static final int status = 38;
    public static final int tagItem = 39;
    public static final int tags = 40;
    public static final int title = 41;
    public static final int topicInfo = 42;
    public static final int topicName = 43;
    public static final int users = 44;
    public static final int videoInfo = 45;
    public static final int viewModel = 46;
    /**
     * visible holds the highest id, so together with _all there are 48 distinct ids.
     */
    public static final int visible = 47;
}

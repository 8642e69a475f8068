/*
 * Gives each bindable property name a fixed int id, which generated bindings pass to setVariable
 * and notifyPropertyChanged in place of the name. The 79 ids run from 0 to 78 with no gaps or
 * repeats. The fields are ordered by name, not by id, so a new property needs an id that is not
 * yet taken.
 */
package teldedex.aivideo.com.vmmsbase;

public class BR {
  /**
   * Id 0 is the data binding convention for "every property changed": notifying with it asks
   * observers to refresh all bound values rather than one.
   */
  public static final int _all = 0;

  public static final int adLayoutBottom = 5;

  public static final int auid = 2;

  public static final int bindInfo = 15;

  public static final int bindingModel = 14;

  public static final int btnMarginTop = 34;

  public static final int clickHandler = 4;

  public static final int commentInfo = 73;

  public static final int commentListHintText = 56;

  public static final int contentText = 28;

  public static final int dataList = 74;

  public static final int enableSlideMode = 67;

  public static final int eventHandler = 22;

  public static final int from = 12;

  /**
   * BaseIncludeTitleBarBindingImpl.setVariable matches this id (8) to route a value to setHandler,
   * and setHandler passes the same id to notifyPropertyChanged.
   */
  public static final int handler = 8;

  public static final int hasData = 70;

  public static final int hasDetailCover = 11;

  public static final int hasMore = 29;

  public static final int hasSubList = 10;

  public static final int imageResId = 26;

  public static final int info = 7;

  public static final int isAgreeNotice = 13;

  public static final int isChina = 1;

  public static final int isClosedByUser = 25;

  public static final int isCommentListEmpty = 39;

  public static final int isDataLoading = 33;

  public static final int isDataReady = 64;

  public static final int isHorMode = 54;

  public static final int isKeyboardShow = 65;

  public static final int isListEmpty = 30;

  public static final int isLogin = 60;

  public static final int isMissionBtnEnable = 47;

  public static final int isMissionDone = 52;

  public static final int isMuteMode = 59;

  public static final int isNeedLoadingView = 50;

  public static final int isPlayBtnShow = 53;

  public static final int isPublishMode = 27;

  public static final int isSendCode = 19;

  public static final int isStartRender = 40;

  /**
   * 78 is the highest id in the table, so a newly added property would take 79.
   */
  public static final int isSubListLoadFinish = 78;

  public static final int isSubmitted = 18;

  public static final int isVideoPlaying = 32;

  public static final int itemInfo = 55;

  public static final int itemViewWidth = 48;

  public static final int keyword = 37;

  public static final int lockMgr = 3;

  public static final int messageInfo = 41;

  public static final int messageTypeInfo = 68;

  public static final int missionEventHandler = 36;

  public static final int missionStateList = 69;

  public static final int model = 35;

  public static final int needVideoMore = 62;

  public static final int needVideoTitle = 77;

  public static final int phoneNum = 21;

  public static final int position = 49;

  public static final int progress = 75;

  public static final int retryTimer = 16;

  public static final int settingInfo = 44;

  public static final int shareLayoutBottom = 6;

  public static final int showDivider = 45;

  public static final int showLocation = 63;

  public static final int showProfile = 66;

  public static final int stateList = 71;

  public static final int tagHandler = 24;

  public static final int tagList = 72;

  public static final int testConfigType = 57;

  public static final int testFlag = 23;

  /**
   * The title bar binding's setVariable matches id 9 to route a String to setTitle, and setTitle
   * notifies with it when the title changes.
   */
  public static final int title = 9;

  /**
   * Distinct from handler (8): a variable declared under this name receives id 20, so the two ids
   * are not interchangeable.
   */
  public static final int titleBarHandler = 20;

  public static final int total = 61;

  public static final int userHandler = 46;

  public static final int userList = 31;

  public static final int userWalletInfo = 76;

  public static final int verifyCode = 17;

  public static final int videoInfo = 42;

  public static final int videoOwnerName = 58;

  public static final int videoPlayStateInfo = 43;

  public static final int viewPresenter = 38;

  public static final int wordsCount = 51;
}

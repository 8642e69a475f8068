package unnamed;

/***
 * 事件记录器接口
 */
public interface EventLogger2 {

  /**
   * Logs the event named by the argument.
   */
  void logEvent2(String string);

}

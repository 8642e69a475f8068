/*
 * Contract for sending one analytics event identified by a string key.
 */
package unnamed;

/***
 * 事件记录器接口
 */
public interface AnalyticsEventLogger {

  void logEvent2(String string);

}

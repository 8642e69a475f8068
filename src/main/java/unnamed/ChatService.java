/*
 * Declares the chat client operations: connecting with a token, sending plain, media and command
 * messages, room and group membership, and unread counts. Every method returns void, so outcomes
 * arrive through the listener or callback passed in.
 */
package unnamed;

import android.content.Context;

import com.teldedex.imapi.message.XYMessage;

/**
 * Group operations take a Conversation that identifies the group, while room operations take a
 * room id string. The room and unread-count methods take ErrorListener arguments, whose only
 * method reports an ErrorCode.
 */
public interface ChatService {

  /**
   * 连接服务器
   */
  public abstract void connect(Context context, String token);

  /**
   * 断开连接
   */
  public abstract void disconnect();

  /**
   * 退出当前登录
   */
  public abstract void release();

  /**
   * 注册消息接收监听器
   */
  public abstract void registerListener(MessageListener messageListener);

  /**
   * 发送消息
   *
   * @param entry
   */
  public abstract void sendMessage(XYMessage entry, SendCallback callable);

  /**
   * 发送多媒体消息
   *
   * @param entry
   */
  public abstract void sendMediaMessage(XYMessage entry, String uploadFileUrl, String uploadFileName, SendCallback callable);


  /**
   * 发送指令消息
   *
   * @param userId
   * @param message
   */
  public abstract void sendCommand(String userId, CustomMessage message, CustomMessageCallback customMessageCallback);

  /**
   * 加入房间
   */
  public abstract void joinRoom(String roomId, ErrorListener<Boolean> errorListener);

  /**
   * 离开一个房间
   *
   * @param targetId
   */
  public abstract void leaveRoom(String targetId, ErrorListener<Boolean> errorListener);


  /**
   * 获取未读的消息数量,不对每个消息进行获取
   */
  public abstract void getUnreadCount(ErrorListener<Integer> ret);

  /**
   * 离开群组
   */
  public abstract void removeMember(Conversation conversation, String senderId, ErrorListener<Boolean> ret);

  /**
   * 更新群名字
   */
  public void updateGroupName(final Conversation conversation, final String groupName, final ErrorListener<Boolean> ret);

  /**
   * 修改群通告
   */
  public void updateGroupNotice(final Conversation conversation, final String groupNotice, final ConversationListener ret);

  /**
   * 加入群组
   */
  public void joinGroup(final Conversation conversation, final JoinOptions joinRequest);
}

/*
 * Plain holders for a page of conversations and for a single message.
 */
package unnamed;

import com.teldedex.imapi.XYConversation;
import com.teldedex.imapi.message.XYMessage;

import java.util.List;

public final class ConversationData {

  public static final class ConversationPage {
    public int pageIndex;
    public List<XYConversation> conversations;
    public List<XYConversation> cached;
    public Conversation owner;

    /**
     * conversations and cached start null; only pageIndex and owner are set here.
     */
    public ConversationPage(int pageIndex, Conversation owner) {
      this.pageIndex = pageIndex;
      conversations = null;
      this.owner = owner;
      cached = null;
    }
  }

  public static final class MessageHolder {
    public MessageHolder() {
    }

    /**
     * Stays null until assigned.
     */
    public XYMessage message;

  }
}

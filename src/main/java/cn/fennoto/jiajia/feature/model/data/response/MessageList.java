package cn.fennoto.jiajia.feature.model.data.response;

import java.util.List;

/**
 * 消息列表
 */
public class MessageList {

    /**
     * TotalCount : 20
     * UnreadCount : 3
     * Messages : []
     */

    private int TotalCount;
    private int UnreadCount;//未读消息数
    /**
     * TotalCount counts every message on the server, not just this page. Messages stays null
     * until set.
     */
    private List<Message> Messages;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getUnreadCount() {
        return UnreadCount;
    }

    public void setUnreadCount(int UnreadCount) {
        this.UnreadCount = UnreadCount;
    }

    public List<Message> getMessages() {
        return Messages;
    }

    public void setMessages(List<Message> Messages) {
        this.Messages = Messages;
    }
}

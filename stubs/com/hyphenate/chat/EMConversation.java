// Stand-in for the Hyphenate chat SDK (no registry serves it): one user's messages with a peer.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat }

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    EMConversation(String id) {
        this.id = id;
    }

    synchronized void add(EMMessage message, boolean unreadMessage) {
        messages.add(message);
        if (unreadMessage) unread++;
    }

    public String conversationId() { return id; }

    public synchronized int getUnreadMsgCount() { return unread; }

    public synchronized void markAllMessagesAsRead() { unread = 0; }

    public synchronized List<EMMessage> getAllMessages() { return new ArrayList<>(messages); }
}

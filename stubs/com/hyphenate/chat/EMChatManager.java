// Stand-in for the Hyphenate chat SDK (no registry serves it): the current user's conversations.
// A message sent from A to B lands read in A's conversation with B and unread in B's with A.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public EMConversation getConversation(String username) {
        return client.conversation(client.getCurrentUser(), username, false);
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return client.conversation(client.getCurrentUser(), username, createIfNotExists);
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (client) {
            Map<String, EMConversation> map = client.conversations.get(client.getCurrentUser());
            return map != null && map.remove(username) != null;
        }
    }

    public void sendMessage(EMMessage message) {
        synchronized (client) {
            EMConversation mine = client.conversation(message.getFrom(), message.getTo(), true);
            if (mine == null) return; // no sender: nobody logged in
            mine.add(message, false);
            client.conversation(message.getTo(), message.getFrom(), true).add(message, true);
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        synchronized (client) {
            Map<String, EMConversation> map = client.conversations.get(client.getCurrentUser());
            if (map == null) return 0;
            for (EMConversation c : new ArrayList<>(map.values())) {
                count += c.getUnreadMsgCount();
            }
        }
        return count;
    }
}

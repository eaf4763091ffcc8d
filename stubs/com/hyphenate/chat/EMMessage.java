// Stand-in for the Hyphenate chat SDK (no registry serves it): a chat message; the sender is the
// user logged in when it is created.
package com.hyphenate.chat;

public class EMMessage {
    private final String from, to;
    private final long msgTime = System.currentTimeMillis();
    private final EMMessageBody body;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    public long getMsgTime() { return msgTime; }

    public EMMessageBody getBody() { return body; }
}

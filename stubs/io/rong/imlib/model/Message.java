// Stands in for RongCloud IM's message: a text sent in a conversation.
package io.rong.imlib.model;

public class Message {
    private final String content;
    private final long sentTime = System.currentTimeMillis();

    public Message(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}

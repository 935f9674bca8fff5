// Stand-in for the predict-on-device API's result: a status and the suggested replies.
package com.google.android.gms.predictondevice;

public class SmartReplyResult {
    private final int status;
    private final SmartReply[] replies;

    public SmartReplyResult() {
        this(0, new SmartReply[0]);
    }

    public SmartReplyResult(int status, SmartReply[] replies) {
        this.status = status;
        this.replies = replies;
    }

    public int getStatus() {
        return status;
    }

    public SmartReply[] getReplies() {
        return replies;
    }
}

// Stand-in for the predict-on-device API's conversation message.
package com.google.android.gms.predictondevice;

public class ReplyContextElement {
    private final String text;

    public ReplyContextElement(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

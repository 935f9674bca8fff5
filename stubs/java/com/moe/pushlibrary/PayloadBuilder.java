// Stand-in for the MoEngage SDK's event attribute builder: collects the attributes as JSON.
package com.moe.pushlibrary;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class PayloadBuilder {
    private final JSONObject attributes = new JSONObject();

    public PayloadBuilder putAttrInt(String key, int value) {
        return put(key, value);
    }

    public PayloadBuilder putAttrString(String key, String value) {
        return put(key, value);
    }

    public PayloadBuilder putAttrDate(String key, Date value) {
        return put(key, value.getTime());
    }

    private PayloadBuilder put(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject build() {
        return attributes;
    }
}

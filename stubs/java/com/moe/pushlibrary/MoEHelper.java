// Stand-in for the MoEngage SDK (not served by any registry): keeps what the app hands it in
// memory, sends nothing.
package com.moe.pushlibrary;

import android.content.Context;

import com.moengage.core.model.AppStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MoEHelper {
    private static MoEHelper instance;
    private AppStatus appStatus;
    private final List<String> events = new ArrayList<>();

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public void setAppStatus(AppStatus status) {
        appStatus = status;
    }

    public void trackEvent(String name, JSONObject attributes) {
        events.add(name + attributes);
    }
}

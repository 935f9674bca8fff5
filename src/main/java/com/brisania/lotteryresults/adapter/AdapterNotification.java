/*
 * Lists notification records from Parse objects, loading each optional icon in the background and
 * opening the record's action link on tap. Row views are reused, so the icon ImageView's tag
 * records which file it waits for, and a late download draws only if the tag still matches. Both
 * the whole row and the action text open the link. Each then records a "Notification Clicked"
 * analytics event through a new PinpointManager stored in the static field.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.brisania.views.R;

import java.util.List;

public class AdapterNotification extends ArrayAdapter<ParseObject> {
    public static PinpointManager pinpointManager;
    private final Context mContext;
    private List<ParseObject> notifications;
    private TextView title, content,clickAction,date;
    private ImageView notificationIcon;

    public AdapterNotification(Context context, List<ParseObject> notifications) {
        super(context, R.layout.row_notification, notifications);
        this.mContext = context;
        this.notifications = notifications;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ParseObject notification;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_notification, null);
        }

        // The title id is taken from the com.moengage R class, while the other views use the app's
        // own R.
        title = (TextView) view.findViewById(com.moengage.R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        clickAction = (TextView) view.findViewById(R.id.actionClick);
        date = (TextView) view.findViewById(R.id.date);
        notificationIcon = (ImageView) view.findViewById(R.id.notificationIcon);

        notification = notifications.get(position);

        title.setText(notification.getString("title"));
        content.setText(notification.getString("content"));
        clickAction.setText(notification.getString("actionTitle"));
        date.setText(notification.getString("date"));

        final ParseFile fileObject = (ParseFile) notification.get("icon");

        if(fileObject != null) {
            final ImageView icon = notificationIcon;
            icon.setVisibility(View.VISIBLE);
            // Clearing the drawable first stops a recycled row from showing the previous item's
            // icon while the new one loads.
            icon.setImageDrawable(null);
            icon.setTag(fileObject);

            fileObject.getDataInBackground(new GetDataCallback() {

                @Override
                public void done(byte[] data, ParseException e) {
                    if (e == null) {

                        // If the bytes are not a decodable image, decodeByteArray returns null and
                        // the icon ends up empty.
                        Bitmap bmp = BitmapFactory
                                .decodeByteArray(data, 0, data.length);

                        // A row rebound to another notification before the download finishes
                        // carries a different tag, so the stale bitmap is dropped.
                        if (icon.getTag() == fileObject) {
                            icon.setImageBitmap(bmp);
                        }

                    } else {
                        Log.d("testissue", "Problem load image the data.");
                    }
                }
            });
        } else {
            // Clearing the tag makes any download still pending for this row's previous file fail
            // the tag check.
            notificationIcon.setTag(null);
            notificationIcon.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The action string is parsed as a URI and handed to whichever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getString("action")));

                mContext.startActivity(intent);

                // The mobile client is initialised before its credentials provider and
                // configuration are read for the Pinpoint setup.
                AWSMobileClient.getInstance().initialize(mContext).execute();
                PinpointConfiguration config = new PinpointConfiguration(mContext,AWSMobileClient.getInstance().getCredentialsProvider(), AWSMobileClient.getInstance().getConfiguration());

                // Each click replaces the static manager with a new one, starts a session and
                // submits the single event right away.
                pinpointManager = new PinpointManager(config);
                pinpointManager.getSessionClient().startSession();
                AnalyticsEvent evntBuilder = pinpointManager.getAnalyticsClient().createEvent("Notification Clicked");

                pinpointManager.getAnalyticsClient().recordEvent(evntBuilder);

                pinpointManager.getAnalyticsClient().submitEvents();
            }
        });

        clickAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This handler repeats the row click but skips the initialize call, reading the
                // mobile client's credentials and configuration as they stand.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getString("action")));

                mContext.startActivity(intent);

                PinpointConfiguration config = new PinpointConfiguration(mContext,AWSMobileClient.getInstance().getCredentialsProvider(), AWSMobileClient.getInstance().getConfiguration());

                pinpointManager = new PinpointManager(config);
                pinpointManager.getSessionClient().startSession();
                AnalyticsEvent evntBuilder = pinpointManager.getAnalyticsClient().createEvent("Notification Clicked");

                pinpointManager.getAnalyticsClient().recordEvent(evntBuilder);

                pinpointManager.getAnalyticsClient().submitEvents();
                           }
        });

        return view;
    }
}

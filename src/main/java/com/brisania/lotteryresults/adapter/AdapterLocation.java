/*
 * Lists states from Parse objects and, on tap, saves the chosen state and restarts MainActivity in
 * a new task. The choice is stored through Utils.setPreference, static fields in Constant and the
 * "links" preferences, where other screens can read it.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.parse.ParseObject;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.views.R;

import java.util.List;

public class AdapterLocation extends ArrayAdapter<ParseObject> {
    private final Context mContext;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    private List<ParseObject> notifications;
    private TextView tvLocation;

    public AdapterLocation(Context context, List<ParseObject> notifications) {
        super(context, R.layout.row_select_location, notifications);
        this.mContext = context;
        this.notifications = notifications;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ParseObject notification;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_select_location, null);
        }

        tvLocation = (TextView) view.findViewById(R.id.tvLocation);

        notification = notifications.get(position);

        tvLocation.setText(notification.getString("state"));

        prefsLinks = mContext.getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The location URL appends the lowercased state name with spaces removed to
                // Constant.locatio_base_url, so "New York" becomes the base followed by "newyork";
                // the same string is put into the intent extra.
                Utils.setPreference(mContext, Constant.location, Constant.locatio_base_url + notification.get("state").toString().toLowerCase().replace(" ", ""));
                Utils.setPreference(mContext, "locationName", notification.get("state").toString());

                Constant.Is_CHECKED_LOCATION = true;
                Constant.stateLocation = notification.get("state").toString();
                Log.d("abbreavtion", notification.getString("abbreviations"));
                // The abbreviation is written with a synchronous commit, so it is stored before
                // the activity starts.
                editorLinks.putString("ABBREVIATION", notification.getString("abbreviations"));
                editorLinks.commit();

                Log.e("location ", "url:: " + Constant.location);

                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("location_name", Constant.locatio_base_url + notification.get("state").toString().toLowerCase().replace(" ", ""));
                intent.putExtra("locationName",notification.get("state").toString());
                // NEW_TASK with CLEAR_TASK discards the current back stack, so MainActivity
                // becomes the only activity and back does not return to this list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);

            }
        });


        return view;
    }
}

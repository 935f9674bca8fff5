/*
 * Shows lottery locations as a list where tapping a row saves the chosen location and restarts the
 * main screen. Each getView inflates a fresh row and sets the location type as its text. It shows
 * the check icon only when the global Constant.Is_CHECKED_LOCATION flag is on and the item reports
 * itself checked. The click handler writes to the "preferenceName" store that setPreference also
 * uses, then launches MainActivity and finishes the hosting activity.
 */
package com.brisania.lotteryresults.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.models.LotterySelectionPojo;
import com.brisania.views.R;

import java.util.ArrayList;

public class AdapterChooseLocation extends ArrayAdapter<LotterySelectionPojo> {
    public ArrayList<LotterySelectionPojo> arrChooseLocation;
    public int mResource;
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    private Context mContext;
    private static final String PREFS_NAME = "preferenceName";

    public AdapterChooseLocation(Context context, int textViewResourceId, ArrayList<LotterySelectionPojo> objects) {

        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.mResource = textViewResourceId;
        this.arrChooseLocation = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(mResource, parent, false);
        final ViewHolder finalViewHolder = new ViewHolder();
        final LotterySelectionPojo Locaction = (LotterySelectionPojo) arrChooseLocation
                .get(position);

        finalViewHolder.mTvLocation = (TextView) mView.findViewById(R.id.tvLocation);
        finalViewHolder.mIvSelected = (ImageView) mView.findViewById(R.id.ivSelected);

        finalViewHolder.mTvLocation.setText(arrChooseLocation.get(position).getType());
        // The "links" preferences and their editor are fetched on every bind and kept in fields
        // shared by all rows' click handlers.
        prefsLinks = mContext.getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();


        // With the global flag off no row shows a check icon, whatever each item's own checked
        // state.
        if (Constant.Is_CHECKED_LOCATION) {


            if (Locaction.ischecked()) {
                finalViewHolder.mIvSelected.setVisibility(View.VISIBLE);
            } else {
                finalViewHolder.mIvSelected.setVisibility(View.GONE);
            }
        } else {
            finalViewHolder.mIvSelected.setVisibility(View.GONE);
        }

        finalViewHolder.mTvLocation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Two keys are written: the full URL, built by appending the item value to
                // Constant.locatio_base_url, and the bare value; apply writes them asynchronously.
                editor.putString(Constant.location, Constant.locatio_base_url + Locaction.getValue());
                editor.putString(Constant.location_dynamic, Locaction.getValue());
                editor.apply();

                finalViewHolder.mIvSelected.setVisibility(View.GONE);
                Log.e("locationistrue", "urlssss:: " + Locaction.getValue());

                editorLinks.apply();

                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("location_name", Locaction.getValue());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

        return mView;
    }

    /**
     * Stores one string in the "preferenceName" store with a synchronous commit and returns
     * whether the write reached storage.
     */
    public static boolean setPreference(Context context, String preferenceName, String preferenceValue) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(preferenceName, preferenceValue);
        if (editor.commit()) {
            return true;
        }
        return false;
    }

    static class ViewHolder {
        public TextView mTvLocation;
        public ImageView mIvSelected;
    }
}

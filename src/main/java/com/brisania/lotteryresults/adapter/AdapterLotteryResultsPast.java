/*
 * Shows past lottery results, one row per draw, with the winning number as text and the draw date.
 * Each drawn number also appears as its own ball inside a FlexboxLayout. getView inflates a fresh
 * row on each call, so the ball container starts empty and balls from an earlier bind never pile
 * up.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;

public class AdapterLotteryResultsPast extends ArrayAdapter<PastLotteryResultsPojo> {
    public ArrayList<PastLotteryResultsPojo> mArray;
    private Context mContext;
    public int mResource;
    public AdapterLotteryResultsPast(Context context, int textViewResourceId, ArrayList<PastLotteryResultsPojo> objects) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.mResource = textViewResourceId;
        this.mArray = objects;
    }

    static class ViewHolder {
        public TextView txtLotteryNumber, txtday;
       public FlexboxLayout roundBallLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(mResource, parent, false);

       final ViewHolder Holder = new ViewHolder();
        Holder.txtLotteryNumber = (TextView) mView.findViewById(R.id.tvLotteryResults);

        Holder.txtday = (TextView) mView.findViewById(R.id.dateDraw);

        Holder.roundBallLayout = (FlexboxLayout) mView.findViewById(R.id.roundBallLayout);
        
        PastLotteryResultsPojo LotteryResults = (PastLotteryResultsPojo) mArray.get(position);
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (LotteryResults != null) {

            String sourcesNumber =LotteryResults.getLotteryNumber();
            Log.e("Responce1",sourcesNumber);
            // The number string is split on hyphens only, so "3-7-12" makes three balls labelled
            // 3, 7 and 12, and a string with no hyphen makes a single ball holding the whole text.
            String[] lotterysum = sourcesNumber.split("-");
            String[] response = new String[lotterysum.length];
            for (String sr: lotterysum) {
                Log.e("Responce1",String.valueOf(sr));
                Log.e("Responce1a",String.valueOf(lotterysum.length));
                    // Each ball is inflated without a parent, so addView gives it the
                    // FlexboxLayout's default layout params.
                    View Ball = vi.inflate(R.layout.row_single_number_blue, null);
                    TextView TotalNumber = (TextView) Ball.findViewById(R.id.number);
                    TotalNumber.setText(sr);
                    Holder.roundBallLayout.addView(Ball);

            }



            // The text form swaps each hyphen for two spaces, so "3-7-12" reads "3  7  12".
            Holder.txtLotteryNumber.setText(LotteryResults.getLotteryNumber()
                    .replace("-", "  "));

            // Getting year month and date with code below to show correct date format
            if (!Utils.isStringNull(LotteryResults.getDay())) {
                // The long weekday pattern turns a day such as "Tue 03/15/22" into "Tuesday,
                // 3/15".
                String dateCorrectDateFormat = Utils.convertDateFormat(LotteryResults.getDay(), "EEE MM/dd/yy", "EEEE, M/d");
                Holder.txtday.setText(dateCorrectDateFormat);

            }
        }
        return mView;
    }
}

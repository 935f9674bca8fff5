/*
 * Renders each past result as a row with two strips of coloured ball views: the upper strip is
 * built from the high/low letters in getLotteryNumber, and the lower strip from the odd/even
 * letters in getEORealLotteryNumber. getView inflates a fresh row on every call and overwrites any
 * recycled convertView, so ball views added to the two FlexboxLayouts never pile up when a row is
 * rebound. The row text comes from getRealLotteryNumber. When a day is present, it is also
 * reformatted to month/day.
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

/**
 * Adapter that shows past lottery results as high/low and odd/even ball rows
 */
public class AdapterBreakdownCombined extends ArrayAdapter {

    /**
     * Holds the same list reference handed to the super constructor, so getView reads exactly the
     * items the ArrayAdapter counts.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;
    /**
     * Row layout id inflated on each call; it must contain tvLotteryResults, dateDraw,
     * roundBallLayout and roundBallLayout2, or the lookups return null and the later setText or
     * addView calls throw.
     */
    public int mResource;
    private Context mContext;

    public AdapterBreakdownCombined(Context context, int resource, ArrayList<PastLotteryResultsPojo> array) {
        super(context, resource, array);
        mContext = context;
        mResource = resource;
        this.mArray = array;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //inflate the row layout for this position
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //holder pattern
        convertView = inflater.inflate(mResource, parent, false);
        // The holder is rebuilt on each call and never stored with setTag, so it only groups this
        // call's view lookups.
        ViewHolder holder = new ViewHolder();


        holder.pastLotteryNumbers = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate = (TextView) convertView.findViewById(R.id.dateDraw);
        holder.roundBallLayout = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout);
        holder.roundBallLayout2 = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout2);

        LayoutInflater vi;
        // The ball views are inflated with no parent, so the root layout attributes of each ball
        // layout are not applied and FlexboxLayout.addView supplies default layout params.
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PastLotteryResultsPojo info = mArray.get(position);

        // A null list entry leaves the freshly inflated row with its layout defaults and no balls.
        if (info != null) {
            holder.pastLotteryNumbers.setText(info.getRealLotteryNumber());

            // Spaces are removed before splitting so tokens compare exactly; for example, "L — H —
            // L" becomes "L—H—L".
            String lotteryNumbers = info.getLotteryNumber().replace(" ","");

            Log.e("BC1",lotteryNumbers);
            Log.e("BC1",info.getLotteryNumber());
            Log.e("BC1",info.getLotteryNumber().replace("-- ", ","));
            Log.e("BC1",info.getLotteryNumber().replace(" ",""));
            Log.e("BC1",lotteryNumbers.replace("—", ","));

            // Splits on the em dash character, not a hyphen, so "L—H—L" gives ["L","H","L"].
            String[] mSplitBalls = lotteryNumbers.split("—");
            String[] parts = new String[mSplitBalls.length];

            for(String ball : mSplitBalls){
                Log.e("Responce1b2", String.valueOf(ball));
                Log.e("Responce1b3", String.valueOf(mSplitBalls.length));

                // Only exact "L" or "H" tokens add a view, in token order: L uses the blue ball
                // layout and H uses the default one. Any other token, such as a digit or lowercase
                // letter, is skipped.
                if(ball.equals("L")) {
                    //inflate the view layout based off the round ball layout id above
                    View view = vi.inflate(R.layout.row_single_number_blue, null);

                    TextView number = (TextView) view.findViewById(R.id.number);

                    number.setText(ball.trim());
                    holder.roundBallLayout.addView(view);
                }
                else if(ball.equals("H")){
                    //inflate the view layout based off the round ball layout id above
                    View view = vi.inflate(R.layout.row_single_number, null);

                    TextView number = (TextView) view.findViewById(R.id.number);

                    number.setText(ball.trim());
                    holder.roundBallLayout.addView(view);
                }
            }

            // The day is expected as weekday plus MM/dd/yy and is shown as unpadded month/day.
            if(!Utils.isStringNull(info.getDay())){
                String strDate= Utils.convertDateFormat(info.getDay(), "EEE MM/dd/yy", "M/d");
                holder.lottoResultsDrawDate.setText((strDate));
            }
        }

        PastLotteryResultsPojo info2 = mArray.get(position);

        // The second strip reads getEORealLotteryNumber with the same space-stripping and em dash
        // split as the first strip.
        if (info2 != null) {
            String lotteryNumbers = info2.getEORealLotteryNumber().replace(" ","");

            Log.e("BC12",lotteryNumbers);
            Log.e("BC12",info2.getLotteryNumber());
            Log.e("BC12",info2.getLotteryNumber().replace("-- ", ","));
            Log.e("BC12",info2.getLotteryNumber().replace(" ",""));
            Log.e("BC12",lotteryNumbers.replace("—", ","));

            String[] mSplitBalls = lotteryNumbers.split("—");
            String[] parts = new String[mSplitBalls.length];

            for(String ball : mSplitBalls){
                Log.e("Responce1b2", String.valueOf(ball));
                Log.e("Responce1b3", String.valueOf(mSplitBalls.length));

                // O becomes a green ball and E a purple ball, both added to the lower strip; other
                // tokens add nothing.
                if(ball.equals("O")) {
                    //inflate the view layout based off the round ball layout id above
                    View view = vi.inflate(R.layout.row_single_number_green, null);

                    TextView number = (TextView) view.findViewById(R.id.number);

                    number.setText(ball.trim());
                    holder.roundBallLayout2.addView(view);
                }
                else if(ball.equals("E")){
                    //inflate the view layout based off the round ball layout id above
                    View view = vi.inflate(R.layout.row_single_number_purple, null);

                    TextView number = (TextView) view.findViewById(R.id.number);

                    number.setText(ball.trim());
                    holder.roundBallLayout2.addView(view);
                }
            }
        }

        // Returns the newly inflated row, never the view passed in.
        return convertView;
    }


    static class ViewHolder {
        public TextView pastLotteryNumbers;
        public TextView lottoResultsDrawDate;
        public FlexboxLayout roundBallLayout;
        public FlexboxLayout roundBallLayout2;

    }
}

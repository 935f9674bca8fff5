/*
 * Renders each past result as a row with a strip of odd/even ball views built from the em dash
 * separated letters in getLotteryNumber. getView inflates a fresh row on every call and ignores
 * any recycled view, so added balls never accumulate on rebind. The row also shows the number text
 * with " - " collapsed to " -" and, when a day is present, the month/day date.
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
 * Adapter that shows past lottery results as odd/even ball rows
 */
public class AdapterBreakdownEvenOdd extends ArrayAdapter<PastLotteryResultsPojo> {

    /**
     * Holds the same list reference passed to the super constructor, so position indexes line up
     * with the adapter's item count.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;
    /**
     * Row layout id inflated per call; it must contain tvLotteryResults, dateDraw and
     * roundBallLayout, or the later setText or addView calls throw.
     */
    public int mResource;
    private Context mContext;

    public AdapterBreakdownEvenOdd(Context context, int resource, ArrayList<PastLotteryResultsPojo> array) {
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
        // Rebuilt on each call and never attached with setTag, so it only groups this call's
        // lookups.
        ViewHolder holder = new ViewHolder();


        holder.pastLotteryNumbers = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate = (TextView) convertView.findViewById(R.id.dateDraw);
        holder.roundBallLayout = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout);

        LayoutInflater vi;
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PastLotteryResultsPojo info = mArray.get(position);

        // A null list entry leaves the freshly inflated row with its layout defaults and no balls.
        if (info != null) {
            holder.pastLotteryNumbers.setText(info.getLotteryNumber().replace(" - "," -"));

            // Removing spaces first lets "O — E — O" become "O—E—O", so the tokens compare exactly
            // after the split.
            String lotteryNumbers = info.getLotteryNumber().replace(" ","");

            Log.e("Responce1b",lotteryNumbers);
            Log.e("Responce1b0",info.getLotteryNumber());
            Log.e("Responce1b00",info.getLotteryNumber().replace("-- ", ","));
            Log.e("Responce1b4",info.getLotteryNumber().replace(" ",""));
            Log.e("Responce1b5",lotteryNumbers.replace("—", ","));

            // Splits on the em dash character, so "O—E—O" gives ["O","E","O"]; an ASCII hyphen is
            // not treated as a separator.
            String[] mSplitBalls = lotteryNumbers.split("—");
            String[] parts = new String[mSplitBalls.length];

            for(String ball : mSplitBalls){
                Log.e("Responce1b2", String.valueOf(ball));
                Log.e("Responce1b3", String.valueOf(mSplitBalls.length));

                // Only exact "O" or "E" tokens add a ball, in token order: O uses the blue layout
                // and E uses the default one. Any other token is skipped.
                if(ball.equals("O")) {
                    //inflate the view layout based off the round ball layout id above
                    View view = vi.inflate(R.layout.row_single_number_blue, null);

                    TextView number = (TextView) view.findViewById(R.id.number);

                    number.setText(ball.trim());
                    holder.roundBallLayout.addView(view);
                }
                else if(ball.equals("E")){
                    //inflate the view layout based off the round ball layout id above
                    View view = vi.inflate(R.layout.row_single_number, null);

                    TextView number = (TextView) view.findViewById(R.id.number);

                    number.setText(ball.trim());
                    holder.roundBallLayout.addView(view);
                }
            }

            // The day is expected as weekday plus MM/dd/yy and is displayed as unpadded month/day.
            if(!Utils.isStringNull(info.getDay())){
                String strDate= Utils.convertDateFormat(info.getDay(), "EEE MM/dd/yy", "M/d");
                holder.lottoResultsDrawDate.setText((strDate));
            }

        }
        // Returns the newly inflated row rather than the recycled convertView.
        return convertView;
    }


    static class ViewHolder {
        public TextView pastLotteryNumbers;
        public TextView lottoResultsDrawDate;
        public FlexboxLayout roundBallLayout;

    }
}

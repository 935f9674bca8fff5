/*
 * Renders each past three-number result as a row with a pair-analysis label, a three-digit pattern
 * layout and a strip of blue balls. getView inflates a fresh row on every call. It chooses the
 * label text, label colour and pattern layout from the exact getPairAnalysis string. It then adds
 * one ball per hyphen-separated number and, when a day is present, shows the date as month/day.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;

/**
 * Adapter that shows past lottery results with their doubles/triples pair analysis
 */
public class AdapterBreakdownDoubTrips extends ArrayAdapter<PastLotteryResultsPojo> {

    /**
     * Holds the same list reference given to the super constructor, so position indexes match the
     * items the adapter counts.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;
    /**
     * Row layout id inflated per call; it must contain tvLotteryResults, dateDraw,
     * roundBallLayout, pairBreakdown and rowPairBreakdown, or the lookups return null.
     */
    public int mResource;
    private Context mContext;

    public AdapterBreakdownDoubTrips(Context context, int resource, ArrayList<PastLotteryResultsPojo> array) {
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
        // Rebuilt on each call and never stored with setTag, so it only groups this call's
        // lookups.
        ViewHolder holder = new ViewHolder();


        holder.pastLotteryNumbers = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate = (TextView) convertView.findViewById(R.id.dateDraw);
        holder.roundBallLayout = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout);
        holder.pairsBreakdown = (TextView) convertView.findViewById(R.id.pairBreakdown);
        holder.rowPairsBreakdown = (LinearLayout) convertView.findViewById(R.id.rowPairBreakdown);

        LayoutInflater vi;
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PastLotteryResultsPojo info = mArray.get(position);

        if (info != null) {
            // Collapses " - " to " -", so "1 - 2 - 3" is shown as "1 -2 -3".
            holder.pastLotteryNumbers.setText(info.getLotteryNumber().replace(" - "," -"));

            // With spaces removed, "1 - 2 - 3" becomes "1-2-3", which feeds the ball split below.
            // The dash-free form "123" feeds the pattern digits.
            String lotteryNumbers = info.getLotteryNumber().replace(" ","");
            String lotteryNumbersNoDash = lotteryNumbers.replace("-","");

            Log.e("Responce1b",lotteryNumbers);
            Log.e("Responce1b0",info.getLotteryNumber());
            Log.e("Responce1b00",info.getLotteryNumber().replace("-- ", ","));
            Log.e("Responce1b4",info.getLotteryNumber().replace(" ",""));
            Log.e("Responce1b5",lotteryNumbers.replace("—", ","));

            // The comparisons are exact and case-sensitive, so getPairAnalysis must not be null.
            // "Front Pair", "Back Pair" and "Split Pair" each get the orange "Doubles" label with
            // their own pattern layout, "Triples" gets a purple label, and any other value is
            // shown as-is in black.
            if(info.getPairAnalysis().equals("Front Pair")){
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.orange_700));
                holder.pairsBreakdown.setText("Doubles");
                View view2 = vi.inflate(R.layout.row_three_front_pair, null);

                TextView number1 = (TextView) view2.findViewById(R.id.number1);
                TextView number2 = (TextView) view2.findViewById(R.id.number2);
                TextView number3 = (TextView) view2.findViewById(R.id.number3);

                // charAt(0..2) needs at least three characters after the dashes are removed, or it
                // throws StringIndexOutOfBoundsException. With single-digit numbers, these are the
                // three drawn digits.
                number1.setText(String.valueOf(lotteryNumbersNoDash.charAt(0)));
                number2.setText(String.valueOf(lotteryNumbersNoDash.charAt(1)));
                number3.setText(String.valueOf(lotteryNumbersNoDash.charAt(2)));
                holder.rowPairsBreakdown.addView(view2);
            }
            else if(info.getPairAnalysis().equals("Back Pair")){
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.orange_700));
                holder.pairsBreakdown.setText("Doubles");
                View view3 = vi.inflate(R.layout.row_three_back_pair, null);

                TextView number1 = (TextView) view3.findViewById(R.id.number1);
                TextView number2 = (TextView) view3.findViewById(R.id.number2);
                TextView number3 = (TextView) view3.findViewById(R.id.number3);

                number1.setText(String.valueOf(lotteryNumbersNoDash.charAt(0)));
                number2.setText(String.valueOf(lotteryNumbersNoDash.charAt(1)));
                number3.setText(String.valueOf(lotteryNumbersNoDash.charAt(2)));
                holder.rowPairsBreakdown.addView(view3);
            }
            else if(info.getPairAnalysis().equals("Split Pair")){
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.orange_700));
                holder.pairsBreakdown.setText("Doubles");
                View view4 = vi.inflate(R.layout.row_three_split_pair, null);

                TextView number1 = (TextView) view4.findViewById(R.id.number1);
                TextView number2 = (TextView) view4.findViewById(R.id.number2);
                TextView number3 = (TextView) view4.findViewById(R.id.number3);

                number1.setText(String.valueOf(lotteryNumbersNoDash.charAt(0)));
                number2.setText(String.valueOf(lotteryNumbersNoDash.charAt(1)));
                number3.setText(String.valueOf(lotteryNumbersNoDash.charAt(2)));
                holder.rowPairsBreakdown.addView(view4);
            }
            else if(info.getPairAnalysis().equals("Triples")){
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.purple_700));
                holder.pairsBreakdown.setText("Triples");
                // Triples reuses the split-pair layout, so it differs from Split Pair on screen
                // only by its label text and colour.
                View view5 = vi.inflate(R.layout.row_three_split_pair, null);

                TextView number1 = (TextView) view5.findViewById(R.id.number1);
                TextView number2 = (TextView) view5.findViewById(R.id.number2);
                TextView number3 = (TextView) view5.findViewById(R.id.number3);

                number1.setText(String.valueOf(lotteryNumbersNoDash.charAt(0)));
                number2.setText(String.valueOf(lotteryNumbersNoDash.charAt(1)));
                number3.setText(String.valueOf(lotteryNumbersNoDash.charAt(2)));
                holder.rowPairsBreakdown.addView(view5);
            }
            else{
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.black));
                // The fallback shows the raw analysis text and the no-pair layout, so new analysis
                // values still render without a matching branch.
                holder.pairsBreakdown.setText(info.getPairAnalysis());
                View view6 = vi.inflate(R.layout.row_three_no_pair, null);

                TextView number1 = (TextView) view6.findViewById(R.id.number1);
                TextView number2 = (TextView) view6.findViewById(R.id.number2);
                TextView number3 = (TextView) view6.findViewById(R.id.number3);

                number1.setText(String.valueOf(lotteryNumbersNoDash.charAt(0)));
                number2.setText(String.valueOf(lotteryNumbersNoDash.charAt(1)));
                number3.setText(String.valueOf(lotteryNumbersNoDash.charAt(2)));
                holder.rowPairsBreakdown.addView(view6);
            }


            // This adapter splits on an ASCII hyphen, unlike the em dash used by the letter-based
            // adapters. "1-2-3" therefore gives ["1","2","3"].
            String[] mSplitBalls = lotteryNumbers.split("-");
            String[] parts = new String[mSplitBalls.length];

            for(String ball : mSplitBalls){
                Log.e("Responce1b2", String.valueOf(ball));
                Log.e("Responce1b3", String.valueOf(mSplitBalls.length));

                //inflate the view layout based off the round ball layout id above
                View view = vi.inflate(R.layout.row_single_number_blue, null);

                TextView number = (TextView) view.findViewById(R.id.number);

                number.setText(ball.trim());
                holder.roundBallLayout.addView(view);
            }

            // Shown only when Utils.isStringNull rejects the day. The day is expected as weekday
            // plus MM/dd/yy and is displayed as unpadded month/day.
            if(!Utils.isStringNull(info.getDay())){
                String strDate= Utils.convertDateFormat(info.getDay(), "EEE MM/dd/yy", "M/d");
                holder.lottoResultsDrawDate.setText((strDate));
            }

        }
        // Returns the freshly inflated row, never the recycled convertView.
        return convertView;
    }


    /**
     * Groups the five views looked up in getView; nothing reads it after getView returns.
     */
    static class ViewHolder {
        public TextView pastLotteryNumbers;
        public TextView lottoResultsDrawDate;
        public FlexboxLayout roundBallLayout;
        public TextView pairsBreakdown;
        public LinearLayout rowPairsBreakdown;

    }
}

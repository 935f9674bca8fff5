/*
 * Shows each past result with four derived numbers: a date sum, a base sum, a total and a root
 * sum. getView splits the hyphen-separated numbers and the month/day date, and sums them into
 * instance fields that it resets at the start of each call. These fields therefore describe only
 * the row bound most recently. The derived values go into the row's text views, followed by the
 * date.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adapter that shows past lottery results with their date, base, total and root sums
 */
public class AdapterBreakdownFrequency extends ArrayAdapter<PastLotteryResultsPojo> {

    public ArrayList<PastLotteryResultsPojo> mArray;
    public int mResource;
    /**
     * Per-row working state kept on the adapter rather than in locals; getView resets three of
     * these sums before it computes each row.
     */
    public int sumTotal,dateSumTotal,rootSum,rootSumTwoDigits;
    private Context mContext;
    private String convertDateSum,baseSumTotal,rootSumTotal;
    /**
     * Digit arrays of the total and of an intermediate root sum, overwritten on each call.
     */
    private char rootAdd[],doubleDigitRootSum[];

    public AdapterBreakdownFrequency(Context context, int resource, ArrayList<PastLotteryResultsPojo> array) {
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
        ViewHolder holder = new ViewHolder();

        holder.dateSum = (TextView) convertView.findViewById(R.id.dateSum);
        holder.baseSum = (TextView) convertView.findViewById(R.id.baseSum);
        holder.totalSum = (TextView) convertView.findViewById(R.id.totalSum);
        holder.rootSumTV = (TextView) convertView.findViewById(R.id.rootSum);
        holder.lottoResultsDrawDate = (TextView) convertView.findViewById(R.id.dateDraw);
        holder.tvLotteryNumer = (TextView) convertView.findViewById(R.id.tvLotteryResults);

        PastLotteryResultsPojo info = mArray.get(position);
        // The reset is required because the sums accumulate with +=; without it, each row would
        // add onto the previous row's values.
        sumTotal = 0;
        dateSumTotal = 0;
        rootSum = 0;

        if (info != null) {
            String lotteryNumbers = info.getLotteryNumber().replace(" ","");
            // The weekday plus MM/dd/yy day is converted to M/d. A null or empty result gives an
            // empty split below, so the date sum becomes 0 and is shown as "0".
            String convertDate = Utils.convertDateFormat(
                    info.getDay(), "EEE MM/dd/yy", "M/d");
            String[] mSplitBalls = lotteryNumbers.split("-");
            String[] splitDate = (convertDate == null || convertDate.isEmpty())
                    ? new String[0] : convertDate.split("/");

            Log.e("ResponceK",Arrays.toString(mSplitBalls));

            //convert the split date to ints and get sum
            for(String ballDate : splitDate){
                // Month 11 and day 9 sum to 20, which is then shown as "0" after the leading digit
                // is dropped.
                dateSumTotal = dateSumTotal + Integer.parseInt(ballDate);
            }

            //drop the leading digit of the sum
            convertDateSum = String.valueOf(dateSumTotal);
            // Drops only the first character, so 20 becomes "0", 123 becomes "23", and single
            // digits such as 7 stay "7".
            if(convertDateSum.length() > 1){
                convertDateSum = convertDateSum.substring(1);
            }

            for(String ball : mSplitBalls){
                //Get sum of balls
                sumTotal = sumTotal + Integer.parseInt(ball);
            }
            //drop the leading digit of the sum
            baseSumTotal = String.valueOf(sumTotal);
            if(baseSumTotal.length() > 1){
                // For a total of 18, the base sum shows "8".
                baseSumTotal = baseSumTotal.substring(1);
            }

            rootAdd = String.valueOf(sumTotal).toCharArray();

            Log.e("ResponceKK",Arrays.toString(rootAdd));

            //Loop through array to add chars
            for(char doubleDigits : rootAdd){
                // Adds the decimal digits of the total, so 18 gives 1+8=9.
                rootSum = rootSum + Integer.parseInt(String.valueOf(doubleDigits));
            }

            //reduce a two digit root sum to the sum of its digits
            if(String.valueOf(rootSum).length() > 1){
                Log.e("ResponceRootSum",String.valueOf(rootSum));
                doubleDigitRootSum = String.valueOf(rootSum).toCharArray();
                rootSum = 0;
                Log.e("ResponceRootSum1",String.valueOf(rootSum));

                for(char doubleDigit : doubleDigitRootSum){
                    rootSum = rootSum + Integer.parseInt(String.valueOf(doubleDigit));
                }
                Log.e("ResponceRootSum2",String.valueOf(rootSum));
            }

            Log.e("ResponceKKa",Arrays.toString(rootAdd));
            Log.e("ResponceKKaa",String.valueOf(rootSum));

            // Each space in the raw number text is replaced by an em dash for display.
            holder.tvLotteryNumer.setText(info.getLotteryNumber().replace(" ","—"));
            holder.totalSum.setText(String.valueOf(sumTotal));
            holder.dateSum.setText(convertDateSum);
            holder.baseSum.setText(baseSumTotal);
            holder.rootSumTV.setText(String.valueOf(rootSum));

            // Repeats the same conversion as above, so the date text and the date sum come from
            // the same month/day string.
            if(!Utils.isStringNull(info.getDay())){
                String strDate= Utils.convertDateFormat(info.getDay(), "EEE MM/dd/yy", "M/d");
                holder.lottoResultsDrawDate.setText((strDate));
            }

        }
        return convertView;
    }


    static class ViewHolder {
        public TextView tvLotteryNumer;
        public TextView dateSum;
        public TextView baseSum;
        public TextView totalSum;
        public TextView rootSumTV;
        public TextView lottoResultsDrawDate;
    }
}

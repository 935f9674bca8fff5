/*
 * Shows past draw results as rows and, under each, a row of coloured single-digit balls derived
 * from the draw's first three digits. Each of those digits gets a fixed offset added (3, 1 and 7),
 * and only the last digit of the result is kept. That digit is compared with the last digit of the
 * month-plus-day sum of the list's first item: a match gives an orange ball, otherwise a blue one.
 * The date sum is held in instance fields that every getView call recomputes from item 0, so it is
 * the same for every row.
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

public class Adapter317Stategy extends ArrayAdapter<PastLotteryResultsPojo> {
    private Context mContext;
    public int mResource;
    public int rootSum;
    public int rootSumTwoDigits;
    public int sumTotal;
    private char[] doubleDigitRootSum;
    private String baseSumTotal;
    private String convertDateSum;
    /**
     * Overwritten on every getView together with convertDateSum; both depend only on
     * mArray.get(0), never on the row being drawn.
     */
    public int dateSumTotal;
    private char[] rootAdd;
    private String rootSumTotal;

    public Adapter317Stategy(Context context, int resource, ArrayList<PastLotteryResultsPojo> mArray) {
        super(context, resource, mArray);
        mContext = context;
        mResource = resource;
        this.mArray = mArray;

    }

    /**
     * Same list passed to super, so getView positions index it directly.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;


    static class ViewHolder {
        public TextView pastLotteryNumbers, lottoResultsDrawDate;
        public FlexboxLayout roundBallLayout;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is ignored, so the ball layout always
        // starts empty before balls are added.
        View rowView = inflater.inflate(mResource, parent, false);

        final ViewHolder holder;

        holder = new ViewHolder();
        holder.pastLotteryNumbers =  rowView.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate =  rowView.findViewById(R.id.dateDraw);
        holder.roundBallLayout =  rowView.findViewById(R.id.roundBallLayout);

        // Separate inflater, used only for the single-number ball views added to the
        // FlexboxLayout.
        LayoutInflater l = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PastLotteryResultsPojo u = mArray.get(position);

        // A null item leaves the freshly inflated row with no text, date or balls.
        if (u != null) {

            holder.pastLotteryNumbers.setText(u.getRealLotteryNumber());
            // Removes the dashes so each character is one drawn digit, e.g. "4-8-2" becomes "482".
            String   sum = u.getRealLotteryNumber().replace("-", "");

            // Sum of the month and day of the latest draw date
            String[] parts = Utils.convertDateFormat(mArray.get(0).getDay(),"EEE MM/dd/yy","M/d").split("/");
            // The converted date must split on "/" into integers, or parseInt throws. For example,
            // 12/25 sums to 37.
            dateSumTotal = 0;
            for (String part : parts) {
                dateSumTotal = dateSumTotal + Integer.parseInt(part);
            }



            convertDateSum = String.valueOf(dateSumTotal);
            // Keeps only the last digit of the sum: 37 becomes "7". Since the month plus day is at
            // most 12 + 31 = 43, the sum never has more than two digits.
            if (convertDateSum.length() >1){
                convertDateSum=convertDateSum.substring(1);
            }


            Log.e("Responce1bsum1",convertDateSum);

            Log.e("Responce1b0", u.getRealLotteryNumber());
            Log.e("Responce1b00", u.getRealLotteryNumber().replace("", "-"));

            Log.e("Responce1b4", u.getRealLotteryNumber().replace("", "—"));

            Log.e("Responce1b5", sum.replace("—", ","));

            String[] values = sum.split("—");
            String[] rowValues = new String[values.length];

            Log.e("Responce1b5c", String.valueOf(rowValues.length));



            // Only indexes 0, 1 and 2 produce balls, so a draw longer than three digits shows
            // three balls and a shorter one shows fewer. Each of the first three characters must
            // be a digit, or parseInt throws. With "482" and a date of 12/25 ("7"): 4+3=7 gives
            // orange, 8+1=9 gives blue, and 2+7=9 gives blue.
            for (int i =0;i<sum.length();i++){


                if(i==0){

                    // First digit plus 3, keeping the last digit of a two-digit result, so 8
                    // becomes 11 and then "1".
                    String rootAddTwo = String.valueOf(Integer.parseInt(String.valueOf(sum.charAt(0)))+3);
                    if(rootAddTwo.length()>1){
                        rootAddTwo=rootAddTwo.substring(1);
                    }


                    Log.e("Responce1bsum1sum",convertDateSum+"and"+rootAddTwo);
                    // Orange marks a digit equal to the reduced date sum; both sides are
                    // one-character strings here.
                    if(convertDateSum.equals(rootAddTwo)){

                        Log.e("Responce1bsum","true");

                        View rowView2 = l.inflate( R.layout.row_single_number_orange, null);
                        TextView pick = (TextView)rowView2.findViewById(R.id.number);

                        if(rootAddTwo.length()>=2){
                            pick.setText(rootAddTwo.substring(1));
                        }else {
                            pick.setText(rootAddTwo);
                        }

                        holder.roundBallLayout.addView(rowView2);
                    }else {

                        Log.e("Responce1bsum","false");

                        View rowView2 = l.inflate( R.layout.row_single_number_blue, null);
                        TextView pick = (TextView)rowView2.findViewById(R.id.number);

                        if(rootAddTwo.length()>=2){
                            pick.setText(rootAddTwo.substring(1));
                        }else {
                            pick.setText(rootAddTwo);
                        }

                        holder.roundBallLayout.addView(rowView2);

                    }

                }

                if(i==1){

                    // Second digit plus 1; 9 becomes 10 and then "0".
                    String rootAddTwo = String.valueOf(Integer.parseInt(String.valueOf(sum.charAt(1)))+1);
                    if(rootAddTwo.length()>1){
                        rootAddTwo=rootAddTwo.substring(1);
                    }
                    Log.e("Responce1bsum1sum",convertDateSum+"and"+rootAddTwo);
                    if(convertDateSum.equals(rootAddTwo)){
                        Log.e("Responce1bsum","true");

                        View rowView2 = l.inflate( R.layout.row_single_number_orange, null);
                        TextView pick = (TextView)rowView2.findViewById(R.id.number);

                        if(rootAddTwo.length()>=2){
                            pick.setText(rootAddTwo.substring(1));
                        }else {
                            pick.setText(rootAddTwo);
                        }

                        holder.roundBallLayout.addView(rowView2);
                    }else {

                        Log.e("Responce1bsum","false");

                        View rowView2 = l.inflate( R.layout.row_single_number_blue, null);
                        TextView pick = (TextView)rowView2.findViewById(R.id.number);

                        if(rootAddTwo.length()>=2){
                            pick.setText(rootAddTwo.substring(1));
                        }else {
                            pick.setText(rootAddTwo);
                        }

                        holder.roundBallLayout.addView(rowView2);

                    }

                }
                if(i==2){

                    // Third digit plus 7; 5 becomes 12 and then "2".
                    String rootAddTwo = String.valueOf(Integer.parseInt(String.valueOf(sum.charAt(2)))+7);
                    if(rootAddTwo.length()>1){
                        rootAddTwo=rootAddTwo.substring(1);
                    }
                    Log.e("Responce1bsum1sum",convertDateSum+"and"+rootAddTwo);
                    if(convertDateSum.equals(rootAddTwo)){
                        Log.e("Responce1bsum","true");

                        View rowView2 = l.inflate( R.layout.row_single_number_orange, null);
                        TextView pick = (TextView)rowView2.findViewById(R.id.number);

                        if(rootAddTwo.length()>=2){
                            pick.setText(rootAddTwo.substring(1));
                        }else {
                            pick.setText(rootAddTwo);
                        }

                        holder.roundBallLayout.addView(rowView2);
                    }else {

                        Log.e("Responce1bsum","false");

                        View rowView2 = l.inflate( R.layout.row_single_number_blue, null);
                        TextView pick = (TextView)rowView2.findViewById(R.id.number);

                        if(rootAddTwo.length()>=2){
                            pick.setText(rootAddTwo.substring(1));
                        }else {
                            pick.setText(rootAddTwo);
                        }

                        holder.roundBallLayout.addView(rowView2);

                    }

                }


            }








            // The date label is set only when Utils.isStringNull reports false; otherwise it keeps
            // the layout's text.
            if (!Utils.isStringNull(u.getDay())) {
                String convertedDate = Utils.convertDateFormat(u.getDay(), "EEE MM/dd/yy", "M/d");
                holder.lottoResultsDrawDate.setText(convertedDate);
            }


        }


        return rowView;
    }
}

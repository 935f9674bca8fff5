/*
 * Computes and shows per-draw digit sums for a list of past lottery results. Each getView call
 * inflates a new row and parses the hyphen-separated winning number and the draw day. It then
 * fills the total, base, root and date sums. The sums live in instance fields that every call
 * resets first, so the fields only ever reflect the row built last.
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

public class AdapterBreakdownSums extends ArrayAdapter<PastLotteryResultsPojo> {
    public ArrayList<PastLotteryResultsPojo> mArray;
    public int sumTotal;
    public int dateSumTotal;
    public int rootSum;
    public int rootSumTwoDigits;
    private String convertDateSum;
    private String baseSumTotal;
    private String rootSumTotal;
    private char[] rootAdd;
    private char[] doubleDigitRootSum;
    private Context mContext;
    public int mResource;

    public AdapterBreakdownSums(Context context, int textViewResourceId, ArrayList<PastLotteryResultsPojo> objects) {

        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.mResource = textViewResourceId;
        this.mArray = objects;

    }

    static class ViewHolder {
       public TextView tvLotteryNumer;
        public TextView dateSum;
        public TextView baseSum;
        public TextView rootSumTV;
        public TextView totalSum;
        public TextView lottoResultsDrawDate;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is ignored, so nothing carries
        // over from a recycled row.
        View mView = inflater.inflate(mResource, parent, false);
       final ViewHolder Holder = new ViewHolder();

        Holder.dateSum = (TextView) mView.findViewById(R.id.dateSum);
        Holder.baseSum = (TextView) mView.findViewById(R.id.baseSum);
        Holder.totalSum = (TextView) mView.findViewById(R.id.totalSum);
        Holder.rootSumTV = (TextView) mView.findViewById(R.id.rootSum);
        Holder.lottoResultsDrawDate = (TextView) mView.findViewById(R.id.dateDraw);
        Holder.tvLotteryNumer = (TextView) mView.findViewById(R.id.tvLotteryResults);

        PastLotteryResultsPojo LotteryResults = (PastLotteryResultsPojo) mArray.get(position);
        // The totals are fields that outlive a single row, so they are zeroed here; without this
        // each row would add onto the previous row's sums.
        sumTotal = 0;
        dateSumTotal = 0;
        rootSum = 0;
        if (LotteryResults != null) {

            String lotteryNumber = LotteryResults.getLotteryNumber();
            // Spaces are dropped before splitting on hyphens, so "3 - 7 - 12" gives the pieces 3,
            // 7 and 12; a piece that is not an integer makes parseInt throw NumberFormatException.
            lotteryNumber = lotteryNumber.replace(" ","");
            String[] lotterysum = lotteryNumber.split("-");
            String day = LotteryResults.getDay();
            Log.e("ResponceK", Arrays.toString(lotterysum));
            if (!Utils.isStringNull(day)) {
                // The day is requested in the M/d pattern and each part is added: "Tue 03/15/22"
                // becomes "3/15", giving 3 + 15 = 18.
                String dayCorrectDateFormat = Utils.convertDateFormat(day,
                        "EEE MM/dd/yy", "M/d");
                String[] datesum = dayCorrectDateFormat.split("/");
                for (String date : datesum) {
                    dateSumTotal = dateSumTotal + Integer.parseInt(date);
                }
            }
            convertDateSum = String.valueOf(dateSumTotal);

           // Only the text after the first character is shown, so a date sum of 18 displays as
           // "8", while a single digit such as 9 is kept whole.
           if(convertDateSum.length() > 1) {
               convertDateSum = convertDateSum.substring(1);
           }

            for (String lottery : lotterysum) {
                sumTotal = sumTotal + Integer.parseInt(lottery);
            }
            baseSumTotal = String.valueOf(sumTotal);
            // The number total is trimmed the same way: 3 + 7 + 12 = 22 shows as "2", and 105
            // would show as "05".
            if(baseSumTotal.length()>1) {
                baseSumTotal = baseSumTotal.substring(1);
            }

            // The root sum adds the decimal digits of the untrimmed total, so 22 gives 2 + 2 = 4;
            // for 99 the reduction below runs once, giving 18 and then 9.
            rootAdd = String.valueOf(sumTotal).toCharArray();
            Log.e("ResponceKK", Arrays.toString(rootAdd));
                        for (char rootAdds : rootAdd) {
                           rootSum = rootSum + Integer.parseInt(String.valueOf(rootAdds));
                        }

            // Reduce a two-digit root sum to the sum of its digits
            if (String.valueOf(rootSum).length() > 1) {
                Log.e("ResponceRootSum",String.valueOf(rootSum));
                char[] rootSumDigits = String.valueOf(rootSum).toCharArray();
               rootSum = 0;
               Log.e("ResponceRootSum1",String.valueOf(rootSum));
                for (char rootSums : rootSumDigits) {

                    rootSum = rootSum + Integer.parseInt(String.valueOf(rootSums));

                }
                Log.e("ResponceRootSum2",String.valueOf(rootSum));
            }

            Log.e("ResponceKKa", Arrays.toString(rootAdd));
            Log.e("ResponceKKaa", String.valueOf(rootSum));

            // The displayed number comes from the original string with each space turned into an
            // em dash, not from the cleaned copy used for the sums.
            Holder.tvLotteryNumer.setText(LotteryResults.getLotteryNumber()
                    .replace(" ", "—"));
            Holder.totalSum.setText(String.valueOf(sumTotal));
            Holder.dateSum.setText(convertDateSum);
            Holder.baseSum.setText(baseSumTotal);
            Holder.rootSumTV.setText(String.valueOf(rootSum));

            if (!Utils.isStringNull(LotteryResults.getDay())) {
                // The draw date is converted again with the same patterns and is left unset when
                // Utils.isStringNull reports the day as null.
                String dateCorrectDateFormat = Utils.convertDateFormat(LotteryResults.getDay(), "EEE MM/dd/yy", "M/d");
                Holder.lottoResultsDrawDate.setText(dateCorrectDateFormat);

            }
        }
        return mView;
    }
}

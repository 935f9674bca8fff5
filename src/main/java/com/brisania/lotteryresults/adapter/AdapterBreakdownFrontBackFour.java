/*
 * Builds each list row for a four-digit result with its pair breakdown. getView inflates the
 * constructor's layout, fetches the item at the position, and writes the number text. The item's
 * pair-analysis label then chooses a colour and one of four breakdown layouts with four digit
 * boxes. The dash-separated parts of the number become round balls in the flexbox, and the draw
 * date is added when the item has a day. The steps match the three-digit breakdown adapter, except
 * for the four boxes and the "Middle Pair" label.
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
 * The given resource must hold the same five view ids used in getView, since each lookup is cast
 * and used directly.
 */
public class AdapterBreakdownFrontBackFour extends ArrayAdapter<PastLotteryResultsPojo> {
    private Context mContext;

    public int mResource;
    /**
     * This shares one list with ArrayAdapter, so adding or removing items through the adapter
     * changes what mArray.get returns.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;

    public AdapterBreakdownFrontBackFour(Context context, int resource, ArrayList<PastLotteryResultsPojo> arr) {
        super(context, resource, arr);
        mContext = context;
        mResource = resource;
        mArray = arr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row for each call means roundBallLayout and rowPairBreakdown start with only their
        // layout children, so views added below never pile up across items. The parent supplies
        // layout params but is not attached to.
        View view1 = inflater.inflate(mResource, parent, false);


        ViewHolder holder = new ViewHolder();

        holder.pastLotteryNumbers = (TextView) view1.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate = (TextView) view1.findViewById(R.id.dateDraw);
        holder.roundBallLayout = (FlexboxLayout) view1.findViewById(R.id.roundBallLayout);
        holder.pairsBreakdown = (TextView) view1.findViewById(R.id.pairBreakdown);
        holder.rowPairsBreakdown = (LinearLayout) view1.findViewById(R.id.rowPairBreakdown);


        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the list holds null at this position, the row is returned unfilled.
        PastLotteryResultsPojo pastLotteryResultsPojo = mArray.get(position);
        if (pastLotteryResultsPojo != null) {

            // This only collapses " - " to " -"; for example, "1 - 2 - 3 - 4" is shown as "1 -2 -3
            // -4".
            holder.pastLotteryNumbers.setText(pastLotteryResultsPojo.getLotteryNumber().replace(" - ", " -"));
            // From "1 - 2 - 3 - 4", test becomes "1-2-3-4" for the balls and test2 becomes "1234"
            // for the boxes.
            String test = pastLotteryResultsPojo.getLotteryNumber().replace(" ", "");
            String test2 = test.replace("-", "");
            // These log lines are diagnostic output only and have no effect on the returned row.
            Log.e("Responce1b", test);
            Log.e("Responce1b0", pastLotteryResultsPojo.getLotteryNumber());
            Log.e("Responce1b00", pastLotteryResultsPojo.getLotteryNumber().replace("-- ", ","));
            Log.e("Responce1b4", pastLotteryResultsPojo.getLotteryNumber().replace(" ", ""));
            Log.e("Responce1b5", test.replace("—", ","));

            // The comparison is exact and case-sensitive, and it calls equals on the label, so a
            // null label throws NullPointerException. "Front Pair" is drawn in blue with the
            // front-pair layout.
            if (pastLotteryResultsPojo.getPairAnalysis().equals("Front Pair")) {
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.blue_700));
                holder.pairsBreakdown.setText(pastLotteryResultsPojo.getPairAnalysis());
                // Each box takes one character of test2 in order, so test2 must have at least four
                // characters or charAt(3) throws. With "1234" the boxes read 1, 2, 3 and 4; a
                // two-digit part such as "12" would fill two boxes.
                View rowView = inflater1.inflate(R.layout.row_four_front_pair, null);
                TextView number1 = (TextView) rowView.findViewById(R.id.number1);
                number1.setText(String.valueOf(test2.charAt(0)));
                TextView number2 = (TextView) rowView.findViewById(R.id.number2);
                number2.setText(String.valueOf(test2.charAt(1)));
                TextView number3 = (TextView) rowView.findViewById(R.id.number3);
                number3.setText(String.valueOf(test2.charAt(2)));
                TextView number4 = (TextView) rowView.findViewById(R.id.number4);
                number4.setText(String.valueOf(test2.charAt(3)));
                holder.rowPairsBreakdown.addView(rowView);
            } else if (pastLotteryResultsPojo.getPairAnalysis().equals("Back Pair")) {
                // "Back Pair" uses green and the back-pair layout; the four boxes are filled the
                // same way as in the other branches.
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.green_700));
                holder.pairsBreakdown.setText(pastLotteryResultsPojo.getPairAnalysis());
                View rowView = inflater1.inflate(R.layout.row_four_back_pair, null);
                TextView number1 = (TextView) rowView.findViewById(R.id.number1);
                number1.setText(String.valueOf(test2.charAt(0)));
                TextView number2 = (TextView) rowView.findViewById(R.id.number2);
                number2.setText(String.valueOf(test2.charAt(1)));
                TextView number3 = (TextView) rowView.findViewById(R.id.number3);
                number3.setText(String.valueOf(test2.charAt(2)));
                TextView number4 = (TextView) rowView.findViewById(R.id.number4);
                number4.setText(String.valueOf(test2.charAt(3)));
                holder.rowPairsBreakdown.addView(rowView);
            } else if (pastLotteryResultsPojo.getPairAnalysis().equals("Middle Pair")) {
                // Orange marks a middle pair.
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.orange_700));
                holder.pairsBreakdown.setText(pastLotteryResultsPojo.getPairAnalysis());
                // Both the middle-pair layout and the other row layouts are inflated without a
                // root, so addView gives them the LinearLayout's default params.
                View rowView = inflater1.inflate(R.layout.row_four_middle_pair, null);
                TextView number1 = (TextView) rowView.findViewById(R.id.number1);
                number1.setText(String.valueOf(test2.charAt(0)));
                TextView number2 = (TextView) rowView.findViewById(R.id.number2);
                number2.setText(String.valueOf(test2.charAt(1)));
                TextView number3 = (TextView) rowView.findViewById(R.id.number3);
                number3.setText(String.valueOf(test2.charAt(2)));
                TextView number4 = (TextView) rowView.findViewById(R.id.number4);
                number4.setText(String.valueOf(test2.charAt(3)));
                holder.rowPairsBreakdown.addView(rowView);
            } else {
                // Any label other than the three above, including an empty string, is shown in
                // black over the four-box no-pair layout.
                holder.pairsBreakdown.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.pairsBreakdown.setText(pastLotteryResultsPojo.getPairAnalysis());
                View rowView = inflater1.inflate(R.layout.row_four_no_pair, null);
                TextView number1 = (TextView) rowView.findViewById(R.id.number1);
                number1.setText(String.valueOf(test2.charAt(0)));
                TextView number2 = (TextView) rowView.findViewById(R.id.number2);
                number2.setText(String.valueOf(test2.charAt(1)));
                TextView number3 = (TextView) rowView.findViewById(R.id.number3);
                number3.setText(String.valueOf(test2.charAt(2)));
                TextView number4 = (TextView) rowView.findViewById(R.id.number4);
                number4.setText(String.valueOf(test2.charAt(3)));
                holder.rowPairsBreakdown.addView(rowView);
            }

            // The split on "-" gives one ball per part. "1-2-3-4" gives four balls, and a number
            // with no dash gives one ball with the whole text.
            String[] separated = test.split("-");
            String[] separated2 = new String[separated.length];

            for (String number2 : separated) {

                Log.e("Responce1b2", String.valueOf(number2));
                Log.e("Responce1b3", String.valueOf(separated.length));

                View rowView = inflater1.inflate(R.layout.row_single_number_blue, null);
                TextView number = (TextView) rowView.findViewById(R.id.number);

                // trim has only non-space whitespace left to remove, because test already had its
                // spaces stripped.
                number.setText(number2.trim());

                holder.roundBallLayout.addView(rowView);


            }
            // The date is converted with the patterns "EEE MM/dd/yy" and "M/d" only when
            // Utils.isStringNull does not flag the day.
            if (!Utils.isStringNull(pastLotteryResultsPojo.getDay())) {
                String drawDate = Utils.convertDateFormat(pastLotteryResultsPojo.getDay(), "EEE MM/dd/yy", "M/d");
                holder.lottoResultsDrawDate.setText(drawDate);
            }


        }

        return view1;
    }

    /**
     * Groups the five views looked up at the start of getView.
     */
    static class ViewHolder {
        public TextView lottoResultsDrawDate;
        public TextView pastLotteryNumbers;
        public FlexboxLayout roundBallLayout;
        public TextView pairsBreakdown;
        public LinearLayout rowPairsBreakdown;

    }
}

/*
 * Builds each list row for an H/L pattern. The row shows the item's real-number text in the number
 * view, and it builds balls from the separate lottery-number field: a blue ball for each "L" token
 * and a plain ball for each "H" token. The draw date is set when the item has a day value.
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
 * The constructor's resource must contain tvLotteryResults, dateDraw and roundBallLayout, because
 * getView casts them and uses them without a null check.
 */
public class AdapterBreakdownHighLow extends ArrayAdapter<PastLotteryResultsPojo> {
    private Context mContext;

    public int mResource;
    public ArrayList<PastLotteryResultsPojo> mArray;

    public AdapterBreakdownHighLow(Context context, int resource, ArrayList<PastLotteryResultsPojo> arr) {
        super(context, resource, arr);
        mContext = context;
        mResource = resource;
        mArray = arr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating a new row each time keeps balls from earlier items out of this row's flexbox.
        View view1 = inflater.inflate(mResource, parent, false);


        ViewHolder holder = new ViewHolder();

        holder.pastLotteryNumbers = (TextView) view1.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate = (TextView) view1.findViewById(R.id.dateDraw);
        holder.roundBallLayout = (FlexboxLayout) view1.findViewById(R.id.roundBallLayout);


        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PastLotteryResultsPojo pastLotteryResultsPojo = mArray.get(position);
        if (pastLotteryResultsPojo != null) {

            // The shown text comes from getRealLotteryNumber, while the balls come from
            // getLotteryNumber, so the two can differ.
            holder.pastLotteryNumbers.setText(pastLotteryResultsPojo.getRealLotteryNumber());
            // Both of these getters must not return null, since a method is called on each result.
            String test = pastLotteryResultsPojo.getLotteryNumber().replace(" ", "");
            Log.e("Responce1b", test);
            Log.e("Responce1b0", pastLotteryResultsPojo.getLotteryNumber());
            Log.e("Responce1b00", pastLotteryResultsPojo.getLotteryNumber().replace("-- ", ","));
            Log.e("Responce1b4", pastLotteryResultsPojo.getLotteryNumber().replace(" ", ""));
            Log.e("Responce1b5", test.replace("—", ","));

            // Spaces are removed first, then the text is split on the em dash, so "H — L — H"
            // becomes H, L and H. Only a token that is exactly "L" or "H" adds a ball, so a token
            // such as "H-L" joined by a plain hyphen adds nothing.
            String[] separated = test.split("—");
            String[] separated2 = new String[separated.length];

            for (String number2 : separated){

                Log.e("Responce1b2", String.valueOf(number2));
                Log.e("Responce1b3", String.valueOf(separated.length));
                // "L" uses the blue single-ball layout, and the ball is inflated with no root so
                // that addView applies the flexbox's default params.
                if (number2.equals("L")) {
                    View rowView = inflater1.inflate(R.layout.row_single_number_blue, null);
                    TextView number = (TextView) rowView.findViewById(R.id.number);
                    number.setText(number2.trim());

                    holder.roundBallLayout.addView(rowView);
                }else if (number2.equals("H")) {
                    View rowView = inflater1.inflate(R.layout.row_single_number, null);
                    TextView number = (TextView) rowView.findViewById(R.id.number);
                    number.setText(number2.trim());

                    holder.roundBallLayout.addView(rowView);

                }

            }

            // Without a day value, dateDraw keeps its layout text; otherwise it gets the result of
            // converting with "EEE MM/dd/yy" and "M/d".
            if (!Utils.isStringNull(pastLotteryResultsPojo.getDay())){
                String drawDate = Utils.convertDateFormat(pastLotteryResultsPojo.getDay(),"EEE MM/dd/yy","M/d");
                holder.lottoResultsDrawDate.setText(drawDate);
            }


        }

        return view1;
    }

    static class ViewHolder {
        public TextView lottoResultsDrawDate;
        public TextView pastLotteryNumbers;
        public FlexboxLayout roundBallLayout;

    }
}

/*
 * Builds each list row for an I/O pattern. The number view shows the item's real-number text. The
 * lottery-number field is split on em dashes, and each "O" token becomes a plain ball and each "I"
 * token a blue ball in the flexbox. The draw date is added when the item has a day value.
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
 * The resource passed in must hold tvLotteryResults, dateDraw and roundBallLayout, because each
 * one is cast and used directly.
 */
public class AdapterBreakdownInOut extends ArrayAdapter<PastLotteryResultsPojo> {
    private Context mContext;

    public int mResource;
    public ArrayList<PastLotteryResultsPojo> mArray;

    public AdapterBreakdownInOut(Context context, int resource, ArrayList<PastLotteryResultsPojo> arr) {
        super(context, resource, arr);
        mContext = context;
        mResource = resource;
        mArray = arr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row per call means the flexbox holds only this item's balls.
        View view1 = inflater.inflate(mResource, parent, false);


        ViewHolder holder = new ViewHolder();

        holder.pastLotteryNumbers = (TextView) view1.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate = (TextView) view1.findViewById(R.id.dateDraw);
        holder.roundBallLayout = (FlexboxLayout) view1.findViewById(R.id.roundBallLayout);


        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PastLotteryResultsPojo pastLotteryResultsPojo = mArray.get(position);
        if (pastLotteryResultsPojo != null) {

            // The label and the balls come from two different fields: getRealLotteryNumber for the
            // text, and getLotteryNumber for the pattern.
            holder.pastLotteryNumbers.setText(pastLotteryResultsPojo.getRealLotteryNumber());
            String test = pastLotteryResultsPojo.getLotteryNumber().replace(" ", "");

            String[] separated = test.split("—");
            String[] separated2 = new String[separated.length];

            for (String number2 : separated){

                Log.e("Responce1b2", String.valueOf(number2));
                Log.e("Responce1b3", String.valueOf(separated.length));
                // "O" is drawn with the plain single-ball layout, inflated with no root so the
                // flexbox gives it default params.
                if (number2.equals("O")) {
                    View rowView = inflater1.inflate(R.layout.row_single_number, null);
                    TextView number = (TextView) rowView.findViewById(R.id.number);
                    number.setText(number2.trim());

                    holder.roundBallLayout.addView(rowView);
                }else if (number2.equals("I")) {
                    View rowView = inflater1.inflate(R.layout.row_single_number_blue, null);
                    TextView number = (TextView) rowView.findViewById(R.id.number);
                    number.setText(number2.trim());

                    holder.roundBallLayout.addView(rowView);

                }

            }

            // The date is set only when Utils.isStringNull does not flag the day, using the
            // patterns "EEE MM/dd/yy" and "M/d".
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

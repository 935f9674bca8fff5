/*
 * Shows past draw results as rows, each with the draw text and a row of lettered balls built from
 * the item's lottery number. The number string has its spaces removed and is split on em dashes.
 * Each piece equal to "B", "M" or "T" becomes a blue, default or green ball; any other piece adds
 * nothing. The draw date, when present, is shown in M/d form.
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

public class AdapterBreakdownBMT extends ArrayAdapter<PastLotteryResultsPojo> {
    private Context mContext;
    public int mResource;

    public AdapterBreakdownBMT(Context context, int resource, ArrayList<PastLotteryResultsPojo> mArray) {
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
        // A new row is inflated on every call and convertView is ignored, so the ball layout
        // always starts empty.
        View rowView = inflater.inflate(mResource, parent, false);

        final ViewHolder holder;

        holder = new ViewHolder();
        holder.pastLotteryNumbers =  rowView.findViewById(R.id.tvLotteryResults);
        holder.lottoResultsDrawDate =  rowView.findViewById(R.id.dateDraw);
        holder.roundBallLayout =  rowView.findViewById(R.id.roundBallLayout);

        LayoutInflater l = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null item leaves the row blank.
        PastLotteryResultsPojo u = mArray.get(position);

        if (u != null) {

            // The visible text comes from getRealLotteryNumber, while the balls come from
            // getLotteryNumber; the two fields are read independently.
            holder.pastLotteryNumbers.setText(u.getRealLotteryNumber());

            // Removing spaces makes each split piece an exact letter, so "B — M — T" becomes
            // "B—M—T" and splits into "B", "M" and "T".
            String s = u.getLotteryNumber().replace(" ","");

            Log.e("Responce1b",s);

            Log.e("Responce1b0",u.getLotteryNumber());

            Log.e("Responce1b00",u.getLotteryNumber().replace("-- ", ","));
            Log.e("Responce1b4",u.getLotteryNumber().replace(" ","")+"");

            Log.e("Responce1b5",s.replace("—", ",")+"");

            String[] values = s.split("—");
            String[] rowValues = new String[values.length];

            for (String value : values) {

                Log.e("Responce1b2",value+"");
                Log.e("Responce1b3",values.length+"");


                // Comparisons are exact and case-sensitive, so "b" or a piece with extra
                // characters produces no ball.
                if (value.equals("B")) {

                    View rowView1 = l.inflate(R.layout.row_single_number_blue, null);
                    TextView pick = (TextView) rowView1.findViewById(R.id.number);
                    pick.setText(value.trim());

                    holder.roundBallLayout.addView(rowView1);


                } else if (value.equals("M")) {

                    View rowView2 = l.inflate( R.layout.row_single_number, null);
                    TextView pick = (TextView)rowView2.findViewById(R.id.number);
                    pick.setText(value.trim());

                    holder.roundBallLayout.addView(rowView2);

                }else if (value.equals("T")) {

                    // After the T case, no other value produces a ball.
                    View rowView2 = l.inflate( R.layout.row_single_number_green, null);
                    TextView pick = (TextView)rowView2.findViewById(R.id.number);
                    pick.setText(value.trim());

                    holder.roundBallLayout.addView(rowView2);

                }
            }


            // The date label is set only when Utils.isStringNull reports false.
            if (!Utils.isStringNull(u.getDay())) {
                String convertedDate = Utils.convertDateFormat(u.getDay(), "EEE MM/dd/yy", "M/d");
                holder.lottoResultsDrawDate.setText(convertedDate);
            }


        }


        return rowView;
    }
}

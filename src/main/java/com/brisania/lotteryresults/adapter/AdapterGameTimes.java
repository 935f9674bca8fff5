/*
 * Lists the drawing days for one game, pairing each day string from the list with the single draw
 * time and ticket cutoff given to the constructor.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisania.views.R;

import java.util.ArrayList;

public class AdapterGameTimes extends ArrayAdapter<String> {
    private final Context mContext;
    public String gameDrawTimeDay, gameTicketCutoffDay;
    private TextView favorites,  drawDay, drawTime, ticketCutOff;
    private ArrayList<String> favlist ;

    public AdapterGameTimes(Context context,ArrayList<String> fav,String gameDrawTime, String gameTicketCutoff) {
        super(context, R.layout.row_drawing_times,   fav);
        this.mContext = context;
        this.favlist = fav;
        this.gameDrawTimeDay = gameDrawTime;
        this.gameTicketCutoffDay = gameTicketCutoff;
       
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final String fav;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_drawing_times, null);
        }

        fav = favlist.get(position);
        
        // Only the day text depends on the position; the cutoff and draw time come from the shared
        // fields, so every row shows the same two values.
        drawDay = (TextView) view.findViewById(R.id.drawDay);
        
        ticketCutOff = (TextView) view.findViewById(R.id.ticketCutoff);
        drawTime = (TextView) view.findViewById(R.id.drawTime);
        drawDay.setText(fav);
        ticketCutOff.setText(gameTicketCutoffDay);
        drawTime.setText(gameDrawTimeDay);


        return view;
    }
}

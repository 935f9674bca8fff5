/*
 * Lists dream-number entries from Parse objects by their word, reusing the recycled view when one
 * is given. Tapping a row opens ActivityDreamNumbersView with that entry's word and three numbers.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.parse.ParseObject;
import com.brisania.lotteryresults.activity.ActivityDreamNumbersView;
import com.brisania.views.R;

import java.util.List;

public class AdapterDreamNumber extends ArrayAdapter<ParseObject> {
    private final Context mContext;
    private List<ParseObject> cameras;
    private TextView dreamNumberWord, cameraDirection;

    public AdapterDreamNumber(Context context, List<ParseObject> cameras) {
        super(context, R.layout.row_dream_numbers, cameras);
        this.mContext = context;
        this.cameras = cameras;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ParseObject camera;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_dream_numbers, null);
        }

        camera = cameras.get(position);

        String word = camera.getString("word");

            dreamNumberWord = (TextView) view.findViewById(R.id.dreamNumberWord);
            dreamNumberWord.setText(word);

        // The listener is set again on each bind, replacing the previous one, so a recycled row
        // opens the item it now shows. The fields numberOne, numberTwo and numberThree travel as
        // the extras number1, number2 and number3.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent numberViewintent;

                numberViewintent = new Intent(mContext, ActivityDreamNumbersView.class);
                numberViewintent.putExtra("word", camera.getString("word"));
                numberViewintent.putExtra("number1", camera.getString("numberOne"));
                numberViewintent.putExtra("number2", camera.getString("numberTwo"));
                numberViewintent.putExtra("number3", camera.getString("numberThree"));
                mContext.startActivity(numberViewintent);
            }
        });


        return view;
    }
}

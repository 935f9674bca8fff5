/*
 * Lists affirmation records from Parse objects, showing each one's AffirmationName string in a row
 * that reuses the recycled view when one is given.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.parse.ParseObject;
import com.brisania.views.R;

import java.util.List;

public class AdapterChooseAffirmation extends ArrayAdapter<ParseObject> {
    private final Context mContext;
    private List<ParseObject> cameras;
    private TextView affirmationName, cameraDirection;

    public AdapterChooseAffirmation(Context context, List<ParseObject> cameras) {
        super(context, R.layout.row_choose_affirmation, cameras);
        this.mContext = context;
        this.cameras = cameras;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ParseObject camera;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_choose_affirmation, null);
        }

        camera = cameras.get(position);

        String name = camera.getString("AffirmationName");

            // The TextView is looked up again on every bind and kept in a field, so that field
            // refers only to the row bound last.
            affirmationName = (TextView) view.findViewById(R.id.affirmationTitle);
            affirmationName.setText(name);




        return view;
    }
}

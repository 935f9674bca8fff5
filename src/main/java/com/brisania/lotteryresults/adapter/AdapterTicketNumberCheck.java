package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.brisania.views.R;

import java.util.ArrayList;

/**
 * One input cell per number of a ticket. What is typed in a cell is written back into the list,
 * so the host reads the whole ticket from it; with a bonus ball the last cell is that ball.
 */
public class AdapterTicketNumberCheck extends ArrayAdapter<String> {
    private final int mResource;
    private final ArrayList<String> cells;
    private final String ball;

    public AdapterTicketNumberCheck(Context context, int resource, ArrayList<String> cells, String ball) {
        super(context, resource, cells);
        this.mResource = resource;
        this.cells = cells;
        this.ball = ball;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        EditText cell = (EditText) row.findViewById(R.id.etNumber);
        cell.setText(cells.get(position));
        if (ball != null && ball.toLowerCase().contains("ball") && position == cells.size() - 1) {
            cell.setHint("Ball");
        }
        cell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cells.set(position, s.toString().trim());
            }
        });
        return row;
    }
}

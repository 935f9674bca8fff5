package com.brisania.lotteryresults.activity.scratch.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.parse.ParseObject;

import java.util.List;

/** Lists the state's scratch-off tickets. */
public class AdapterScratcherList extends ArrayAdapter<ParseObject> {

    public AdapterScratcherList(Context context, int resource, List<ParseObject> objects) {
        super(context, resource, objects);
    }
}

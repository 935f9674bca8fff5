/*
 * Builds one row per scratch-off ticket. getView fills the row's text from the ParseObject, then
 * changes the row by the lowercased Constant.stateLocationScratcher: the form of the prize range,
 * a hidden info block, and where the odds come from. Background Parse queries fill parts of the
 * row after it has been returned: the odds for New Hampshire and, on every row, the picture taken
 * from the first matching SpecificDetailsScratcherList row. Both buttons share one listener, which
 * opens ActivityScratcherDetails with the ticket name and the row's own state.
 */
package com.brisania.lotteryresults.activity.scratch.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.activity.scratch.ActivityScratcherDetails;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.views.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the state's scratch-off tickets (SpecificScratcherList rows) the way AdapterScratcherListSaved
 * lists the saved ones. Both "View Breakdown" and "Save" open ActivityScratcherDetails, where the
 * ticket is saved.
 */
public class AdapterScratcherList extends ArrayAdapter<ParseObject> {
    private final Context mContext;
    /**
     * Row layout id, set once in the constructor and inflated anew for every position.
     */
    public int mResource;

    public AdapterScratcherList(Context context, int resource, List<ParseObject> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused, so each background
        // callback below writes only into the views of the row that started it.
        View rowView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        final ParseObject p = getItem(position);
        // Lowercased once, so every state comparison below uses lowercase names; the New Hampshire
        // odds query instead passes the Constant value as stored.
        final String state = Constant.stateLocationScratcher.toLowerCase();

        TextView ticketName = rowView.findViewById(R.id.ticketName);
        TextView prizeRange = rowView.findViewById(R.id.prizeRange);
        final TextView overallOdds = rowView.findViewById(R.id.overallOdds);
        final ImageView ticketPicture = rowView.findViewById(R.id.ticketPicture);

        ticketName.setText(p.getString("ticketName"));
        ((TextView) rowView.findViewById(R.id.ticketPrice)).setText("$" + p.getString("ticketPrice"));
        ((TextView) rowView.findViewById(R.id.prizesLeft)).setText(p.getString("prizesLeftPercentage") + "%");
        ((TextView) rowView.findViewById(R.id.topPrizePercentageLeft)).setText(p.getString("topPrizePercentage") + "%");
        ((TextView) rowView.findViewById(R.id.topThreePrizes)).setText(p.getString("top3PrizePrecentage") + "%");

        // Georgia stores both prize bounds with two extra trailing characters; Nebraska has none.
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        String prizeMin = p.getString("prizeMin");
        String prizeMax = p.getString("prizeMax");
        // Drops the last two characters of both bounds; for example a stored prizeMax "100000"
        // becomes "1000" and is shown as "$1,000".
        if (state.equals("georgia")) {
            prizeMin = prizeMin.substring(0, prizeMin.length() - 2);
            prizeMax = prizeMax.substring(0, prizeMax.length() - 2);
        }
        if (state.equals("nebraska")) {
            prizeRange.setVisibility(View.GONE);
        } else {
            // Only the upper bound is parsed and grouped: prizeMin "1" and prizeMax "250000" give
            // "$1 - $250,000".
            prizeRange.setText("$" + prizeMin + " - $" + formatter.format(Integer.parseInt(prizeMax)));
        }

        // For these states the whole allTicketInfo block is hidden. Nebraska and Tennessee also
        // get the handling of their own above and below.
        if (Arrays.asList("south dakota", "kansas", "pennsylvania", "colorado", "kentucky", "maine", "new york",
                "nebraska", "tennessee", "oregon", "ohio", "montana", "new mexico").contains(state)) {
            rowView.findViewById(R.id.allTicketInfo).setVisibility(View.GONE);
        }

        // New Hampshire takes its odds from the first AllUniqueScratchers row for this ticket; on
        // an error or no match the odds view keeps the text from the layout.
        if (state.equals("new hampshire")) {
            ParseQuery<ParseObject> queryOdds = ParseQuery.getQuery("AllUniqueScratchers");
            queryOdds.whereEqualTo("state", Constant.stateLocationScratcher);
            queryOdds.whereEqualTo("ticketName", p.getString("ticketName"));
            queryOdds.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> scoreList, ParseException e) {
                    if (e == null && !scoreList.isEmpty()) {
                        overallOdds.setText(scoreList.get(0).getString("overallOdds"));
                    }
                }
            });
        } else if (state.equals("tennessee")) {
            overallOdds.setVisibility(View.GONE);
        } else if (p.getString("overallOdds") != null) {
            overallOdds.setText(p.getString("overallOdds"));
        } else {
            overallOdds.setText("Not Available");
        }

        // The picture comes from the ticket's first prize tier.
        ParseQuery<ParseObject> queryImage = ParseQuery.getQuery("SpecificDetailsScratcherList");
        // The lowercased state is matched against the "website" field, and only the first result
        // is used.
        queryImage.whereEqualTo("ticketName", p.getString("ticketName"));
        queryImage.whereEqualTo("website", state);
        queryImage.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                // The conditions are checked left to right, so get(0) is only reached once the
                // query succeeded with rows. A failure, no rows, or a null or empty imageUrl hides
                // the picture.
                if (e != null || scoreList.isEmpty() || scoreList.get(0).getString("imageUrl") == null
                        || scoreList.get(0).getString("imageUrl").isEmpty()) {
                    ticketPicture.setVisibility(View.GONE);
                } else if (state.equals("south dakota")) {
                    // South Dakota's imageUrl is a path, so a fixed host prefix is put in front of
                    // it.
                    Picasso.get().load("https://lottery.sd.gov" + scoreList.get(0).getString("imageUrl")).into(ticketPicture);
                } else {
                    // Other states hold a full address, which is trimmed of surrounding whitespace
                    // before Picasso loads it.
                    Picasso.get().load(scoreList.get(0).getString("imageUrl").trim()).into(ticketPicture);
                }
            }
        });

        // One listener serves both buttons. It passes the row's stored "state" field, not the
        // lowercased state used above.
        View.OnClickListener openDetails = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityScratcherDetails.class);
                intent.putExtra("ticketName", p.getString("ticketName"));
                intent.putExtra("state", p.getString("state"));
                mContext.startActivity(intent);
            }
        };
        rowView.findViewById(R.id.viewBreakdown).setOnClickListener(openDetails);
        rowView.findViewById(R.id.saveTicket).setOnClickListener(openDetails);

        return rowView;
    }
}

/*
 * Builds one list row per saved scratch ticket, filling the row's text views from the ticket's
 * ParseObject fields and hiding or reformatting them depending on the current state in
 * Constant.stateLocationScratcher. Two Parse queries run in the background per row: one loads the
 * ticket picture, and for New Hampshire another fills the overall odds. These queries write into
 * the row's views after getView has already returned. The row's delete control confirms in a
 * dialog, deletes every matching SavedScratchers record for the logged-in user, and then restarts
 * ActivitySavedTickets. The breakdown control opens ActivityScratcherDetails for the ticket.
 */
package com.brisania.lotteryresults.activity.scratch.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.brisania.lotteryresults.activity.scratch.ActivitySavedTickets;
import com.brisania.lotteryresults.activity.scratch.ActivityScratcherDetails;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.views.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Each list item is a saved ticket whose fields are read as strings by key, including numeric ones
 * such as prizeMax, which are parsed here.
 */
public  class AdapterScratcherListSaved extends ArrayAdapter<ParseObject> {
    private final Context mContext;
    /**
     * Layout inflated for every row in getView; the fixed layout passed to super is not the one
     * getView shows.
     */
    public int mResource;
    /**
     * Same list object handed to super, so positions passed to getView index the same items that
     * ArrayAdapter counts.
     */
    private List<ParseObject> notifications;


    public AdapterScratcherListSaved(Context context, int resource, List<ParseObject> objects) {
        super(context, R.layout.row_ticket_three_saved, objects);
        mContext = context;
        this.notifications = objects;
        mResource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is never reused: every call inflates a new row and builds a new ViewHolder.
        // This means the background callbacks below always write into the row created by this
        // call.
        View rowView = inflater.inflate(mResource, parent, false);

        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.tvLocation = (TextView) rowView.findViewById(R.id.ticketName);
        viewHolder.ticketPrice = (TextView) rowView.findViewById(R.id.ticketPrice);
        viewHolder.prizesLeft = (TextView) rowView.findViewById(R.id.prizesLeft);
        viewHolder.topPrizePercentageLeft = (TextView) rowView.findViewById(R.id.topPrizePercentageLeft);
        viewHolder.topThreePrizes = (TextView) rowView.findViewById(R.id.topThreePrizes);
        viewHolder.overallOdds = (TextView) rowView.findViewById(R.id.overallOdds);
        viewHolder.ticketPicture = (ImageView) rowView.findViewById(R.id.ticketPicture);
        viewHolder.prizeRange = (TextView) rowView.findViewById(R.id.prizeRange);
        viewHolder.viewBreakdown = (LinearLayout) rowView.findViewById(R.id.viewBreakdown);
        viewHolder.saveTicket = (TextView) rowView.findViewById(R.id.saveTicket);
        viewHolder.deleteTicket = (LinearLayout) rowView.findViewById(R.id.deleteTicket);
        viewHolder.allTicketInfo = (LinearLayout) rowView.findViewById(R.id.allTicketInfo);

        // position must be a valid index into notifications; ArrayAdapter only asks for positions
        // below its count of the same list.
        final ParseObject p = notifications.get(position);

        viewHolder.tvLocation.setText(p.getString("ticketName"));
        Log.d("ticketprice",p.getString("ticketPrice"));

        // Matches on this ticket's name and the lowercased current state in the "website" column.
        // The picture appears only after the query completes, which is after this row has been
        // returned and drawn.
        final ParseQuery<ParseObject> query2 = new ParseQuery<ParseObject>("SpecificDetailsScratcherList");
        query2.whereEqualTo("ticketName",p.getString("ticketName"));
        query2.whereEqualTo("website", Constant.stateLocationScratcher.toLowerCase());
        query2.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    try {
                        // Only the first match is used. An empty result throws at get(0), and that
                        // is caught below and logged, so the picture keeps whatever the layout
                        // shows.
                        if (scoreList.get(0).getString("imageUrl") == null
                                || scoreList.get(0).getString("imageUrl").isEmpty()) {
                            viewHolder.ticketPicture.setVisibility(View.GONE);
                            return;
                        }

                        // For South Dakota the stored imageUrl is appended to a fixed host, so the
                        // value is a path; for every other state it is loaded as a full URL.
                        if (Constant.stateLocationScratcher.equals("south dakota")) {
                            Picasso.get().load("https://lottery.sd.gov" + scoreList.get(0).getString("imageUrl")).into(viewHolder.ticketPicture);
                        } else {
                            Picasso.get().load(scoreList.get(0).getString("imageUrl")).into(viewHolder.ticketPicture);
                        }

                    } catch (Exception e2) {
                        Log.d("ticketpricePicture", e2.getLocalizedMessage());
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

        // Georgia drops the last two characters of both prize strings before display. For example,
        // a prizeMax of "2500000" becomes "25000" and then shows as "25,000". Both strings must
        // have at least two characters, and the trimmed max must parse as an int; otherwise
        // substring or parseInt throws.
        if (Constant.stateLocationScratcher.toLowerCase().equals("georgia")){
            String s = (p.getString("prizeMin"));
            String substring = s.substring(0,s.length()-2);

            String mx = (p.getString("prizeMax"));
            String substringmx = mx.substring(0,mx.length() - 2);
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

            viewHolder.prizeRange.setText("$" + substring + " - $" + formatter.format(Integer.parseInt(substringmx)));
        }else    if (Constant.stateLocationScratcher.equals("nebraska")){
            // This check compares the raw state string, unlike the Georgia check, which lowercases
            // it first.
            viewHolder.prizeRange.setVisibility(View.GONE);
        } else {
            // All other states show prizeMin as stored and group prizeMax with US separators, so
            // "1000000" shows as "1,000,000". prizeMax must parse as an int, or getView throws.
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

            viewHolder.prizeRange.setText("$" + p.getString("prizeMin") + " - $" + formatter.format(Integer.parseInt(p.getString("prizeMax"))));
        }

        viewHolder.ticketPrice.setText("$" + p.getString("ticketPrice"));
        // The percentage fields are shown exactly as stored, with a "%" appended and no parsing.
        viewHolder.prizesLeft.setText(p.getString("prizesLeftPercentage") + "%");
        viewHolder.topPrizePercentageLeft.setText(p.getString("topPrizePercentage") + "%");
        viewHolder.topThreePrizes.setText(p.getString("top3PrizePrecentage") + "%");

        // For these states the whole block of extra ticket figures is hidden; its text is still
        // set above, only its visibility changes.
        if (Constant.stateLocationScratcher.toLowerCase().equals("south dakota") ||
                Constant.stateLocationScratcher.toLowerCase().equals("kansas") ||
                Constant.stateLocationScratcher.toLowerCase().equals("pennsylvania") ||
                Constant.stateLocationScratcher.toLowerCase().equals("colorado") ||
                Constant.stateLocationScratcher.toLowerCase().equals("kentucky") ||
                Constant.stateLocationScratcher.toLowerCase().equals("maine") ||
                Constant.stateLocationScratcher.toLowerCase().equals("new york") ||
                Constant.stateLocationScratcher.toLowerCase().equals("nebraska") ||
                Constant.stateLocationScratcher.toLowerCase().equals("tennessee") ||
                Constant.stateLocationScratcher.toLowerCase().equals("oregon") ||
                Constant.stateLocationScratcher.toLowerCase().equals("ohio") ||
                Constant.stateLocationScratcher.toLowerCase().equals("montana") ||
                Constant.stateLocationScratcher.toLowerCase().equals("new mexico")) {
            viewHolder.allTicketInfo.setVisibility(View.GONE);
        }

        // New Hampshire takes overallOdds from this ticket's AllUniqueScratchers row. An empty
        // result shows "Not Available".
        if (Constant.stateLocationScratcher.toLowerCase().equals("new hampshire")) {
            ParseQuery<ParseObject> queryNew = ParseQuery.getQuery("AllUniqueScratchers");
            queryNew.whereEqualTo("state", Constant.stateLocationScratcher);
            queryNew.whereEqualTo("ticketName", p.getString("ticketName"));
            queryNew.addAscendingOrder("ticketName");

            queryNew.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> scoreListNew, ParseException e) {
                    if (e == null) {
                        Log.d("scoreListNewUnique",String.valueOf(scoreListNew.size()));

                        if (scoreListNew.isEmpty()) {
                            viewHolder.overallOdds.setText("Not Available");
                        } else {
                            viewHolder.overallOdds.setText(scoreListNew.get(0).getString("overallOdds"));
                        }

                    } else {
                        Log.d("score", "Error: " + e.getMessage());
                    }
                }
            });
        }else if (Constant.stateLocationScratcher.toLowerCase().equals("tennessee")){
            viewHolder.overallOdds.setVisibility(View.GONE);
        }else if (p.getString("overallOdds")!=null){
            viewHolder.overallOdds.setText(p.getString("overallOdds"));
        }else {
            viewHolder.overallOdds.setText("Not Available");
        }


        // Deletion happens only after the user confirms YES in the dialog; CANCEL closes it and
        // changes nothing.
        viewHolder.deleteTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Delete")
                        .setMessage("Are you sure you want to delete this ticket?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {

                                // All records matching ticket name, state and the current user's
                                // username are deleted together, so duplicate saves of one ticket
                                // go at once. A user must be logged in, since getCurrentUser() is
                                // dereferenced.
                                final ParseQuery querySave = ParseQuery.getQuery("SavedScratchers");
                                querySave.whereEqualTo("ticketName", p.getString("ticketName"));
                                querySave.whereEqualTo("state", p.getString("state"));
                                querySave.whereEqualTo("user_name", ParseUser.getCurrentUser().getUsername());
                                querySave.findInBackground(new FindCallback<ParseObject>() {
                                    public void done(List<ParseObject> scoreListOld, ParseException e) {
                                        if (e == null) {
                                                // Once all matches are deleted, ActivitySavedTickets
                                                // restarts and the current screen finishes, so
                                                // mContext must be an Activity.
                                                ParseObject.deleteAllInBackground(scoreListOld, new DeleteCallback() {
                                                    @Override
                                                    public void done(ParseException e) {
                                                        if (e == null) {
                                                            Intent intent = new Intent(mContext, ActivitySavedTickets.class);
                                                            mContext.startActivity(intent);
                                                            ((Activity) mContext).finish();
                                                        } else {
                                                            Log.d("score", "Error: " + e.getMessage());
                                                            Toast.makeText(mContext, "Could not delete this ticket. Please try again.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                        } else {
                                            // A failed lookup is only logged; the dialog is
                                            // already closed and no message is shown.
                                            Log.d("score", "Error: " + e.getMessage());
                                        }
                                    }
                                });

                            }

                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                            }
                        })
                        .show();

            }
        });


        // Opens the details screen keyed by ticket name and state.
        viewHolder.viewBreakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityScratcherDetails.class);
                // The name is read back from the displayed text, which was set from this ticket's
                // ticketName above.
                intent.putExtra("ticketName", viewHolder.tvLocation.getText().toString());
                intent.putExtra("state", p.getString("state"));
                mContext.startActivity(intent);

            }
        });

        return rowView;
    }

    /**
     * Holds view references for one row only while getView fills it; it is never stored as a tag,
     * so it is not reused across calls.
     */
    static class ViewHolder {
        private TextView percentTicketSold;
        private TextView prizeRange;
        private TextView ticketPrice;
        private TextView prizesLeft;
        private TextView topPrizePercentageLeft;
        private TextView topThreePrizes;
        private TextView tvLocation;
        private ImageView ticketPicture;
        private LinearLayout viewBreakdown;
        private LinearLayout allTicketInfo;
        private TextView saveTicket;
        private LinearLayout deleteTicket;
        private TextView overallOdds;
    }

}

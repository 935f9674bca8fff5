/*
 * Queries Parse "SaveForLater" for the current user's rows, narrowed to one game when the intent
 * carries "gamesId", newest first, and shows them through an inline ArrayAdapter. Each row shows
 * the game and state, the saved numbers and the save date. Each row also has a delete control that
 * asks for confirmation, deletes the Parse object in the background and drops it from the adapter
 * on success. Back always starts the home screen and finishes this one.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.views.R;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/**
 * Lists the numbers the user saved (Parse "SaveForLater", written by the predictions and systems
 * screens), newest first; with the extra "gamesId", only those of that game. A row can be deleted.
 */
public class ActivitySavedNumbers extends GlobalActivity {
    ImageView mIvBack;
    TextView mTvTitle;
    ListView mLvSavedNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_numbers);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mLvSavedNumbers = (ListView) findViewById(R.id.lvSavedNumbers);
        findViewById(R.id.ivOptionMenu).setVisibility(View.GONE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ParseQuery<ParseObject> query = ParseQuery.getQuery("SaveForLater");
        // Only rows saved under the current user name are fetched, in both modes.
        query.whereEqualTo("user_name", Constant.Username);
        // The title and the game filter go together: with "gamesId" the title also names the game
        // from "nameOfGame".
        if (getIntent().hasExtra("gamesId")) {
            mTvTitle.setText("Saved Numbers: " + getIntent().getStringExtra("nameOfGame"));
            query.whereEqualTo("game_id", getIntent().getStringExtra("gamesId"));
        } else {
            mTvTitle.setText("Saved Numbers");
        }
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    // The empty view is attached only after a successful query, so the "no saved"
                    // text appears for an empty result but not while loading or after a failure.
                    mLvSavedNumbers.setEmptyView(findViewById(R.id.tvNoSaved));
                    mLvSavedNumbers.setAdapter(new ArrayAdapter<ParseObject>(ActivitySavedNumbers.this, R.layout.row_saved_number, scoreList) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // Each call inflates a fresh row without using convertView, so the
                            // listeners are bound anew to the item at this position.
                            View row = LayoutInflater.from(getContext()).inflate(R.layout.row_saved_number, parent, false);
                            ParseObject saved = getItem(position);
                            ((TextView) row.findViewById(R.id.tvGame)).setText(saved.getString("game") + ", " + saved.getString("state"));
                            ((TextView) row.findViewById(R.id.tvNumber)).setText(saved.getString("number").replace("-", " - "));
                            ((TextView) row.findViewById(R.id.tvDateSaved)).setText("Saved " + saved.getString("dateSaved"));
                            row.findViewById(R.id.deleteNumber).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new AlertDialog.Builder(ActivitySavedNumbers.this)
                                            .setTitle("Delete")
                                            .setMessage("Are you sure you want to delete these numbers?")
                                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The row is removed only after the server confirms
                                                    // the delete; a failed delete leaves it listed and
                                                    // shows a toast.
                                                    saved.deleteInBackground(new DeleteCallback() {
                                                        @Override
                                                        public void done(ParseException e) {
                                                            if (e == null) {
                                                                // ArrayAdapter.remove drops the item from the
                                                                // adapter's list and notifies the ListView, which
                                                                // redraws without it.
                                                                remove(saved);
                                                            } else {
                                                                Toast.makeText(ActivitySavedNumbers.this, "Could not delete these numbers. Please try again.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                }
                                            })
                                            .setNegativeButton("CANCEL", null)
                                            .show();
                                }
                            });
                            return row;
                        }
                    });
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts a new home screen rather than returning, then finishes this one so it is no
        // longer on the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}

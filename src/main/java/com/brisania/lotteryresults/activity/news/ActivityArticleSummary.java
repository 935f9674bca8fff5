/*
 * Shows one article fetched from the Parse "Articles" class by the title passed in the launching
 * intent, lists its "ArticleComments" newest first, and lets the user post a comment. The article
 * query's callback fills the views, starts the comment query and only then wires the post and
 * read-more buttons, so neither button does anything if the query fails or finds no article. A
 * screen name is kept in the "screenName" preferences file and asked for on posting until the user
 * either registers one or declines. After a comment is saved the screen waits 1.5 seconds and
 * recreates itself so the list is fetched again. AdMob ads are tried first with MoPub as fallback,
 * and leaving the screen or opening the article link can pass through an interstitial first.
 */
package com.brisania.lotteryresults.activity.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.views.R;

import java.util.List;

/**
 * Implements the MoPub banner and interstitial listeners itself and registers as their listener in
 * onCreate; of those callbacks only onInterstitialDismissed does anything.
 */
public class ActivityArticleSummary extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    public ImageView mIvBack;
    public TextView mTvTitle;
    public LinearLayout articlesListShort;
    public LinearLayout adView;
    private EditText commentEditText;
    private TextView postComment;
    private LinearLayout commentsList;
    /**
     * Preferences file named "screenName" whose "screenName" key holds the user's name: absent
     * means the prompt was never answered, empty means the user declined, anything else is a
     * registered name.
     */
    public SharedPreferences prefsLinks;
    /**
     * One editor shared by all dialog handlers; each put is followed by apply before the value is
     * read back.
     */
    public SharedPreferences.Editor editorLinks;
    /**
     * AdMob interstitial requested in onCreate; both onBackPressed and the read-more button check
     * isLoaded before showing it.
     */
    private InterstitialAd mInterstitial;

    /**
     * MoPub interstitial, used only by onBackPressed when the AdMob one is not loaded; its
     * dismissal callback finishes the navigation.
     */
    private MoPubInterstitial mMopubInterstitial;
    /**
     * MoPub banner, loaded only after the AdMob banner reports a failure.
     */
    private MoPubView moPubView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acrticle_detail);

        // The toolbar arrow goes through onBackPressed so it gets the same ad-then-list behavior
        // as the system back key.
        mIvBack = findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvTitle =  findViewById(R.id.tvTitle);
        mTvTitle.setText("Article Details");

        articlesListShort = findViewById(R.id.articlesListShort);
        adView = findViewById(R.id.adView);
        commentEditText = findViewById(R.id.commentEditText);
        postComment = findViewById(R.id.postComment);
        commentsList = findViewById(R.id.commentsList);
        // Mode 0 is Context.MODE_PRIVATE.
        prefsLinks = getSharedPreferences("screenName", 0);
        editorLinks = prefsLinks.edit();


        // Pans the window instead of resizing it when the keyboard opens, keeping the focused
        // comment box in view.
        getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Final so the Parse callbacks below can reach them; they are filled only once the article
        // query returns.
        final TextView date = (TextView) findViewById(R.id.date);
        final TextView title = (TextView) findViewById(com.moengage.R.id.title);
        final TextView summary = (TextView) findViewById(R.id.summary);
        final TextView readMore = (TextView) findViewById(R.id.readMore);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Articles");
        // Matches on the title extra; if several articles share it, only the first one returned is
        // used.
        query.whereEqualTo("title", getIntent().getStringExtra("title"));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(final List<ParseObject> stateList, ParseException e) {
                // Returning here leaves the post and read-more buttons without click listeners,
                // since both are set further down in this callback.
                if (e != null || stateList.isEmpty()) {
                    Log.d("score", "Error: " + (e != null ? e.getMessage() : "article not found"));
                    return;
                }
                Log.d("scoreListNewww", String.valueOf(stateList.size()));
                date.setText(stateList.get(0).getString("date"));
                title.setText(stateList.get(0).getString("title"));
                summary.setText(stateList.get(0).getString("summary"));
                // Comments are tied to an article by its title text, not by object id, and come
                // back newest first.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("ArticleComments");
                query.whereEqualTo("articleTitle", stateList.get(0).getString("title"));
                query.orderByDescending("createdAt");
                query.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> scoreListNew, ParseException e) {
                        if (e == null) {
                            Log.d("scoreListNewUnique", String.valueOf(scoreListNew.size()));
                            // Rows are appended in query order, so the newest comment ends up on
                            // top.
                            for (int i = 0; i < scoreListNew.size(); i++) {
                                View post;
                                // Inflated without a parent, so the row's root layout params are
                                // ignored and the list's defaults apply.
                                post = getLayoutInflater().inflate(R.layout.single_news_comment, null);
                                TextView singleComment = (TextView) post.findViewById(R.id.singleComment);
                                TextView singleCommentScreenName = (TextView) post.findViewById(R.id.screenName);
                                // A null or empty screenName, as on comments posted after
                                // declining or cancelling, hides the name view entirely rather
                                // than showing a blank line.
                                if (scoreListNew.get(i).getString("screenName") != null && !scoreListNew.get(i).getString("screenName").isEmpty()) {
                                    singleCommentScreenName.setText(scoreListNew.get(i).getString("screenName"));
                                } else {
                                    singleCommentScreenName.setVisibility(View.GONE);
                                }

                                singleComment.setText(scoreListNew.get(i).getString("comment"));
                                commentsList.addView(post);
                            }
                        } else {
                            Log.d("score", "Error: " + e.getMessage());
                        }
                    }
                });

                // Set only after the article loads because every saved comment takes its
                // articleTitle from the title view filled above.
                postComment.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Only a fully empty box is refused; whitespace-only text passes and is
                        // posted.
                        if (commentEditText.getText().toString().isEmpty()) {
                            new AlertDialog.Builder(ActivityArticleSummary.this)
                                    .setTitle("Comment Cannot Be Blank!")
                                    .setMessage("Please add some text before posting a comment.")
                                    .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            // The screen-name prompt appears only while no value is stored under
                            // "screenName". Any stored value, including the empty one that
                            // "NO THANK YOU" stores, skips it for good.
                            if (prefsLinks.getString("screenName", null) == null) {
                                // Three ways out: SAVE registers a name and reposts through this
                                // same listener, NO THANK YOU stores an empty name and posts,
                                // CANCEL posts without storing anything so the prompt returns on
                                // the next comment.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityArticleSummary.this);
                                final EditText screenNameEdit = new EditText(ActivityArticleSummary.this);
                                builder.setMessage("Enter a screen name if you want to attach it to your comment");
                                builder.setTitle("Want a Screen Name?");
                                builder.setView(screenNameEdit);
                                builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                        // Uniqueness rests on an exact-match query against
                                        // ArticleScreenNames; any existing row with the same text
                                        // rejects the name.
                                        final String out = screenNameEdit.getText().toString();
                                        ParseQuery<ParseObject> screenNameQuery = ParseQuery.getQuery("ArticleScreenNames");
                                        screenNameQuery.whereEqualTo("screenName", out);
                                        screenNameQuery.findInBackground(new FindCallback<ParseObject>() {
                                            @Override
                                            public void done(List<ParseObject> scoreListNew, ParseException e) {
                                                if (e == null) {
                                                    Log.d("scoreListNewUnique", String.valueOf(scoreListNew.size()));

                                                    // A taken name leaves the preference unset and posts
                                                    // nothing; the user has to press post again to pick
                                                    // another name.
                                                    if (scoreListNew.size() > 0) {
                                                        new AlertDialog.Builder(ActivityArticleSummary.this)
                                                                .setTitle("Choose Another Screen Name")
                                                                .setMessage("This screen name is already taken, please choose another one")
                                                                .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int whichButton) {


                                                                    }
                                                                })
                                                                .show();
                                                    } else {

                                                        // Stored before the name record is saved, so the
                                                        // comment goes out carrying this name while the
                                                        // ArticleScreenNames row is still pending.
                                                        editorLinks.putString("screenName", out);

                                                        // apply updates the in-memory preferences at once,
                                                        // so the performClick right after already finds the
                                                        // name and takes the posting branch.
                                                        editorLinks.apply();
                                                        // Posts the comment with the stored name.
                                                        postComment.performClick();
                                                        // The name record links the screen name to the
                                                        // current Parse username; this save starts after the
                                                        // comment save has been started.
                                                        ParseObject screenNameObject = new ParseObject("ArticleScreenNames");
                                                        screenNameObject.put("screenName", screenNameEdit.getText().toString());
                                                        screenNameObject.put("parseUserName", ParseUser.getCurrentUser().getUsername());
                                                        screenNameObject.saveInBackground(new SaveCallback() {
                                                            public void done(ParseException e) {
                                                                if (e != null) {
                                                                    Log.d("score", "Error: " + e.getMessage());
                                                                    // Dropping the stored name makes the next comment
                                                                    // prompt again; the comment already sent keeps the
                                                                    // name.
                                                                    editorLinks.remove("screenName").apply();
                                                                    return;
                                                                }
                                                                new AlertDialog.Builder(ActivityArticleSummary.this)
                                                                        .setTitle("Screen Name Saved")
                                                                        .setMessage("Your screen name has been saved!")
                                                                        .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        })
                                                                        .show();
                                                            }
                                                        });
                                                    }


                                                } else {
                                                    Log.d("score", "Error: " + e.getMessage());
                                                }
                                            }
                                        });


                                    }
                                });
                                builder.setNeutralButton("NO THANK YOU", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Storing an empty name marks the prompt as answered.
                                        // Later comments then take the else branch and show no name.
                                        editorLinks.putString("screenName", "");

                                        editorLinks.apply();

                                        // Saved without a screenName field, which the comment list
                                        // shows as a row with the name hidden.
                                        final ParseObject commentObject = new ParseObject("ArticleComments");
                                        commentObject.put("commentUserName", ParseUser.getCurrentUser().getUsername());
                                        commentObject.put("articleTitle", title.getText().toString());
                                        commentObject.put("comment", commentEditText.getText().toString());
                                        commentObject.saveInBackground(new SaveCallback() {
                                            public void done(ParseException e) {
                                                // A 1.5 second progress dialog, then the box is
                                                // cleared, the keyboard hidden and the activity
                                                // recreated so onCreate reloads the article and its
                                                // comments.
                                                final ProgressDialog progress = ProgressDialog.show(ActivityArticleSummary.this, "",
                                                        "Posting Your Comment...", true);
                                                progress.show();

                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        progress.dismiss();
                                                        commentEditText.getText().clear();
                                                        hideSoftKeyboard(ActivityArticleSummary.this);
                                                        // recreate runs onCreate again, which refetches and
                                                        // rebuilds the comment list from scratch, so the new
                                                        // comment appears.
                                                        recreate();
                                                    }
                                                }, 1500);
                                            }
                                        });


                                    }
                                });
                                // CANCEL still posts the comment, just without a name and without
                                // storing anything in preferences.
                                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        final ParseObject commentObject = new ParseObject("ArticleComments");
                                        commentObject.put("commentUserName", ParseUser.getCurrentUser().getUsername());
                                        commentObject.put("articleTitle", title.getText().toString());
                                        commentObject.put("comment", commentEditText.getText().toString());
                                        commentObject.saveInBackground(new SaveCallback() {
                                            public void done(ParseException e) {

                                                final ProgressDialog progress = ProgressDialog.show(ActivityArticleSummary.this, "",
                                                        "Posting Your Comment...", true);
                                                progress.show();
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        progress.dismiss();
                                                        commentEditText.getText().clear();
                                                        hideSoftKeyboard(ActivityArticleSummary.this);
                                                        recreate();
                                                    }
                                                }, 1500);
                                            }
                                        });
                                    }
                                });
                                builder.show();


                            } else {


                                // Reached whenever a name, possibly empty, is stored, including
                                // the re-entry from SAVE's performClick.
                                final ParseObject commentObject = new ParseObject("ArticleComments");
                                commentObject.put("commentUserName", ParseUser.getCurrentUser().getUsername());
                                commentObject.put("articleTitle", title.getText().toString());
                                // Attaches whatever value is stored: a chosen name, or empty after
                                // "NO THANK YOU".
                                commentObject.put("screenName", prefsLinks.getString("screenName", null));
                                commentObject.put("comment", commentEditText.getText().toString());
                                commentObject.saveInBackground(new SaveCallback() {
                                    public void done(ParseException e) {
                                        // On failure the text stays in the box and the activity is
                                        // not recreated, so the user can press post again.
                                        if (e != null) {
                                            Log.d("score", "Error: " + e.getMessage());
                                            new AlertDialog.Builder(ActivityArticleSummary.this)
                                                    .setTitle("Comment Not Posted")
                                                    .setMessage("Your comment could not be posted. Please try again.")
                                                    .setPositiveButton("OKAY", null)
                                                    .show();
                                            return;
                                        }

                                        // Same delayed clear, hide-keyboard and recreate sequence
                                        // as the other posting paths.
                                        final ProgressDialog progress = ProgressDialog.show(ActivityArticleSummary.this, "",
                                                "Posting Your Comment...", true);
                                        progress.show();

                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                progress.dismiss();
                                                commentEditText.getText().clear();
                                                hideSoftKeyboard(ActivityArticleSummary.this);
                                                recreate();
                                            }
                                        }, 1500);


                                    }
                                });
                            }
                        }

                    }
                });

                // Opens the article's "link" field in another app, behind the AdMob interstitial
                // when one is loaded.
                readMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                            // The listener is attached after show; closing the ad is what opens
                            // the link.
                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    try {
                                        try {
                                            // Parsing and starting both sit inside the outer try,
                                            // so a null link or a link no app handles ends with
                                            // nothing opened; the inner catch starts the same
                                            // intent once more before that.
                                            Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);

                                        } catch (ActivityNotFoundException e) {
                                            Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    } catch (Exception ignored) {
                                        // The link could not be opened
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    // If the ad fails, the user is sent to the article list
                                    // instead of the link.
                                    Intent intent =
                                            new Intent(ActivityArticleSummary.this, ActivityArticlesList.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // No ad loaded: the link is opened straight away with the same
                            // exception handling.
                            try {
                                try {
                                    Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                } catch (ActivityNotFoundException e) {
                                    Uri uri = Uri.parse(stateList.get(0).getString("link"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } catch (Exception ignored) {
                                // The link could not be opened
                            }

                        }


                    }


                });

                if (e != null) {

                    Log.d("score",
                            "Error: " + e.getMessage());
                }
            }
        });

        // Loaded at creation so it may be ready by the time the user presses back.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        // Requested once per activity instance; since posting recreates the activity, each reload
        // requests a fresh one.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        // addTestDevice marks requests from the named device as test requests.
        AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(adRequest2);

        // Configured here but not loaded; only the AdMob banner's failure callback loads it.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // Built with the application context and then placed into the adView container from the
        // layout.
        final AdView adBanner = new AdView(getApplicationContext());
        adBanner.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        // SMART_BANNER sizes the banner to the screen width.
        adBanner.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adBanner.loadAd(adRequest);

        adBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int error) {

                // Falls back to the MoPub banner when AdMob has no ad to show.
                moPubView.loadAd();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        adView.addView(adBanner);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button runs the same back logic as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is never called, so this activity is not finished; a new ActivityArticlesList is
     * started on top of it instead.
     */
    @Override
    public void onBackPressed() {
        // AdMob first, then MoPub, then no ad; the list is started once the AdMob ad closes or
        // fails, once the MoPub ad is dismissed, or at once when neither is ready.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(ActivityArticleSummary.this, ActivityArticlesList.class);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Intent intent = new Intent(ActivityArticleSummary.this, ActivityArticlesList.class);
                    startActivity(intent);
                }
            });
        } else if (mMopubInterstitial.isReady()) {
            mMopubInterstitial.show();
        } else {
            Intent intent = new Intent(this, ActivityArticlesList.class);
            startActivity(intent);
        }


    }

    /**
     * Required by the MoPub interstitial listener; only the dismissed callback below acts.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // The MoPub interstitial is shown only from onBackPressed, so closing it completes the
        // back navigation.
        Intent intent = new Intent(this, ActivityArticlesList.class);
        startActivity(intent);

    }

    /**
     * Banner callbacks are required by the interface and do nothing.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    /**
     * The window token comes from the currently focused view, so the activity must have a focused
     * view when this is called; flag 0 hides the keyboard with no extra conditions.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }
}

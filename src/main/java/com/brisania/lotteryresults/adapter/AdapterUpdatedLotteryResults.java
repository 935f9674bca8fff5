/*
 * Renders one card per lottery game in a list and turns each card's buttons into navigation to
 * that game's detail screens. getView pairs each LotteryResultsMainPojo with a LottoResultsPojo
 * taken from MainActivity's arrLottertResult by a stored index. It then draws the winning numbers
 * as ball views, formats the draw dates and the jackpot, and fires a smart-pick HTTP request whose
 * XML reply handleXMLResponce only logs. The "links" SharedPreferences choose the jackpot source,
 * supply the request URL and decide whether a tap goes straight through or first shows an
 * interstitial or rewarded ad. Each navigation starts an activity and then finishes the hosting
 * Activity, so the adapter must be built with an Activity as its context.
 */
package com.brisania.lotteryresults.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.activity.ActivityBreakdownCombined;
import com.brisania.lotteryresults.activity.ActivityChoosePattern;
import com.brisania.lotteryresults.activity.ActivityChooseSystem;
import com.brisania.lotteryresults.activity.ActivityGameInformation;
import com.brisania.lotteryresults.activity.ActivityLotteryPredictions;
import com.brisania.lotteryresults.activity.ActivityLotteryStatsHC;
import com.brisania.lotteryresults.activity.ActivityMoreChoices;
import com.brisania.lotteryresults.activity.ActivityPastLotteryResults;
import com.brisania.lotteryresults.activity.ActivitySavedNumbersSpecific;
import com.brisania.lotteryresults.activity.ActivityTicketChecker;
import com.brisania.lotteryresults.activity.ActivityUserFavNumbers;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.LotteryResultsMainPojo;
import com.brisania.lotteryresults.models.LottoResultsPojo;
import com.brisania.views.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Adapter state is shared across rows. getView overwrites the ad, preference and scratch string
 * fields on every call, and the click listeners read the ad and preference fields when tapped
 * rather than when bound, so they see whatever the latest getView call left there.
 */
public class AdapterUpdatedLotteryResults extends ArrayAdapter<LotteryResultsMainPojo> {

    /**
     * Rebuilt and reloaded by every getView call. The past-results, ticket-checker, hot/cold and
     * game-info taps show it to non-subscribers when isLoaded is true at tap time.
     */
    private InterstitialAd mInterstitial;
    /**
     * Obtained from MobileAds.getRewardedVideoAdInstance, which returns the single process-wide
     * instance, so every row shares one rewarded ad. Only the breakdown tap shows it, and each tap
     * installs its own listener on it.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Layout resource id inflated for each row in getView; it must contain every view id the
     * holder looks up.
     */
    public int mResource;
    /**
     * Scratch values rewritten for each bound row. numberResult ends up as the digits of the last
     * rendered row with dashes and spaces removed, payoutImage becomes an empty string when the
     * source is null, and hotNumberDigit becomes the text null when the source is null.
     */
    public String numberResult, payoutImage, hotNumberDigit;
    /**
     * Used for inflation, preferences, ads and starting activities. Every click path casts it to
     * Activity in order to finish it, so it must be an Activity instance or those taps throw
     * ClassCastException.
     */
    private Context mContext;
    /**
     * The list passed to the constructor, read by position in getView alongside the adapter's own
     * item access.
     */
    public ArrayList<LotteryResultsMainPojo> mArray;
    /**
     * Total ball count read from the GameTotalBallNumbers Parse row during a breakdown tap. Each
     * successful query overwrites it, and it is sent to the breakdown screen as the number extra.
     */
    public int numberBall;

    /**
     * Holds the current row's frequency link, or an empty string when the source value is null;
     * within this adapter it is only written to the log.
     */
    public String frequencyLink = "";

    /**
     * Keeps its own reference to the context, the row layout id and the list passed in, so getView
     * can inflate rows, read preferences and index the list directly.
     */
    public AdapterUpdatedLotteryResults(Context context, int resource, ArrayList<LotteryResultsMainPojo> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
        mArray = objects;
    }

    /**
     * Builds a complete row for one position. Each call inflates a new row instead of reusing
     * convertView, so the ball views added below never pile onto another row's balls. Entries
     * whose result index is empty get only a name and a jackpot; the rest get balls, dates, a
     * jackpot, a smart-pick request and a click handler for every action button.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(mResource, parent, false);
        // The holder lives only for this call and is never set as the view's tag. The anonymous
        // listeners below capture it and read the displayed numbers from its text views at tap
        // time, not at bind time.
        ViewHolder holder = new ViewHolder();
        holder.mLlWatch = (LinearLayout) convertView.findViewById(R.id.pastResults);
        holder.mLlSearch = (LinearLayout) convertView.findViewById(R.id.searchResults);
        holder.mLlAdd = (LinearLayout) convertView.findViewById(R.id.moreChocies);
        holder.mLlFavorite = (LinearLayout) convertView.findViewById(R.id.userFavorites);
        holder.llPattern = (LinearLayout) convertView.findViewById(R.id.llPattern);
        holder.mLlSystems = (LinearLayout) convertView.findViewById(R.id.lottoSystems);
        holder.mLlBreakdown = (LinearLayout) convertView.findViewById(R.id.breakdownAnalysis);
        holder.llHotCold = (LinearLayout) convertView.findViewById(R.id.llHotCold);
        holder.roundBallLayout = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout);
        holder.mlSavedNumbers = (LinearLayout) convertView.findViewById(R.id.savedNumbers);
        holder.mlPredictions = (LinearLayout) convertView.findViewById(R.id.predictions);
        holder.txtLotteryName = (TextView) convertView.findViewById(R.id.tvLotteryGameName);
        holder.txtLotteryNumber = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        holder.txtPowerballAndPowerPlay = (TextView) convertView.findViewById(R.id.tvSecondaryResults);
        holder.txtNextDraw = (TextView) convertView.findViewById(R.id.tvNextDrawInfo);
        holder.txtEstJackpot = (TextView) convertView.findViewById(R.id.tvJackpot);
        holder.txtday = (TextView) convertView.findViewById(R.id.dateDraw);
        holder.gameInfo = (ImageView) convertView.findViewById(R.id.gameInfo);
        holder.tvHotDigits = (TextView) convertView.findViewById(R.id.tvHotDigits);

        // A new interstitial is built and loaded for each bound row, and assigning it to the field
        // replaces the one built for the previous row. Listeners read the field at tap time, so
        // they all use the newest one.
        mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build());

        // The links preferences are fetched again on every row; USEBACKUPLINK, RESULT_PICK_SMART
        // and SUBSCRIPTION_STATUS are all read from this object further down.
        prefsLinks = mContext.getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // contactParse carries the game name, jackpot, hot digits, payout image and frequency
        // link; draw data comes from a second object looked up by index below.
        final LotteryResultsMainPojo contactParse = mArray.get(position);

        // A null entry skips all binding, so the row is returned as freshly inflated, with no text
        // set and no click handlers.
        if (contactParse != null) {

            holder.txtLotteryName.setText(contactParse.getGameName());

            // An empty result index means the game has no linked draw result. The row then shows
            // only its name and jackpot and returns before any balls, dates, requests or click
            // handlers are set. Example: a jackpot of "$1,250,000" becomes "1250000", parses to
            // 1250000.0f, and Utils.truncateNumber's result is shown with "$" prepended.
            if (contactParse.getArrLottertResultPosition().equals("")){
                if (!Utils.isStringNull(contactParse.getJackpot())) {
                    // "$" and "," are stripped before parsing. A jackpot string that parseFloat
                    // still rejects, such as placeholder text, hides the jackpot view.
                    try {
                        String nextJackpot = "$" + Utils.truncateNumber(Float.parseFloat(contactParse.getJackpot().replace("$", "").replace(",", "")));
                        holder.txtEstJackpot.setText(nextJackpot);
                    } catch (NumberFormatException ex) {
                        holder.txtEstJackpot.setVisibility(View.GONE);
                    }
                } else {
                    // A jackpot that Utils.isStringNull reports as missing shows as $0 instead of
                    // hiding the view.
                    holder.txtEstJackpot.setText("$0");
                }
                return convertView;
            }

            // The result index is a decimal string into MainActivity's shared arrLottertResult
            // list; a non-numeric string makes Integer.parseInt throw NumberFormatException, which
            // is not caught in getView. contact is final because the click handlers capture it.
            final LottoResultsPojo contact = MainActivity.getInstance().arrLottertResult.get(Integer.parseInt(contactParse.getArrLottertResultPosition()));

            // A null value becomes the four-letter text null, which tvHotDigits then displays and
            // which the click handlers later pass on as the hotDigits extra.
            hotNumberDigit = mArray.get(position).getHotDigits();

            if (hotNumberDigit == null) {
                hotNumberDigit = "null";
            }

            holder.tvHotDigits.setText(hotNumberDigit);

            // frequencyLink and payoutImage are turned into empty strings here when null, yet the
            // intents below pass contactParse's own getters, so a target activity can still
            // receive null for those extras.
            if (contactParse.getFrequency() == null) {
                frequencyLink = "";
            } else {
                frequencyLink = contactParse.getFrequency();
            }

            if (contactParse.getPayoutImage() == null) {
                payoutImage = "";
            } else {
                payoutImage = contactParse.getPayoutImage();
            }


            // Derives a digit string used to classify the game: dashes are removed and anything
            // from the first comma on is dropped. Example: "1-2-3,4" becomes "123,4" and then
            // "123"; a null result becomes an empty string.
            numberResult = contact.getDraw_results() == null ? "" : contact.getDraw_results().replace("-", "");
            if (numberResult.contains(",")) {
                numberResult = numberResult.split(",")[0];
            }
            Log.d("numberResult1", numberResult);


            //check if game is a pick game
            if (numberResult.length() == 3 || numberResult.length() == 4 || numberResult.length() == 5) {
            } else {
                // Reached for any length other than 3, 4 or 5. "1-2-3" gives "123", length 3, and
                // both buttons stay; "05-12-23-34-45" gives "0512233445", length 10, and both are
                // hidden, as they are for an empty result of length 0.
                holder.mLlBreakdown.setVisibility(View.GONE);
                holder.mLlSystems.setVisibility(View.GONE);
            }

            // One inflater is reused for every ball view added to this row.
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Results containing a comma are treated as a main draw followed by extra values;
            // results without one are a single dash-separated draw.
            if (!Utils.isStringNull(contact.getDraw_results())) {

                if (contact.getDraw_results().contains(",")) {

                    // Only element 0 of the list from Utils.getListFromString becomes ball views
                    // and the main text; elements 1 and later become the secondary line. An empty
                    // list leaves the balls, the main text and the secondary line untouched.
                    ArrayList<String> arrayList = Utils.getListFromString(contact.getDraw_results());

                    if (arrayList.size() != 0) {

                        String responddreses1 = arrayList.get(0);

                        Log.e("Responce1", responddreses1);

                        // Each dash-separated part becomes one ball, so a first element of
                        // "3-8-15" yields three balls labelled 3, 8 and 15, in that order, with
                        // each label kept exactly as written.
                        String[] split = responddreses1.split("-");
                        String[] arrayNumber = new String[split.length];

                        for (String ballnumbers : split) {
                            Log.e("Responce1", String.valueOf(ballnumbers));
                            Log.e("Responce1a", String.valueOf(split.length));


                            // With a null parent the inflated ball has no layout params of its
                            // own, so addView gives it the FlexboxLayout's defaults when it is
                            // added.
                            View view = layoutInflater.inflate(R.layout.row_single_number, null);
                            TextView number = (TextView) view.findViewById(R.id.number);
                            number.setText(ballnumbers);

                            holder.roundBallLayout.addView(view);
                        }

                        // An empty first element shows a single dash; otherwise each dash is
                        // widened to " - ", so "3-8-15" displays as "3 - 8 - 15". The click
                        // handlers later read this text back and strip it again.
                        holder.txtLotteryNumber.setText(
                                arrayList.get(0).length() == 0 ? "-" :
                                        arrayList.get(0).replace("-", " - "));

                        // Later elements are joined with " , " in list order; for a list of
                        // ["3-8-15", "7", "2"] the secondary line reads "7 , 2", and for
                        // ["3-8-15", "7"] it reads just "7".
                        if (arrayList.size() >= 2) {

                            String responseDigits = "";

                            for (int a = 1; a < arrayList.size(); a++) {
                                if (responseDigits.equals("")) {
                                    responseDigits = arrayList.get(a);
                                } else {
                                    responseDigits = responseDigits + " , " + arrayList.get(a);
                                }

                            }


                            holder.txtPowerballAndPowerPlay.setText(responseDigits);
                        } else {
                            // With nothing after the main draw, the secondary line is hidden and
                            // the ball layout gets side and bottom margins. These values go to
                            // setMargins as raw pixels and apply only if the layout's existing
                            // params already support margins.
                            holder.txtPowerballAndPowerPlay.setVisibility(View.GONE);
                            setMargins(holder.roundBallLayout, 10, 0, 10, 10);
                        }


                    }
                } else {

                    // The single-draw branch hides the secondary line and replaces the ball
                    // layout's params outright with MATCH_PARENT width and height and 10dp left,
                    // right and bottom margins.
                    holder.txtPowerballAndPowerPlay.setVisibility(View.GONE);

                    // applyDimension converts dp to pixels for the current screen density; at a
                    // density of 2.0, 10dp becomes 20 pixels. The 0dp top margin converts to 0 at
                    // any density.
                    int pixels10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            10, mContext.getResources().getDisplayMetrics());

                    int pixels0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            0, mContext.getResources().getDisplayMetrics());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(pixels10, pixels0, pixels10, pixels10);
                    // This swaps in new params rather than editing the old ones, unlike setMargins
                    // in the comma branch, which changes the existing params in place.
                    holder.roundBallLayout.setLayoutParams(params);

                    String responddreses1 = contact.getDraw_results();
                    Log.e("Responce1", responddreses1);
                    Log.e("payoutCheck", payoutImage);
                    Log.e("payoutCheck1", frequencyLink);

                    // Same ball building as the comma branch, but over the whole result string,
                    // since there is no comma to cut at.
                    String[] split = responddreses1.split("-");
                    String[] arrayNumber = new String[split.length];


                    for (String ballnumbers : split) {
                        Log.e("Responce1", String.valueOf(ballnumbers));
                        Log.e("Responce1a", String.valueOf(split.length));
                        View view = layoutInflater.inflate(R.layout.row_single_number, null);
                        TextView number = (TextView) view.findViewById(R.id.number);
                        number.setText(ballnumbers);

                        holder.roundBallLayout.addView(view);
                    }

                    // An empty result shows a single dash; "1-2-3" displays as "1 - 2 - 3".
                    holder.txtLotteryNumber.setText(
                            contact.getDraw_results().length() == 0 ? "-" : contact.getDraw_results().replace("-", " - "));

                }


            }

            // Both dates are parsed as MM/dd/yyyy. The next draw shows as abbreviated weekday, a
            // period and unpadded month/day; the last draw shows as abbreviated weekday, a period,
            // abbreviated month name and day. What a malformed date produces is decided by
            // Utils.convertDateFormat.
            if (!Utils.isStringNull(contact.getNext_draw_date())) {
                String nextdrawDate = Utils.convertDateFormat(contact.getNext_draw_date(), "MM/dd/yyyy", "EEE. M/d");
                holder.txtNextDraw.setText(nextdrawDate);
            }

            if (!Utils.isStringNull(contact.getDraw_date())) {
                String drawDate = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEE. MMM d");
                holder.txtday.setText(drawDate);
            }

            // Linked rows never ran the early jackpot code, so the text chosen here is the only
            // jackpot they show. Any exception in this block, including the NullPointerException
            // raised when USEBACKUPLINK is absent and getString returns null, or a
            // NumberFormatException from parsing, is caught below and hides the jackpot.
            try {
                // On the "no" setting contactParse's jackpot wins over the draw's next_jackpot.
                // Neither string has "$" or commas removed before parsing, so "1250000" is shown
                // while "$1,250,000" throws and the catch hides the view.
                if (prefsLinks.getString("USEBACKUPLINK", null).equals("no")) {


                    if (!Utils.isStringNull(contactParse.getJackpot())) {
                        String nextJackpot = "$" + Utils.truncateNumber(Float.parseFloat(contactParse.getJackpot()));
                        holder.txtEstJackpot.setText(nextJackpot);
                    } else if (!Utils.isStringNull(contact.getNext_jackpot())) {
                        String nextJackpot = "$" + Utils.truncateNumber(Float.parseFloat(contact.getNext_jackpot()));
                        holder.txtEstJackpot.setText(nextJackpot);
                    } else {
                        holder.txtEstJackpot.setVisibility(View.GONE);
                    }


                } else if (prefsLinks.getString("USEBACKUPLINK", null).equals("yes")) {


                    // On the "yes" setting both sources must be present. If either is missing, or
                    // either reads exactly "Updating Soon", the text becomes "Updating Shortly".
                    // Otherwise contactParse's jackpot is shown after "$" and commas are stripped,
                    // so "$1,250,000" parses to 1250000.0f.
                    if (!Utils.isStringNull(contactParse.getJackpot()) && !Utils.isStringNull(contact.getNext_jackpot())) {

                        if (contactParse.getJackpot().equals("Updating Soon") || contact.getNext_jackpot().equals("Updating Soon")) {

                            holder.txtEstJackpot.setText("Updating Shortly");

                        } else {

                            if (!Utils.isStringNull(contactParse.getJackpot())) {
                                String nextJackpot = "$" + Utils.truncateNumber(Float.parseFloat(contactParse.getJackpot().replace("$", "").replace(",", "")));
                                holder.txtEstJackpot.setText(nextJackpot);
                            } else if (!Utils.isStringNull(contact.getNext_jackpot())) {
                                String nextJackpot = "$" + Utils.truncateNumber(Float.parseFloat(contact.getNext_jackpot().replace(",", "").replace("$", "")));
                                holder.txtEstJackpot.setText(nextJackpot);
                            } else {
                                holder.txtEstJackpot.setVisibility(View.GONE);
                            }


                        }
                    } else {

                        holder.txtEstJackpot.setText("Updating Shortly");

                    }

                } else {
                    // Any other USEBACKUPLINK value hides the jackpot, as does any exception
                    // thrown inside the block.
                    holder.txtEstJackpot.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

                holder.txtEstJackpot.setVisibility(View.GONE);

            }


            // The shared rewarded ad is asked to load again for each row bound; the breakdown tap
            // shows it only if a load has finished by tap time.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
            mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());

            // numberResult is recomputed from the displayed main text, so the spacing added above
            // is removed: "3 - 8 - 15" becomes "3815". The same stripping is repeated in the
            // numberResult extra of the click handlers.
            numberResult = holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", "");
            if (numberResult.contains(",")) {
                numberResult = numberResult.split(",")[0];
            }


            // The smart-pick URL is the stored RESULT_PICK_SMART prefix with the game id and a
            // fixed 30 draws appended. If the key is absent, the prefix becomes the text null,
            // because string concatenation renders a null reference that way.
            String request = prefsLinks.getString("RESULT_PICK_SMART", null) + "game=" + contact.getGame_id() + "&draws=30";
            Log.v("request URL", "request URL: " + request);
            // The callback ignores the error argument and hands the response string straight to
            // handleXMLResponce, which only logs what it finds; the row itself is never updated
            // from this request.
            Connections.SendHttpPostRequest(mContext, request, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception error, String response) {
                    handleXMLResponce(response, contact.getGame_name());

                }
            });


            // Past results: subscribers go straight through. Others see the interstitial first if
            // it has loaded and are sent on when it closes or reports a load failure; if it has
            // not loaded, they go at once. Each path sends the game id, from=main, the displayed
            // main text as number and the secondary text as ball, then finishes the hosting
            // Activity.
            holder.mLlWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A missing SUBSCRIPTION_STATUS reads as Unknown, which takes the same path as
                    // any other non-Subscriber value.
                    if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                        String ball = holder.txtLotteryNumber.getText().toString();

                        Intent mIntent = new Intent(mContext, ActivityPastLotteryResults.class);
                        mIntent.putExtra("game_id", contact.getGame_id());
                        mIntent.putExtra("from", "main");
                        mIntent.putExtra("number", ball);
                        mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                        mContext.startActivity(mIntent);
                        ((Activity) mContext).finish();
                    } else {

                        // mInterstitial is read here at tap time, so this is the ad from the most
                        // recent getView call, not necessarily the one built when this row was
                        // bound.
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    String ball = holder.txtLotteryNumber.getText().toString();

                                    Intent mIntent = new Intent(mContext, ActivityPastLotteryResults.class);
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("from", "main");
                                    mIntent.putExtra("number", ball);
                                    mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    String ball = holder.txtLotteryNumber.getText().toString();

                                    Intent mIntent = new Intent(mContext, ActivityPastLotteryResults.class);
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("from", "main");
                                    mIntent.putExtra("number", ball);
                                    mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }
                            });
                        } else {

                            // An interstitial that has not loaded never delays navigation; the
                            // same extras are sent immediately.
                            String ball = holder.txtLotteryNumber.getText().toString();

                            Intent mIntent = new Intent(mContext, ActivityPastLotteryResults.class);
                            mIntent.putExtra("game_id", contact.getGame_id());
                            mIntent.putExtra("from", "main");
                            mIntent.putExtra("number", ball);
                            mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                            mContext.startActivity(mIntent);
                            ((Activity) mContext).finish();

                        }
                    }
                }
            });

            // Favorites opens only when Utils.isConnectingToInternet reports a connection;
            // offline, the tap does nothing at all. There is no ad gating, and the game id goes
            // out under both gameid and game_id along with the game name.
            holder.mLlFavorite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final String ball;
                    if (Utils.isConnectingToInternet(mContext)) {
                        ball = holder.txtLotteryNumber.getText().toString();
                        Intent mIntent = new Intent(mContext, ActivityUserFavNumbers.class);
                        mIntent.putExtra("gameid", contact.getGame_id());
                        mIntent.putExtra("game_id", contact.getGame_id());
                        mIntent.putExtra("gamename", contact.getGame_name());
                        mIntent.putExtra("number", ball);
                        mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                        mContext.startActivity(mIntent);
                        ((Activity) mContext).finish();
                    }

                }
            });

            // More choices opens with no ad gating. NEW_TASK together with CLEAR_TASK clears the
            // existing task before the new screen starts, and the hosting Activity is also
            // finished. date carries the full weekday and month/day, dateSum just MM/dd, and
            // numberResult is the displayed main text with dashes and spaces removed.
            holder.mLlAdd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                    String dateSum = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                    Intent mIntent = new Intent(mContext, ActivityMoreChoices.class);
                    mIntent.putExtra("game_id", contact.getGame_id());
                    mIntent.putExtra("gameid", contact.getGame_id());
                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                    mIntent.putExtra("state", contact.getStateprov_name());
                    mIntent.putExtra("date", date);
                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                    mIntent.putExtra("number", contact.getDraw_results());
                    mIntent.putExtra("dateSum", dateSum);
                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(mIntent);
                    ((Activity) mContext).finish();
                }
            });

            // Ticket checker follows the same subscriber and interstitial rules as past results,
            // but sends the game id under both gameid and game_id and sends no from extra.
            holder.mLlSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                        String ball = holder.txtLotteryNumber.getText().toString();

                        Intent mIntent = new Intent(mContext, ActivityTicketChecker.class);
                        mIntent.putExtra("gameid", contact.getGame_id());
                        mIntent.putExtra("game_id", contact.getGame_id());
                        mIntent.putExtra("number", ball);
                        mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                        mContext.startActivity(mIntent);
                        ((Activity) mContext).finish();
                    } else {

                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    String ball = holder.txtLotteryNumber.getText().toString();

                                    Intent mIntent = new Intent(mContext, ActivityTicketChecker.class);
                                    mIntent.putExtra("gameid", contact.getGame_id());
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("number", ball);
                                    mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    String ball = holder.txtLotteryNumber.getText().toString();

                                    Intent mIntent = new Intent(mContext, ActivityTicketChecker.class);
                                    mIntent.putExtra("gameid", contact.getGame_id());
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("number", ball);
                                    mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }
                            });
                        } else {

                            String ball = holder.txtLotteryNumber.getText().toString();

                            Intent mIntent = new Intent(mContext, ActivityTicketChecker.class);
                            mIntent.putExtra("gameid", contact.getGame_id());
                            mIntent.putExtra("game_id", contact.getGame_id());
                            mIntent.putExtra("number", ball);
                            mIntent.putExtra("ball", holder.txtPowerballAndPowerPlay.getText().toString());
                            mContext.startActivity(mIntent);
                            ((Activity) mContext).finish();

                        }
                    }
                }
            });

            // Pattern opens directly with no ad and the same extras and task flags as more
            // choices; the payout image and frequency link come from contactParse's getters and
            // can be null.
            holder.llPattern.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                    String dateSum = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                    Intent mIntent = new Intent(mContext, ActivityChoosePattern.class);
                    mIntent.putExtra("game_id", contact.getGame_id());
                    mIntent.putExtra("gameid", contact.getGame_id());
                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                    mIntent.putExtra("state", contact.getStateprov_name());
                    mIntent.putExtra("date", date);
                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                    mIntent.putExtra("number", contact.getDraw_results());
                    mIntent.putExtra("dateSum", dateSum);
                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(mIntent);
                    ((Activity) mContext).finish();
                }
            });

            // Systems opens directly like pattern; its button stays visible only for rows whose
            // digit string is three to five characters long.
            holder.mLlSystems.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                    String dateSum = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                    Intent mIntent = new Intent(mContext, ActivityChooseSystem.class);
                    mIntent.putExtra("game_id", contact.getGame_id());
                    mIntent.putExtra("gameid", contact.getGame_id());
                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                    mIntent.putExtra("state", contact.getStateprov_name());
                    mIntent.putExtra("date", date);
                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                    mIntent.putExtra("number", contact.getDraw_results());
                    mIntent.putExtra("dateSum", dateSum);
                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(mIntent);
                    ((Activity) mContext).finish();
                }
            });

            // Saved numbers adds a third copy of the game id under gamesId; otherwise it matches
            // the pattern and systems intents.
            holder.mlSavedNumbers.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                    String dateSum = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                    Intent mIntent = new Intent(mContext, ActivitySavedNumbersSpecific.class);
                    mIntent.putExtra("game_id", contact.getGame_id());
                    mIntent.putExtra("gameid", contact.getGame_id());
                    mIntent.putExtra("gamesId", contact.getGame_id());
                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                    mIntent.putExtra("state", contact.getStateprov_name());
                    mIntent.putExtra("date", date);
                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                    mIntent.putExtra("number", contact.getDraw_results());
                    mIntent.putExtra("dateSum", dateSum);
                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(mIntent);
                    ((Activity) mContext).finish();
                }
            });

            // Predictions also sends gamesId, and its draws_amount is a string, not an int, so the
            // target must read it with getStringExtra.
            holder.mlPredictions.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                    String dateSum = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                    Intent mIntent = new Intent(mContext, ActivityLotteryPredictions.class);
                    mIntent.putExtra("game_id", contact.getGame_id());
                    mIntent.putExtra("gameid", contact.getGame_id());
                    mIntent.putExtra("gamesId", contact.getGame_id());
                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                    mIntent.putExtra("state", contact.getStateprov_name());
                    mIntent.putExtra("date", date);
                    // Predictions and breakdown ask for 15 draws, hot/cold for 7.
                    mIntent.putExtra("draws_amount", "15");
                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                    mIntent.putExtra("number", contact.getDraw_results());
                    mIntent.putExtra("dateSum", dateSum);
                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(mIntent);
                    ((Activity) mContext).finish();
                }
            });

            // Breakdown needs the game's total ball count before it can navigate, so every path
            // runs a Parse query on GameTotalBallNumbers matched by game name and state.
            // Subscribers query at once. Non-subscribers watch the rewarded ad first when it has
            // loaded, and the query runs once the ad closes; an unloaded ad means querying right
            // away.
            holder.mLlBreakdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

                        // findInBackground returns immediately and navigation happens in done. An
                        // error or an empty result list leaves the user on the current screen with
                        // nothing shown.
                        ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                        query.whereEqualTo("nameOfGame", contact.getGame_name());
                        query.whereEqualTo("gameState", contact.getStateprov_name());
                        query.findInBackground(new FindCallback<ParseObject>() {
                            @Override
                            public void done(List<ParseObject> scoreList, ParseException e) {
                                if (e == null && scoreList.size() != 0) {

                                    Log.d("score", "size: " + scoreList.size() + " scores");

                                    Gson gson = new Gson();
                                    String json = gson.toJson(scoreList);

                                    // getNumber returns a Number, and the cast requires the stored
                                    // value to be an Integer; any other numeric type throws
                                    // ClassCastException inside the callback. The value is also
                                    // kept in the numberBall field.
                                    numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");
                                    Log.d("numberstuff", String.valueOf(numberBall));
                                    Log.d("numberstuff1", String.valueOf(numberBall));

                                    String dateSum = String.valueOf(numberBall);

                                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                                    String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                                    Intent mIntent = new Intent(mContext, ActivityBreakdownCombined.class);
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("gameid", contact.getGame_id());
                                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                                    mIntent.putExtra("state", contact.getStateprov_name());
                                    mIntent.putExtra("date", date);
                                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                                    mIntent.putExtra("number", contact.getDraw_results());
                                    mIntent.putExtra("dateSum", dateSumm);
                                    mIntent.putExtra("from", "main");
                                    // This second number put replaces the draw results put a few
                                    // lines above, because a later putExtra with the same key
                                    // overwrites the earlier value, so the breakdown screen
                                    // receives the ball count as number.
                                    mIntent.putExtra("number", String.valueOf(numberBall));
                                    mIntent.putExtra("draws_amount", "15");
                                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }
                            }
                        });
                    } else {
                        // The listener is set on the shared rewarded ad at each tap, replacing
                        // whatever listener a previous tap or loadRewardedVideoAd installed, so
                        // only the latest tap's game navigates when the video closes.
                        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                Log.d("rewardloaded", "loaded");
                            }

                            @Override
                            public void onRewardedVideoAdOpened() {

                            }

                            @Override
                            public void onRewardedVideoStarted() {

                            }

                            // Closing the video, not earning the reward, triggers the query and
                            // navigation; onRewarded is left empty, so a viewer who closes early
                            // still gets through.
                            @Override
                            public void onRewardedVideoAdClosed() {


                                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                                query.whereEqualTo("nameOfGame", contact.getGame_name());
                                query.whereEqualTo("gameState", contact.getStateprov_name());
                                query.findInBackground(new FindCallback<ParseObject>() {
                                    @Override
                                    public void done(List<ParseObject> scoreList, ParseException e) {
                                        if (e == null && scoreList.size() != 0) {

                                            Log.d("score", "size: " + scoreList.size() + " scores");

                                            Gson gson = new Gson();
                                            String json = gson.toJson(scoreList);

                                            numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");
                                            Log.d("numberstuff", String.valueOf(numberBall));
                                            Log.d("numberstuff1", String.valueOf(numberBall));

                                            String dateSum = String.valueOf(numberBall);

                                            String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                                            String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                                            Intent mIntent = new Intent(mContext, ActivityBreakdownCombined.class);
                                            mIntent.putExtra("game_id", contact.getGame_id());
                                            mIntent.putExtra("gameid", contact.getGame_id());
                                            mIntent.putExtra("nameOfGame", contact.getGame_name());
                                            mIntent.putExtra("state", contact.getStateprov_name());
                                            mIntent.putExtra("date", date);
                                            mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                                            mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                                            mIntent.putExtra("number", contact.getDraw_results());
                                            mIntent.putExtra("dateSum", dateSumm);
                                            mIntent.putExtra("from", "main");
                                            mIntent.putExtra("number", String.valueOf(numberBall));
                                            mIntent.putExtra("draws_amount", "15");
                                            mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                                            mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            mContext.startActivity(mIntent);
                                            ((Activity) mContext).finish();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onRewardedVideoAdLeftApplication() {

                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int i) {
                                Log.d("rewardloaded", String.valueOf(i));

                            }

                            @Override
                            public void onRewardedVideoCompleted() {

                            }

                            @Override
                            public void onRewarded(RewardItem rewardItem) {

                            }
                        });

                        // With no video loaded, the tap falls back to the same query immediately,
                        // so the breakdown screen still opens without the ad.
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else {
                            ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                            query.whereEqualTo("nameOfGame", contact.getGame_name());
                            query.whereEqualTo("gameState", contact.getStateprov_name());
                            query.findInBackground(new FindCallback<ParseObject>() {
                                @Override
                                public void done(List<ParseObject> scoreList, ParseException e) {
                                    if (e == null && scoreList.size() != 0) {

                                        Log.d("score", "size: " + scoreList.size() + " scores");

                                        Gson gson = new Gson();
                                        String json = gson.toJson(scoreList);

                                        numberBall = (Integer) scoreList.get(0).getNumber("totalBallAmount");
                                        Log.d("numberstuff", String.valueOf(numberBall));
                                        Log.d("numberstuff1", String.valueOf(numberBall));

                                        String dateSum = String.valueOf(numberBall);

                                        String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                                        String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                                        Intent mIntent = new Intent(mContext, ActivityBreakdownCombined.class);
                                        mIntent.putExtra("game_id", contact.getGame_id());
                                        mIntent.putExtra("gameid", contact.getGame_id());
                                        mIntent.putExtra("nameOfGame", contact.getGame_name());
                                        mIntent.putExtra("state", contact.getStateprov_name());
                                        mIntent.putExtra("date", date);
                                        mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                                        mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                                        mIntent.putExtra("number", contact.getDraw_results());
                                        mIntent.putExtra("dateSum", dateSumm);
                                        mIntent.putExtra("from", "main");
                                        mIntent.putExtra("number", String.valueOf(numberBall));
                                        mIntent.putExtra("draws_amount", "15");
                                        mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                                        mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mContext.startActivity(mIntent);
                                        ((Activity) mContext).finish();
                                    }
                                }
                            });

                        }
                    }
                }
            });

            // Hot/cold uses the same ad gating as past results and sends from=main, draws_amount
            // and the usual extras. Unlike the directly opened buttons it sets no task flags, so
            // only the hosting Activity is finished and the rest of the task stays.
            holder.llHotCold.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                        String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                        String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                        Intent mIntent = new Intent(mContext, ActivityLotteryStatsHC.class);
                        mIntent.putExtra("game_id", contact.getGame_id());
                        mIntent.putExtra("gameid", contact.getGame_id());
                        mIntent.putExtra("nameOfGame", contact.getGame_name());
                        mIntent.putExtra("state", contact.getStateprov_name());
                        mIntent.putExtra("date", date);
                        mIntent.putExtra("from", "main");
                        mIntent.putExtra("draws_amount", "7");
                        mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                        mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                        mIntent.putExtra("number", contact.getDraw_results());
                        mIntent.putExtra("dateSum", dateSumm);
                        mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                        mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                        mContext.startActivity(mIntent);
                        ((Activity) mContext).finish();
                    } else {

                        // Navigation waits for the interstitial to close, or runs on a reported
                        // load failure.
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                                    String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                                    Intent mIntent = new Intent(mContext, ActivityLotteryStatsHC.class);
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("gameid", contact.getGame_id());
                                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                                    mIntent.putExtra("state", contact.getStateprov_name());
                                    mIntent.putExtra("date", date);
                                    mIntent.putExtra("from", "main");
                                    mIntent.putExtra("draws_amount", "7");
                                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                                    mIntent.putExtra("number", contact.getDraw_results());
                                    mIntent.putExtra("dateSum", dateSumm);
                                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                                    String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                                    Intent mIntent = new Intent(mContext, ActivityLotteryStatsHC.class);
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("gameid", contact.getGame_id());
                                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                                    mIntent.putExtra("state", contact.getStateprov_name());
                                    mIntent.putExtra("date", date);
                                    mIntent.putExtra("from", "main");
                                    mIntent.putExtra("draws_amount", "7");
                                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                                    mIntent.putExtra("number", contact.getDraw_results());
                                    mIntent.putExtra("dateSum", dateSumm);
                                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }
                            });
                        } else {
                            String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                            String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                            Intent mIntent = new Intent(mContext, ActivityLotteryStatsHC.class);
                            mIntent.putExtra("game_id", contact.getGame_id());
                            mIntent.putExtra("gameid", contact.getGame_id());
                            mIntent.putExtra("nameOfGame", contact.getGame_name());
                            mIntent.putExtra("state", contact.getStateprov_name());
                            mIntent.putExtra("date", date);
                            mIntent.putExtra("from", "main");
                            mIntent.putExtra("draws_amount", "7");
                            mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                            mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                            mIntent.putExtra("number", contact.getDraw_results());
                            mIntent.putExtra("dateSum", dateSumm);
                            mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                            mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                            mContext.startActivity(mIntent);
                            ((Activity) mContext).finish();
                        }
                    }
                }
            });

            // Game info uses the same gating and extras as hot/cold except draws_amount, which it
            // does not send.
            holder.gameInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Subscribers skip the ad; non-subscribers see the interstitial if it has
                    // loaded, else go straight through.
                    if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
                        String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                        String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                        Intent mIntent = new Intent(mContext, ActivityGameInformation.class);
                        mIntent.putExtra("game_id", contact.getGame_id());
                        mIntent.putExtra("gameid", contact.getGame_id());
                        mIntent.putExtra("nameOfGame", contact.getGame_name());
                        mIntent.putExtra("state", contact.getStateprov_name());
                        mIntent.putExtra("date", date);
                        mIntent.putExtra("from", "main");
                        mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                        mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                        mIntent.putExtra("number", contact.getDraw_results());
                        mIntent.putExtra("dateSum", dateSumm);
                        mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                        mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                        mContext.startActivity(mIntent);
                        ((Activity) mContext).finish();
                    } else {


                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                                    String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                                    Intent mIntent = new Intent(mContext, ActivityGameInformation.class);
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("gameid", contact.getGame_id());
                                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                                    mIntent.putExtra("state", contact.getStateprov_name());
                                    mIntent.putExtra("date", date);
                                    mIntent.putExtra("from", "main");
                                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                                    mIntent.putExtra("number", contact.getDraw_results());
                                    mIntent.putExtra("dateSum", dateSumm);
                                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                                    String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                                    Intent mIntent = new Intent(mContext, ActivityGameInformation.class);
                                    mIntent.putExtra("game_id", contact.getGame_id());
                                    mIntent.putExtra("gameid", contact.getGame_id());
                                    mIntent.putExtra("nameOfGame", contact.getGame_name());
                                    mIntent.putExtra("state", contact.getStateprov_name());
                                    mIntent.putExtra("date", date);
                                    mIntent.putExtra("from", "main");
                                    mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                                    mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                                    mIntent.putExtra("number", contact.getDraw_results());
                                    mIntent.putExtra("dateSum", dateSumm);
                                    mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                                    mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).finish();
                                }
                            });
                        } else {
                            String date = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                            String dateSumm = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "MM/dd");
                            Intent mIntent = new Intent(mContext, ActivityGameInformation.class);
                            mIntent.putExtra("game_id", contact.getGame_id());
                            mIntent.putExtra("gameid", contact.getGame_id());
                            mIntent.putExtra("nameOfGame", contact.getGame_name());
                            mIntent.putExtra("state", contact.getStateprov_name());
                            mIntent.putExtra("date", date);
                            mIntent.putExtra("from", "main");
                            mIntent.putExtra("payoutImage", contactParse.getPayoutImage());
                            mIntent.putExtra("frequencyLink", contactParse.getFrequency());
                            mIntent.putExtra("number", contact.getDraw_results());
                            mIntent.putExtra("dateSum", dateSumm);
                            mIntent.putExtra("hotDigits", holder.tvHotDigits.getText().toString());
                            mIntent.putExtra("numberResult", holder.txtLotteryNumber.getText().toString().replace("-", "").replace(" ", ""));
                            mContext.startActivity(mIntent);
                            ((Activity) mContext).finish();
                        }
                    }
                }

            });

        }


        // Both linked rows and null entries return here; entries without a result index returned
        // earlier.
        return convertView;

    }

    /**
     * Changes margins in place only when the view's current params support margins; otherwise it
     * does nothing. The values are pixels, and requestLayout makes the change take effect on the
     * next layout pass.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Parses the smart-pick XML reply and, for each REQUEST_SMART_PICK element, reads the cold,
     * hot and overdue number lists, strips spaces and uses a dash for any empty value. Example: a
     * top_hot_numbers of "4, 11, 23" becomes "4,11,23". The second parameter is only a label in
     * the output. The results go to standard output and the log; nothing is returned or stored.
     */
    private void handleXMLResponce(String response, String gujarat_lotto) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // do not expand entity references from the server response
        documentBuilderFactory.setExpandEntityReferences(false);
        Document document = null;
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(response));

            // The whole response string is parsed in memory through a StringReader; a parser, SAX
            // or I/O failure is caught below and logged with the exception's message.
            document = documentBuilder.parse(inputSource);

            if (document != null) {


                NodeList nameNode = null;

                if (document != null) {

                    nameNode = document.getElementsByTagName("REQUEST_SMART_PICK");

                }

                // Each matching element is handled on its own; a reply with no such element
                // produces no output.
                for (int b = 0; b < nameNode.getLength(); b++) {

                    String s = "-";
                    String s2 = "-";
                    String s3 = "-";

                    Element nameindex = (Element) nameNode.item(b);

                    // Utils.getValue is called twice per tag, once to test for an empty value and
                    // once to read it.
                    if (Utils.getValue(nameindex, "top_cold_numbers").length() == 0) {
                        s = "-";
                    } else {
                        s = Utils.getValue(nameindex, "top_cold_numbers").replace(" ", "");
                    }

                    if (Utils.getValue(nameindex, "top_hot_numbers").length() == 0) {
                        s2 = "-";
                    } else {
                        s2 = Utils.getValue(nameindex, "top_hot_numbers").replace(" ", "");
                    }

                    if (Utils.getValue(nameindex, "top_overdue_numbers").length() == 0) {
                        s3 = "-";
                    } else {
                        s3 = Utils.getValue(nameindex, "top_overdue_numbers").replace(" ", "");
                    }


                    // Each element's values are printed to standard output and also logged under a
                    // separate tag.
                    System.out.println(gujarat_lotto + " - Hot Number: \n" +
                            s2 + ",  Cold Numbers: " + s + ", Overdue Number: " + s3);

                    Log.d("stufffore\n", gujarat_lotto + "\nHot Numbers: " + s2 + "\nCold Numbers: " + s +
                            "\nOverdue Numbers: " + s3);
                }

            }
        } catch (ParserConfigurationException pce) {
            Log.e("Error: ", pce.getMessage());
        } catch (SAXException se) {
            Log.e("Error: ", se.getMessage());
        } catch (IOException ioe) {
            Log.e("Error: ", ioe.getMessage());
        }

    }

    /**
     * Installs a listener on the shared rewarded ad that only logs a successful load and any
     * failure code; a later breakdown tap replaces it with a listener that navigates.
     */
    private void loadRewardedVideoAd() {

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("rewardloaded", "loaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("rewardloaded", String.valueOf(i));

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }
        });

    }

    /**
     * Reassigned from the links preferences on every getView call; the click listeners read
     * prefsLinks at tap time, so they see the latest SUBSCRIPTION_STATUS.
     */
    public SharedPreferences prefsLinks;
    /**
     * Opened alongside prefsLinks in each getView call; this adapter writes nothing through it.
     */
    public SharedPreferences.Editor editorLinks;


    /**
     * Holds the row's view references for a single getView call; being static, it keeps no
     * reference to the adapter.
     */
    static class ViewHolder {

        /**
         * One LinearLayout per action button, each given its own click handler in getView; the
         * breakdown and systems buttons are hidden for results whose digit string is not three to
         * five long.
         */
        public LinearLayout mLlWatch, mLlAdd, mLlSearch, mLlFavorite, llPattern, mLlSystems, mLlBreakdown, llHotCold, mlSavedNumbers, mlPredictions;
        public FlexboxLayout roundBallLayout;
        public TextView txtLotteryName, txtPowerballAndPowerPlay;
        public TextView txtLotteryNumber, txtNextDraw, txtEstJackpot, txtday, tvHotDigits;
        public ImageView gameInfo;

    }


}

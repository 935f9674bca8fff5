/*
 * Fetches the LISTING_XML feed, whose URL is stored in the "links" preferences, and readListing
 * turns every game under every StateProv into a LottoResultsPojo in arrLottertResult. Only after
 * that succeeds does getParse load the games configured for the saved location from Parse. It
 * links each game to the index of its draw in arrLottertResult and shows the games with
 * AdapterUpdatedLotteryResults. The scanner game choice screen also uses gamesQuery and readGames,
 * and the last created instance is kept in a static field for getInstance.
 */
package com.brisania.lotteryresults.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisania.lotteryresults.activity.news.MainNewsActivity;
import com.brisania.lotteryresults.activity.newsnew.NewsMainActivity;
import com.brisania.lotteryresults.adapter.AdapterUpdatedLotteryResults;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.LotteryResultsMainPojo;
import com.brisania.lotteryresults.models.LottoResultsPojo;
import com.brisania.views.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Home screen: the games of the saved state with their last draw, from the LISTING_XML feed joined
 * with the state's Parse "theConfigs" row.
 */
public class MainActivity extends GlobalActivity {
    /**
     * Set in every onCreate, so getInstance returns the most recent home screen, or null before
     * one has been created.
     */
    private static MainActivity instance;
    /**
     * getParse stores indexes into this list on the games, so those indexes hold only while the
     * list's order is unchanged.
     */
    public ArrayList<LottoResultsPojo> arrLottertResult = new ArrayList<>();
    private ListView mLvLotteryResult;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);

        mLvLotteryResult = (ListView) findViewById(R.id.lvLotteryResults);
        ((ImageView) findViewById(R.id.ivBack)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvTitle)).setText(Utils.getPreference(this, "locationName"));
        // Each button starts its screen on top of home, and home stays on the stack.
        findViewById(R.id.ivOptionMenu).setOnClickListener(open(ActivityShowAllOptions.class));
        ((Button) findViewById(R.id.btnNews)).setOnClickListener(open(MainNewsActivity.class));
        ((Button) findViewById(R.id.btnNewsSearch)).setOnClickListener(open(NewsMainActivity.class));

        SharedPreferences prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        Connections.SendHttpPostRequest(this, prefsLinks.getString("LISTING_XML", null), new OnRequestComplete() {
            @Override
            public void onRequestComplete(Exception error, String response) {
                // getParse runs only after the listing has been read, because its matching needs
                // arrLottertResult filled; on failure the list shows nothing.
                if (error != null || !readListing(response)) {
                    Toast.makeText(MainActivity.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                    return;
                }
                getParse();
            }
        });
    }

    private View.OnClickListener open(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        };
    }

    /** Fills arrLottertResult with the last draw of every game of the listing. */
    private boolean readListing(String response) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(response)));
            // Cleared first so that a second parse does not append duplicates.
            arrLottertResult.clear();
            NodeList states = doc.getElementsByTagName("StateProv");
            for (int i = 0; i < states.getLength(); i++) {
                Element state = (Element) states.item(i);
                // getElementsByTagName finds game elements at any depth under this StateProv, and
                // each one is tagged with its state's id and name.
                NodeList games = state.getElementsByTagName("game");
                for (int j = 0; j < games.getLength(); j++) {
                    Element game = (Element) games.item(j);
                    LottoResultsPojo pojo = new LottoResultsPojo();
                    pojo.game_id = game.getAttribute("game_id");
                    pojo.game_name = game.getAttribute("game_name");
                    pojo.draw_results = Utils.getValue(game, "lastdraw_numbers");
                    pojo.next_jackpot = Utils.getValue(game, "jackpot");
                    pojo.next_draw_date = Utils.getValue(game, "nextdraw_date");
                    pojo.draw_date = Utils.getValue(game, "lastdraw_date");
                    pojo.stateprov_id = state.getAttribute("stateprov_id");
                    pojo.stateprov_name = state.getAttribute("stateprov_name");
                    arrLottertResult.add(pojo);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            return false;
        }
    }

    /** The query of the "theConfigs" row of the saved location. */
    static ParseQuery<ParseObject> gamesQuery(Context context) {
        // Selects the theConfigs rows whose mainAppData equals the saved location preference; the
        // caller runs the query.
        return ParseQuery.getQuery("theConfigs").whereEqualTo("mainAppData", Utils.getPreference(context, Constant.location));
    }

    /** The games of the found "theConfigs" row; none when it was not found. */
    static ArrayList<LotteryResultsMainPojo> readGames(List<ParseObject> scoreList, ParseException e) {
        ArrayList<LotteryResultsMainPojo> games = new ArrayList<>();
        try {
            // The row's configurationApp JSON holds the games as a JSON string, which Gson maps to
            // LotteryResultsMainPojo, and only the first row is read. An empty result, a failed
            // query or bad JSON throws into the catch. Because addAll runs only after parsing
            // succeeds, the list then comes back empty, never partial.
            games.addAll(new Gson().<List<LotteryResultsMainPojo>>fromJson(
                    scoreList.get(0).getJSONObject("configurationApp").getString("games"),
                    new TypeToken<List<LotteryResultsMainPojo>>() {
                    }.getType()));
        } catch (Exception e2) {
            // Logs the query's own error when there was one, and otherwise the lookup or parse
            // error.
            Log.e("Error: ", String.valueOf(e != null ? e.getMessage() : e2.getMessage()));
        }
        return games;
    }

    /** Lists the games configured for the saved location, each linked to its draw in the listing. */
    private void getParse() {
        gamesQuery(this).findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> scoreList, ParseException e) {
                ArrayList<LotteryResultsMainPojo> games = readGames(scoreList, e);
                for (LotteryResultsMainPojo game : games) {
                    for (int j = 0; j < arrLottertResult.size(); j++) {
                        LottoResultsPojo draw = arrLottertResult.get(j);
                        // A game links to a draw only when its region, game id and game name equal
                        // the draw's state name, id and name, and the first match wins. For
                        // example, a game whose draw is the fourth listing entry gets position
                        // "3".
                        if (game.getRegion().equals(draw.getStateprov_name()) && game.getGameIdId().equals(draw.getGame_id())
                                && game.getGameName().equals(draw.getGame_name())) {
                            game.setArrLottertResultPosition(String.valueOf(j));
                            break;
                        }
                    }
                }
                // The adapter gets the configured games rather than the listing, so listing games
                // missing from the config are not shown.
                mLvLotteryResult.setAdapter(new AdapterUpdatedLotteryResults(MainActivity.this, R.layout.row_lottery_results_icon_test, games));
            }
        });
    }
}

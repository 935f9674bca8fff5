/*
 * Renders one row per past lottery draw and, for every row, works out how a ticket fared against
 * that draw. getView inflates the row, lays the drawn numbers out as balls, and formats the draw
 * day. It then sends a results-by-date request built from selectedDate and strGameId, and sends
 * one did-I-win request per returned draw, carrying strTicketNumber. Each reply is classified into
 * a match message, and once every draw has answered, the message whose date equals the row's day
 * is written into the row. The private chain from getResult through handleResult runs the same
 * two-stage lookup but writes into a given TextView and collects into the arrPastResult field.
 * Callers must set selectedDate, strGameId and strTicketNumber before rows are drawn.
 */
package com.brisania.lotteryresults.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.lotteryresults.models.SearchTicketResultPojo;
import com.brisania.views.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ArrayAdapter over PastLotteryResultsPojo rows. Apart from rendering, it holds the request
 * parameters (game id, selected date, ticket numbers) as public mutable fields that callers fill
 * in, and it shares the day/month/year and pastResultSize scratch fields across all rows and
 * callbacks.
 */
@SuppressWarnings("unused")
public class AdapterLotteryPastResultCheck extends ArrayAdapter<PastLotteryResultsPojo> {


    /**
     * Layout resource id passed to the constructor and inflated for every row in getView.
     */
    public int mResource;
    /**
     * The same list handed to ArrayAdapter's constructor; getView reads rows from it by position,
     * so changes to it show on the next getView.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;
    /**
     * Reassigned from the "links" preferences on every getView call and read for the base URLs
     * under the keys RESULT_BY_DATE and DID_I_WIN. The getResult chain reads it without assigning
     * it, so getView must have run at least once before that chain starts.
     */
    public SharedPreferences prefsLinks;
    /**
     * Created only by getResult; every dismissal is guarded by a null and isShowing check because
     * the getView path never creates it.
     */
    public ProgressDialog dialog;

    /**
     * XML tag names for the results-by-date reply: draws elements hold draw elements, and each
     * draw holds a draw_date and a drawing_results child read through Utils.getValue.
     */
    private static final String KEY_DRAWS = "draws";
    private static final String KEY_DRAW = "draw";
    private static final String KEY_DATE = "draw_date";
    private static final String KEY_RESULT = "drawing_results";
    /**
     * Sent as the game= query parameter in both the results-by-date and the did-I-win requests.
     */
    public String strGameId = "";
    /**
     * Scratch fields overwritten before every URL is built, both for the selected date and for
     * each returned draw. Because each URL string is concatenated right after the assignment,
     * every request carries the values set just before it.
     */
    private String day = "";
    private String month = "";
    private String year = "";
    private String ticketNumber = "";
    /**
     * Must be in yyyyMMdd form; it is parsed in getView and getResult, and a value in any other
     * form makes the parse throw, so no request is sent for that row.
     */
    public String selectedDate = "";
    private String strBall = "";
    /**
     * Appended unchanged as the set0= parameter of every did-I-win request.
     */
    public String strTicketNumber = "";
    /**
     * The request code declares locals with this same name that shadow it, so the URLs built there
     * never reach this field.
     */
    private String strUrl = "";

    private Context mContext;
    private InterstitialAd mInterstitial;

    /**
     * Collects match records for the getResult chain only; getView declares a local list with the
     * same name that shadows this field inside getView.
     */
    private ArrayList<SearchTicketResultPojo> arrPastResult;
    /**
     * Set to the number of draw elements in the latest results-by-date reply and compared against
     * answers or records to tell when every did-I-win reply is in. Every row's callbacks write
     * this one instance field, so a reply for one row can reset the target another row is counting
     * toward.
     */
    int pastResultSize;

    /**
     * Passes the list to ArrayAdapter so the list's count and items drive the adapter, and keeps
     * its own references to the context, layout id and list for getView.
     */
    public AdapterLotteryPastResultCheck(Context context, int textViewResourceId, ArrayList<PastLotteryResultsPojo> arrCreditCardsList) {
        super(context, textViewResourceId, arrCreditCardsList);
        mContext = context;
        mResource = textViewResourceId;
        mArray = arrCreditCardsList;
    }

    /**
     * Builds a new row on every call: convertView is ignored and reinflated, and the holder is
     * never stored as a tag. Each call also sends one results-by-date request plus one did-I-win
     * request per returned draw, so rebinding a row repeats all of its network work.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with attachToRoot false so the list view attaches the row itself and the
        // parent's layout params still apply.
        convertView = inflater.inflate(mResource, parent, false);
        // The holder and its views are captured by the callbacks below, so late replies write into
        // the row view created here, even if the list has since moved on.
        final ViewHolder holder = new ViewHolder();
        holder.txtLotteryNumber = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        holder.txtday = (TextView) convertView.findViewById(R.id.dateDraw);
        holder.tvResult = (TextView) convertView.findViewById(R.id.results);
        holder.roundBallLayout = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout);
        final PastLotteryResultsPojo objList = mArray.get(position);
        // each row collects its own answers and shows the one for its draw
        final ArrayList<SearchTicketResultPojo> arrPastResult = new ArrayList<>();
        // A one-element array so the anonymous callbacks, which can only capture effectively final
        // locals, can still increment the count.
        final int[] answeredDraws = {0};
        LayoutInflater layoutInf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefsLinks = mContext.getSharedPreferences("links", 0);

        // A null row item returns the freshly inflated row with no numbers, no date and no
        // requests.
        if (objList != null) {
            String strSuffix = objList.getLotteryNumber();
            Log.e("Responce1",strSuffix);

            // Splits the dash-joined numbers, so "05-12-33" yields three entries and three balls
            // are added to the flexbox.
            String[] strSuffixArray = strSuffix.split("-");
            String[] nums = new String[strSuffixArray.length];
            for (String str : strSuffixArray) {
                Log.e("Responce1",String.valueOf(str));
                Log.e("Responce1a",String.valueOf(strSuffixArray.length));
                // Each ball is inflated with no parent and then added to the flexbox layout, which
                // places and wraps the children itself.
                View child = layoutInf.inflate(R.layout.row_single_number_blue, null);
                TextView roundText = (TextView) child.findViewById(R.id.number);
                roundText.setText(str);
                holder.roundBallLayout.addView(child);
            }
            String strNumebers = objList.getLotteryNumber();
            // Turns the same string into a space-separated line, so "05-12-33" is shown as "05  12
            // 33".
            String strNumebers2 = strNumebers.replace("-", "  ");
            holder.txtLotteryNumber.setText(strNumebers2);

            // Converts the day from an abbreviated weekday with zero-padded month/day/two-digit
            // year to a full weekday name with unpadded month/day, then appends the localized
            // winning-numbers label. Left unset when the day is null or empty, as judged by
            // Utils.isStringNull.
            if (!Utils.isStringNull(objList.getDay())) {
                String strDate="EEE MM/dd/yy";
                String strDate1="EEEE, M/d";
                String strCurrentDate = Utils.convertDateFormat(objList.getDay(), strDate, strDate1);
                String strResult = mContext.getResources().getString(R.string.winning_numbers);
                holder.txtday.setText(strCurrentDate + " " + strResult);
            }

            Log.v("request URL1","start start");

            // Any failure in parsing selectedDate or starting the first request lands in the catch
            // at the end, which only logs; the row is still returned without a result.
            try {

                // These formats use the default locale, which is harmless here because yyyyMMdd
                // and the numeric outputs contain no words.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat dayformatter = new SimpleDateFormat("dd");
                SimpleDateFormat monthformatter = new SimpleDateFormat("MM");
                SimpleDateFormat yearformatter = new SimpleDateFormat("yyyy");

                Date result = null;

                // Parsed into a Date and split into zero-padded day and month and four-digit year,
                // which become the ed, em and ey query parameters.
                result = sdf.parse(selectedDate);
                day = dayformatter.format(result);
                month = monthformatter.format(result);
                year = yearformatter.format(result);
                Log.v("request URL1","start second");
                String strRequestURL = prefsLinks.getString("RESULT_BY_DATE", null);
                // Query parameters are appended directly to the stored base URL with no separator
                // added, and draws=30 is always sent.
                String strUrl = strRequestURL + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=30";
                Log.v("request URL", "request URL: " + strUrl);

                // The callback ignores its Exception argument and parses the response string
                // directly; if the response cannot be parsed, the SAX or IO exception is caught
                // below and only logged.
                Connections.SendHttpPostRequest(mContext, strUrl, new OnRequestComplete() {

                    @Override
                    public void onRequestComplete(Exception e, String response) {
                        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                        Log.v("request URL1a", "inside");

                        try {
                            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
                            InputSource mInputStream = new InputSource();
                            mInputStream.setCharacterStream(new StringReader(response));
                            Document doc = builder.parse(mInputStream);
                            if (doc != null) {
                                // Only elements named REQUEST_RESULTS_BY_DATE are read; a reply
                                // without that tag adds nothing and fires no did-I-win requests.
                                NodeList nlRoot = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                                for (int m = 0; m < nlRoot.getLength(); m++) {
                                    Element elements = (Element) nlRoot.item(m);

                                    NodeList nlDrawsList = elements.getElementsByTagName(KEY_DRAWS);
                                    for (int l = 0; l < nlDrawsList.getLength(); l++) {
                                        // Draw elements are collected from the whole root element
                                        // on each pass over the draws elements, not from the
                                        // current draws element.
                                        NodeList nlDrawList = elements.getElementsByTagName(KEY_DRAW);
                                        // The number of draws in this reply becomes the number of
                                        // did-I-win answers to wait for before the row's message
                                        // is written.
                                        pastResultSize = nlDrawList.getLength();
                                        for (int k = 0; k < nlDrawList.getLength(); k++) {
                                            Log.e("CAll Api", "count : " + k);
                                            Element elementsDraw = (Element) nlDrawList.item(k);
                                            // Final so the inner callback can capture them and tag
                                            // every record it creates with this draw's date and
                                            // drawn numbers.
                                            final String strDate = Utils.getValue(elementsDraw, KEY_DATE);
                                            final String strResult = Utils.getValue(elementsDraw, KEY_RESULT);
                                            // If this draw's date fails to parse, no did-I-win
                                            // request is sent for it, so answeredDraws cannot
                                            // reach pastResultSize and the row's result text stays
                                            // unset.
                                            try {
                                                // Locale.ENGLISH lets the abbreviated weekday in
                                                // draw_date parse the same way on devices set to any
                                                // language.
                                                SimpleDateFormat sdf = new SimpleDateFormat("EEE MM/dd/yy", Locale.ENGLISH);
                                                SimpleDateFormat dayformatter = new SimpleDateFormat("dd");
                                                SimpleDateFormat monthformatter = new SimpleDateFormat("MM");
                                                SimpleDateFormat yearformatter = new SimpleDateFormat("yyyy");

                                                Date result = null;

                                                result = sdf.parse(strDate);
                                                // Overwrites the shared date fields with this draw's
                                                // date so the did-I-win URL asks about this draw
                                                // rather than the selected date.
                                                day = dayformatter.format(result);
                                                month = monthformatter.format(result);
                                                year = yearformatter.format(result);
                                                String strTicketNumbers = strTicketNumber;
                                                String strRequestURL = prefsLinks.getString("DID_I_WIN", null);
                                                String strUrl = strRequestURL + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumbers;
                                                Log.v("request URL", "request URL: " + strUrl);
                                                // One request per draw; the replies can arrive in
                                                // any order, and each one is classified and counted
                                                // on its own.
                                                Connections.SendHttpPostRequest(mContext, strUrl, new OnRequestComplete() {

                                                    @Override
                                                    public void onRequestComplete(Exception e, String response) {
                                                        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

                                                        try {
                                                            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
                                                            InputSource mInputStream = new InputSource();
                                                            mInputStream.setCharacterStream(new StringReader(response));
                                                            Document doc = builder.parse(mInputStream);
                                                            if (doc != null) {
                                                                // The did-I-win reply is read from REQUEST_DID_I_WIN
                                                                // elements; with no such element nothing is added,
                                                                // but the reply is still counted below.
                                                                NodeList nlRoot = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                                                                Log.v("request URL1aa", "inside");

                                                                for (int s = 0; s < nlRoot.getLength(); s++) {
                                                                    Element elements = (Element) nlRoot.item(s);
                                                                    NodeList nlMatchResultList = elements.getElementsByTagName("match_results");
                                                                    Log.v("request URL1aaa", "inside");

                                                                    // A reply with no match_results element is recorded
                                                                    // as NO MATCH for this draw.
                                                                    if (nlMatchResultList.getLength() == 0) {
                                                                        SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                        searchTicketResultPojo.setDrawDate(strDate);
                                                                        searchTicketResultPojo.setDrawResult(strResult);
                                                                        searchTicketResultPojo.setDrawMsg("NO MATCH");
                                                                        arrPastResult.add(searchTicketResultPojo);

                                                                    }
                                                                    // number_set and match_result are looked up under
                                                                    // the REQUEST_DID_I_WIN element, not under the
                                                                    // current match_results element, so each pass of
                                                                    // this loop reads the same lists.
                                                                    for (int j = 0; j < nlMatchResultList.getLength(); j++) {

                                                                        NodeList nlNumberSetList = elements.getElementsByTagName("number_set");
                                                                        NodeList nlMatchList = elements.getElementsByTagName("match_result");
                                                                        Log.v("request URL1aaaa", "inside");

                                                                        // With no number_set, the reply is treated as one
                                                                        // ticket set, and its result is taken from the first
                                                                        // match_results element's match_result text.
                                                                        if (nlNumberSetList.getLength() == 0) {
                                                                            if(nlMatchList.getLength() != 0){
                                                                                Element elementMatch = (Element) nlMatchResultList.item(0);
                                                                                String strMatchResult = Utils.getValue(elementMatch, "match_result");
                                                                                // Counts the '[' characters and compares them with
                                                                                // the number of entries Utils.getListFromStringDash
                                                                                // returns for the same text: zero gives NO MATCH,
                                                                                // equal gives STRAIGHT (EXACT ORDER), anything else
                                                                                // gives PARTIAL MATCH. For example, "[05]-12-33" has
                                                                                // one '[', and if the helper returns three entries,
                                                                                // the result is PARTIAL MATCH.
                                                                                int count = countOccurrences(strMatchResult, '[');
                                                                                if(count==0){
                                                                                    SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                    searchTicketResultPojo.setDrawDate(strDate);
                                                                                    searchTicketResultPojo.setDrawResult(strResult);
                                                                                    searchTicketResultPojo.setDrawMsg("NO MATCH");
                                                                                    arrPastResult.add(searchTicketResultPojo);
                                                                                }else if(count==Utils.getListFromStringDash(strMatchResult).size()){
                                                                                    SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                    searchTicketResultPojo.setDrawDate(strDate);
                                                                                    searchTicketResultPojo.setDrawResult(strResult);
                                                                                    searchTicketResultPojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                                                                    arrPastResult.add(searchTicketResultPojo);
                                                                                }else {
                                                                                    SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                    searchTicketResultPojo.setDrawDate(strDate);
                                                                                    searchTicketResultPojo.setDrawResult(strResult);
                                                                                    searchTicketResultPojo.setDrawMsg("PARTIAL MATCH");
                                                                                    arrPastResult.add(searchTicketResultPojo);
                                                                                }

                                                                            }else{
                                                                                SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                searchTicketResultPojo.setDrawDate(strDate);
                                                                                searchTicketResultPojo.setDrawResult(strResult);
                                                                                searchTicketResultPojo.setDrawMsg("NO MATCH");
                                                                                arrPastResult.add(searchTicketResultPojo);
                                                                            }
                                                                        }else {
                                                                            // With number_set elements, one record is added per
                                                                            // set, and its message is that set's match_result
                                                                            // text, used exactly as the server sent it.
                                                                            for (int n = 0; n < nlNumberSetList.getLength(); n++) {
                                                                                Element elementMatch = (Element) nlNumberSetList.item(n);
                                                                                String strMatchResult = Utils.getValue(elementMatch, "match_result");
                                                                                SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                searchTicketResultPojo.setDrawDate(strDate);
                                                                                searchTicketResultPojo.setDrawResult(strResult);
                                                                                searchTicketResultPojo.setDrawMsg(strMatchResult);
                                                                                arrPastResult.add(searchTicketResultPojo);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                // Reached only if the parsed document is null; it
                                                                // shows a toast and closes any open progress dialog.
                                                                Toast.makeText(mContext, mContext.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                                                if (dialog != null && dialog.isShowing())
                                                                    dialog.dismiss();
                                                            }
                                                            // Counts replies, not records, so a reply that added
                                                            // several number_set records still counts once. A
                                                            // reply whose parsing throws skips this line, and
                                                            // the row then never reaches its total.
                                                            answeredDraws[0]++;
                                                            // Runs once, when the answer count equals the draw
                                                            // count from the latest results-by-date reply. The
                                                            // comparison with the row's day is exact string
                                                            // equality, so draw_date must be in the same form as
                                                            // the row's day, and if several records match, the
                                                            // last one's message is left in the view.
                                                            if(pastResultSize==answeredDraws[0]){
                                                                for (SearchTicketResultPojo SearchticketResultPojo : arrPastResult) {
                                                                    Log.e("Responcessss", "arrPastResult: handleResult :" + SearchticketResultPojo.getDrawMsg());
                                                                    if (SearchticketResultPojo.getDrawDate().equals(objList.getDay()))
                                                                        holder.tvResult.setText(SearchticketResultPojo.getDrawMsg());
                                                                }
                                                            }
                                                        } catch (ParserConfigurationException ex) {
                                                            // Parser and IO failures for one draw are only
                                                            // logged; nothing is added and the reply is not
                                                            // counted.
                                                            Log.e("Error: ", ex.getMessage());
                                                        } catch (SAXException ex) {
                                                            Log.e("Error: ", ex.getMessage());
                                                        } catch (IOException ex) {
                                                            Log.e("Error: ", ex.getMessage());
                                                        }
                                                    }
                                                });

                                            } catch (Exception e1) {
                                                // Catches a date that cannot be parsed, or a failure
                                                // while sending, for one draw; the loop then moves
                                                // on to the next draw.
                                                e1.printStackTrace();
                                                if (dialog != null && dialog.isShowing())
                                                    dialog.dismiss();
                                            }

                                        }


                                    }
                                }
                            } else {
                                // A null document from the first reply closes any open dialog and
                                // leaves the row without a result.
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                            }
                        } catch (ParserConfigurationException ex) {
                            // Failures parsing the results-by-date reply are only logged; no
                            // did-I-win requests are sent and the row stays without a result.
                            Log.e("Error: ", ex.getMessage());
                        } catch (SAXException ex) {
                            Log.e("Error: ", ex.getMessage());
                        } catch (IOException ex) {
                            Log.e("Error: ", ex.getMessage());
                        }
                    }

                });
            }catch (Exception ex){
                ex.printStackTrace();
                Log.v("request URL1", ex.toString());
            }

        }

        // Returned before any reply arrives; the result text is filled in later by the callbacks
        // through the captured holder.
        return convertView;
    }

    /**
     * Runs the same two-stage lookup as getView with a progress dialog shown, but collects into
     * the arrPastResult field and writes into the TextView it is given rather than into a list
     * row.
     */
    private void getResult(final TextView txtMatchResultFlag){
        // Shown before any request; it is dismissed only on the failure paths below, since this
        // chain's success path sets text without closing it.
        dialog = ProgressDialog.show(mContext, null, mContext.getResources().getString(R.string.wait));

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dayformatter = new SimpleDateFormat("dd");
            SimpleDateFormat monthformatter = new SimpleDateFormat("MM");
            SimpleDateFormat yearformatter = new SimpleDateFormat("yyyy");

            Date result = null;

            // selectedDate must be in yyyyMMdd form; a parse failure is caught at the end and only
            // printed, leaving the dialog open.
            result = sdf.parse(selectedDate);
            day = dayformatter.format(result);
            month = monthformatter.format(result);
            year = yearformatter.format(result);
            Log.v("request URL1","start");

            String strRequestURL = prefsLinks.getString("RESULT_BY_DATE", null);
            String strUrl = strRequestURL + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=30";
            Log.v("request URL", "request URL: " + strUrl);
            Connections.SendHttpPostRequest(mContext, strUrl, new OnRequestComplete() {

                @Override
                public void onRequestComplete(Exception e, String response) {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    Log.v("request URL1a", "inside");

                    try {

                        DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
                        InputSource mInputStream = new InputSource();
                        mInputStream.setCharacterStream(new StringReader(response));
                        Document doc = builder.parse(mInputStream);
                        if (doc != null) {
                            NodeList nlRoot = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                            for (int m = 0; m < nlRoot.getLength(); m++) {
                                Element elements = (Element) nlRoot.item(m);

                                NodeList nlDrawsList = elements.getElementsByTagName(KEY_DRAWS);
                                for (int l = 0; l < nlDrawsList.getLength(); l++) {
                                    NodeList nlDrawList = elements.getElementsByTagName(KEY_DRAW);
                                    // Every results-by-date reply handled here resets the shared
                                    // target count to its number of draws.
                                    pastResultSize = nlDrawList.getLength();

                                    for (int k = 0; k < nlDrawList.getLength(); k++) {
                                        Log.e("CAll Api", "count : "+k);
                                        Element elementsDraw = (Element) nlDrawList.item(k);
                                        final String strDate = Utils.getValue(elementsDraw, KEY_DATE);
                                        final String strResult = Utils.getValue(elementsDraw, KEY_RESULT);
                                        try {
                                            SimpleDateFormat sdf = new SimpleDateFormat("HHH MM/dd/yy");
                                            SimpleDateFormat dayformatter = new SimpleDateFormat("dd");
                                            SimpleDateFormat monthformatter = new SimpleDateFormat("MM");
                                            SimpleDateFormat yearformatter = new SimpleDateFormat("yyyy");

                                            Date result = null;

                                            result = sdf.parse(strDate);
                                            day = dayformatter.format(result);
                                            month = monthformatter.format(result);
                                            year = yearformatter.format(result);
                                            String strTicketNumbers = strTicketNumber;
                                            String strRequestURL = prefsLinks.getString("DID_I_WIN", null);
                                            String strUrl = strRequestURL + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumbers;
                                            Log.v("request URL", "request URL: " + strUrl);
                                            // Each draw's reply is classified with the same rules
                                            // as in getView, but the records go into the
                                            // arrPastResult field.
                                            Connections.SendHttpPostRequest(mContext, strUrl, new OnRequestComplete() {

                                                @Override
                                                public void onRequestComplete(Exception e, String response) {
                                                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

                                                    try {

                                                        DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
                                                        InputSource mInputStream = new InputSource();
                                                        mInputStream.setCharacterStream(new StringReader(response));
                                                        Document doc = builder.parse(mInputStream);
                                                        if (doc != null) {
                                                            NodeList nlRoot = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                                                            Log.v("request URL1aa", "inside");

                                                            for (int s = 0; s < nlRoot.getLength(); s++) {
                                                                Element elements = (Element) nlRoot.item(s);
                                                                NodeList nlMatchResultList = elements.getElementsByTagName("match_results");
                                                                Log.v("request URL1aaa", "inside");

                                                                // A reply with no match_results element is recorded
                                                                // as NO MATCH, as in getView.
                                                                if (nlMatchResultList.getLength() == 0) {
                                                                    SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                    searchTicketResultPojo.setDrawDate(strDate);
                                                                    searchTicketResultPojo.setDrawResult(strResult);
                                                                    searchTicketResultPojo.setDrawMsg("NO MATCH");
                                                                    arrPastResult.add(searchTicketResultPojo);

                                                                }
                                                                for (int j = 0; j < nlMatchResultList.getLength(); j++) {

                                                                    NodeList nlNumberSetList = elements.getElementsByTagName("number_set");
                                                                    NodeList nlMatchList = elements.getElementsByTagName("match_result");
                                                                    Log.v("request URL1aaaa", "inside");

                                                                    if (nlNumberSetList.getLength() == 0) {
                                                                        // Same bracket count against dash-separated entries:
                                                                        // zero gives NO MATCH, equal gives STRAIGHT (EXACT
                                                                        // ORDER), anything else gives PARTIAL MATCH.
                                                                        if(nlMatchList.getLength() != 0){
                                                                            Element elementMatch = (Element) nlMatchResultList.item(0);
                                                                            String strMatchResult = Utils.getValue(elementMatch, "match_result");
                                                                            int count = countOccurrences(strMatchResult, '[');
                                                                            if(count==0){
                                                                                SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                searchTicketResultPojo.setDrawDate(strDate);
                                                                                searchTicketResultPojo.setDrawResult(strResult);
                                                                                searchTicketResultPojo.setDrawMsg("NO MATCH");
                                                                                arrPastResult.add(searchTicketResultPojo);
                                                                            }else if(count==Utils.getListFromStringDash(strMatchResult).size()){
                                                                                SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                searchTicketResultPojo.setDrawDate(strDate);
                                                                                searchTicketResultPojo.setDrawResult(strResult);
                                                                                searchTicketResultPojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                                                                arrPastResult.add(searchTicketResultPojo);
                                                                            }else {
                                                                                SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                                searchTicketResultPojo.setDrawDate(strDate);
                                                                                searchTicketResultPojo.setDrawResult(strResult);
                                                                                searchTicketResultPojo.setDrawMsg("PARTIAL MATCH");
                                                                                arrPastResult.add(searchTicketResultPojo);
                                                                            }

                                                                        }else{
                                                                            SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                            searchTicketResultPojo.setDrawDate(strDate);
                                                                            searchTicketResultPojo.setDrawResult(strResult);
                                                                            searchTicketResultPojo.setDrawMsg("NO MATCH");
                                                                            arrPastResult.add(searchTicketResultPojo);
                                                                        }
                                                                    }else {
                                                                        // One record per number_set, holding that set's
                                                                        // match_result text exactly as sent.
                                                                        for (int n = 0; n < nlNumberSetList.getLength(); n++) {
                                                                            Element elementMatch = (Element) nlNumberSetList.item(n);
                                                                            String strMatchResult = Utils.getValue(elementMatch, "match_result");
                                                                            SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                                                            searchTicketResultPojo.setDrawDate(strDate);
                                                                            searchTicketResultPojo.setDrawResult(strResult);
                                                                            searchTicketResultPojo.setDrawMsg(strMatchResult);
                                                                            arrPastResult.add(searchTicketResultPojo);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            Toast.makeText(mContext, mContext.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                                            if (dialog != null && dialog.isShowing())
                                                                dialog.dismiss();
                                                        }
                                                        // This completion test counts records rather than
                                                        // replies, so it passes only when the total number
                                                        // of records added equals the number of draws in the
                                                        // latest results-by-date reply.
                                                        if(pastResultSize==arrPastResult.size()){
                                                            for (SearchTicketResultPojo SearchticketResultPojo : arrPastResult) {
                                                                Log.e("Responcessss", "arrPastResult: handleResult :" + SearchticketResultPojo.getDrawMsg());
														// Every record overwrites the text, so the view ends
														// up showing the message of the last record in the
														// list, whatever its date.
														txtMatchResultFlag.setText(SearchticketResultPojo.getDrawMsg());
                                                            }
                                                        }
                                                    } catch (ParserConfigurationException ex) {
                                                        Log.e("Error: ", ex.getMessage());
                                                    } catch (SAXException ex) {
                                                        Log.e("Error: ", ex.getMessage());
                                                    } catch (IOException ex) {
                                                        Log.e("Error: ", ex.getMessage());
                                                    }
                                                }
                                            });

                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            if(dialog != null && dialog.isShowing())
                                                dialog.dismiss();
                                        }

                                    }




                                }
                            }
                        } else {
                            if(dialog != null && dialog.isShowing())
                                dialog.dismiss();
                        }
                    } catch (ParserConfigurationException ex) {
                        Log.e("Error: ", ex.getMessage());
                    } catch (SAXException ex) {
                        Log.e("Error: ", ex.getMessage());
                    } catch (IOException ex) {
                        Log.e("Error: ", ex.getMessage());
                    }
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Parses a results-by-date reply and hands each draw's date and drawn numbers to getDid_I_Win;
     * this is the getResult inner loop split into a method. It sets pastResultSize to the number
     * of draws before the first did-I-win request goes out.
     */
    private void handleResultXMLResponce(String result,TextView txtMatchResultFlag) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        try {

            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
            InputSource mInputStream = new InputSource();
            mInputStream.setCharacterStream(new StringReader(result));
            Document doc = builder.parse(mInputStream);
            if (doc != null) {
                NodeList nlRoot = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int m = 0; m < nlRoot.getLength(); m++) {
                    Element elements = (Element) nlRoot.item(m);

                    NodeList nlDrawsList = elements.getElementsByTagName(KEY_DRAWS);
                    for (int l = 0; l < nlDrawsList.getLength(); l++) {
                        // Draw elements are taken from the whole root element on every pass over
                        // the draws elements.
                        NodeList nlDrawList = elements.getElementsByTagName(KEY_DRAW);
                        pastResultSize = nlDrawList.getLength();
                        for (int k = 0; k < nlDrawList.getLength(); k++) {
                            Log.e("CAll Api", "count : "+k);
                            Element elementsDraw = (Element) nlDrawList.item(k);
                            String strDate = Utils.getValue(elementsDraw, KEY_DATE);
                            String strResult = Utils.getValue(elementsDraw, KEY_RESULT);
                            // Each call sends its own request; the replies come back through
                            // handleXMLResponce one at a time, in any order.
                            getDid_I_Win(strDate,strResult,txtMatchResultFlag);

                        }


                    }
                }
            } else {
                if(dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        } catch (ParserConfigurationException ex) {
            Log.e("Error: ", ex.getMessage());
        } catch (SAXException ex) {
            Log.e("Error: ", ex.getMessage());
        } catch (IOException ex) {
            Log.e("Error: ", ex.getMessage());
        }
    }
    /**
     * Builds the did-I-win URL for one draw from its date, strGameId and strTicketNumber, and
     * sends it. The draw's date and numbers are passed through to handleXMLResponce so the
     * resulting records are tagged with them.
     */
    private void getDid_I_Win(final String strDate,final String strNumber,TextView txtMatchResultFlag){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HHH MM/dd/yy");
            SimpleDateFormat dayformatter = new SimpleDateFormat("dd");
            SimpleDateFormat monthformatter = new SimpleDateFormat("MM");
            SimpleDateFormat yearformatter = new SimpleDateFormat("yyyy");

            Date result = null;

            // A draw_date that fails to parse is caught below, so no request is sent and the
            // dialog is dismissed.
            result = sdf.parse(strDate);
            day = dayformatter.format(result);
            month = monthformatter.format(result);
            year = yearformatter.format(result);
            String strTicketNumbers = strTicketNumber;
            String strRequestURL = prefsLinks.getString("DID_I_WIN", null);
            String strUrl = strRequestURL + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumbers;
            Log.v("request URL", "request URL: " + strUrl);
            Connections.SendHttpPostRequest(mContext, strUrl, new OnRequestComplete() {

                @Override
                public void onRequestComplete(Exception e, String response) {
                    // The Exception argument is not checked; the response string goes straight to
                    // the parser.
                    handleXMLResponce(response, strDate,strNumber,txtMatchResultFlag);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }
    /**
     * Classifies one did-I-win reply into SearchTicketResultPojo records in the arrPastResult
     * field, using the same rules as getView: no match_results gives NO MATCH, a single set is
     * judged by counting brackets, and multiple sets are copied from each number_set. It calls
     * handleResult once the record count reaches pastResultSize.
     */
    private void handleXMLResponce(String result, String strDate,String strNumber,TextView txtMatchResultFlag) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        try {

            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
            InputSource mInputStream = new InputSource();
            mInputStream.setCharacterStream(new StringReader(result));
            Document doc = builder.parse(mInputStream);
            if (doc != null) {
                NodeList nlRoot = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                for (int s = 0; s < nlRoot.getLength(); s++) {
                    Element elements = (Element) nlRoot.item(s);
                    NodeList nlMatchResultList = elements.getElementsByTagName("match_results");

                    // A missing match_results element still adds a record, so a reply like this
                    // moves the record count toward pastResultSize.
                    if (nlMatchResultList.getLength() == 0) {
                        SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                        searchTicketResultPojo.setDrawDate(strDate);
                        searchTicketResultPojo.setDrawResult(strNumber);
                        searchTicketResultPojo.setDrawMsg("NO MATCH");
                        arrPastResult.add(searchTicketResultPojo);

                    }
                    for (int j = 0; j < nlMatchResultList.getLength(); j++) {

                        NodeList nlNumberSetList = elements.getElementsByTagName("number_set");
                        NodeList nlMatchList = elements.getElementsByTagName("match_result");
                        if (nlNumberSetList.getLength() == 0) {
                            if(nlMatchList.getLength() != 0){
                                Element elementMatch = (Element) nlMatchResultList.item(0);
                                String strMatchResult = Utils.getValue(elementMatch, "match_result");
                                // Zero '[' gives NO MATCH; a count equal to the number of
                                // dash-separated entries gives STRAIGHT (EXACT ORDER); any other
                                // count gives PARTIAL MATCH.
                                int count = countOccurrences(strMatchResult, '[');
                                if(count==0){
                                    SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                    searchTicketResultPojo.setDrawDate(strDate);
                                    searchTicketResultPojo.setDrawResult(strNumber);
                                    searchTicketResultPojo.setDrawMsg("NO MATCH");
                                    arrPastResult.add(searchTicketResultPojo);
                                }else if(count==Utils.getListFromStringDash(strMatchResult).size()){
                                    SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                    searchTicketResultPojo.setDrawDate(strDate);
                                    searchTicketResultPojo.setDrawResult(strNumber);
                                    searchTicketResultPojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                    arrPastResult.add(searchTicketResultPojo);
                                }else {
                                    SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                    searchTicketResultPojo.setDrawDate(strDate);
                                    searchTicketResultPojo.setDrawResult(strNumber);
                                    searchTicketResultPojo.setDrawMsg("PARTIAL MATCH");
                                    arrPastResult.add(searchTicketResultPojo);
                                }

                            }else{
                                SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                searchTicketResultPojo.setDrawDate(strDate);
                                searchTicketResultPojo.setDrawResult(strNumber);
                                searchTicketResultPojo.setDrawMsg("NO MATCH");
                                arrPastResult.add(searchTicketResultPojo);
                            }
                        }else {
                            // Adds one record per number_set, so a single reply can add more than
                            // one record to the count.
                            for (int n = 0; n < nlNumberSetList.getLength(); n++) {
                                Element elementMatch = (Element) nlNumberSetList.item(n);
                                String strMatchResult = Utils.getValue(elementMatch, "match_result");
                                SearchTicketResultPojo searchTicketResultPojo=new SearchTicketResultPojo();
                                searchTicketResultPojo.setDrawDate(strDate);
                                searchTicketResultPojo.setDrawResult(strNumber);
                                searchTicketResultPojo.setDrawMsg(strMatchResult);
                                arrPastResult.add(searchTicketResultPojo);
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if(dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
            // Compares the record count, not a reply count, against the number of draws. A parse
            // exception skips this check, and no further call will repeat it for that reply.
            if(pastResultSize==arrPastResult.size()){
                    handleResult(txtMatchResultFlag);
                }
        } catch (ParserConfigurationException ex) {
            Log.e("Error: ", ex.getMessage());
        } catch (SAXException ex) {
            Log.e("Error: ", ex.getMessage());
        } catch (IOException ex) {
            Log.e("Error: ", ex.getMessage());
        }
    }
    /**
     * Closes the progress dialog, then sets the text once per record, so the last record's message
     * is what stays visible.
     */
    private void handleResult(TextView txtMatchResultFlag) {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        for (SearchTicketResultPojo searchticketResultPojo : arrPastResult) {
            Log.e("Responce", "arrPastResult: handleResult :" + searchticketResultPojo.getDrawResult());
            txtMatchResultFlag.setText(searchticketResultPojo.getDrawMsg());
        }
    }

    /**
     * A linear scan that returns how many characters equal needle, for example 2 for "[1]-[2]-3"
     * with '['. An empty string gives 0, and a null haystack throws NullPointerException on
     * length().
     */
    public static int countOccurrences(String haystack, char needle)
    {
        int count = 0;
        for (int i=0; i < haystack.length(); i++)
        {
            if (haystack.charAt(i) == needle)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Groups the four views looked up in a row. getView creates one per call, and the anonymous
     * callbacks capture it so late replies can reach the row's result view.
     */
    static class ViewHolder {
        public FlexboxLayout roundBallLayout;
        public TextView txtLotteryNumber;
        public TextView txtday;
        public TextView tvResult;
    }

}

/*
 * Shows a three-digit lottery "system" screen. It takes a previous draw result and a string of
 * system digits from the launching intent, adds the system to the result digit by digit modulo
 * ten, and draws ten rows of coloured balls; each row is built from the one before through the
 * shared globalOne to globalThree fields. Ball colour depends on three reference digits that
 * onCreate derives from the draw date and from the result's digit sums. Each row has a save button
 * that stores it in the Parse SaveForLater class, with a count limit for non-subscribers. Around
 * this the activity loads banner and interstitial ads, records analytics events, and on back
 * navigation may show an interstitial before returning to the pattern chooser or the main screen.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.views.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener and as the listener for the MoPub banner and interstitial. Of
 * these callbacks, only the interstitial dismissal does any work: it finishes the back navigation
 * that onBackPressed began.
 */
public class ActivityStrategy3Balls extends GlobalActivity implements View.OnClickListener,MoPubView.BannerAdListener,
		MoPubInterstitial.InterstitialAdListener {
	
	/**
	 * Containers looked up in onCreate. The two name rows hold the system digits and the previous
	 * result digits, and mLlAdView receives the AdMob banner.
	 */
	LinearLayout mLlAdView, strategyBallName,strategyBallName1;
	/**
	 * Shared state between rundownStrategy and rundownStrategy2. Each call writes the digits it
	 * just drew here, and the next call is built from them, so the rows form a chain.
	 */
	public int globalOne, globalTwo,globalThree;
	ImageView ivBack, dashboardIcon;
    int low,high,fullNumber;
 private ArrayList<PastLotteryResultsPojo> arrPastResult;
	private MoPubView moPubView;
	TextView tvTitle,lottoGameName;
	private String state;
	private ArrayList<String>arrLotteryNumber;
			private ServiceConnection mServiceConn;
/**
 * The analytics calls in this class name GlobalActivity.pinpointManager explicitly rather than
 * going through this field.
 */
public static PinpointManager pinpointManager;
 
	/**
	 * Preferences file "links". Its SUBSCRIPTION_STATUS entry, compared with "Subscriber" and
	 * defaulting to "Unknown", decides the AdMob banner, the save limit and whether ads appear on
	 * back navigation.
	 */
	public SharedPreferences prefsLinks;
	public SharedPreferences.Editor editorLinks;
	public String strategy;
		private LinearLayout llSmartPicksList;
	/**
	 * On back navigation the AdMob interstitial is tried first and the MoPub one only when AdMob
	 * has nothing loaded. The dashboard icon uses only the AdMob one.
	 */
	private MoPubInterstitial mMopubInterstitial;
		private InterstitialAd mInterstitial;
		/**
		 * numberResult loses its hyphens in onCreate. numberResultPre keeps the string as passed
		 * in.
		 */
		private String numberResult, numberResultPre;
		/**
		 * globalOneglobal keeps the unreduced first-column sum from rundownStrategy. For example
		 * it holds 12 where the drawn ball shows 2.
		 */
		public int globalTwoglobal, globalOneglobal,globalThreeglobal;
		/**
		 * These three values decide ball colours. convertDateSum comes from dateSum, baseSumTotal
		 * from the result's digits, and rootSum from the digits of sumTotal.
		 */
		public int sumTotal,rootSum,dateSumTotal,rootSumTwoDigits;
		public String baseSumTotal;
		/**
		 * rootAdd holds the characters of sumTotal so the root-sum loop in onCreate can add them
		 * one by one.
		 */
		private char[] rootAdd, doubleDigitRootSum;
		/**
		 * convertDateSum is compared as text with each drawn digit, so a ball matches only when
		 * the characters are identical, not merely equal in value.
		 */
		private String rootSumTotal, convertDateSum, strGameId = "";
		public String drawsAmount;
		/**
		 * When comingFrom is "patterns", back navigation goes to ActivityChoosePattern; any other
		 * value goes to MainActivity. It must not be null, because equals is called on it.
		 */
		public String comingFrom;
		ProgressDialog dialog;
			private int numberBall;
			int ballNumber;
			static final String DATE_FOR_KEY = "draw_date";
			static final String FOR_KEY_DRAWS = "draws";
			static final String FOR_KEY_DRAW = "draw";
			static final String RESULT_FOR_KEY = "drawing_results";
			private String dateSum;
			private String gameName;
			public String isPremiumUser;
			int HHH,HHL,HLH,LHH,LLH,LHL,HLL,LLL,odd,even,other;
			private SharedPreferences sharedPref;
			private SharedPreferences.Editor editor;
/**
 * Builds the screen in a fixed order. It reads the extras, draws the system and result digits,
 * computes the three colour reference values, and then calls rundownStrategy, which needs those
 * values and the globals already set. Ads, analytics and the availability check come afterwards,
 * so the rows are drawn even when that check then shows the "Data Not Available" dialog.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.activity_strategy_three_one_seven);
		// Installs a thread policy that permits every operation, so StrictMode applies no penalty
		// to disk or network access on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		lottoGameName=(TextView) findViewById(R.id.lottoGame);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		dashboardIcon = (ImageView) findViewById(R.id.dashboardIcon);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		strategyBallName = (LinearLayout) findViewById(R.id.strategyBallName);
		strategyBallName1 = (LinearLayout) findViewById(R.id.strategyBallName1);
		mLlAdView = (LinearLayout) findViewById(R.id.adView);
		llSmartPicksList=(LinearLayout)findViewById(R.id.llSmartPicksList);

	// Extras are read only when game_id is present. strategy, numberResult and dateSum are used
	// below without null checks, so the screen expects all of them to arrive together with
	// game_id.
	if (getIntent().hasExtra("game_id")) {
		// Extract the extra-data from the Intent
		numberResult=getIntent().getStringExtra("numberResult");
		numberResultPre=getIntent().getStringExtra("numberResult");
		strGameId = getIntent().getStringExtra("game_id");
		drawsAmount=getIntent().getStringExtra("draws_amount");
		comingFrom=getIntent().getStringExtra("from");
		dateSum=getIntent().getStringExtra("dateSum");
		strategy=getIntent().getStringExtra("system");
		numberResult=getIntent().getStringExtra("numberResult");

	}
		Log.d("hellostrategy",strategy);
		// A single inflater serves every grey ball in the system row.
		LayoutInflater infNumberCircle =
				(LayoutInflater) getApplicationContext().
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Row container for the system digits. It is inflated without a parent and attached to
		// strategyBallName only after all its balls are added.
		final View viewlist = getLayoutInflater().inflate(R.layout.row_strategy_picks, null);
		FlexboxLayout roundBallLayoutLottoballs = (FlexboxLayout) viewlist.findViewById(R.id.roundBallLayout);

		// One grey ball per digit of the chosen system
		for(int i = 0; i<strategy.length(); i++){

			// Each ball is a separate view inflated without a parent, so the flexbox supplies
			// default layout params when the ball is added.
			View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
			TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
			// strategy is read as a string of single digits; for "317" the row shows 3, 1 and 7.
			tvNumber.setText(String.valueOf(strategy.charAt(i)));
			roundBallLayoutLottoballs.addView(rowViewNumberCircle);
		}

		strategyBallName.addView(viewlist);

	Log.d("previousnumberstuff",numberResult);

	// Strips hyphens so that later steps can index the digits directly; "3-7-9" becomes "379".
	numberResult=numberResult.replace("-","");
		LayoutInflater infNumberCircle1 =
				(LayoutInflater) getApplicationContext().
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View viewlist1 = getLayoutInflater().inflate(R.layout.row_strategy_picks, null);
		FlexboxLayout roundBallLayoutLottoballs1 = (FlexboxLayout) viewlist1.findViewById(R.id.roundBallLayout);

	// One grey ball per digit of the previous result
	for(int i = 0; i<numberResult.length(); i++){

		View rowViewNumberCircle = infNumberCircle1.inflate(R.layout.row_single_number_grey, null);
		TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
		// Shows the hyphen-free result, one grey ball per character.
		tvNumber.setText(String.valueOf(numberResult.charAt(i)));
		roundBallLayoutLottoballs1.addView(rowViewNumberCircle);
	}

	strategyBallName1.addView(viewlist1);

	// The first three characters must be digits. A result with fewer than three digits after
	// hyphen removal makes charAt or parseInt throw here.
	globalOne=Integer.parseInt(String.valueOf(numberResult.charAt(0)));
	globalTwo=Integer.parseInt(String.valueOf(numberResult.charAt(1)));
	globalThree=Integer.parseInt(String.valueOf(numberResult.charAt(2)));
	// Adds every "/"-separated part of dateSum as an integer, starting from the field's default of
	// zero. Each part must parse as an int, or parseInt throws.
	for (String s : dateSum.split("/")) {
		// parse integer from String
		// and add to sum
		dateSumTotal += Integer.parseInt(s);
	}
	convertDateSum = String.valueOf(dateSumTotal);
	Log.e("convertDateSum", convertDateSum);
	// Drops the first character of the total. A two-digit total such as 27 becomes "7", a
	// one-digit total is kept whole, and a longer total keeps everything after its first
	// character.
	if (convertDateSum.length() > 1) {
		convertDateSum = convertDateSum.substring(1);
	}

	// Sums the digits of the result, which comes without hyphens. For example, "379" gives
	// 3+7+9 = 19, so baseSumTotal is "9".
	for (String s : numberResult.split("")) {
		// parse integer from String
		// and add to sum
		sumTotal += Integer.parseInt(s);
	}

	baseSumTotal = String.valueOf(sumTotal);

	if (baseSumTotal.length() > 1) {
		baseSumTotal = baseSumTotal.substring(1);
	}
	// Computes the root sum by adding the digits of sumTotal. With "379", sumTotal 19 gives 1+9 =
	// 10, which the next step reduces to 1.
	rootAdd=String.valueOf(sumTotal).toCharArray();
	Log.e("ResponceKK", Arrays.toString(rootAdd));
	for (char rootSums : rootAdd) {
		rootSum += Integer.parseInt(String.valueOf(rootSums));
	}
	// Reduce a two-digit root sum to the sum of its digits
	if (String.valueOf(rootSum).length() > 1){

		Log.e("ResponceRootSum", String.valueOf(rootSum));
		// The digits are captured as text before rootSum is reset to zero; swapping these two
		// lines would sum the digits of 0. For a three-digit result sumTotal is at most 27, so
		// rootSum here is at most 10 and one reduction leaves a single digit.
		String rootSumDigits = String.valueOf(rootSum);
		rootSum = 0;
		Log.e("ResponceRootSum1", String.valueOf(rootSum));
		for (char rootSums : rootSumDigits.toCharArray()) {
			rootSum += Integer.parseInt(String.valueOf(rootSums));
		}
		Log.e("ResponceRootSum2", String.valueOf(rootSum));
	}
	// Rebuilds the three parsed digits as a string. For "379" highLow is "379"; any characters
	// after the third are not passed on.
	String highLow=String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree);
	Log.d("helloglobal",highLow);
	// rundownStrategy needs strategy, convertDateSum, baseSumTotal and rootSum, all set above. Its
	// save buttons read prefsLinks, state and gameName only when clicked, by which time the
	// assignments further down in this method have run.
	rundownStrategy(highLow);

	ivBack.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back arrow follows the same ad and navigation path as the system back button.
			onBackPressed();
		}
	});

	prefsLinks= getSharedPreferences("links",MODE_PRIVATE);
	editorLinks=prefsLinks.edit();

	// Both interstitials start loading here for every user. Whether one is shown depends on the
	// path: the dashboard icon does not check subscription status, but back navigation does.
	mMopubInterstitial = new MoPubInterstitial(ActivityStrategy3Balls.this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
	mMopubInterstitial.setInterstitialAdListener(this);
	mMopubInterstitial.load();

	// The MoPub banner receives its unit and listener here but loads only from the AdMob failure
	// callback below.
	moPubView = (MoPubView) findViewById(R.id.mopubView);
	moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
	moPubView.setBannerAdListener(this);

	mInterstitial = new InterstitialAd(this);

	mInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
	AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("YOUR_TEST_DEVICE_ID")
			.build();
	mInterstitial.loadAd(adRequest);

	// Subscribers get no AdMob banner, and so no MoPub fallback banner either, since that fallback
	// is triggered only by the AdMob listener.
	if(prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown").equals("Subscriber")){


	}else {

		// The banner is built in code with SMART_BANNER, which sizes it to the screen width, and
		// is added to mLlAdView after its listener is set.
		AdView adView = new AdView(getApplicationContext());
		adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		AdRequest test = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		adView.loadAd(test);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			// Fall back to the MoPub banner when the AdMob banner fails
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Because the failure callback is the only place loadAd is called, at most one of
				// the two banners is requested each time this screen opens.
				moPubView.loadAd();
			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdClosed() {

			}
		});



		mLlAdView.addView(adView);
	}

	arrLotteryNumber = new ArrayList<String>();
	// Titles the screen with the system digits followed by " System", for example "317 System".
	tvTitle.setText(strategy+" System");
	Log.d("highlow",String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));

	// Records a "Lottery System" event and submits the queued events at once.
	// GlobalActivity.pinpointManager must already be set, because it is dereferenced here without
	// a check.
	AnalyticsEvent customEvent = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Lottery System");
	GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(customEvent);
	GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

	// Sends a MoEngage "Past Results" event whose Location attribute is the app's package name.
	PayloadBuilder myBuider = new PayloadBuilder();
	myBuider.putAttrString("Location",
			getPackageName());
	MoEHelper.getInstance(this).trackEvent("Past Results", myBuider.build());

	sharedPref= PreferenceManager.getDefaultSharedPreferences(this);
	editor= sharedPref.edit();

	// state is assigned here, after the rows already exist; the save buttons read it only when
	// tapped.
	state=getIntent().getStringExtra("state");
	low=0;
	high=0;
	arrPastResult = new ArrayList<PastLotteryResultsPojo>();
	Log.d("pastresultsGame",numberResult);

	// The number extra must be present, or equals throws. "0", "NA" or an empty value means the
	// pattern has no data.
	if(getIntent().getStringExtra("number").equals("0") || getIntent().getStringExtra("number").equals("NA")||getIntent().getStringExtra("number").isEmpty()){

		// The dialog sits over rows that are already drawn. Its OK button opens MainActivity and
		// finishes this activity, and the return skips the game name setup and the dashboard link.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Data Not Available");
		alertDialog.setMessage("This data pattern is currently not available, please check again at a later time.  Thank you");
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent previoustab = new Intent(ActivityStrategy3Balls.this, MainActivity.class);
						startActivity(previoustab);
						finish();
					}
				});
		alertDialog.show();
		return;

	}


	// Parsed only once the value has passed the checks above, so "NA" and empty strings never
	// reach parseInt.
	ballNumber=Integer.parseInt(getIntent().getStringExtra("number"));
	lottoGameName.setText(getIntent().getStringExtra("nameOfGame"));
	// gameName is written into every saved row and passed back on navigation; if the early return
	// above runs, it stays unset.
	gameName=getIntent().getStringExtra("nameOfGame");
	
	
	// Fetches remote config in the background. Only a successful fetch attaches the dashboard
	// listener, so after a failure tapping the icon does nothing.
	ParseConfig.getInBackground(new ConfigCallback() {
		  @Override
		  public void done(ParseConfig config, ParseException e) {
		    if (e == null) {
		     final String store_link = config.getString("strategy_sums_link");
		    	
		     dashboardIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A loaded AdMob interstitial is shown first, and the store link opens
						// from its close or failure callback; otherwise the link opens at once.
						// Every branch finishes this activity after starting the viewer.
						if(mInterstitial.isLoaded()){
							mInterstitial.show();
							mInterstitial.setAdListener(new AdListener(){
								@Override
								public void onAdClosed() {
									super.onAdClosed();
									Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(store_link));
									startActivity(intent);
									finish();
								}

								@Override
								public void onAdFailedToLoad(int errorCode) {
									super.onAdFailedToLoad(errorCode);
									Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(store_link));
									startActivity(intent);
									finish();
								}
							});
						}else {
							Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(store_link));
							startActivity(intent);
							finish();
						}
						
						
					}
				});
		    	
		    	 
		    }}});

}

	/**
	 * Draws the first row from highLow, the three result digits, and leaves each resulting digit
	 * in globalOne to globalThree for the next row. The row's save button stores the digits shown.
	 */
	private void rundownStrategy(String highLow) {
		Log.d("helloStrategyy",String.valueOf(highLow));
		LayoutInflater infNumberCircle =
				(LayoutInflater) getApplicationContext().
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Row layout holding the ball flexbox and a save button. It is appended to
		// llSmartPicksList only after its balls are added.
		final View viewlist = getLayoutInflater().inflate(R.layout.row_winning_picks, null);
		final FlexboxLayout roundBallLayoutLottoballs = (FlexboxLayout) viewlist.findViewById(R.id.roundBallLayout);
		TextView saveForLater=(TextView)viewlist.findViewById(R.id.saveForLater);
		Calendar cal=Calendar.getInstance();
		Date datex = cal.getTime();
		SimpleDateFormat dateFormatx = new SimpleDateFormat("EEE. M/d", Locale.getDefault());
		final String theTime = dateFormatx.format(new Date());
		// The handler reads the balls from this row at tap time through rowNumber, so it stores
		// exactly what the row shows.
		saveForLater.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Saved Numbers" is recorded on every tap, before the limit check, whether or not
				// the save later succeeds.
				AnalyticsEvent customEvent = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Saved Numbers");
				GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(customEvent);
				GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();

				// Subscribers save directly, with no count check.
				if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
					Log.d("savedTime", sdf.format(d));
					DateFormat dateFormat = new SimpleDateFormat("EEE. M/d", Locale.getDefault());
					String theTime = dateFormat.format(new Date());
					// Each tap creates a new SaveForLater object, so tapping twice stores two
					// identical rows; nothing looks for an existing copy.
					ParseObject gameScore = new ParseObject("SaveForLater");
					gameScore.put("user_name", Constant.Username);
					gameScore.put("game_id", strGameId);
					gameScore.put("game",gameName);
					gameScore.put("where","systems");
					gameScore.put("state", state);
					// dateSaved is a display string in the device locale, a short weekday followed
					// by month/day, not a timestamp. The ISO-style value above is only logged.
					gameScore.put("dateSaved", theTime);
					gameScore.put("number", rowNumber(roundBallLayoutLottoballs));
					// A failure shows the retry Snackbar and returns before the success Snackbar
					// can appear.
					gameScore.saveInBackground(new SaveCallback() {
						public void done(ParseException e) {
							if (e != null) {
								Log.d("score", "Error: " + e.getMessage());
								// The Snackbars attach to myCoordinatorLayout, which the activity
								// layout must contain.
								Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
								return;
							}

							// The action opens ActivitySavedNumbers without finishing this screen,
							// so back returns here.
							Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
									.setAction("GO TO SAVED", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(ActivityStrategy3Balls.this, ActivitySavedNumbers.class);
											startActivity(intent);
										}
									})
									.show();
						}
					});
				} else {
					// Non-subscribers may only save up to the configured limit
					ParseQuery query = ParseQuery.getQuery("SaveForLater");
					// Counts every SaveForLater row belonging to the current user across all
					// games, not only this one, sorted oldest first.
					query.whereEqualTo("user_name", Constant.Username);
					query.addAscendingOrder("createdAt");
					query.findInBackground(new FindCallback<ParseObject>() {
						public void done(List<ParseObject> scoreList, ParseException e) {
							if (e == null) {
								Log.d("messageMessage", String.valueOf(scoreList.size()));
								// The limit is inclusive. With Constant.savedNumbers set to "5", a
								// user who already holds 5 rows sees this dialog and the save is
								// refused, while with 4 rows the save goes ahead. The constant
								// must parse as an integer.
								if (scoreList.size() >= Integer.parseInt(Constant.savedNumbers)) {
									new AlertDialog.Builder(ActivityStrategy3Balls.this)
											.setTitle("You've Hit Your Max")
											.setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
											.setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																	int which) {
													// UPGRADE opens ActivityUpgrade and leaves this
													// screen on the stack; CANCEL only closes the
													// dialog.
													Intent intent = new Intent(ActivityStrategy3Balls.this, ActivityUpgrade.class);
													startActivity(intent);

												}
											})
											.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																	int which) {
													// do nothing

												}
											})
											.show();
								} else {
									// Under the limit, the same fields and callbacks are used as
									// in the subscriber branch.
									Date d = new Date();
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
									Log.d("savedTime", sdf.format(d));
									DateFormat dateFormat = new SimpleDateFormat("EEE. M/d", Locale.getDefault());
									String theTime = dateFormat.format(new Date());
									ParseObject gameScore = new ParseObject("SaveForLater");
									gameScore.put("user_name", Constant.Username);
									gameScore.put("game_id", strGameId);
									gameScore.put("game", gameName);
									gameScore.put("where", "systems");
									gameScore.put("state", state);
									gameScore.put("dateSaved", theTime);
									gameScore.put("number", rowNumber(roundBallLayoutLottoballs));
									gameScore.saveInBackground(new SaveCallback() {
										public void done(ParseException e) {
											if (e != null) {
												Log.d("score", "Error: " + e.getMessage());
												Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
												return;
											}

											Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
													.setAction("GO TO SAVED", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(ActivityStrategy3Balls.this, ActivitySavedNumbers.class);
															startActivity(intent);
														}
													})
													.show();
										}
									});
								}


							} else {
								// On a query error nothing is saved; the user sees a short message
								// and the log records it.
								Log.d("score", "Error: " + e.getMessage());
								Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
							}
						}
					});
				}
			}

		});

		// Add each system digit to the matching result digit, keeping only the last digit of the sum
		for(int i = 0; i<highLow.length(); i++){
			// Column 0 alone also keeps its unreduced sum, in globalOneglobal.
			if(i==0){
			int millions=Integer.parseInt(String.valueOf(highLow.charAt(0)));
			Log.d("helloStrategyy00",String.valueOf(millions));

			// Adds the system digit at the same position. With result "379" and system "123", 3+1
			// gives "4", and in the third column 9+3 gives "12".
			String newGlobalOne=String.valueOf(millions+Integer.parseInt(String.valueOf(strategy.charAt(i))));
			globalOneglobal=Integer.parseInt(newGlobalOne);
				Log.d("helloStrategyy00a",String.valueOf(globalOneglobal));
			// A two-digit sum keeps only its last character, so "12" becomes "2". The sum of two
			// digits is at most 18, so this equals the sum modulo 10.
			if(newGlobalOne.length()>1) {
				newGlobalOne= newGlobalOne.substring(1);
			}
				Log.d("helloStrategyy0",String.valueOf(newGlobalOne));
			Log.d("helloStrategyy1",String.valueOf(millions));
				Log.d("helloStrategyy",String.valueOf(strategy.charAt(0)));
				// Saved for the next row; the nine rundownStrategy2 calls at the end of this
				// method are built from these globals.
				globalOne=Integer.parseInt(newGlobalOne);

				Log.d("helloStrategyy2",String.valueOf(globalOne));

				Log.e("convertDateSum2", newGlobalOne);
				// The order of checks sets precedence: orange for convertDateSum, then green for
				// baseSumTotal, then purple for rootSum, otherwise grey. With result "379",
				// baseSumTotal is "9" and rootSum is 1, so a drawn 9 is green and a drawn 1
				// purple, unless convertDateSum is that same digit, which turns it orange.
				if (convertDateSum.equals(newGlobalOne)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				} else if (baseSumTotal.equals(newGlobalOne)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				} else if (String.valueOf(rootSum).equals(newGlobalOne)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				} else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}


			}
			if(i==1){
				// Columns 1 and 2 repeat the column 0 step without keeping an unreduced copy. With
				// "379" and "123", 7+2 gives "9" here.
				String newGlobalTwo=String.valueOf(Integer.parseInt(String.valueOf(highLow.charAt(i)))+Integer.parseInt(String.valueOf(strategy.charAt(i))));
				if(newGlobalTwo.length()>1) {
					newGlobalTwo= newGlobalTwo.substring(1);
				}
				// Feeds the second column of the next row.
				globalTwo=Integer.parseInt(newGlobalTwo);
				Log.e("Responce1bsum1sum", convertDateSum+"and"+newGlobalTwo);
				// The colour precedence is the same as in column 0.
				if (convertDateSum.equals(newGlobalTwo)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(baseSumTotal.equals(newGlobalTwo)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(String.valueOf(rootSum).equals(newGlobalTwo)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}

			}
			if(i==2){
				// Third column: 9+3 gives "12", which is reduced below to "2", so the first row
				// reads 4, 9, 2.
				String newGlobalThree=String.valueOf(Integer.parseInt(String.valueOf(highLow.charAt(i)))+Integer.parseInt(String.valueOf(strategy.charAt(i))));
				if(newGlobalThree.length()>1) {
					newGlobalThree= newGlobalThree.substring(1);
				}
				// Feeds the third column of the next row.
				globalThree=Integer.parseInt(newGlobalThree);
				Log.e("Responce1bsum1sum", convertDateSum+"and"+newGlobalThree);
				if (convertDateSum.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(baseSumTotal.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(String.valueOf(rootSum).equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}

			}if(i==3){
				String newGlobalThree=String.valueOf(Integer.parseInt(String.valueOf(highLow.charAt(i)))+Integer.parseInt(String.valueOf(strategy.charAt(i))));
				if(newGlobalThree.length()>1) {
					newGlobalThree= newGlobalThree.substring(1);
				}
				globalThree=Integer.parseInt(newGlobalThree);
				Log.e("Responce1bsum1sum", convertDateSum+"and"+newGlobalThree);
				if (convertDateSum.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(baseSumTotal.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(String.valueOf(rootSum).equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}

			}
		}
		// The row is added after its three balls, so rows appear in the order they are computed.
		llSmartPicksList.addView(viewlist);
		numberResult=numberResult.replace("-","");
		// Nine more rows, ten in all. Each argument is built from the globals before the call, and
		// the call overwrites them, so every row is the one above plus the system digits modulo
		// 10. With result "379" and system "123" the rows begin 492, 515, 638, and since ten
		// additions return each column to its start modulo 10, the tenth row is 379 again.
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
		rundownStrategy2(String.valueOf(globalOne)+String.valueOf(globalTwo)+String.valueOf(globalThree));
	}

	/**
	 * Draws one more row from newHighLow, the previous row's digits, with the same addition,
	 * colour precedence and save button as rundownStrategy, and leaves the new digits in globalOne
	 * to globalThree for the next call. newHighLow must hold single digits, and strategy needs at
	 * least as many digits as newHighLow.
	 */
	private void rundownStrategy2(String newHighLow) {
		LayoutInflater infNumberCircle =
				(LayoutInflater) getApplicationContext().
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Each call inflates a fresh row, so every row has its own flexbox and save button.
		final View viewlist = getLayoutInflater().inflate(R.layout.row_winning_picks, null);
		final FlexboxLayout roundBallLayoutLottoballs = (FlexboxLayout) viewlist.findViewById(R.id.roundBallLayout);
		Log.d("helloStrategy1111111",newHighLow);
		TextView saveForLater=(TextView)viewlist.findViewById(R.id.saveForLater);
		Calendar cal=Calendar.getInstance();
		Date datex = cal.getTime();
		SimpleDateFormat dateFormatx = new SimpleDateFormat("EEE. M/d", Locale.getDefault());
		final String theTime = dateFormatx.format(new Date());
		// This listener is bound to this row's flexbox, so saving one row never saves another.
		saveForLater.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsEvent customEvent = GlobalActivity.pinpointManager.getAnalyticsClient().createEvent("Saved Numbers");
				GlobalActivity.pinpointManager.getAnalyticsClient().recordEvent(customEvent);
				GlobalActivity.pinpointManager.getAnalyticsClient().submitEvents();
				// Same save flow as in rundownStrategy. Subscribers save without a limit.
				if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
					Log.d("savedTime", sdf.format(d));
					DateFormat dateFormat = new SimpleDateFormat("EEE. M/d", Locale.getDefault());
					String theTime = dateFormat.format(new Date());
					ParseObject gameScore = new ParseObject("SaveForLater");
					gameScore.put("user_name", Constant.Username);
					gameScore.put("game_id", strGameId);
					gameScore.put("game", gameName);
					gameScore.put("where", "systems");
					gameScore.put("dateSaved", theTime);
					gameScore.put("state", state);
					gameScore.put("number", rowNumber(roundBallLayoutLottoballs));
					gameScore.saveInBackground(new SaveCallback() {
						public void done(ParseException e) {
							if (e != null) {
								Log.d("score", "Error: " + e.getMessage());
								Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
								return;
							}

							Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
									.setAction("GO TO SAVED", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(ActivityStrategy3Balls.this, ActivitySavedNumbers.class);
											startActivity(intent);
										}
									})
									.show();
						}
					});
				} else {
					// Non-subscribers may only save up to the configured limit
					ParseQuery query = ParseQuery.getQuery("SaveForLater");
					// As in rundownStrategy, the limit counts the user's saves in every game.
					query.whereEqualTo("user_name", Constant.Username);
					query.addAscendingOrder("createdAt");
					query.findInBackground(new FindCallback<ParseObject>() {
						public void done(List<ParseObject> scoreList, ParseException e) {
							if (e == null) {
								Log.d("messageMessage", String.valueOf(scoreList.size()));
								// The limit check is the same inclusive one: reaching
								// Constant.savedNumbers blocks the save.
								if (scoreList.size() >= Integer.parseInt(Constant.savedNumbers)) {
									new AlertDialog.Builder(ActivityStrategy3Balls.this)
											.setTitle("You've Hit Your Max")
											.setMessage("You've currently hit your max on saved numbers, please delete numbers from your 'saved' list or upgrade to continue to save unlimited numbers.")
											.setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																	int which) {
													Intent intent = new Intent(ActivityStrategy3Balls.this, ActivityUpgrade.class);
													startActivity(intent);

												}
											})
											.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																	int which) {
													// do nothing

												}
											})
											.show();
								} else {
									Date d = new Date();
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
									Log.d("savedTime", sdf.format(d));
									DateFormat dateFormat = new SimpleDateFormat("EEE. M/d", Locale.getDefault());
									String theTime = dateFormat.format(new Date());
									ParseObject gameScore = new ParseObject("SaveForLater");
									gameScore.put("user_name", Constant.Username);
									gameScore.put("game_id", strGameId);
									gameScore.put("game", gameName);
									gameScore.put("where", "systems");
									gameScore.put("dateSaved", theTime);
									gameScore.put("state", state);
									gameScore.put("number", rowNumber(roundBallLayoutLottoballs));
									gameScore.saveInBackground(new SaveCallback() {
										public void done(ParseException e) {
											if (e != null) {
												Log.d("score", "Error: " + e.getMessage());
												Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
												return;
											}

											Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers Saved under 'Saved Numbers' on Home Screen", Snackbar.LENGTH_LONG)
													.setAction("GO TO SAVED", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(ActivityStrategy3Balls.this, ActivitySavedNumbers.class);
															startActivity(intent);
														}
													})
													.show();
										}
									});
								}


							} else {
								// When the query fails, nothing is saved and only the retry
								// message is shown.
								Log.d("score", "Error: " + e.getMessage());
								Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Numbers could not be saved, please try again", Snackbar.LENGTH_LONG).show();
							}
						}
					});
				}
			}

		});


		// Add each system digit to the previous pick's digit, keeping only the last digit of the sum
		for(int i = 0; i<newHighLow.length(); i++){
			if(i==0){
				// Previous digit plus system digit, keeping the last digit: 4+1 gives "5" for the
				// second row's first ball.
				String newGlobalOne=String.valueOf(Integer.parseInt(String.valueOf(newHighLow.charAt(i)))+Integer.parseInt(String.valueOf(strategy.charAt(i))));
				if(newGlobalOne.length()>1) {
					newGlobalOne= newGlobalOne.substring(1);
				}
				// Overwrites the value that built this call's argument; the caller has already
				// captured it.
				globalOne=Integer.parseInt(newGlobalOne);
				Log.e("convertDateSum2", newGlobalOne);
				// The colour precedence is orange, green, purple, then grey, against the reference
				// values that onCreate fixed.
				if (convertDateSum.equals(newGlobalOne)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				} else if (baseSumTotal.equals(newGlobalOne)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				} else if (String.valueOf(rootSum).equals(newGlobalOne)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				} else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if (newGlobalOne.length() >= 2) {
						tvNumber.setText(newGlobalOne.substring(1));
					} else {
						tvNumber.setText(newGlobalOne);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}


			}
			if(i==1){
				// 9+2 gives "11", which is reduced to "1", the second ball of row two.
				String newGlobalTwo=String.valueOf(Integer.parseInt(String.valueOf(newHighLow.charAt(i)))+Integer.parseInt(String.valueOf(strategy.charAt(i))));
				if(newGlobalTwo.length()>1) {
					newGlobalTwo= newGlobalTwo.substring(1);
				}
				// Read by the next call's argument.
				globalTwo=Integer.parseInt(newGlobalTwo);
				Log.e("Responce1bsum1sum", convertDateSum+"and"+newGlobalTwo);
				if (convertDateSum.equals(newGlobalTwo)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(baseSumTotal.equals(newGlobalTwo)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(String.valueOf(rootSum).equals(newGlobalTwo)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalTwo.length()>=2){
						tvNumber.setText(newGlobalTwo.substring(1));
					}else {
						tvNumber.setText(newGlobalTwo);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}

			}
			if(i==2){
				// 2+3 gives "5", so the second row reads 5, 1, 5.
				String newGlobalThree=String.valueOf(Integer.parseInt(String.valueOf(newHighLow.charAt(i)))+Integer.parseInt(String.valueOf(strategy.charAt(i))));
				if(newGlobalThree.length()>1) {
					newGlobalThree= newGlobalThree.substring(1);
				}
				// Read by the next call's argument.
				globalThree=Integer.parseInt(newGlobalThree);
				Log.e("Responce1bsum1sum", convertDateSum+"and"+newGlobalThree);
				if (convertDateSum.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(baseSumTotal.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(String.valueOf(rootSum).equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}

			}if(i==3){
				String newGlobalThree=String.valueOf(Integer.parseInt(String.valueOf(newHighLow.charAt(i)))+Integer.parseInt(String.valueOf(strategy.charAt(i))));
				if(newGlobalThree.length()>1) {
					newGlobalThree= newGlobalThree.substring(1);
				}
				globalThree=Integer.parseInt(newGlobalThree);
				Log.e("Responce1bsum1sum", convertDateSum+"and"+newGlobalThree);
				if (convertDateSum.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_orange, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(baseSumTotal.equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_green, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else if(String.valueOf(rootSum).equals(newGlobalThree)) {
					Log.e("Responce1bsum", "true");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_purple, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}else {
					Log.e("Responce1bsum", "false");

					View rowViewNumberCircle = infNumberCircle.inflate(R.layout.row_single_number_grey, null);
					TextView tvNumber = (TextView) rowViewNumberCircle.findViewById(R.id.number);
					if(newGlobalThree.length()>=2){
						tvNumber.setText(newGlobalThree.substring(1));
					}else {
						tvNumber.setText(newGlobalThree);
					}
					roundBallLayoutLottoballs.addView(rowViewNumberCircle);

				}

			}
		}
		// Rows are appended under the first, in call order.
		llSmartPicksList.addView(viewlist);
	}

	/**
	 * Reads the clicked view's id but takes no action; the back, dashboard and save controls each
	 * have their own listener.
	 */
	@Override
	public void onClick(View v) {
        int id = v.getId();

	}
	
		/**
		 * Chooses the destination and whether an ad comes first. Subscribers leave at once. Others
		 * see the AdMob interstitial if it is loaded, or otherwise the MoPub one if it is ready,
		 * with navigation deferred to that ad's callback; if neither is available they leave at
		 * once.
		 */
		@Override
		public void onBackPressed() {
				if(prefsLinks.getString("SUBSCRIPTION_STATUS","Unknown").equals("Subscriber")){
					// Returns to the pattern chooser with the game's extras. NEW_TASK together
					// with CLEAR_TASK removes this activity along with the rest of the task, so no
					// finish call follows.
					if (comingFrom.equals("patterns")) {
						Intent intent = new Intent(ActivityStrategy3Balls.this, ActivityChoosePattern.class);
						intent.putExtra("game_id", strGameId);
						intent.putExtra("gameid", strGameId);
						intent.putExtra("nameOfGame", gameName);
						intent.putExtra("state", state);
						// numberResult is sent in its hyphen-free form.
						intent.putExtra("numberResult", numberResult);
						intent.putExtra("dateSum", dateSum);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					} else {
						// Starts MainActivity on top of the stack and finishes this activity.
						Intent intent = new Intent(ActivityStrategy3Balls.this, MainActivity.class);
						intent.putExtra("game_id", strGameId);
						intent.putExtra("gameid", strGameId);
						intent.putExtra("nameOfGame", gameName);
						intent.putExtra("state", state);
						intent.putExtra("numberResult", numberResult);
						intent.putExtra("dateSum", dateSum);
						startActivity(intent);
						finish();
					}
				}else {
					if (mInterstitial.isLoaded()) {
						mInterstitial.show();
						// Navigation waits for the ad to close or fail, then takes the same two
						// routes as the subscriber branch.
						mInterstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								if (comingFrom.equals("patterns")) {
									Intent intent = new Intent(ActivityStrategy3Balls.this, ActivityChoosePattern.class);
									intent.putExtra("game_id", strGameId);
									intent.putExtra("gameid", strGameId);
									intent.putExtra("nameOfGame", gameName);
									intent.putExtra("state", state);
									intent.putExtra("numberResult", numberResult);
									intent.putExtra("dateSum", dateSum);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(intent);
								} else {
									Intent intent = new Intent(ActivityStrategy3Balls.this, MainActivity.class);
									intent.putExtra("game_id", strGameId);
									intent.putExtra("gameid", strGameId);
									intent.putExtra("nameOfGame", gameName);
									intent.putExtra("state", state);
									intent.putExtra("numberResult", numberResult);
									intent.putExtra("dateSum", dateSum);

									startActivity(intent);
									finish();
								}
							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
								super.onAdFailedToLoad(errorCode);
								if (comingFrom.equals("patterns")) {
									Intent intent = new Intent(ActivityStrategy3Balls.this, ActivityChoosePattern.class);
									intent.putExtra("game_id", strGameId);
									intent.putExtra("gameid", strGameId);
									intent.putExtra("nameOfGame", gameName);
									intent.putExtra("state", state);
									intent.putExtra("numberResult", numberResult);
									intent.putExtra("dateSum", dateSum);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(intent);
								} else {
									Intent intent = new Intent(ActivityStrategy3Balls.this, MainActivity.class);
									intent.putExtra("game_id", strGameId);
									intent.putExtra("gameid", strGameId);
									intent.putExtra("nameOfGame", gameName);
									intent.putExtra("state", state);
									intent.putExtra("numberResult", numberResult);
									intent.putExtra("dateSum", dateSum);
									startActivity(intent);
									finish();
								}
							}
						});
					} else if (mMopubInterstitial.isReady()) {
						mMopubInterstitial.show();
					} else {
						// With no ad ready, a non-subscriber leaves at once by the same routes.
						if (comingFrom.equals("patterns")) {
							Intent intent = new Intent(ActivityStrategy3Balls.this, ActivityChoosePattern.class);
							intent.putExtra("game_id", strGameId);
							intent.putExtra("gameid", strGameId);
							intent.putExtra("nameOfGame", gameName);
							intent.putExtra("state", state);
							intent.putExtra("numberResult", numberResult);
							intent.putExtra("dateSum", dateSum);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						} else {
							Intent intent = new Intent(ActivityStrategy3Balls.this, MainActivity.class);
							intent.putExtra("game_id", strGameId);
							intent.putExtra("gameid", strGameId);
							intent.putExtra("nameOfGame", gameName);
							intent.putExtra("state", state);
							intent.putExtra("numberResult", numberResult);
							intent.putExtra("dateSum", dateSum);
							startActivity(intent);
							finish();
						}
					}
				}
	
		}
	

	/** The digits shown on a row of balls, joined by "-" as the predictions screen saves its picks. */
	private static String rowNumber(FlexboxLayout row) {
		// Each child is a ball view inflated from a row_single_number layout that contains a
		// number TextView, and the cast depends on that. Balls 4, 9 and 2 give "4-9-2"; a row with
		// no balls gives an empty string.
		ArrayList<String> digits = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			digits.add(((TextView) row.getChildAt(i).findViewById(R.id.number)).getText().toString());
		}
		return TextUtils.join("-", digits);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
			
	/**
	 * Sets a ListView's height to the total of its rows plus the dividers between them. For three
	 * rows of 100 px with a 2 px divider, the height becomes 100*3 + 2*2 = 304. It returns without
	 * changes when there is no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

		// The width spec uses the list's current width in UNSPECIFIED mode, so a list that has not
		// been laid out yet gives 0.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous view is passed back as convertView, so an adapter that recycles views
            // measures every row with one view.
            view = listAdapter.getView(i, view, listView);
            // Only the first view gets explicit layout params; recycled views keep them.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so the count minus one of them is added.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


	/**
	 * The MoPub banner callbacks take no action; the banner only loads from the AdMob failure
	 * fallback.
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
	 * Interstitial callbacks other than dismissal take no action.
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

	/**
	 * Completes the back navigation that started in onBackPressed, the only place where this ad is
	 * shown. It takes the same two routes with the same extras.
	 */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		if (comingFrom.equals("patterns")) {
			Intent intent = new Intent(ActivityStrategy3Balls.this, ActivityChoosePattern.class);
			intent.putExtra("game_id", strGameId);
			intent.putExtra("gameid", strGameId);
			intent.putExtra("nameOfGame", gameName);
			intent.putExtra("state", state);
			intent.putExtra("numberResult", numberResult);
			intent.putExtra("dateSum", dateSum);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			Intent intent = new Intent(ActivityStrategy3Balls.this, MainActivity.class);
			intent.putExtra("game_id", strGameId);
			intent.putExtra("gameid", strGameId);
			intent.putExtra("nameOfGame", gameName);
			intent.putExtra("state", state);
			intent.putExtra("numberResult", numberResult);
			intent.putExtra("dateSum", dateSum);
			startActivity(intent);
			finish();
		}
	}

}

/*
 * Shows the details of one scratch-off ticket, picked by the intent extras "ticketName" and
 * "state". One background Parse query fills the header (name, cost, prize range, odds). A second
 * query fills a per-prize-tier table whose row layout and columns depend on the lowercased
 * Constant.stateLocationScratcher. The SUBSCRIPTION_STATUS value in the "links" preferences
 * controls three things: whether a banner ad is added, whether saving a ticket is capped at
 * Constant.savedNumbers, and whether leaving the screen first shows an AdMob or MoPub interstitial
 * before opening MainActivityScratch. The query callbacks write into views looked up earlier in
 * onCreate, so those lookups must stay ahead of the query setup.
 */
package com.brisania.lotteryresults.activity.scratch;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.brisania.lotteryresults.activity.ActivityUpgrade;
import com.brisania.lotteryresults.activity.GlobalActivity;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.views.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ActivityScratcherDetails extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
	public ImageView mIvBack;
	public TextView mTvTitle;
	/**
	 * prefsLinks holds the "links" preferences; its SUBSCRIPTION_STATUS entry is read in onCreate,
	 * in the save click handler and in onBackPressed.
	 */
	public SharedPreferences prefs, prefsLinks;
	/**
	 * Header and summary text views, filled from the header query callback and the first row of
	 * the details query.
	 */
	private TextView ticketName, prizes, overallOdds, ticketCost, prizesLeft, prizesLeftLabel, percentLeftLabel, percentTicketsLeft, prizeRange;
	/**
	 * Both image views receive the same ticket image, or are both hidden when the first details
	 * row has no image URL.
	 */
	private ImageView ticketPicture, ticketPictureFull;
	private TextView saveTicket;
	/**
	 * pLeftYesPTotalNo, pLeftNoPTotalYes, percentSoldMaine and basicLinLay are alternative table
	 * headers shown or hidden per state; ticketDetails is the container that inflated prize rows
	 * are appended to.
	 */
	private LinearLayout pLeftYesPTotalNo, pLeftNoPTotalYes, percentSoldMaine, basicLinLay, ticketDetails;
	/**
	 * Loaded in onCreate and shown from onBackPressed, where it is tried before the MoPub
	 * interstitial.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Fallback interstitial for onBackPressed; after it is dismissed, onInterstitialDismissed
	 * performs the navigation.
	 */
	private MoPubInterstitial mMopubInterstitial;
	private MoPubView moPubView;
	/**
	 * Container that receives the AdMob banner built in onCreate for non-subscribers.
	 */
	public LinearLayout adViewLL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scratcher_details_updated);

		// sharedprefs
		prefsLinks = getSharedPreferences("links", MODE_PRIVATE);

		// Prizes Left
		prizesLeftLabel = findViewById(R.id.prizesLeftLabel);
		percentLeftLabel = findViewById(R.id.percentLeftLabel);

		// header design
		mTvTitle = findViewById(R.id.tvTitle);
		mIvBack = findViewById(R.id.ivBack);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		mTvTitle.setText("Scratch-Off Ticket Details");

		percentTicketsLeft = findViewById(R.id.percentTicketsLeft);

		// Declare views
		ticketName = findViewById(R.id.ticketName);
		overallOdds = findViewById(R.id.overallOdds);
		prizes = findViewById(R.id.prizes);
		ticketPicture = findViewById(R.id.ticketPicture);
		saveTicket = findViewById(R.id.saveTicket);
		pLeftYesPTotalNo = findViewById(R.id.pLeftYesPTotalNo);
		pLeftNoPTotalYes = findViewById(R.id.pLeftNoPTotalYes);
		basicLinLay = findViewById(R.id.basicLinLay);
		percentSoldMaine = findViewById(R.id.percentSoldMaine);
		ticketPictureFull = findViewById(R.id.ticketPictureFull);
		ticketCost = findViewById(R.id.ticketCost);
		ticketDetails = findViewById(R.id.details);

		// The MoPub interstitial is loaded at creation so it can be ready when the user leaves;
		// this activity is its listener, so its dismissal drives navigation.
		mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
		mMopubInterstitial.setInterstitialAdListener(this);
		mMopubInterstitial.load();

		// The AdMob interstitial loads for every user, but onBackPressed only shows it when the
		// user is not a subscriber.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

		AdRequest adRequestInter = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequestInter);

		adViewLL = findViewById(R.id.adView);

		// The MoPub banner is configured here but not loaded; the AdMob banner's failure callback
		// below loads it as a fallback.
		moPubView = findViewById(R.id.mopubView);
		moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
		moPubView.setBannerAdListener(this);

		// Any value other than exactly "Subscriber", including the "Unknown" default when the key
		// is missing, counts as non-subscriber and gets a banner.
		if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

			AdView adView = new AdView(ActivityScratcherDetails.this);
			adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
			adView.setAdSize(AdSize.SMART_BANNER);

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("YOUR_TEST_DEVICE_ID")
					.build();
			adView.loadAd(adRequest);
			adViewLL.addView(adView);

			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					Log.d("admobload", "loaded");
					// When AdMob fills, the MoPub banner view is hidden so only one banner takes
					// space.
					moPubView.setVisibility(View.GONE);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Code to be executed when an ad request fails.
					Log.d("admobload", "not loaded");
					// The MoPub banner is requested only after an AdMob failure, so the two
					// banners never load at the same time.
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

				@Override
				public void onAdClicked() {
				}
			});
		}

		Log.d("ticketName", getIntent().getStringExtra("ticketName"));

		// New Hampshire reads its header from a separate class, matched by a fixed "website" value
		// instead of the state extra.
		if (Constant.stateLocationScratcher.toLowerCase().equals("new hampshire")) {
			ParseQuery<ParseObject> query = ParseQuery.getQuery("AllUniqueScratchersSecondary");

			query.whereEqualTo("ticketName", getIntent().getStringExtra("ticketName"));
			query.whereEqualTo("website", "new hampshire secondary");

			query.findInBackground(new FindCallback<ParseObject>() {
				public void done(List<ParseObject> scoreList, ParseException e) {
					if (e == null) {

						// Only the first matching row supplies the header values.
						ticketName.setText(scoreList.get(0).getString("ticketName"));

						// ticketPrice is read with get(), so whatever type is stored is
						// concatenated via its string form, e.g. 5 gives "$5".
						ticketCost.setText("$" + scoreList.get(0).get("ticketPrice"));

						// prizeMin is shown as stored, while prizeMax must parse as an int to be
						// grouped, e.g. "1" and "50000" give "$1 - $50,000".
						prizes.setText("$" + scoreList.get(0).getString("prizeMin") + " - $" + NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(scoreList.get(0).getString("prizeMax"))));

						// Only a null value falls back to "Not Available"; an empty string is
						// shown as is.
						if (scoreList.get(0).getString("overallOdds") != null) {
							overallOdds.setText(scoreList.get(0).getString("overallOdds"));
						} else {
							overallOdds.setText("Not Available");
						}
					} else {
						Log.d("score", "Error: " + e.getMessage());
					}
				}
			});
		} else {

			// Other states match on both the ticket name and the state extra.
			ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificScratcherList");

			query.whereEqualTo("ticketName", getIntent().getStringExtra("ticketName"));
			query.whereEqualTo("state", getIntent().getStringExtra("state"));

			query.findInBackground(new FindCallback<ParseObject>() {
				public void done(List<ParseObject> scoreList, ParseException e) {
					// With an error or no match, the header views keep their layout text and only
					// a log line is written.
					if (e == null && !scoreList.isEmpty()) {

						ticketName.setText(scoreList.get(0).getString("ticketName"));

						ticketCost.setText("$" + scoreList.get(0).get("ticketPrice"));

						// Georgia and Nebraska hide the prize range instead of formatting it.
						if (Constant.stateLocationScratcher.toLowerCase().equals("georgia") || Constant.stateLocationScratcher.toLowerCase().equals("nebraska")) {
							prizes.setVisibility(View.GONE);
						} else {
							prizes.setText("$" + scoreList.get(0).getString("prizeMin") + " - $" + NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(scoreList.get(0).getString("prizeMax"))));
						}

						if (scoreList.get(0).getString("overallOdds") != null) {
							overallOdds.setText(scoreList.get(0).getString("overallOdds"));
						} else {
							overallOdds.setText("Not Available");
						}
					} else {
						Log.d("score", "Error: " + (e != null ? e.getMessage() : "no matching ticket"));
					}
				}
			});
		}

		// Save ticket
		saveTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Subscribers save directly, with no count check against the configured limit.
				if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {

					ParseObject firstObject = new ParseObject("SavedScratchers");

					// The row is keyed by the current Parse user's username, the same field the
					// limit query below filters on.
					firstObject.put("user_name", ParseUser.getCurrentUser().getUsername());
					// Saves whatever text the header shows, which is the server value once the
					// header query callback has run.
					firstObject.put("ticketName", ticketName.getText().toString());
					firstObject.put("state", getIntent().getStringExtra("state"));

					firstObject.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException e) {
							// On failure a snackbar is shown and the return skips the success
							// dialog.
							if (e != null) {
								Log.d("score", "Error: " + e.getMessage());
								Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Ticket could not be saved, please try again.", Snackbar.LENGTH_LONG).show();
								return;
							}

							// On success both a dialog and a snackbar are shown; DONE only
							// dismisses the dialog.
							new AlertDialog.Builder(ActivityScratcherDetails.this)
									.setTitle("Ticket Saved!")
									.setMessage("This ticket has been saved! You can view all your saved tickets under your 'SAVED' section")
									.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Do nothing
										}
									})
									.setNeutralButton("VIEW SAVED TICKETS", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

											// The neutral button opens the saved-tickets screen on
											// top of this one.
											Intent intent = new Intent(ActivityScratcherDetails.this, ActivitySavedTickets.class);
											startActivity(intent);
										}
									})
									.show();

							Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Ticket saved, you can view your saved list from the home screen.", Snackbar.LENGTH_LONG)
									.setAction("GO TO SAVED", new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									}).show();


						}
					});
				} else {

					// Non-subscribers first fetch all their saved rows so the count can be
					// compared with the limit; the sort order does not affect the count.
					ParseQuery<ParseObject> query = ParseQuery.getQuery("SavedScratchers");
					query.whereEqualTo("user_name", ParseUser.getCurrentUser().getUsername());
					query.addAscendingOrder("createdAt");

					query.findInBackground(new FindCallback<ParseObject>() {
						public void done(List<ParseObject> scoreList, ParseException e) {
							if (e == null) {
								Log.d("messageMessage", String.valueOf(scoreList.size()));

								// Free users can only save up to the configured maximum
								if (scoreList.size() >= Integer.parseInt(Constant.savedNumbers)) {
									// The limit dialog offers UPGRADE, which opens
									// ActivityUpgrade; CANCEL just closes the dialog and nothing
									// is saved.
									new android.app.AlertDialog.Builder(ActivityScratcherDetails.this)
											.setTitle("You've Hit Your Max")
											.setMessage("You've currently hit your max on saved tickets, please delete tickets from your 'saved' list or upgrade to continue to save unlimited numbers.")
											.setPositiveButton("UPGRADE", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {

													Intent intent = new Intent(ActivityScratcherDetails.this, ActivityUpgrade.class);
													startActivity(intent);
												}
											})
											.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

												}
											})
											.show();
								} else {
									// Same save sequence as the subscriber path above.
									ParseObject firstObject = new ParseObject("SavedScratchers");

									firstObject.put("user_name", ParseUser.getCurrentUser().getUsername());
									firstObject.put("ticketName", ticketName.getText().toString());
									firstObject.put("state", getIntent().getStringExtra("state"));

									firstObject.saveInBackground(new SaveCallback() {
										@Override
										public void done(ParseException e) {
											if (e != null) {
												Log.d("score", "Error: " + e.getMessage());
												Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Ticket could not be saved, please try again.", Snackbar.LENGTH_LONG).show();
												return;
											}

											new AlertDialog.Builder(ActivityScratcherDetails.this)
													.setTitle("Ticket Saved!")
													.setMessage("This ticket has been saved! You can view all your saved tickets under your 'SAVED' section")
													.setPositiveButton("DONE", new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int which) {
															// Do nothing
														}
													})
													.setNeutralButton("VIEW SAVED TICKETS", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {

															Intent intent = new Intent(ActivityScratcherDetails.this, ActivitySavedTickets.class);
															startActivity(intent);
														}
													})
													.show();

											Snackbar.make(findViewById(R.id.myCoordinatorLayout), "Ticket saved, you can view your saved list from the home screen.", Snackbar.LENGTH_LONG)
													.setAction("GO TO SAVED", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
														}
													}).show();
										}
									});
								}
							} else {
								// A failed count query is only logged; nothing is saved and the
								// user sees no message.
								Log.d("score", "Error: " + e.getMessage());
							}
						}
					});
				}
			}
		});

		// The details query returns one row per prize tier. For New Hampshire the website filter
		// is "new hampshire", not the "secondary" value used by the header query.
		ParseQuery<ParseObject> query = ParseQuery.getQuery("SpecificDetailsScratcherList");

		query.whereEqualTo("ticketName", getIntent().getStringExtra("ticketName"));

		if (Constant.stateLocationScratcher.toLowerCase().equals("new hampshire")) {
			query.whereEqualTo("website", "new hampshire");
		} else {
			query.whereEqualTo("website", getIntent().getStringExtra("state"));
		}

		// Sorting by prizeAmount, largest first, puts the top prize in the first row, and that row
		// also supplies the image and the Maine percentage.
		query.addDescendingOrder("prizeAmount");

		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> scoreList, ParseException e) {

				// scoreList can be null when the query fails, so the size is guarded here.
				Log.d("scoreListNeww", String.valueOf(scoreList != null ? scoreList.size() : 0));

				// Show image
				try {

					// For South Dakota the stored imageUrl is a path appended to a fixed host.
					// Here the state is compared as stored, without lowercasing.
					if (Constant.stateLocationScratcher.equals("south dakota")) {
						Picasso.get().load("https://lottery.sd.gov" + scoreList.get(0).getString("imageUrl")).into(ticketPicture);
						Picasso.get().load("https://lottery.sd.gov" + scoreList.get(0).getString("imageUrl")).into(ticketPictureFull);
					} else if (scoreList.get(0).getString("imageUrl") != null && !scoreList.get(0).getString("imageUrl").isEmpty()) {
						// The URL is trimmed before loading, and the same image goes to both the
						// thumbnail and the full view.
						Picasso.get().load(scoreList.get(0).getString("imageUrl").trim()).into(ticketPicture);
						Picasso.get().load(scoreList.get(0).getString("imageUrl").trim()).into(ticketPictureFull);

					} else {
						ticketPicture.setVisibility(View.GONE);
						ticketPictureFull.setVisibility(View.GONE);
					}
				} catch (Exception f) {
					Log.d("scoreListNewList", String.valueOf(f));
				}

				// For Maine, the percent of tickets left is 100 minus the first row's
				// percentTicketsSold, e.g. "37.5" gives "Percent of Tickets Left: 62.5%". Every
				// other state, and any failure, hides the line.
				if (e == null && !scoreList.isEmpty() && Constant.stateLocationScratcher.toLowerCase().equals("maine")) {
					percentTicketsLeft.setVisibility(View.VISIBLE);
					Double percentSold = 100 - Double.parseDouble(scoreList.get(0).getString("percentTicketsSold"));
					percentTicketsLeft.setText("Percent of Tickets Left: " + percentSold + "%");
				} else {
					percentTicketsLeft.setVisibility(View.GONE);
				}

				// The table is built only when the query succeeded; an empty result simply adds no
				// rows.
				if (e == null) {
					// These states show prizes left per tier under the pLeftYesPTotalNo header.
					if (Constant.stateLocationScratcher.toLowerCase().equals("kansas") ||
							Constant.stateLocationScratcher.toLowerCase().equals("pennsylvania") ||
							Constant.stateLocationScratcher.toLowerCase().equals("vermont") ||
							Constant.stateLocationScratcher.toLowerCase().equals("kentucky") ||
							Constant.stateLocationScratcher.toLowerCase().equals("tennessee") ||
							Constant.stateLocationScratcher.toLowerCase().equals("oregon") ||
							Constant.stateLocationScratcher.toLowerCase().equals("ohio")) {

						basicLinLay.setVisibility(View.GONE);
						pLeftYesPTotalNo.setVisibility(View.VISIBLE);

						// One inflated row per prize tier is appended to ticketDetails, in the
						// descending amount order of the query.
						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_pleft_yes_ptotal_no, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);
							TextView percentLeft = ticketDetailsView.findViewById(R.id.percentLeft);

							if (Constant.stateLocationScratcher.equals("south dakota")) {
								prizesLeft.setVisibility(View.GONE);
								percentLeft.setVisibility(View.GONE);
							}

							// The odds cell is hidden when prizeOdds is null or empty.
							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							// "#,###" groups thousands with no decimals, e.g. 25000 gives
							// "25,000".
							DecimalFormat formatter = new DecimalFormat("#,###");
							String theAmmount = formatter.format(scoreList.get(i).getNumber("prizeAmount"));
							// totalPrizes and prizesLeft are parsed without removing commas, so
							// they must be plain digits; a value like "1,200" makes parseInt
							// throw.
							String totalPrizesPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("totalPrizes")));
							String finalPrizesLeft = formatter.format(Integer.parseInt(scoreList.get(i).getString("prizesLeft")));
							// This row layout is filled with the amount and the prizes left.
							prizeAmount.setText("$" + theAmmount);
							prizesLeft.setText(finalPrizesLeft);

							ticketDetails.addView(ticketDetailsView);
						}
					} else if (Constant.stateLocationScratcher.toLowerCase().equals("colorado") || Constant.stateLocationScratcher.toLowerCase().equals("new hampshire")) {

						basicLinLay.setVisibility(View.GONE);
						pLeftYesPTotalNo.setVisibility(View.GONE);
						pLeftNoPTotalYes.setVisibility(View.VISIBLE);

						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_pleft_no_ptotal_yes, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);

							TextView percentLeft = ticketDetailsView.findViewById(R.id.percentLeft);

							if (Constant.stateLocationScratcher.toLowerCase().equals("south dakota")) {
								prizesLeft.setVisibility(View.GONE);
								percentLeft.setVisibility(View.GONE);
							}

							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							DecimalFormat formatter = new DecimalFormat("#,###");
							String theAmmount = formatter.format(scoreList.get(i).getNumber("prizeAmount"));
							// Commas are removed before parsing and then restored by the
							// formatter, e.g. "1,250" gives 1250 and then "1,250".
							String totalPrizesPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("totalPrizeWinners").replace(",", "")));

							prizeAmount.setText("$" + theAmmount);
							prizesTotal.setText(totalPrizesPreFormat);

							ticketDetails.addView(ticketDetailsView);
						}
					} else if (Constant.stateLocationScratcher.toLowerCase().equals("maine")) {

						basicLinLay.setVisibility(View.GONE);
						pLeftYesPTotalNo.setVisibility(View.GONE);
						pLeftNoPTotalYes.setVisibility(View.GONE);
						percentSoldMaine.setVisibility(View.VISIBLE);

						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_maine_details, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView percentLeft = (TextView) ticketDetailsView.findViewById(R.id.percentLeft);

							if (Constant.stateLocationScratcher.toLowerCase().equals("south dakota")) {
								percentLeft.setVisibility(View.GONE);
							}

							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							DecimalFormat formatter = new DecimalFormat("#,###");
							String theAmmount = formatter.format(scoreList.get(i).getNumber("prizeAmount"));
							String totalPrizesPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("totalPrizes")));
							String prizesLeftC = formatter.format(Integer.parseInt(scoreList.get(i).getString("prizesLeft")));

							prizeAmount.setText("$" + theAmmount);

							prizesLeft.setText(prizesLeftC);

							// The percent left per row is 100 minus percentTicketsSold. Double
							// concatenation keeps one decimal, e.g. "20" gives "80.0%".
							Double targetPercent = Double.parseDouble(scoreList.get(i).getString("percentTicketsSold"));
							Double targetPercentFinal = 100 - targetPercent;

							percentLeft.setText(targetPercentFinal + "%");

							ticketDetails.addView(ticketDetailsView);
						}
					} else if (Constant.stateLocationScratcher.toLowerCase().equals("new york") || Constant.stateLocationScratcher.toLowerCase().equals("montana")) {
						basicLinLay.setVisibility(View.GONE);
						pLeftYesPTotalNo.setVisibility(View.GONE);
						pLeftNoPTotalYes.setVisibility(View.VISIBLE);

						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_prize_odds, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);
							TextView percentLeft = ticketDetailsView.findViewById(R.id.percentLeft);

							if (Constant.stateLocationScratcher.equals("south dakota")) {
								prizesLeft.setVisibility(View.GONE);
								percentLeft.setVisibility(View.GONE);
							}

							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							DecimalFormat formatter = new DecimalFormat("#,###");
							String theAmmount = formatter.format(scoreList.get(i).getNumber("prizeAmount"));

							prizeAmount.setText("$" + theAmmount);

							ticketDetails.addView(ticketDetailsView);
						}
					} else if (Constant.stateLocationScratcher.toLowerCase().equals("south dakota") || Constant.stateLocationScratcher.toLowerCase().equals("new mexico")) {
						basicLinLay.setVisibility(View.GONE);
						pLeftYesPTotalNo.setVisibility(View.GONE);
						pLeftNoPTotalYes.setVisibility(View.VISIBLE);

						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_pleft_no_ptotal_yes, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);
							TextView percentLeft = ticketDetailsView.findViewById(R.id.percentLeft);

							// The prizes-left and percent-left cells are hidden only when the
							// stored state is exactly "south dakota".
							if (Constant.stateLocationScratcher.equals("south dakota")) {
								prizesLeft.setVisibility(View.GONE);
								percentLeft.setVisibility(View.GONE);
							}

							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							// number format
							DecimalFormat formatter = new DecimalFormat("#,###");
							String theAmmount = formatter.format(scoreList.get(i).getNumber("prizeAmount"));
							String totalPrizesPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("totalPrizes")));

							prizeAmount.setText("$" + theAmmount);
							prizesTotal.setText(totalPrizesPreFormat);

							ticketDetails.addView(ticketDetailsView);
						}
					} else if (Constant.stateLocationScratcher.toLowerCase().equals("georgia")) {
						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_ticket_jackpot_info_three, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);
							TextView percentLeft = ticketDetailsView.findViewById(R.id.percentLeft);

							if (Constant.stateLocationScratcher.equals("south dakota")) {
								prizesLeft.setVisibility(View.GONE);
								percentLeft.setVisibility(View.GONE);
							}

							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							// The cast to double before dividing keeps the fraction, e.g. 30 left
							// of 120 gives 0.25. A total of zero yields Infinity or NaN instead of
							// an exception.
							double test = (double) Integer.parseInt(scoreList.get(i).getString("prizesLeft").replace(",", "")) / Integer.parseInt(scoreList.get(i).getString("totalPrizes").replace(",", ""));

							double percentLeftNumber = 100 * test;

							Log.d("scoreereds1", String.valueOf(test));
							Log.d("scoreereds11", String.valueOf(percentLeftNumber));

							// This log uses integer division before multiplying, e.g. 30/120 gives
							// 0.0; it does not affect the displayed percentage.
							Log.d("scoreereds", String.valueOf(     (double)(     Integer.parseInt(scoreList.get(i).getString("prizesLeft").replace(",", ""))   / Integer.parseInt(scoreList.get(i).getString("totalPrizes").replace(",", ""))    * 100)        ));

							// number format
							DecimalFormat formatter = new DecimalFormat("#,###");
							// The amount is written without decimals or grouping, such as 500.0
							// becoming "500". This branch does not use the
							// "#,###" formatter for the amount.
							String theAmmount = new DecimalFormat("0").format(scoreList.get(i).getNumber("prizeAmount"));

							String totalPrizesPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("totalPrizes").replace(",", "")));
							String prizesLeftPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("prizesLeft").replace(",", "")));

							prizeAmount.setText("$" + theAmmount);
							prizesTotal.setText(totalPrizesPreFormat);
							prizesLeft.setText(prizesLeftPreFormat);
							// "%.0f" rounds to a whole percent, e.g. 37.5 is shown as "38%".
							percentLeft.setText(String.format("%.0f", percentLeftNumber) + "%");

							ticketDetails.addView(ticketDetailsView);
						}
					} else if (Constant.stateLocationScratcher.toLowerCase().equals("nebraska")) {

						basicLinLay.setVisibility(View.GONE);
						pLeftYesPTotalNo.setVisibility(View.GONE);
						pLeftNoPTotalYes.setVisibility(View.VISIBLE);

						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_pleft_no_ptotal_yes, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);
							TextView percentLeft = ticketDetailsView.findViewById(R.id.percentLeft);

							if (Constant.stateLocationScratcher.equals("south dakota")) {
								prizesLeft.setVisibility(View.GONE);
								percentLeft.setVisibility(View.GONE);
							}

							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							DecimalFormat formatter = new DecimalFormat("#,###");
							String theAmmount = formatter.format(scoreList.get(i).getNumber("prizeAmount"));
							String totalPrizesPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("totalPrizeWinners").replace(",", "")));

							// The amount cell shows the row's otherPrize text as stored, prefixed
							// with "$".
							prizeAmount.setText("$" + scoreList.get(i).getString("otherPrize"));
							prizesTotal.setText(totalPrizesPreFormat);

							ticketDetails.addView(ticketDetailsView);
						}
					} else {

						for (int i = 0; i < scoreList.size(); i++) {

							View ticketDetailsView = getLayoutInflater().inflate(R.layout.row_ticket_jackpot_info_three, null);
							TextView prizeOdds = (TextView) ticketDetailsView.findViewById(R.id.prizeOdds);
							TextView prizeAmount = (TextView) ticketDetailsView.findViewById(R.id.prizeAmount);
							TextView prizesLeft = (TextView) ticketDetailsView.findViewById(R.id.prizesLeft);
							TextView prizesTotal = (TextView) ticketDetailsView.findViewById(R.id.totalPrizes);
							TextView percentLeft = ticketDetailsView.findViewById(R.id.percentLeft);

							if (Constant.stateLocationScratcher.equals("south dakota")) {
								prizesLeft.setVisibility(View.GONE);
								percentLeft.setVisibility(View.GONE);
							}

							if (scoreList.get(i).getString("prizeOdds") != null && !scoreList.get(i).getString("prizeOdds").isEmpty()) {
								prizeOdds.setText(scoreList.get(i).getString("prizeOdds"));
							} else {
								prizeOdds.setVisibility(View.GONE);
							}

							double test = (double) Integer.parseInt(scoreList.get(i).getString("prizesLeft").replace(",", "")) / Integer.parseInt(scoreList.get(i).getString("totalPrizes").replace(",", ""));

							double percentLeftNumber = 100 * test;

							Log.d("scoreereds1", String.valueOf(test));
							Log.d("scoreereds11", String.valueOf(percentLeftNumber));

							Log.d("scoreereds", String.valueOf(     (double)(     Integer.parseInt(scoreList.get(i).getString("prizesLeft").replace(",", ""))   / Integer.parseInt(scoreList.get(i).getString("totalPrizes").replace(",", ""))    * 100)        ));

							// number format
							DecimalFormat formatter = new DecimalFormat("#,###");
							String theAmmount = formatter.format(scoreList.get(i).getNumber("prizeAmount"));
							String totalPrizesPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("totalPrizes").replace(",", "")));
							String prizesLeftPreFormat = formatter.format(Integer.parseInt(scoreList.get(i).getString("prizesLeft").replace(",", "")));

							prizeAmount.setText("$" + theAmmount);
							prizesTotal.setText(totalPrizesPreFormat);
							prizesLeft.setText(prizesLeftPreFormat);
							percentLeft.setText(String.format("%.0f", percentLeftNumber) + "%");

							ticketDetails.addView(ticketDetailsView);
						}
					}
				} else {
					// e is non-null in this branch; the table stays empty.
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});

		// pinpointManager comes from GlobalActivity. A "Scratch Details" event is recorded and
		// submitted each time onCreate runs.
		AnalyticsEvent recordScratchDetails = pinpointManager.getAnalyticsClient().createEvent("Scratch Details");
		pinpointManager.getAnalyticsClient().recordEvent(recordScratchDetails);
		pinpointManager.getAnalyticsClient().submitEvents();
	}

	/**
	 * The MoPub banner callbacks are required by the BannerAdListener interface and take no
	 * action.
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
	 * Leaving through the MoPub interstitial ends here: the main scratch screen opens with
	 * NO_HISTORY added to the intent flags, and this activity finishes.
	 */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {

		Intent intent = new Intent(this, MainActivityScratch.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		finish();
	}

	/**
	 * Both MoPub objects are destroyed before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		moPubView.destroy();
		mMopubInterstitial.destroy();
		super.onDestroy();
	}

	/**
	 * The toolbar home item takes the same path as the back button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {

		// Subscribers open the main scratch screen without any interstitial and without finishing
		// this activity.
		if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
			startActivity(new Intent(this, MainActivityScratch.class));
		} else {

			// AdMob is tried first, then MoPub, then direct navigation.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
					// After the AdMob interstitial closes, the user goes to the main scratch
					// screen and this activity finishes.
					public void onAdClosed() {
						super.onAdClosed();
						// On interstitial ad is closed, will be redirected to MainActivityScratch
						Intent intent = new Intent(ActivityScratcherDetails.this, MainActivityScratch.class);
						startActivity(intent);
						finish();
					}

					// A load failure also navigates away, so the user is not left on this screen.
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);

						Intent intent = new Intent(ActivityScratcherDetails.this, MainActivityScratch.class);
						startActivity(intent);
						finish();
					}
				});
			} else if (mMopubInterstitial.isReady()) {

				// Navigation for this path happens in onInterstitialDismissed.
				mMopubInterstitial.show();
			} else {
				// With no interstitial ready, navigation happens at once.
				startActivity(new Intent(this, MainActivityScratch.class));
				finish();
			}

		}
	}
}

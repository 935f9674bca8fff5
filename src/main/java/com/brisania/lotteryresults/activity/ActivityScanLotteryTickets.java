/*
 * Lets the user crop a photo of a lottery ticket, reads its numbers with on-device text
 * recognition, and checks each recognized line against a draw by sending it to a lookup URL. It
 * then lists the outcome for each line as a winning or losing row. onCreate reads the game id and
 * the search date from the launching intent and opens the image cropper straight away; the crop
 * result comes back through onActivityResult, which passes the bitmap to runTextRecognition. Every
 * recognized line becomes a number string and is posted, and each response is parsed by
 * handleXMLResponce or handleXMLResponceLarge into arrPastResult, which handleResult draws into
 * llDrawResult and then empties. For non-subscribers, leaving the screen goes through an AdMob or
 * MoPub interstitial, whose close callback opens MainActivity.
 */
package com.brisania.lotteryresults.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.SearchTicketResultPojo;
import com.brisania.views.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements the MoPub banner and interstitial listener interfaces itself, so the activity is
 * registered directly as the listener for both MoPub ad objects set up in onCreate.
 */
public class ActivityScanLotteryTickets extends GlobalActivity implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    private static final String KEY_DRAWS = "draws";
    private static final String KEY_DRAW = "draw";
    private static final String KEY_DATE = "draw_date";
    /**
     * Tag read from each REQUEST_DID_I_WIN element; its text becomes the draw result that
     * handleResult splits into number balls.
     */
    private static final String KEY_RESULT = "drawing_results";

    /**
     * Progress dialog dismissed by handleResult and by the null-document branches when it is
     * showing; every use checks it for null first.
     */
    ProgressDialog dialog;
    private String strTicketNumber = "";

    public LinearLayout mLlAdView;
    private MoPubView moPubView;
    private MoPubInterstitial mMopubInterstitial;
    InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitial;
    private String strUrl = "";
    public LinearLayout adViewLL;
    public SharedPreferences.Editor editorLinks;
    public SharedPreferences prefsLinks;
    private String strGameId = "";

    private String day = "";
    private String month = "";
    private String year = "";
    private String ticketNumber = "";
    private String selectedDate = "";
    private String strBall = "";

    ImageView mPreviewIv;
    TextView mResultEt;

    private static final int IMAGE_PICK_GALLERY_CODE = 1000;
    private static final int IMAGE_PICK_CAMERA_CODE = 1001;
    private static final int CAMERA_REQUEST_CODE = 200;
    private static final int STORAGE_REQUEST_CODE = 400;
    String[] cameraPermission;
    String[] storagePermission;
    /**
     * Content URI created by pickCamera for the camera to write into; kept in a field because
     * onActivityResult hands this URI to the cropper instead of reading the camera's result
     * intent.
     */
    Uri image_uri;
    /**
     * Results parsed from lookup responses, filled by the two XML handlers and emptied by
     * handleResult after each render, so it holds the rows of the latest response until they are
     * drawn.
     */
    private ArrayList<SearchTicketResultPojo> arrPastResult;
    int pastResultSize;
    /**
     * Search date from the launching intent; it is stored on every result row and later
     * reformatted from the MM/dd/yyyy form.
     */
    public String searchdate;
    public String gameId;
    public LinearLayout llDrawResult;

    /**
     * Parts of searchdate split out in onCreate and sent as the em, ed and ey query parameters of
     * every lookup URL.
     */
    public String monthSearch, daySearch, yearSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_scan);

        // Permits everything on this thread under StrictMode, so disk or network work started from
        // the UI thread is not flagged by the policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The on-screen back arrow goes through onBackPressed, so the same subscription and
        // interstitial checks apply as for the back key.
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.d("dateStuffaaa", "start");
        mResultEt = findViewById(R.id.resultEt);
        mPreviewIv = findViewById(R.id.imageIv);
        arrPastResult = new ArrayList<SearchTicketResultPojo>();
        llDrawResult = findViewById(R.id.llDrawResult);

        // searchdate must be non-null and have at least three parts separated by '/' or ':'; with
        // fewer, nextToken throws NoSuchElementException. For a value in MM/dd/yyyy form the
        // tokens come out as month, day and year in that order, and any parts after the third are
        // ignored.
        gameId = getIntent().getStringExtra("gameid");
        searchdate = getIntent().getStringExtra("searchDate");
        Log.d("dateStuffaaa", searchdate);
        StringTokenizer strToken = new StringTokenizer(searchdate, ":/");
        monthSearch = strToken.nextToken();
        daySearch = strToken.nextToken();
        yearSearch = strToken.nextToken();

        Log.d("stuffstuff", monthSearch + " " + daySearch + " " + yearSearch);

        // The camera path needs both camera and storage write access because pickCamera inserts a
        // MediaStore entry for the picture; gallery picking asks only for storage.
        cameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // The "links" preferences hold SCANNER_LINK, the base of every lookup URL, and
        // SUBSCRIPTION_STATUS, which decides whether ads are shown.
        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();

        // Loaded up front so it can be shown at once from onBackPressed when the AdMob
        // interstitial is not ready; its dismissal is handled in onInterstitialDismissed.
        mMopubInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        mMopubInterstitial.setInterstitialAdListener(this);
        mMopubInterstitial.load();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After the AdMob interstitial is closed, a fresh ad is requested and the user is sent to
        // MainActivity while this screen finishes; this is how the ad path of onBackPressed
        // completes.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(ActivityScanLotteryTickets.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The MoPub banner is configured here but is only loaded when the AdMob banner fails, as a
        // fallback.
        moPubView = (MoPubView) findViewById(R.id.mopubView);
        moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        moPubView.setBannerAdListener(this);

        // Subscribers get no AdMob banner; any other status, including a missing one read as
        // "Unknown", does.
        if (!prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            mLlAdView = (LinearLayout) this.findViewById(R.id.adView);
            final AdView adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            // addTestDevice makes requests from that device receive test ads instead of live ones.
            adView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build());
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() {

                }

                // Falls back to the MoPub banner configured above when no AdMob ad can be served.
                public void onAdFailedToLoad(int i) {
                    moPubView.loadAd();
                }

                public void onAdOpened() {

                }

                public void onAdClosed() {

                }

                public void onAdLeftApplication() {

                }


            });
            mLlAdView.addView(adView);
        }

        // Starts the cropper without a source image, so it first lets the user choose or take one;
        // its result returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setCropMenuCropButtonTitle("FINISH")
                .start(this);

    }


    /**
     * Offers camera or gallery as the image source, matched by position 0 or 1 in items. For each
     * choice the permission is checked first; when it is missing, it is requested and the pick
     * continues from onRequestPermissionsResult once granted.
     */
    private void showImageImportDialog() {
        String[] items = {" Camera", " Gallery"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Select Image");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //Camera Option Clicked
                    if (!checkCameraPermission()) {
                        requestCameraPermission();
                    } else {
                        pickCamera();
                    }
                }
                if (which == 1) {
                    //Gallery Option Clicked
                    if (!checkStoragePermission()) {
                        requestStoragePermission();
                    } else {
                        pickGallery();
                    }
                }
            }
        });
        dialog.create().show();
    }

    /**
     * The picked image's URI arrives in onActivityResult under IMAGE_PICK_GALLERY_CODE as the
     * result intent's data.
     */
    private void pickGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, IMAGE_PICK_GALLERY_CODE);
    }

    /**
     * Inserts an empty MediaStore image entry to get a URI and passes it as EXTRA_OUTPUT, so the
     * camera app writes the full-size photo there rather than returning a thumbnail in the result
     * intent.
     */
    private void pickCamera() {
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.TITLE, "NewPic");
        cv.put(MediaStore.Images.Media.DESCRIPTION, "Image To text");
        image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

        Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
        startActivityForResult(cIntent, IMAGE_PICK_CAMERA_CODE);

    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, storagePermission, STORAGE_REQUEST_CODE);

    }

    /**
     * True only when storage write access is currently granted.
     */
    private boolean checkStoragePermission() {
        boolean res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED);

        return res;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, cameraPermission, CAMERA_REQUEST_CODE);
    }

    /**
     * Both camera and storage write access must be granted for this to return true.
     */
    private boolean checkCameraPermission() {
        boolean result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == (PackageManager.PERMISSION_GRANTED);
        boolean result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED);

        return result && result1;
    }

    /**
     * Resumes the pick that asked for permission: camera requests continue to pickCamera and
     * storage requests to pickGallery. An empty grantResults does nothing, and a denial shows a
     * toast without retrying.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case CAMERA_REQUEST_CODE:

                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (cameraAccepted && writeStorageAccepted) {
                        pickCamera();
                    } else {
                        Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case STORAGE_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean writeStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (writeStorageAccepted) {
                        pickGallery();
                    } else {
                        Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }


    /**
     * The pick results and the crop result are checked separately because the cropper reports
     * failure with its own result code, handled in the last branch rather than by the RESULT_OK
     * test.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {

            // For the gallery, data.getData() holds the chosen image; for the camera, the result
            // intent is not used and the image written to image_uri is cropped instead.
            if (requestCode == IMAGE_PICK_GALLERY_CODE) {
                //Get Image From Gallery
                CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            }
            if (requestCode == IMAGE_PICK_CAMERA_CODE) {
                //Get Image From Camera
                CropImage.activity(image_uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            }
        }
        //get image from crop
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The bitmap is taken back from the ImageView after setImageURI decodes the
                // cropped file, so the preview and recognition use the same image.
                mPreviewIv.setImageURI(resultUri);
                //Get drawable bitmap for text recognition
                BitmapDrawable bitmapDrawable = (BitmapDrawable) mPreviewIv.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();

                // Two recognizers run on the same bitmap. runTextRecognition uses the Firebase
                // on-device recognizer asynchronously and drives the lookups, while the Play
                // services TextRecognizer below runs synchronously only to fill mResultEt with the
                // raw text.
                runTextRecognition(bitmap);

                TextRecognizer recognizer = new TextRecognizer.Builder(getApplicationContext()).build();
                // isOperational is false while the recognizer's on-device dependencies are
                // unavailable; then only a toast is shown and mResultEt keeps its previous text.
                if (!recognizer.isOperational()) {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                } else {
                    Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                    SparseArray<TextBlock> items = recognizer.detect(frame);
                    StringBuilder sb = new StringBuilder();
                    //collect the text of every block, one per line
                    for (int i = 0; i < items.size(); i++) {
                        TextBlock myItem = items.valueAt(i);
                        sb.append(myItem.getValue());
                        sb.append("\n");
                    }
                    //show the recognized text
                    mResultEt.setText(sb.toString());
                }
                // Frees the recognizer's native resources in both branches; a new one is built for
                // each crop.
                recognizer.release();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "" + result.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The Firebase task completes later on its listener: success hands the result to
     * processTextRecognitionResult, while failure is only printed, so no lookup is made for that
     * image.
     */
    private void runTextRecognition(Bitmap bitmap) {
        FirebaseVisionImage vImage = FirebaseVisionImage.fromBitmap(bitmap);
        FirebaseVisionTextRecognizer textRecognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
        textRecognizer.processImage(vImage)
                .addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public void onSuccess(FirebaseVisionText firebaseVisionText) {
                        processTextRecognitionResult(firebaseVisionText);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sends one lookup per recognized line, so a ticket with several lines gives several
     * independent requests whose responses may arrive in any order, each rendering its own rows.
     * Long lines are handled by handleXMLResponceLarge and short ones by handleXMLResponce.
     */
    private void processTextRecognitionResult(FirebaseVisionText text) {
        List<FirebaseVisionText.TextBlock> textBlocks = text.getTextBlocks();
        // No text found means no request is sent and nothing is added to the results.
        if (textBlocks.size() == 0) {
            return;
        }
        for (int i = 0; i < textBlocks.size(); i++) {
            List<FirebaseVisionText.Line> lines = textBlocks.get(i).getLines();
            for (int j = 0; j < lines.size(); j++) {
                /* Lines longer than 5 characters: spaces become dashes.
                   Shorter lines: spaces are dropped and a dash follows every character.
                 */
                List<FirebaseVisionText.Element> elements = lines.get(j).getElements();
                Log.d("textGraphic", String.valueOf(lines.get(j).getText()));
                if (String.valueOf(lines.get(j).getText()).length() > 5) {
                    final StringBuilder substring1;
                    // For example, the eight-character line "12 34 56" becomes "12-34-56".
                    substring1 = new StringBuilder(String.valueOf(lines.get(j).getText()).replace(" ", "-"));
                    String strNumber = substring1.toString();
                    // The URL is the stored SCANNER_LINK followed directly by gameId, so the
                    // stored link must end where the game id value begins; the date parts and the
                    // formatted number follow as query parameters.
                    String url = prefsLinks.getString("SCANNER_LINK", null)+ gameId + "&em=" + monthSearch + "&ed=" + daySearch + "&ey=" + yearSearch + "&set0=" + strNumber;

                    // Copied into an effectively final local because the anonymous callback cannot
                    // capture the changing loop index; it reads the same line's text when the
                    // response arrives.
                    int finalJ = j;
                    Log.v("requesturlticketcheck", "request URL: " + url);
                    // The response is handed to handleXMLResponceLarge together with the URL, the
                    // search date and the original, unformatted line text.
                    Connections.SendHttpPostRequest(ActivityScanLotteryTickets.this, url, new OnRequestComplete() {
                        @Override
                        public void onRequestComplete(Exception error, String response) {
                            handleXMLResponceLarge(url, response, searchdate, String.valueOf(lines.get(finalJ).getText()));
                            Log.v("requesturlticketcheck1", "request URL: " + response);
                        }
                    });
                } else {
                    final StringBuilder substring;
                    // After spaces are removed, the loop inserts a dash at index 2k+1 for each
                    // character k: "1 2 3" becomes "123", then "1-23", "1-2-3" and finally
                    // "1-2-3-", ending with a dash.
                    substring = new StringBuilder(String.valueOf(lines.get(j).getText()).replace(" ", ""));
                    for (int k = 0; k < String.valueOf(lines.get(j).getText()).replace(" ", "").length() / 1; k++) {
                        substring.insert((1 * k) + k + 1, '-');
                    }
                    String strNumber = substring.toString();
                    // Built the same way as for long lines; only the set0 value and the response
                    // handler differ.
                    String url = prefsLinks.getString("SCANNER_LINK", null) + gameId + "&em=" + monthSearch + "&ed=" + daySearch + "&ey=" + yearSearch + "&set0=" + strNumber;

                    int finalJ = j;
                    Log.v("requesturlticketcheck11", "request URL: " + url);
                    Connections.SendHttpPostRequest(ActivityScanLotteryTickets.this, url, new OnRequestComplete() {
                        @Override
                        public void onRequestComplete(Exception error, String response) {
                            handleXMLResponce(url, response, searchdate, String.valueOf(lines.get(finalJ).getText()));
                            Log.v("requesturlticketcheck11", "request URL: " + response);
                        }
                    });
                }

                for (int k = 0; k < elements.size(); k++) {

                }
            }
        }

    }

    /**
     * Parses one lookup response, appends a SearchTicketResultPojo per outcome to arrPastResult,
     * and then renders through handleResult. Each REQUEST_DID_I_WIN element contributes its
     * drawing_results text as the draw result. No match_results gives a no-match row, number_set
     * children give one row each carrying the server's match_result text, and a bare match_result
     * is graded by counting '[' marks.
     */
    private void handleXMLResponce(final String selectRegionUrl, String responce, String searchdate, String currentNumber) {
        Log.d("resquestUrl", selectRegionUrl);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // external entities resolve to nothing
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(responce));

            // A malformed or empty response throws SAXException, which is caught below and only
            // logged, so handleResult is not called and nothing is added for this line.
            Document doc = builder.parse(is);
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);
                    // Utils.getValue reads the drawing_results value of this element; handleResult
                    // later splits it into one ball per number.
                    String nodeTitleText = Utils.getValue(element, KEY_RESULT);
                    NodeList body = element.getElementsByTagName("match_results");
                    Log.d("pastResultsStuff", nodeTitleText);
                    if (body.getLength() == 0) {

                        Element line = (Element) body.item(0);
                        element.getElementsByTagName("match_result");

                        String drawResult2 = nodeTitleText;
                        // handleResult tests for "No Match" in the message to choose the losing
                        // row layout.
                        String drawMsg2 = "No Match";


                        SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                        searchResultObj1.setDrawDate(searchdate);
                        searchResultObj1.setDrawResult(drawResult2);
                        searchResultObj1.setDrawMsg(drawMsg2);
                        searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                        arrPastResult.add(searchResultObj1);
                    }
                    for (int j = 0; j < body.getLength(); j++) {

                        // number_set and match_result are looked up on the whole REQUEST_DID_I_WIN
                        // element, not on the current match_results entry.
                        NodeList number_set = element.getElementsByTagName("number_set");
                        NodeList match_result = element.getElementsByTagName("match_result");

                        // Without number_set children, a single graded row is made from the first
                        // match_results entry.
                        if (number_set.getLength() == 0) {
                            if (match_result.getLength() != 0) {


                                Element line = (Element) body.item(0);
                                String matchMsg = Utils.getValue(line, "match_result");
                                Log.d("resquestUrl1", String.valueOf(matchMsg));
                                // The number of '[' characters decides the message: zero gives "No
                                // Match Found", a count equal to the size of the list
                                // Utils.getListFromStringDash returns for the same text gives
                                // "STRAIGHT (EXACT ORDER)", and any other count gives "Partial
                                // Match Found". For example, "[1]-[2]-[3]" has three marks and is
                                // graded straight when that list has three entries.
                                int res = countOccurrences(matchMsg, '[');
                                if (res == 0) {
                                    String drawResult1 = nodeTitleText;
                                    String drawMsg1 = "No Match Found";


                                    SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                    searchResultObj1.setDrawDate(searchdate);
                                    searchResultObj1.setDrawResult(drawResult1);
                                    searchResultObj1.setDrawMsg(drawMsg1);
                                    searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                                    arrPastResult.add(searchResultObj1);

                                } else if (res == Utils.getListFromStringDash(matchMsg).size()) {


                                    String drawResult = nodeTitleText;
                                    String drawMsg = "STRAIGHT (EXACT ORDER)";

                                    SearchTicketResultPojo searchResultObj = new SearchTicketResultPojo();
                                    searchResultObj.setDrawDate(searchdate);
                                    searchResultObj.setDrawResult(drawResult);
                                    searchResultObj.setDrawMsg(drawMsg);
                                    searchResultObj.setScannedNumber(Utils.getValue(line, "users_number"));
                                    arrPastResult.add(searchResultObj);

                                } else {

                                    String drawResult1 = nodeTitleText;
                                    String drawMsg1 = "Partial Match Found";


                                    SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                    searchResultObj1.setDrawDate(searchdate);
                                    searchResultObj1.setDrawResult(drawResult1);
                                    searchResultObj1.setDrawMsg(drawMsg1);
                                    searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                                    arrPastResult.add(searchResultObj1);
                                }
                            } else {
                                Element line = (Element) body.item(0);
                                String drawResult1 = nodeTitleText;
                                String drawMsg1 = "No Match Found";


                                SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                searchResultObj1.setDrawDate(searchdate);
                                searchResultObj1.setDrawResult(drawResult1);
                                searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                                searchResultObj1.setDrawMsg(drawMsg1);
                                arrPastResult.add(searchResultObj1);
                            }

                        } else {

                            // One row per number_set, each with its own users_number and the
                            // server's match_result text as the message; handleResult picks the
                            // losing layout only if that text contains "No Match".
                            for (int k = 0; k < number_set.getLength(); k++) {
                                Element line = (Element) number_set.item(k);
                                String matchMsg = Utils.getValue(line, "match_result");
                                Log.d("resquestUrl111", String.valueOf(matchMsg));


                                String drawResult1 = nodeTitleText;
                                String drawMsg1 = matchMsg;


                                SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                searchResultObj1.setDrawDate(searchdate);
                                searchResultObj1.setDrawResult(drawResult1);
                                searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                                searchResultObj1.setDrawMsg(drawMsg1);
                                arrPastResult.add(searchResultObj1);

                            }
                        }
                    }


                }

            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            // Called after every successful parse, even when nothing was added, so the dialog is
            // dismissed and this response's rows are drawn.
            handleResult();

        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }
    }

    /**
     * Same walk as handleXMLResponce. The differences are in the wording of the no-match messages
     * and, without number_set, in the scanned number, which there shows the match_result text
     * instead of users_number when a match_result is present.
     */
    private void handleXMLResponceLarge(final String selectRegionUrl, String responce, String searchdate, String currentNumber) {
        Log.d("resquestUrl", selectRegionUrl);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // external entities resolve to nothing
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(responce));

            Document doc = builder.parse(is);
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                // last match result read; shown as the scanned number
                String matchMsg = null;
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);
                    String nodeTitleText = Utils.getValue(element, KEY_RESULT);
                    NodeList body = element.getElementsByTagName("match_results");
                    Log.d("pastResultsStuff", nodeTitleText);
                    // Either wording contains "No Match", so handleResult shows these rows with
                    // the losing layout from both handlers.
                    if (body.getLength() == 0) {

                        Element line = (Element) body.item(0);
                        element.getElementsByTagName("match_result");

                        String drawResult2 = nodeTitleText;
                        String drawMsg2 = "No Match Found";


                        SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                        searchResultObj1.setDrawDate(searchdate);
                        searchResultObj1.setDrawResult(drawResult2);
                        searchResultObj1.setDrawMsg(drawMsg2);
                        searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                        arrPastResult.add(searchResultObj1);
                    }
                    for (int j = 0; j < body.getLength(); j++) {

                        NodeList number_set = element.getElementsByTagName("number_set");
                        NodeList match_result = element.getElementsByTagName("match_result");


                        if (number_set.getLength() == 0) {
                            if (match_result.getLength() != 0) {


                                Element line = (Element) body.item(0);
                                // Stored in the shared matchMsg so the rows below show this text
                                // as the scanned number; its brackets stay until handleResult
                                // turns them into parentheses.
                                matchMsg = Utils.getValue(line, "match_result");
                                Log.d("resquestUrl1", String.valueOf(matchMsg));
                                int res = countOccurrences(matchMsg, '[');
                                if (res == 0) {
                                    String drawResult1 = nodeTitleText;
                                    String drawMsg1 = "No Match";


                                    SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                    searchResultObj1.setDrawDate(searchdate);
                                    searchResultObj1.setDrawResult(drawResult1);
                                    searchResultObj1.setDrawMsg(drawMsg1);
                                    searchResultObj1.setScannedNumber(String.valueOf(matchMsg));
                                    arrPastResult.add(searchResultObj1);

                                } else if (res == Utils.getListFromStringDash(matchMsg).size()) {


                                    String drawResult = nodeTitleText;
                                    String drawMsg = "STRAIGHT (EXACT ORDER)";

                                    SearchTicketResultPojo searchResultObj = new SearchTicketResultPojo();
                                    searchResultObj.setDrawDate(searchdate);
                                    searchResultObj.setDrawResult(drawResult);
                                    searchResultObj.setDrawMsg(drawMsg);
                                    searchResultObj.setScannedNumber(String.valueOf(matchMsg));
                                    arrPastResult.add(searchResultObj);

                                } else {

                                    String drawResult1 = nodeTitleText;
                                    String drawMsg1 = "Partial Match Found";


                                    SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                    searchResultObj1.setDrawDate(searchdate);
                                    searchResultObj1.setDrawResult(drawResult1);
                                    searchResultObj1.setDrawMsg(drawMsg1);
                                    searchResultObj1.setScannedNumber(String.valueOf(matchMsg));
                                    arrPastResult.add(searchResultObj1);
                                }
                            } else {
                                Element line = (Element) body.item(0);
                                String drawResult1 = nodeTitleText;
                                String drawMsg1 = "No Match";


                                SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                searchResultObj1.setDrawDate(searchdate);
                                searchResultObj1.setDrawResult(drawResult1);
                                searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                                searchResultObj1.setDrawMsg(drawMsg1);
                                arrPastResult.add(searchResultObj1);
                                Log.d("resquestUrl11", String.valueOf(matchMsg));
                            }

                        } else {

                            // Uses its own local setMatchMsg, so number_set rows leave the shared
                            // matchMsg untouched.
                            for (int k = 0; k < number_set.getLength(); k++) {
                                Element line = (Element) number_set.item(k);
                                String setMatchMsg = Utils.getValue(line, "match_result");
                                Log.d("resquestUrl111", String.valueOf(setMatchMsg));


                                String drawResult1 = nodeTitleText;
                                String drawMsg1 = setMatchMsg;


                                SearchTicketResultPojo searchResultObj1 = new SearchTicketResultPojo();
                                searchResultObj1.setDrawDate(searchdate);
                                searchResultObj1.setDrawResult(drawResult1);
                                searchResultObj1.setScannedNumber(Utils.getValue(line, "users_number"));
                                searchResultObj1.setDrawMsg(drawMsg1);
                                arrPastResult.add(searchResultObj1);

                            }
                        }
                    }


                }


            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            handleResult();

        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }
    }


    /**
     * Renders every pending result as an inflated row appended to llDrawResult, then clears the
     * list. Each response calls it, so rows from several lines pile up on screen in arrival order
     * while each result is drawn once.
     */
    private void handleResult() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Log.d("stuff", String.valueOf(arrPastResult.size()));

        for (SearchTicketResultPojo obj : arrPastResult) {
            Log.v("Responce", "arrPastResult: handleResult :" + obj.getDrawResult());
            // Messages containing "No Match" use the losing layout with grey number balls; every
            // other message, including partial and straight matches and server texts, uses the
            // winning layout with green balls.
            if (obj.getDrawMsg().contains("No Match")) {
                final View drawLoss = getLayoutInflater().inflate(R.layout.row_scan_losing, null);
                TextView drawDate = (TextView) drawLoss.findViewById(R.id.dateDraw);
                final TextView drawResult = (TextView) drawLoss.findViewById(R.id.results);
                TextView scannedNumber = (TextView) drawLoss.findViewById(R.id.scannedNumber);
                FlexboxLayout flexboxLayout = drawLoss.findViewById(R.id.roundBallLayout);
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Spaces and dashes both separate numbers: "5 12-30" becomes "5-12-30" and then
                // ["5", "12", "30"], one ball each.
                String[] winningNumber = obj.getDrawResult().replace(" ", "-").split("-");
                String[] method = new String[winningNumber.length];


                for (String s : winningNumber) {
                    Log.v("Responce11", String.valueOf(s));
                    Log.v("Responce1a", String.valueOf(winningNumber.length));
                    View view1 = inflater.inflate(R.layout.row_single_number_grey, null);

                    TextView number = (TextView) view1.findViewById(R.id.number);

                    number.setText(s);


                    flexboxLayout.addView(view1);

                }

                // Brackets in the scanned text become parentheses and spaces become dashes, so
                // "[12] 34" is shown as "(12)-34".
                scannedNumber.setText(obj.getScannedNumber().replace(" ", "-").replace("[", "(").replace("]", ")"));
                // The stored draw date is the searchDate extra (MM/dd/yyyy). It is shown in the
                // "MMM dd" form.
                drawDate.setText(Utils.convertDateFormat(obj.getDrawDate(), "MM/dd/yyyy", "MMM dd"));

                drawResult.setText(obj.getDrawMsg());
                if (drawResult.getText().toString().contains("No Match")) {
                    drawResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
                } else if (drawResult.getText().toString().contains("Can't Confirm")) {
                    drawResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
                } else {
                    drawResult.setTextColor(ContextCompat.getColor(this, R.color.est_jack_green));
                }
                llDrawResult.addView(drawLoss);
            } else {


                final View drawWin = getLayoutInflater().inflate(R.layout.row_scan_winning, null);
                TextView drawDate = (TextView) drawWin.findViewById(R.id.dateDraw);
                TextView drawResult = (TextView) drawWin.findViewById(R.id.results);
                TextView scannedNumber = (TextView) drawWin.findViewById(R.id.scannedNumber);
                FlexboxLayout flexboxLayout = drawWin.findViewById(R.id.roundBallLayout);

                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                String[] winningNumber = obj.getDrawResult().replace(" ", "-").split("-");
                String[] method = new String[winningNumber.length];

                for (String s : winningNumber) {
                    View view1 = inflater.inflate(R.layout.row_single_number_green, null);

                    TextView number = (TextView) view1.findViewById(R.id.number);

                    number.setText(s);

                    flexboxLayout.addView(view1);

                }
                scannedNumber.setText(obj.getScannedNumber().replace(" ", "-").replace("[", "(").replace("]", ")"));
                drawDate.setText(Utils.convertDateFormat(obj.getDrawDate(), "MM/dd/yyyy", "MMM dd"));
                drawResult.setText(obj.getDrawMsg());
                // "Can't Confirm" messages are coloured red even in the winning layout; any
                // message with neither phrase is green.
                if (drawResult.getText().toString().contains("No Match")) {
                    drawResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
                } else if (drawResult.getText().toString().contains("Can't Confirm")) {
                    drawResult.setTextColor(ContextCompat.getColor(this, R.color.red_800));
                } else {
                    drawResult.setTextColor(ContextCompat.getColor(this, R.color.est_jack_green));
                }
                llDrawResult.addView(drawWin);
            }


        }
        // Emptied so that the next response's call renders only its own rows.
        arrPastResult.clear();


    }

    /**
     * Counts how often c appears in str with a linear scan; an empty string gives 0, and
     * "[1]-[2]-3" with '[' gives 2.
     */
    public static int countOccurrences(String str, char c) {
        int res = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c)
                res++;
        }
        return res;
    }

    /**
     * Subscribers go straight to MainActivity. Others see the AdMob interstitial if loaded,
     * otherwise the MoPub one if ready, and go to MainActivity directly only when neither is
     * available; when an ad is shown, navigation waits for its close callback.
     */
    @Override
    public void onBackPressed() {
        if (prefsLinks.getString("SUBSCRIPTION_STATUS", "Unknown").equals("Subscriber")) {
            Intent intent = new Intent(ActivityScanLotteryTickets.this, MainActivity.class);
            // FLAG_ACTIVITY_NO_HISTORY keeps the started MainActivity out of the back stack once
            // the user leaves it.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
        } else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                if (mMopubInterstitial.isReady()) {
                    mMopubInterstitial.show();

                } else {
                    Intent intent = new Intent(ActivityScanLotteryTickets.this, MainActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home button takes the same ad-aware path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The banner callbacks take no action; only the AdMob banner's failure listener triggers the
     * MoPub banner load.
     */
    @Override
    public void onBannerLoaded(@NonNull MoPubView moPubView) {

    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {

    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

    }

    /**
     * Completes the back navigation when the MoPub interstitial closes, matching what the AdMob
     * onAdClosed handler does.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        Intent intent = new Intent(ActivityScanLotteryTickets.this, MainActivity.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }
}

/*
 * Runs a text translation screen. Text can arrive by typing, from the starting intent, from speech
 * recognition or from the OCR camera screen, and every route ends in translate(), which builds a
 * query URL from the two spinner language codes. TranslateTask fetches that URL off the main
 * thread through fetchTranslationJson, joins the translated segments into the output view, and
 * then calls speakOutputText. Speaking is a chain of activity results: a voice-data check returns
 * on request code 0, a TextToSpeech engine is created, and onInit reads the output aloud in the
 * target locale. Spinner choices keep fromLangCode and toLangCode current and are saved through
 * the translator.
 */
package com.eltefen.alllanguages.translate.espanol;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eltefen.alllanguages.translate.espanol.core.ads.AdaptiveAdSize;
import com.eltefen.alllanguages.translate.espanol.floatwidget.adapter.LanguageAdapter;
import com.eltefen.alllanguages.translate.espanol.floatwidget.model.LanguageItem;
import com.eltefen.alllanguages.translate.espanol.ocrreader.OcrCameraReadActivity;
import com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.voice.conversation.chat.translator.R;

import common.Moreapp.adapter.config.AppActions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

/**
 * Registers itself as the TextToSpeech init listener, so onInit fires for each engine created in
 * onActivityResult.
 */
public class MaintrtlrActivity extends AppCompatActivity
        implements  TextToSpeech.OnInitListener {
    private EditText inputText;
    private TextView outputText;
    /**
     * Shown in TranslateTask.onPreExecute and dismissed in onPostExecute. onDestroy sets it to
     * null, and both task callbacks check for that before using it.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until the first passing voice-data check, then replaced by a new engine on each later
     * passing check.
     */
    private TextToSpeech tts;
    /**
     * Assigned in setupLanguages, and initViews attaches listeners to them, so setupLanguages must
     * run first or initViews would hit null spinners.
     */
    private Spinner fromSpinner, toSpinner;
   /**
    * Set to this in onCreate; TranslateTask tests it for null before touching any views.
    */
   private Context context;
    // list to store languages
    private List<LanguageItem> languages;
    // translator
    private Translator translator;
    /**
     * Source code sent as the sl parameter and passed to speech recognition. setupLanguages sets
     * it, and the spinner listener and the reverse button keep it in step.
     */
    private String fromLangCode;
    /**
     * Target code sent as the tl parameter and also used as the speech locale in onInit.
     */
    private String toLangCode;
    /**
     * Counts clicks on the translate and speech buttons together. The third click shows an
     * interstitial and resets the count to zero, so clicks 3, 6 and 9 each show one.
     */
    int adClickCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.rro);

        // init views
        inputText = findViewById(R.id.srctext);
        outputText = findViewById(R.id.dsttext);

      // setupLanguages reads the default ids and the language list from this translator, so
      // initialize and loadSettings are called before it.
      translator = new Translator(this);

        // initialize object
        translator.initialize();

        // load settings
        translator.loadSettings();

        // init progress dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog.setCancelable(false);

        // setup languages and spinners
        setupLanguages();

        // init UI views
       initViews();
        loadAd();

        // A true EXTRA_SESSION_ID boolean opens the OCR camera at once. Its text returns to
        // onActivityResult under request code 9003.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("EXTRA_SESSION_ID")) {
                Intent intent = new Intent(MaintrtlrActivity.this, OcrCameraReadActivity.class);
                intent.putExtra("AutoFocus", true);
                startActivityForResult(intent, 9003);
            }
        }
        // text handed over by the starting intent
        String receivedData =getIntent().getStringExtra("Trltr_TEXT");
       // A missing extra gives null, which a TextView shows as empty text, so the check below then
       // skips translating.
       inputText.setText(receivedData);
       // matches("") is true only for an empty string, so whitespace-only text is still sent for
       // translation.
       if (!(inputText.getText().toString().matches(""))) {
          try {
              translate();
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
           }
       }

   }

    // click listeners
    private void initViews(){
        ImageView translateButton = findViewById(R.id.tbutton);
        ImageView speechInputButton = findViewById(R.id.btnSpeak);
        ImageView playButton = findViewById(R.id.btnPlay);
        ImageView backPressImg = findViewById(R.id.backPressImag);
        ImageView copy = findViewById(R.id.copy);
        ImageView erase = findViewById(R.id.erase);
        ImageView cameratxt = findViewById(R.id.cameratxt);
        ImageView shareImg = findViewById(R.id.shareImg);

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input gets a toast instead of a network request, but the click still
                // counts toward the interstitial.
                translateIfNotEmpty();
                adClickCount = adClickCount+1;
                if(adClickCount ==3) {
                    HomeActivity.showInterstitialAd(MaintrtlrActivity.this);
                    adClickCount = 0;
                }
            }
        });
      backPressImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyOutputText();
           }
       });

       erase.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Clears both sides, so a later play or copy finds empty output and shows its
               // empty-text toast.
               inputText.setText("");
                outputText.setText("");
               Toast.makeText(getBaseContext(), getResources().getString(R.string.erase), Toast.LENGTH_SHORT).show();

           }
       });

        speechInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Free-form recognition in the source language; the recognized text comes back
                // under request code 1.
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromLangCode);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, fromLangCode);

                try {
                    startActivityForResult(i, 1);
                    // Runs only when the launch succeeded. If no recognizer exists, the exception
                    // skips this line and the typed text is kept.
                    inputText.setText("");
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.sttfail), Toast.LENGTH_SHORT).show();
                }
                // Counted whether or not the recognizer could be launched.
                adClickCount = adClickCount+1;
                if(adClickCount ==3) {
                    HomeActivity.showInterstitialAd(MaintrtlrActivity.this);
                    adClickCount = 0;
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as speakOutputText: empty output gets a toast; otherwise a voice-data
                // check starts whose result, under request code 0, leads to onInit speaking.
                if (outputText.getText().toString().isEmpty())
                    Toast.makeText(context, getResources().getString(R.string.sttempty), Toast.LENGTH_SHORT).show();
                else {
                    Intent checkTTSIntent = new Intent();
                    checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    startActivityForResult(checkTTSIntent, 0);
                }
            }
        });

        ImageView btnReverse = findViewById(R.id.reversebutton);

        btnReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source position is saved before it is overwritten. For example, source 3 and
                // target 7 become source 7 and target 3.
                int fromLangPos = fromSpinner.getSelectedItemPosition();
                fromSpinner.setSelection(toSpinner.getSelectedItemPosition());
                toSpinner.setSelection(fromLangPos);
                // Codes are read back straight from the swapped positions so they are correct for
                // the next translate. The selection listeners also refresh them and save the pair.
                toLangCode = languages.get(toSpinner.getSelectedItemPosition()).getCode();
                fromLangCode = languages.get(fromSpinner.getSelectedItemPosition()).getCode();


            }
        });

        // spinner item selected listener
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Both ids are read from the current positions, so the saved pair is complete
            // whichever spinner changed.
            @Override
            public void onItemSelected(
                    AdapterView<?> adapterView, View view, int i, long l) {

                // set language from code
                fromLangCode = languages.get(fromSpinner.getSelectedItemPosition()).getCode();

                // save language pair
                translator.saveLanguagePair(languages.get(fromSpinner.getSelectedItemPosition()).getId(),
                        languages.get(toSpinner.getSelectedItemPosition()).getId());


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // spinner item selected listener
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Mirrors the source listener for the target side, updating toLangCode and saving the
            // same pair.
            @Override
            public void onItemSelected(
                    AdapterView<?> adapterView, View view, int i, long l) {


                // set language to code
                toLangCode = languages.get(toSpinner.getSelectedItemPosition()).getCode();
                // save language pair
                translator.saveLanguagePair(languages.get(fromSpinner.getSelectedItemPosition()).getId(),
                        languages.get(toSpinner.getSelectedItemPosition()).getId());


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // camera text reading
        cameratxt.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Uses the same request code 9003 as the launch in onCreate, so both paths share
                // one result branch.
                Intent i2 = new Intent(MaintrtlrActivity.this, OcrCameraReadActivity.class);

                i2.putExtra("AutoFocus", true);

                startActivityForResult(i2, 9003);

            }
        });

        // share output text
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current output as plain text through the system chooser, with the app
                // name as the subject.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String message = outputText.getText().toString();
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(shareIntent, "#Language Translator, #VouceTranslation"));

            }
        });

    }
    // internal methods
    private void openDeveloperPage() {
        // Opens the developer's store listing in whatever app handles the VIEW intent.
        Uri webpage = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
        Intent browserApp = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(browserApp);
    }
    /**
     * Called after each successful translation. It starts the voice-data check that ends with
     * onInit speaking the text.
     */
    private void speakOutputText() {
        if (outputText.getText().toString().isEmpty())
            Toast.makeText(context, getResources().getString(R.string.sttempty), Toast.LENGTH_SHORT).show();
        else {
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkTTSIntent, 0);
        }
    }

    private void copyOutputText() {
       if (outputText.getText().toString().length() != 0) {
            // Before Honeycomb only the text-only android.text.ClipboardManager exists; later
            // versions get a ClipData clip labelled "Copy" on the content clipboard.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(outputText.getText().toString());
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy", outputText.getText().toString());
                clipboard.setPrimaryClip(clip);
           }

          Toast.makeText(getBaseContext(), getResources().getString(R.string.copy), Toast.LENGTH_SHORT).show();

        } else {
          Toast.makeText(getBaseContext(), getResources().getString(R.string.copyfail), Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Builds a banner sized by AdaptiveAdSize inside the ad container. The Mobile Ads library
     * needs the size set before loadAd is called.
     */
    private void loadAd() {
        AdaptiveAdSize adSizeObject = new AdaptiveAdSize(MaintrtlrActivity.this);
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Create an AdView and put it into the FrameLayout container.
        AdView adView = new AdView(MaintrtlrActivity.this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // We set the ad size here with the size object we just created.
        adView.setAdSize(adSizeObject.getAdSize());

        // load our ad with the ad request.
        adView.loadAd(adRequest);
    }

    //   translator methods
    private void translateIfNotEmpty(){

        // translate() already catches its own exceptions, so this catch branch is not reached in
        // practice.
        if (inputText.getText().toString().length() != 0) {
            try {
                translate();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(getBaseContext(), getResources().getString(R.string.emptytext), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sorts the translator's languages by name, fills both spinners from one shared adapter, then
     * selects the saved pair and records its codes.
     */
    public void setupLanguages() {
        // get references to languages spinners
        fromSpinner = findViewById(R.id.spinnerfrom);
        toSpinner = findViewById(R.id.spinnerto);
        List<LanguageItem> names = new ArrayList<>();
        // get default language ids
        int[] languageIds = translator.getDefaultLanguageIds();
        // get languages
        languages = translator.getLanguages();
        // Locale-aware sort at SECONDARY strength: case is ignored but accents still count, so
        // "español" and "Español" tie while "Espanol" sorts apart from them. A new collator is
        // built for each comparison.
        Collections.sort(languages, new Comparator<LanguageItem>() {
            @Override
            public int compare(LanguageItem a1, LanguageItem a2) {
                Collator collator = Collator.getInstance(Locale.getDefault());
                collator.setStrength(Collator.SECONDARY);
                return collator.compare(a1.getName(), a2.getName());
            }
        });
        // initialize default language ids
        int from_index = 17, to_index = 15, i = 0;
        // populate spinner with languages
        for (LanguageItem item : languages) {
            // languageIds[0] is the saved source id and languageIds[1] is the saved target id. If
            // the source id sits at position 4 after sorting, from_index becomes 4.
            if (item.getId() == languageIds[0])
                from_index = i;
            if (item.getId() == languageIds[1])
                to_index = i;
            names.add(item);
            i++;
        }

        // names holds the same items in the same order as languages, so spinner position i always
        // maps to languages.get(i), which every listener relies on.
        LanguageAdapter adapter = new LanguageAdapter(this, names);

        // set languages spinner adapter
        fromSpinner.setAdapter(adapter);
        toSpinner.setAdapter(adapter);
        fromSpinner.setSelection(from_index);
        toSpinner.setSelection(to_index);
        // set languages code
        fromLangCode = languages.get(from_index).getCode();
        toLangCode = languages.get(to_index).getCode();
    }

    /**
     * Builds a GET URL from the encoded input and both codes, then hands it to a new
     * TranslateTask. For example, source "en", target "es" and input "hi there" give sl=en, tl=es
     * and q=hi+there.
     */
    public void translate() throws UnsupportedEncodingException {
        // instantiate the Async task class
        try {
            // URLEncoder turns spaces into '+' and escapes reserved characters, so the text fits
            // in the query string.
            String text = URLEncoder.encode(inputText.getText().toString(), "UTF-8");
            // The base address comes from ServiceConfig.translateUrl(), and the request asks for
            // UTF-8 both in and out.
            String url = ServiceConfig.translateUrl() + "?client=gtx&sl="
                    + fromLangCode
                    + "&tl="
                    + toLangCode
                    + "&dt=t&ie=UTF-8&oe=UTF-8&q="
                    + text;
            // trigger execution of the async task
            new TranslateTask().execute(url);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Blocking HTTP GET that runs from TranslateTask.doInBackground. It returns the body on status
     * 200, an empty string on any other status, and the "[\"ERROR\"]" sentinel when the request
     * throws.
     */
    public String fetchTranslationJson(String url) {
        // create a string builder to build the string,
        StringBuilder jsonResults = new StringBuilder();
        // then use a try-catch to prevent crashing
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpclient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // check the status
            if (statusCode == 200) { // if - ok
                HttpEntity httpEntity = response.getEntity();
                InputStream content = httpEntity.getContent();
                // use a buffer reader to read the content in
                BufferedReader reader =
                        new BufferedReader(new InputStreamReader(content));
                String thisLine;
                // get the next line of text
                while ((thisLine = reader.readLine()) != null) {
                    // append it to the string builder
                    jsonResults.append(thisLine);
                }
                content.close();
            } else { // error found
                // Nothing is appended here, so the caller receives an empty string.
                Log.d("JSON", "Failed to download file");
            }
        } catch (Exception e) { // catch error
            Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));
            // If reading fails after some lines were appended, the sentinel ends up after partial
            // text. The whole result then no longer equals the sentinel, fails to parse, and shows
            // the same failure toast.
            jsonResults.append("[\"ERROR\"]");
        } finally {
            // closes the connection, and with it any response stream left open
            httpclient.getConnectionManager().shutdown();
        }
        // return the results
        return jsonResults.toString();
    }

    /**
     * Stops any current utterance before releasing the engine, and does nothing before the first
     * engine exists.
     */
    public void stopSpeech() {
        if (null != tts) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 9003 is the OCR camera, 0 is the voice-data check for speaking, and 1 is
        // speech recognition.
        switch (requestCode) {
            case 9003:

                if (data != null) {
                    // The OCR screen returns its text under the key "String", and that text is
                    // translated at once.
                    String ocrText = data.getStringExtra("String");
                    inputText.setText(ocrText);
                    Log.d("Text Received", "Text read: " + ocrText);
                    try {
                        translate();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no returned data, the failure message is placed in the input and
                    // nothing is translated.
                    inputText.setText(R.string.ocr_failure);
                    Log.d("TAG", "No Text captured, intent data is null");
                }
                break;

            case 0:
                // A passing check replaces the engine. Any other result, including a cancelled
                // check, opens the voice-data installer instead of speaking.
                if (resultCode ==
                        TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    // the user has the necessary data
                    // - create TTS
                    Log.d("TEST", "RESULT_SPEECH");
                    // A new engine is created on each successful check, after the previous one is
                    // shut down. onInit speaks once it is ready, and stopSpeech shuts it down in
                    // onStop and onDestroy.
                    stopSpeech();
                    tts = new TextToSpeech(this, this);

                } else {
                    // need to download voice data
                    Log.d("TEST", "INSTALL_TTS_DATA");
                    Intent installTTSIntent = new Intent();
                    installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    // Only the installer opens here; speaking needs another play press or
                    // translation afterward.
                    startActivity(installTTSIntent);
                }

                break;

            case 1:
                // Results are read only on RESULT_OK with data, so a cancelled recognizer leaves
                // the input empty, since it was cleared at launch.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer orders results by confidence, so the first entry is the best
                    // guess.
                    inputText.setText(result.get(0));
                    // Moves the cursor to the end of the recognized text.
                    inputText.setSelection(inputText.getText().length());
                    try {
                        translate();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {

        // Releases the speech engine and any showing dialog before the activity goes away.
        stopSpeech();

        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the dialog makes a TranslateTask that finishes after destruction skip the
            // dismiss.
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen silences and releases the engine. The next play press creates a new
        // one through the voice-data check.
        stopSpeech();
    }

    @Override
    public void onInit(int initStatus) {
        // Logs the status and the text about to be spoken.
        Log.d("TEST", "initStatus-->" + initStatus);
        Log.d("TEST", "dsttext-->" + outputText.getText().toString());
        if (initStatus == TextToSpeech.SUCCESS) {
            // The locale is built from the target code alone, for example "es" becomes
            // Locale("es", "") with no country.
            tts.setLanguage(new Locale(toLangCode, ""));
            // QUEUE_FLUSH drops any queued speech, so only the current output is read.
            tts.speak(outputText.getText().toString(),
                    TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    // inner classes
    private class TranslateTask extends AsyncTask<String, Void, String> {

        /**
         * Only the first URL is used; translate() always passes exactly one.
         */
        @Override
        protected String doInBackground(String... urls) {
            return fetchTranslationJson(urls[0]);
        }

        /**
         * Runs on the main thread, so it can update views and show toasts.
         */
        @Override
        protected void onPostExecute(String result) {

            if (context != null) {

                if (progressDialog != null)
                    progressDialog.dismiss();

                // This sentinel is the exact text fetchTranslationJson returns when the request
                // throws. A non-200 status returns an empty string instead, which fails the parse
                // below and shows the same message.
                if (result.equals("[\"ERROR\"]")) {

                    // Shown for the sentinel, which fetchTranslationJson returns when the request
                    // threw.
                    Toast.makeText(context, getResources().getString(R.string.connectionfail),
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String resultStr = "";

                        // The first element holds segment arrays whose first strings are the
                        // translated pieces. For example, [[["Hola "],["mundo"]]] joins to "Hola
                        // mundo".
                        JSONArray json = new JSONArray(result);
                        for (int i = 0; i < json.getJSONArray(0).length(); i++) {
                            resultStr = resultStr + json.getJSONArray(0).getJSONArray(i).getString(0);
                        }
                        outputText.setText(resultStr);
                        // A successful translation always moves on to the voice-data check, so
                        // each result is spoken.
                        speakOutputText();
                    } catch (Exception e) {
                        // Any parse failure, including an empty body from a non-200 status, ends
                        // here with the connection toast.
                        Log.d("JSONFeedTask", e.getLocalizedMessage());
                        Toast.makeText(context, getResources().getString(R.string.connectionfail), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Skips the dialog if it is already showing, so overlapping tasks do not show it
            // twice.
            if (context != null) {

                if (progressDialog != null && !progressDialog.isShowing()) {

                    // The message uses each selected item's toString and falls back to a generic
                    // message when either side has no selection.
                    String fromLang = (fromSpinner != null && fromSpinner.getSelectedItem() != null) ?
                            fromSpinner.getSelectedItem().toString() : "";

                    String toLang = (toSpinner != null && toSpinner.getSelectedItem() != null) ?
                            toSpinner.getSelectedItem().toString() : "";

                    String progressMessage = !TextUtils.isEmpty(fromLang) && !TextUtils.isEmpty(toLang)
                            ? "Translating " + fromLang + " to " + toLang
                            : "Translating please wait...";

                    progressDialog.setMessage(progressMessage);
                    progressDialog.show();


                }
            }

            super.onPreExecute();
        }
    }
    // popup menu

    public void onPopupButtonClick(View button) {
        // Builds the overflow menu from R.menu.popup_menu and acts on the picked item.
        PopupMenu popup = new PopupMenu(this, button);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by title against string resources, ignoring case. A title that
                // matches none does nothing, yet still returns true and consumes the click.
                String title = (String) item.getTitle();
                if (title.equalsIgnoreCase(getString(R.string.about))) {

                    AppActions.showAbout(context);
                } else if (title.equalsIgnoreCase(getString(R.string.more_app))) {
                    openDeveloperPage();

                } else if (title.equalsIgnoreCase(getString(R.string.update))) {
                    AppActions.checkUpdate(context);

                } else if (title.equalsIgnoreCase(getString(R.string.rate_app))) {
                    AppActions.rateApp(context);

                } else if (title.equalsIgnoreCase(getString(R.string.feedback))) {
                    AppActions.sendFeedback(context);

                } else if (title.equalsIgnoreCase(getString(R.string.privacy_policy))) {
                    // Opens the privacy policy page through AppActions.openUrl.
                    AppActions.openUrl(context, "https://sample-studio.example/privacy-policy.html");

                }
                return true;
            }
        });
        popup.show();
    }
}

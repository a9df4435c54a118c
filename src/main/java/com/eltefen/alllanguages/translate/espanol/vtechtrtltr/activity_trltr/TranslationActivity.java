/*
 * Lets the user pick a source and a target language from two spinners filled from a bundled JSON
 * list, then translates typed or spoken text through an HTTP request and shows each result in a
 * history list that is also read aloud. Text comes from three places: the translate button, the
 * speech recognizer in onActivityResult, or the edit dialog. Each of them calls translateText,
 * which builds the request URL and starts TranslateTask, and its onPostExecute hands the result to
 * addTranslation. The static direction flags, set by the mic and keyboard buttons, decide which
 * spinner's code is the source, both in the URL and in the stored entry. The spinners need
 * loadLanguages to have filled the language arrays before they are built, and the newest history
 * entry can be bookmarked into shared preferences as JSON.
 */
package com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.alllanguages.translate.espanol.ServiceConfig;
import com.eltefen.alllanguages.translate.espanol.core.ads.AdaptiveAdSize;
import com.eltefen.alllanguages.translate.espanol.history.TranslationAdapter;
import com.eltefen.alllanguages.translate.espanol.listener.FlagResources;
import com.eltefen.alllanguages.translate.espanol.listener.ItemCallback;
import com.eltefen.alllanguages.translate.espanol.model.TranslationEntry;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.voice.conversation.chat.translator.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The speech engine and the history adapter call back through the two implemented interfaces:
 * onInit speaks the latest result, and onItemChosen opens the edit dialog.
 */
public class TranslationActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, ItemCallback {

    /**
     * Parallel arrays filled by loadLanguages. Index j holds one language's display name and its
     * code, and the same index picks its spinner row and its flag in FlagResources.flagIds.
     */
    public static String[] languageNames;
    public static String[] languageCodes;
    LinearLayout textInputLayout;
    ImageView bookmarkButton;
    TextView toolbarTitle;
    ImageView backButton;
    ImageView micBottomButton;
    ImageView keyboardButton;
    /**
     * Flag resource ids of the languages chosen in the left and right spinners, copied into each
     * history entry.
     */
    public static int leftLangId;
    public static int rightLangId;
    /**
     * Direction of the next translation. Both flags start false; the left mic and the keyboard
     * button set left-to-right, the right mic sets right-to-left, and each of these handlers
     * clears the other flag.
     */
    public static boolean isLeftToRight;
    public static boolean isRightToLeft;
    private ImageView translateButton;
    ImageView swapLangButton;
    private ImageView micLeftButton;
    private ImageView micRightButton;
    private Spinner leftSpinner;
    private Spinner rightSpinner;
    private RecyclerView recyclerView;

    private TranslationAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * History in insertion order, so the last index always holds the newest entry; addTranslation
     * rebuilds the adapter over this same list.
     */
    public ArrayList<TranslationEntry> history;

    private String leftLangCode;
    private String rightLangCode;
    private TextToSpeech textToSpeech;
    /**
     * Keeps the last URL built; translateText only rewrites it when a direction flag is set.
     */
    private String requestUrl = "";
    /**
     * Source text of the request in flight, stored as the entry's code when the result is added.
     */
    private String inputText = "";
    /**
     * Last reply from TranslateTask, null after a failed request; addTranslation stores it as the
     * entry's key and onInit speaks it.
     */
    private String resultText = "";

    /**
     * Counters toward the interstitial ad; each goes back to zero when it reaches 3, so it never
     * grows past it.
     */
    int bookmarkClicks = 0;
    int translateClicks = 0;


    private boolean isLeftInput;
    // History position of the entry being edited, replaced once its retranslation is added; -1 if none.
    private int editPosition = -1;

    /**
     * Reads the list stored under key as Gson JSON, using a TypeToken so the elements come back as
     * TranslationEntry objects rather than maps. Returns null when nothing is stored, and
     * saveBookmark treats that as an empty list.
     */
    private ArrayList<TranslationEntry> loadSavedTranslations(String key) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        ArrayList<TranslationEntry> bookmarks;
        String json = sp.getString(key, null);
        if (json != null) {
            Type type = new TypeToken<ArrayList<TranslationEntry>>() {}.getType();
            bookmarks = new Gson().fromJson(json, type);


            return bookmarks;

        } else return null;
    }

    private EditText inputEditText;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_trltr);
        initViews();

    }

    /**
     * Looks up the views and wires every click handler, then loads the language list. Only after
     * that does it build the spinners, since their adapters are made from languageNames.
     */
    private void initViews() {

        // The font is loaded from assets and applied only to the toolbar title.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "poppins_regular.ttf");
        history = new ArrayList<>();
        toolbarTitle = (TextView) findViewById(R.id.tvNameToolbar);
        toolbarTitle.setTypeface(typeface);
        translateButton = (ImageView) findViewById(R.id.btnTranslate);
        textInputLayout = (LinearLayout) findViewById(R.id.editTextLayout);
        LinearLayout voiceButtonsLayout = (LinearLayout) findViewById(R.id.voiceButtonsLayout);
        swapLangButton = findViewById(R.id.ic_switch_lang);
        micLeftButton = (ImageView) findViewById(R.id.mic_left);
        micRightButton = (ImageView) findViewById(R.id.mic_right);
        inputEditText = (EditText) findViewById(R.id.editText);
        rightSpinner = (Spinner) findViewById(R.id.right_spinner);
        leftSpinner = (Spinner) findViewById(R.id.left_spinner);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        // The reverse layout draws item 0 at the bottom, so the newest entry, appended last,
        // appears at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        backButton = findViewById(R.id.ic_back_trans);
        bookmarkButton = (ImageView) findViewById(R.id.btnBookmark);
        new TranslationAdapter().setItemCallback(this);
        micBottomButton = (ImageView) findViewById(R.id.mic_bottom);
        keyboardButton = (ImageView) findViewById(R.id.ic_keyboard);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter = new TranslationAdapter(history, getApplicationContext());
        recyclerView.setAdapter(adapter);

        loadBannerAd();

        // Starts in voice mode with the text box hidden; the keyboard button reveals it.
        textInputLayout.setVisibility(View.GONE);
        // Bookmarks the newest entry if the history has one, then opens the bookmark screen even
        // when the history is empty.
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (history != null && history.size() > 0) {
                    saveBookmark(history.get(history.size() - 1));
                }

                startActivity(new Intent(getApplicationContext(), BookMarkActivity.class));

                // every third click
                if (++bookmarkClicks == 3) {
                    HomeActivity.showInterstitialAd(TranslationActivity.this);
                    bookmarkClicks = 0;
                }

            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // Whitespace-only input is rejected with a toast. Otherwise the request starts and the box
        // is cleared straight away, before any result arrives.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (inputEditText.getText().toString().trim().equals("")) {

                    Toast.makeText(TranslationActivity.this, "Enter Text Here First...", Toast.LENGTH_SHORT).show();
                } else {

                    isLeftInput = true;
                    inputText = inputEditText.getText().toString();

                    if (!inputText.isEmpty()) {
                        try {
                            // Always passes left then right; translateText swaps their roles when
                            // the direction is right-to-left.
                            translateText(inputText, leftLangCode, rightLangCode);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    inputEditText.setText("");

                }


            }
        });


        // The left mic recognizes speech in the left language. The flags are set after the
        // recognizer is launched, but they are read only when its result returns in
        // onActivityResult, after this handler has finished.
        micLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                isLeftInput = true;
                startLeftSpeech();

                isRightToLeft = false;
                isLeftToRight = true;


            }
        });

        // The right mic takes speech in the right language, which is then translated into the left
        // one.
        micRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                isLeftInput = false;
                startRightSpeech();

                isRightToLeft = true;
                isLeftToRight = false;

            }
        });


        // Switches back to voice mode: hides the text box and re-enables both mics with their
        // active icons.
        micBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                textInputLayout.setVisibility(View.GONE);
                keyboardButton.setImageResource(R.drawable.ic_keyboard_disable);
                micBottomButton.setImageResource(R.drawable.mic_enable_new_);
                micRightButton.setEnabled(true);
                micLeftButton.setEnabled(true);

                micLeftButton.setImageResource(R.drawable.ic_mic_new1);
                micRightButton.setImageResource(R.drawable.ic_mic_new2);

            }
        });

        // Switches to text mode and disables both mics. Typed text is always translated from left
        // to right, so the direction flags are set to match.
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                micLeftButton.setImageResource(R.drawable.ic_disabled_mic1);
                micRightButton.setImageResource(R.drawable.ic_disabled_mic2);
                micRightButton.setEnabled(false);
                micLeftButton.setEnabled(false);
                textInputLayout.setVisibility(View.VISIBLE);
                keyboardButton.setImageResource(R.drawable.ic_keyboard_enable);
                micBottomButton.setImageResource(R.drawable.mic_disable_new);

                isRightToLeft = false;
                isLeftToRight = true;
            }
        });

        // Swaps the two selections and writes the ids and codes directly, so they are correct at
        // once without waiting for the spinners' listeners. Example: left at 14 and right at 50
        // become left 50 and right 14, with leftLangCode taken from languageCodes[50].
        swapLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int leftSpinnerPosition = leftSpinner.getSelectedItemPosition();
                int rightSpinnerPosition = rightSpinner.getSelectedItemPosition();

                rightSpinner.setSelection(leftSpinnerPosition, true);
                leftSpinner.setSelection(rightSpinnerPosition, true);


                // flagIds is indexed by the same position as languageCodes, so it must follow the
                // order of the languages file and be at least as long.
                rightLangId = FlagResources.flagIds[leftSpinnerPosition];

                rightLangCode = languageCodes[leftSpinnerPosition];

                leftLangId = FlagResources.flagIds[rightSpinnerPosition];

                leftLangCode = languageCodes[rightSpinnerPosition];

            }
        });

        // Has to run before the two setups below, which build their adapters from languageNames.
        loadLanguages();

        setupLeftSpinner();
        setupRightSpinner();



    }



    /**
     * Launches the system recognizer for free-form speech in the left language under request code
     * 1. If no activity can handle the intent, the exception is turned into a toast.
     */
    private void startLeftSpeech() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, leftLangCode);

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Toast.makeText(this, getText(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as startLeftSpeech but with rightLangCode. Both use request code 1, so the result can
     * only be told apart through the direction flags.
     */
    private void startRightSpeech() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, rightLangCode);

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Toast.makeText(this, getText(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }


    //speech to text
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and non-null data is handled; a cancelled recognizer
        // changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> resultData = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first recognition result is taken as the source text.
                inputText = resultData.get(0);
                try {
                    translateText(inputText, leftLangCode, rightLangCode);

                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a TranslationEntry from inputText and resultText, appends it to the history, rebuilds
     * the adapter and speaks the entry. The network is checked first: with no connection nothing
     * is added and a toast says so. Any exception while building or speaking the entry shows
     * "Result Not Found" instead.
     */
    private void addTranslation(String result) {
        TranslationEntry entry = new TranslationEntry();
        String toastText = "Result Not Found";

        if (isNetworkAvailable()) {
            try {
                // Left-to-right stores the right flag as resourceId and the left flag as id, with
                // favorite true. Right-to-left swaps the two flags and sets favorite false. When
                // neither flag is set, the left-to-right layout is used.
                if (isLeftToRight) {

                    entry.setKey(resultText);
                    entry.setCode(inputText);
                    entry.setResourceId(rightLangId);
                    entry.setId(leftLangId);
                    entry.setFavorite(true);
                    // The title holds the left code whatever the direction.
                    entry.setTitle(leftLangCode);

                } else if (isRightToLeft) {


                    entry.setKey(resultText);
                    entry.setCode(inputText);
                    entry.setResourceId(leftLangId);
                    entry.setId(rightLangId);
                    entry.setFavorite(false);
                    entry.setTitle(leftLangCode);

                } else {

                    entry.setKey(resultText);
                    entry.setCode(inputText);
                    entry.setResourceId(rightLangId);
                    entry.setId(leftLangId);
                    entry.setFavorite(true);
                    entry.setTitle(leftLangCode);
                }


                // The label is the result's language, also the locale used by speakHistoryItem.
                entry.setLabel(isRightToLeft ? leftLangCode : rightLangCode);

                // An edited entry gives way to its retranslation. The adapter is rebuilt over the
                // whole history on each addition.
                if (editPosition >= 0) {
                    history.remove(editPosition);
                }
                // Example: with three entries and editPosition 1, the entry at index 1 is removed
                // and the new one lands at index 2, the end of the list.
                history.add(entry);
                // A fresh adapter over the same list is attached below, so the whole list is
                // redrawn; the scroll targets the last index, which is the new entry.
                adapter = new TranslationAdapter(history, getApplicationContext());
                adapter.notifyItemInserted(history.size());
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                recyclerView.setAdapter(adapter);
                // Speaks the entry just added; on the first call this also creates the speech
                // engine.
                speakHistoryItem(null, history.size() - 1, getApplicationContext());

            } catch (Exception ex) {
                Toast.makeText(TranslationActivity.this, toastText, Toast.LENGTH_SHORT).show();

            }
        } else {
            toastText = "Check your internet connection";
            Toast.makeText(TranslationActivity.this, toastText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the banner in code and adds it to its container. The adaptive size is set before
     * loadAd, because an AdView needs its size and unit id before it loads.
     */
    private void loadBannerAd() {

        AdaptiveAdSize mAdaptiveAdSize = new AdaptiveAdSize(this);

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = mAdaptiveAdSize.getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * The engine is created once and reused. On first use, onInit speaks resultText in the
     * result's language once the engine is ready.
     */
    private void speakHistoryItem(View view, int position, Context context) {

        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, this);
        }
        // The label is used as the locale's language; for example, a label of "es" gives new
        // Locale("es"). QUEUE_ADD lets this play after anything still being spoken.
        textToSpeech.setLanguage(new Locale(history.get(position).getLabel()));
        textToSpeech.speak(history.get(position).getKey(), TextToSpeech.QUEUE_ADD, null);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /**
     * Fills the right spinner from languageNames and preselects position 50; its listener keeps
     * rightLangId and rightLangCode in step with the chosen position. Any exception, such as
     * languageNames being null after a failed load, is swallowed, and the spinner is left without
     * an adapter.
     */
    private void setupRightSpinner() {

        try {
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, languageNames);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            rightSpinner.setAdapter(spinnerAdapter);
            rightSpinner.setSelection(50);

            rightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    rightLangId = FlagResources.flagIds[position];

                    rightLangCode = languageCodes[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the raw languages resource into memory one byte at a time, then parses it as a JSON
     * array of objects with "name" and "code". Example: [{"name":"Spanish","code":"es"}] gives
     * languageNames[0] "Spanish" and languageCodes[0] "es". A parse error is only logged, leaving
     * the arrays unassigned or only partly filled.
     */
    public void loadLanguages() {

        InputStream is = getResources().openRawResource(R.raw.languages);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i;

        try {
            i = is.read();
            while (i != -1) {
                baos.write(i);
                i = is.read();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // baos.toString() decodes the bytes with the platform default charset.
        Log.v("Text Data", baos.toString());
        try {
            String name;
            String code;
            JSONArray ja = new JSONArray(baos.toString());
            languageNames = new String[ja.length()];
            languageCodes = new String[ja.length()];


            for (int j = 0; j < ja.length(); j++) {
                JSONObject jo = ja.getJSONObject(j);
                name = jo.getString("name");
                code = jo.getString("code"); //sends to google translator code
                Log.d("***name", name);
                languageNames[j] = name;
                languageCodes[j] = code;

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Adds entry to the list stored under "key" and writes the whole list back as JSON; apply
     * saves it asynchronously. The duplicate check uses List.contains, so it depends on how
     * TranslationEntry defines equals.
     */
    public void saveBookmark(TranslationEntry entry) {
        Log.d("88list", entry.getCode());

        ArrayList<TranslationEntry> savedbookList;
        savedbookList = loadSavedTranslations("key");
        // With no stored list yet, a new one holding just this entry is written.
        if (savedbookList == null) {
            savedbookList = new ArrayList<>();

            savedbookList.add(entry);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            Gson gson = new Gson();
            String json = gson.toJson(savedbookList);
            editor.putString("key", json);
            editor.apply();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        } else {

            if (savedbookList.contains(entry)) {
                Toast.makeText(this, "Already Save", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                Gson gson = new Gson();
                savedbookList.add(entry);
                String json = gson.toJson(savedbookList);
                editor.putString("key", json);
                editor.apply();
                Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Opens a dialog that back presses and outside taps cannot close, prefilled with the entry's
     * source text. Done records the position and retranslates the edited text with the current
     * spinner codes and direction; Cancel closes it and leaves editPosition unchanged.
     */
    public void showEditDialog(TranslationEntry text, Context context, int position) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_edit_dialog);
        Button buttonEdit = (Button) dialog.findViewById(R.id.tn_done_edit);
        Button buttonCancelEdit = (Button) dialog.findViewById(R.id.btn_cancle_edit);
        EditText dialogInput = (EditText) dialog.findViewById(R.id.editTextDialog);
        dialogInput.setText(text.getCode());
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // The old entry is removed only when the retranslation is added, so a failed one
                // keeps it. The new result is appended at the end, not put back at its old position.
                editPosition = position;
                try {
                    inputText = dialogInput.getText().toString();
                    // inputText is set first because addTranslation stores it as the new entry's
                    // source text.
                    translateText(dialogInput.getText().toString(), leftLangCode, rightLangCode);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        buttonCancelEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Called through ItemCallback with a history entry and its position, and opens the edit dialog
     * for that entry.
     */
    @Override
    public void onItemChosen(TranslationEntry text, int position) {


        showEditDialog(text, this, position);

    }

    /**
     * Mirrors setupRightSpinner for the left side and preselects position 14; its dropdown rows
     * use custom_spinner instead of the platform item layout.
     */
    public void setupLeftSpinner() {

        try {
            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, languageNames);
            spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner);
            leftSpinner.setAdapter(spinnerAdapter);
            leftSpinner.setSelection(14);
            leftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    leftLangId = FlagResources.flagIds[position];

                    leftLangCode = languageCodes[position];

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the GET URL from the source language sl, the target tl and the trimmed, URI-encoded
     * text, then starts TranslateTask. Left-to-right sends inCode as the source; right-to-left
     * sends outCode as the source. Example: left "en", right "es", right-to-left, and text " hola
     * mundo " give sl=es&tl=en&q=hola%20mundo.
     */
    public String translateText(String text, String inCode, String outCode) throws InterruptedException, ExecutionException {

        String responseData = "";

        Log.d("data**", inCode + "...out===>" + outCode);

        if (isLeftToRight) {

            requestUrl = ServiceConfig.translateUrl() + "?client=gtx&sl="
                    + inCode + "&tl=" + outCode + "&dt=t&q=" + Uri.encode(text.trim())
                    + "&ie=UTF-8&oe=UTF-8";

        } else if (isRightToLeft) {

            requestUrl = ServiceConfig.translateUrl() + "?client=gtx&sl="
                    + outCode + "&tl=" + inCode + "&dt=t&q=" + Uri.encode(text.trim())
                    + "&ie=UTF-8&oe=UTF-8";

        }

        // The request runs in the background; the history entry is added by onPostExecute, so this
        // returns an empty string.
        new TranslateTask().execute(requestUrl);
        return responseData;

    }

    /**
     * Runs once the engine created in speakHistoryItem is ready; unless status is ERROR, it sets
     * the result's language and speaks resultText.
     */
    @Override
    public void onInit(int status) {

        if (status != TextToSpeech.ERROR) {
            // From API 21 the code is parsed as a BCP 47 tag, so "zh-CN" becomes language zh with
            // region CN; older versions pass the whole code as the language.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                textToSpeech.setLanguage(Locale.forLanguageTag(isRightToLeft ? leftLangCode : rightLangCode));
            } else {
                textToSpeech.setLanguage(new Locale(isRightToLeft ? leftLangCode : rightLangCode));
            }
            textToSpeech.speak(resultText, TextToSpeech.QUEUE_ADD, null);

        }
    }

    /**
     * Runs one translation request: onPreExecute and onPostExecute run on the main thread, and
     * doInBackground runs on a worker thread. Each task instance makes its own OkHttpClient.
     */
    public class TranslateTask extends AsyncTask<String, Void, String> {

        OkHttpClient httpClient = new OkHttpClient();
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Covers the screen with a progress dialog that the user cannot dismiss; onPostExecute
            // closes it.
            progressDialog = new ProgressDialog(TranslationActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Converting !");
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            Request.Builder builder = new Request.Builder();
            String result = "";
            builder.url(params[0]);


            try {
                // A blocking call, made here because doInBackground runs off the main thread.
                Response response = httpClient.newCall(builder.build()).execute();

                // Logs the body object's toString, not its content, so the body is still unread
                // for the parse below.
                Log.i("***", "doInBackground: -=>" + response.body().toString());

                // Keeps only element [0][0][0] of the JSON reply; for a body starting
                // [[["hola","hello", the result is "hola". Any network, body or JSON error ends in
                // the catch, and the task returns null.
                result = result + new JSONArray(response.body().string()).getJSONArray(0).getJSONArray(0).getString(0);

                Log.i("***", "PARSED Data Response -=>>>" + result);

                return result;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            Log.i("***", "OkHttpHandler Response -=>>>" + s);
            // Stored even when null, since onInit and addTranslation read this field.
            resultText = s;

            // Only a non-null result is added and counted toward the interstitial. translateClicks
            // still advances when addTranslation shows a toast instead of adding an entry.
            if (s != null) {
                addTranslation(s);


                // every third translation
                if (++translateClicks == 3) {
                    HomeActivity.showInterstitialAd(TranslationActivity.this);
                    translateClicks = 0;

                }
            } else Toast.makeText(TranslationActivity.this, "Internet Issue", Toast.LENGTH_SHORT).show();
            // Reset after success and failure alike, so a later plain translation does not remove
            // any entry.
            editPosition = -1;

        }
    }

    @Override
    protected void onDestroy() {
        // The speech engine is bound to its service until it is shut down.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

}

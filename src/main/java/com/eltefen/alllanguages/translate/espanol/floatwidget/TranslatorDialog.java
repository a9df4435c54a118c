/*
 * A floating translation panel drawn as an overlay window: the user picks source and destination
 * languages, types text and gets the translation back in place. init wires the views, restores the
 * saved language positions and writes every new selection back through LanguageSettings. translate
 * builds a request URL from the input text and the language codes at the two spinner positions. It
 * then runs TranslateTask, which shows a progress dialog, downloads the reply off the UI thread
 * and joins the translated segments into outputText.
 */
package com.eltefen.alllanguages.translate.espanol.floatwidget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltefen.alllanguages.translate.espanol.ServiceConfig;
import com.eltefen.alllanguages.translate.espanol.core.ads.AdaptiveAdSize;
import com.eltefen.alllanguages.translate.espanol.floatwidget.adapter.LanguageAdapter;
import com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.voice.conversation.chat.translator.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class TranslatorDialog extends Dialog {
    private Context context;
    private Spinner sourceSpinner;
    private Spinner destSpinner;
    private EditText inputText;
    private TextView outputText;
    private ImageButton swapButton;
    private ImageView clearButton;
    private ImageView goButton;
    private ImageView copyButton;
    private ImageView inputFlag;
    private ImageView homeButton;
    private LanguageAdapter sourceAdapter;
    /**
     * Built non-cancelable in init; shown in onPreExecute and dismissed only in onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * One listener for all five buttons, which tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_go:
                    try {
                        // translate only starts the background task, so this toast appears before
                        // the translation arrives.
                        translate();
                        Toast.makeText(context, "first Click!", Toast.LENGTH_SHORT).show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_main:
                    Intent intent = new Intent(context, HomeActivity.class);
                    // Starting an activity from a context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The panel closes once the home screen has been launched, so it no longer
                    // covers it.
                    dismiss();
                    break;
                case R.id.btn_swap_lang:
                    swapLanguages();
                    break;

                case R.id.btn_copy_text:
                    // Older platforms offer only the text-based clipboard; newer ones take a
                    // labelled ClipData.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(outputText.getText());
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Translated Text", outputText.getText());
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(context, "Text Copied!", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.btn_clear_text:
                    // Clearing does not stop a running task, so a late reply still fills
                    // outputText.
                    inputText.setText("");
                    outputText.setText("");
                    break;
            }
        }
    };

    public TranslatorDialog(Context context) {
        super(context, R.style.MyPanel);
        // All setup runs from the constructor, so the panel is fully wired before show is called.
        init(context);
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting
            // NullPointerException is logged and ignored.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            Log.e("error", "" + e.getMessage());
        }
    }

    private void init(Context _context) {

        context = _context;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.float_panel_layout_new);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setGravity(Gravity.CENTER);

        // Non-cancelable, so the user cannot close it while a request is in flight.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Runs after setContentView because loadAd looks up the ad container in this layout.
        loadAd();

        // The panel is shown as an overlay above other apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        swapButton = (ImageButton) findViewById(R.id.btn_swap_lang);
        clearButton = (ImageView) findViewById(R.id.btn_clear_text);
        copyButton = (ImageView) findViewById(R.id.btn_copy_text);
        goButton = (ImageView) findViewById(R.id.btn_go);
        destSpinner = (Spinner) findViewById(R.id.sp_des);
        sourceSpinner = (Spinner) findViewById(R.id.sp_source);
        inputText = (EditText) findViewById(R.id.txt_input);
        outputText = (TextView) findViewById(R.id.txt_output);
        inputFlag = (ImageView) findViewById(R.id.img_input_flag);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        homeButton = (ImageView) findViewById(R.id.btn_main);

        // Sets the label of the keyboard's done key, which the editor-action listener below treats
        // as a translate request.
        inputText.setImeActionLabel(context.getString(R.string.action_done), EditorInfo.IME_ACTION_DONE);

        homeButton.setOnClickListener(clickListener);
        goButton.setOnClickListener(clickListener);
        swapButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        copyButton.setOnClickListener(clickListener);

        // Both spinners share one adapter, so source and destination positions index the same
        // language list.
        sourceAdapter = new LanguageAdapter(_context, LanguageSettings.getLanguages(context));
        destSpinner.setAdapter(sourceAdapter);
        sourceSpinner.setAdapter(sourceAdapter);
        // Restores the positions saved from earlier selections, or the locale defaults when none
        // are saved.
        sourceSpinner.setSelection(LanguageSettings.getSourceIndex(context));
        destSpinner.setSelection(LanguageSettings.getDestIndex(context));

        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LanguageSettings.saveSourceIndex(context, i);
                // The flag is looked up from the index just saved; commit is synchronous, so this
                // equals i.
                Glide.with(context).load(LanguageSettings.getFlagId(LanguageSettings.getSourceIndex(context))).into(inputFlag);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                // No translation runs here; losing the selection only hides the soft keyboard.
                hideKeyboard();
            }
        });

        destSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LanguageSettings.saveDestIndex(context, i);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                hideKeyboard();
            }
        });

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returning false for other actions leaves them to the default handling.
                if (id != EditorInfo.IME_ACTION_DONE )
                    return false;
                try {
                    translate();
                } catch (UnsupportedEncodingException e) {
                    Log.e("translate", "" + e.getMessage());
                }
                return true;
            }
        });
    }

    private void loadAd() {
        AdaptiveAdSize adaptiveSize = new AdaptiveAdSize(context);
        FrameLayout adContainerView = findViewById(R.id.adaptive_container);

        AdView adView = new AdView(context);
        // The view is added to the container first; the adaptive size is set afterwards, still
        // before loadAd.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = adaptiveSize.getAdSize();
        // AdView needs its size set before loadAd is called.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private void swapLanguages() {
        int srcIndex = sourceSpinner.getSelectedItemPosition();
        int destIndex = destSpinner.getSelectedItemPosition();
        // Changing the selections fires both item-selected listeners, which store the swapped
        // positions and refresh the input flag; equal positions change nothing.
        sourceSpinner.setSelection(destIndex);
        destSpinner.setSelection(srcIndex);
    }

    public void translate() throws UnsupportedEncodingException {

        try {
            // Form-encodes the input in UTF-8, so "hola mundo" becomes "hola+mundo".
            String inputUrl = URLEncoder.encode(inputText.getText().toString(), "UTF-8");
            String languageSource = LanguageSettings.getLanguageCode(context, sourceSpinner.getSelectedItemPosition());
            String languageTranslate = LanguageSettings.getLanguageCode(context, destSpinner.getSelectedItemPosition());


            // The language codes are appended without encoding; the query text goes last, after
            // q=.
            new TranslateTask().execute(ServiceConfig.translateUrl() + "?client=gtx&sl=" + languageSource + "&tl=" + languageTranslate + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + inputUrl);
        } catch (Exception e) {
            // Any failure here is printed and swallowed, so no task starts and no progress dialog
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * Blocking network call, run only from doInBackground. It returns the body on a 200 reply, an
     * empty string on any other status, and the marker ["ERROR"] when an exception is thrown.
     */
    public String download(String url) {
        StringBuilder json = new StringBuilder();
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(url);
            HttpResponse response = httpClient.execute(get);

            if (response.getStatusLine().getStatusCode() == 200) {

                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which is harmless for JSON.
                    json.append(line);
                }
                content.close();

            } else {

                Log.d("JSON", "Failed to download file");
            }
        } catch (Exception e) {
            Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));

            // Any text already appended before the exception comes first, so the result equals the
            // marker only when nothing was read.
            json.append("[\"ERROR\"]");
        } finally {
            // closes the connection, and with it any response stream left open
            httpClient.getConnectionManager().shutdown();
        }
        return json.toString();
    }

    private class TranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Only the first URL passed to execute is downloaded.
            return download(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
           // Runs on the UI thread after download returns.
           if (context != null) {

               if (progressDialog != null) {
                   progressDialog.dismiss();
               }

               // The exception marker shows the connection message at once; an empty body from a
               // non-200 reply fails parsing below and shows it there.
               if (result.equals("[\"ERROR\"]")) {
                   Toast.makeText(context, R.string.connectionfail, Toast.LENGTH_SHORT).show();
                   return;
               }

               try {
                   JSONArray jsonArray = new JSONArray(result);
                   String res = "";
                   // The outer array's first element holds the segments, and each segment's first
                   // string is appended: [[["Hi ","a"],["there","b"]]] gives "Hi there".
                   for (int i = 0; i < jsonArray.getJSONArray(0).length(); i++) {
                       res += jsonArray.getJSONArray(0).getJSONArray(i).getString(0);
                   }

                   outputText.setText(res);


               } catch (Exception e) {
                   Log.d("JSONFeedTask", e.getLocalizedMessage());
                   Toast.makeText(context, R.string.connectionfail, Toast.LENGTH_SHORT).show();
               }
           }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before download; the dialog is shown only if it is not already
            // showing.
            if (context != null && (progressDialog != null && !progressDialog.isShowing())) {
                String srcLang = "";
                String destLang = "";
                if (sourceSpinner != null && sourceSpinner.getSelectedItem() != null) {
                    srcLang = sourceSpinner.getSelectedItem().toString();
                }
                if (destSpinner != null && destSpinner.getSelectedItem() != null) {
                    destLang = destSpinner.getSelectedItem().toString();
                }
                String msg = "Translating please wait...";
                // The language names appear only when both spinners have a selected item with
                // non-empty text.
                if ((!TextUtils.isEmpty(srcLang))
                        &&
                        (!TextUtils.isEmpty(destLang))) {
                    msg = "Translating " + srcLang + " to " + destLang;
                }
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
            super.onPreExecute();
        }
    }
}

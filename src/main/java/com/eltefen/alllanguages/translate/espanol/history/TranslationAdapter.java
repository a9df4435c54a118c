/*
 * Shows translation entries in RecyclerView rows with an edit button and a strip of bookmark,
 * copy, delete and speak buttons that the options button slides in and out. Bookmarking loads the
 * stored list under preference key "key", appends the entry unless an equal one is already there,
 * and writes it back as JSON; BookmarkAdapter reads and rewrites that same key. Edit taps go to a
 * static ItemCallback shared by all instances. Speech goes through one TextToSpeech engine created
 * on first use, whose first request waits in pendingPosition for onInit.
 */
package com.eltefen.alllanguages.translate.espanol.history;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.alllanguages.translate.espanol.listener.ItemCallback;
import com.eltefen.alllanguages.translate.espanol.model.TranslationEntry;
import com.voice.conversation.chat.translator.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

public class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.TranslationViewHolder> implements TextToSpeech.OnInitListener {
    /**
     * Static, so the value set through any instance is used by all; the edit listener calls it
     * directly, so it must be set before an edit tap.
     */
    public static ItemCallback itemCallback;
    private int pendingPosition;
    /**
     * Empty by default, so the no-argument constructor gives zero rows; the two-argument
     * constructor swaps in the caller's list itself, so deletes show there too.
     */
    private ArrayList<TranslationEntry> items = new ArrayList<>();
    TextToSpeech textToSpeech;
    /**
     * Null after the no-argument constructor; loadList, saveEntry and speak all need it, so they
     * require the two-argument constructor.
     */
    private Context context;

    public class TranslationViewHolder extends RecyclerView.ViewHolder {
        ImageView bookmarkButton;
        ImageView copyButton, speakerButton, deleteButton, editButton, optionsButton;
        TextView inputTextView;
        ImageView inputImgView;
        ImageView outputImgView;
        TextView outputTextView;

        TranslationViewHolder(View view) {
            super(view);
            this.inputTextView = (TextView) view.findViewById(R.id.input_text_view);
            this.outputTextView = (TextView) view.findViewById(R.id.output_text_view);
            this.inputImgView = (ImageView) view.findViewById(R.id.input_img_view);
            this.outputImgView = (ImageView) view.findViewById(R.id.output_img_view);
            this.speakerButton = (ImageView) view.findViewById(R.id.speker_btn);
            this.deleteButton = (ImageView) view.findViewById(R.id.del_btn);
            this.copyButton = (ImageView) view.findViewById(R.id.copy_btn);
            this.editButton = (ImageView) view.findViewById(R.id.ivEdit);
            this.bookmarkButton = (ImageView) view.findViewById(R.id.ivBookmarks);
            this.optionsButton = (ImageView) view.findViewById(R.id.ivoptions);
        }
    }

    public TranslationAdapter(ArrayList<TranslationEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Leaves items empty and context null; such an instance shows no rows but can still set the
     * shared callback.
     */
    public TranslationAdapter() {
    }

    /**
     * Returns null when nothing is stored, which saveEntry treats as no bookmarks yet. The
     * anonymous TypeToken subclass carries the generic type, so Gson builds TranslationEntry
     * elements rather than maps.
     */
    private ArrayList<TranslationEntry> loadList(String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(this.context).getString(key, null);
        return json != null ? new Gson().fromJson(json, new TypeToken<ArrayList<TranslationEntry>>() {
        }.getType()) : null;
    }

    /**
     * Same clipboard logic as BookmarkAdapter: the old text API below Honeycomb, a plain-text
     * ClipData otherwise.
     */
    private void copyText(Context context, String text) {
        Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        } else {
            ((android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        }
    }

    /**
     * The locale comes from getLabel(). It is logged before use. The engine binds to its service in
     * the background, so the first call only creates it and onInit speaks that entry.
     */
    private void speak(int position) {
        // The creating call speaks nothing; onInit calls this again with the stored position.
        if (this.textToSpeech == null) {
            this.pendingPosition = position;
            this.textToSpeech = new TextToSpeech(this.context, this);
            return;
        }
        Log.d("**urdu", this.items.get(position).getLabel());
        this.textToSpeech.setLanguage(new Locale(this.items.get(position).getLabel()));
        // QUEUE_ADD: speech is added after anything already playing.
        this.textToSpeech.speak(this.items.get(position).getKey(), TextToSpeech.QUEUE_ADD, null);
    }

    @Override
    public void onBindViewHolder(final TranslationViewHolder translationViewHolder, final int position) {
        // getCode() is the input text and getKey() the output text; getId() and getResourceId()
        // give the input and output image resources.
        TranslationEntry translationEntry = this.items.get(position);
        translationViewHolder.inputTextView.setText(translationEntry.getCode());
        translationViewHolder.outputTextView.setText(translationEntry.getKey());

        translationViewHolder.outputImgView.setImageResource(translationEntry.getResourceId());
         translationViewHolder.inputImgView.setImageResource(translationEntry.getId());

        translationViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the entry at the tap, using the row's current position.
                copyText(view.getContext(), items.get(translationViewHolder.getAdapterPosition()).getKey());
            }
        });
        translationViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the in-memory list changes here; stored bookmarks are left untouched. The
                    // position is read at the tap, as earlier deletes shift the rows.
                    int position = translationViewHolder.getAdapterPosition();
                    items.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds from the removed position onward; the second argument is a count of
                    // rows.
                    notifyItemRangeChanged(position, items.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        translationViewHolder.speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the entry at the row's current position.
                speak(translationViewHolder.getAdapterPosition());
            }
        });
        translationViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the entry and its current position to the shared static callback.
                int position = translationViewHolder.getAdapterPosition();
                itemCallback.onItemChosen(items.get(position), position);
            }
        });
        // Makes the row clickable without any action.
        translationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        translationViewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveEntry shows its own toast for both the saved and the already-saved case.
                saveEntry(items.get(translationViewHolder.getAdapterPosition()));
            }
        });
        translationViewHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ImageView> buttons = new ArrayList<>();
                // Bookmark is part of this strip, so four buttons slide together here, against
                // three in BookmarkAdapter.
                buttons.add(translationViewHolder.bookmarkButton);
                buttons.add(translationViewHolder.copyButton);

                buttons.add(translationViewHolder.deleteButton);
                buttons.add(translationViewHolder.speakerButton);
                // Each row's own buttons tell whether it is open. The buttons slide 800 px over
                // 800 ms, and fillAfter holds the end position.
                if (translationViewHolder.copyButton.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < buttons.size(); i++) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 800.0f, 0.0f, 0.0f);
                        translateAnimation.setDuration(800);
                        translateAnimation.setFillAfter(true);
                        buttons.get(i).startAnimation(translateAnimation);
                        buttons.get(i).setVisibility(View.GONE);
                    }
                } else {
                    for (int i = 0; i < buttons.size(); i++) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(800.0f, 0.0f, 0.0f, 0.0f);
                        translateAnimation.setDuration(800);
                        translateAnimation.setFillAfter(true);
                        buttons.get(i).startAnimation(translateAnimation);
                        buttons.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public TranslationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TranslationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_row, viewGroup, false));
    }

    /**
     * Handles three cases: with nothing stored it writes a one-item list; with an equal entry
     * present it writes nothing; otherwise it appends. Example: stored [A, B]; saving C writes [A,
     * B, C], while saving B again only shows "Already Save".
     */
    public void saveEntry(TranslationEntry translationEntry) {
        Log.d("88list", translationEntry.getCode());
        ArrayList<TranslationEntry> savedList = loadList("key");
        Toast toast;
        if (savedList == null) {
            ArrayList<TranslationEntry> newList = new ArrayList<>();
            newList.add(translationEntry);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            edit.putString("key", new Gson().toJson(newList));
            edit.apply();
            toast = Toast.makeText(this.context, "Saved", Toast.LENGTH_SHORT);
        } else if (savedList.contains(translationEntry)) {
            toast = Toast.makeText(this.context, "Already Save", Toast.LENGTH_SHORT);
        } else {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            Gson gson = new Gson();
            savedList.add(translationEntry);
            edit.putString("key", gson.toJson(savedList));
            edit.apply();
            toast = Toast.makeText(this.context, "Saved", Toast.LENGTH_SHORT);
        }
        // Each branch assigns toast, so exactly one message is shown per call.
        toast.show();
    }

    /**
     * Writes the static field, so the last callback set receives edit taps from every
     * TranslationAdapter.
     */
    public void setItemCallback(ItemCallback itemCallback) {
        TranslationAdapter.itemCallback = itemCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onInit(int status) {
        // On failure nothing is spoken and the engine stays set, so later speak calls use it
        // directly.
        if (status == TextToSpeech.SUCCESS) {
            speak(this.pendingPosition);
        }
    }
}

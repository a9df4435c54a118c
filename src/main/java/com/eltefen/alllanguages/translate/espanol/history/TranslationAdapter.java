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

/**
 * Lists translation history. Deletes change only the in-memory list. The bookmark button adds to
 * the stored list under "key", which BookmarkAdapter also rewrites.
 */
public class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.TranslationViewHolder> implements TextToSpeech.OnInitListener {
    /**
     * Static, so one callback is shared by every instance. It is called without a null check, so
     * it must be set before any edit button is tapped.
     */
    public static ItemCallback itemCallback;
    private int pendingPosition;
    /**
     * getItemCount has no null check, so the list passed to the constructor must not be null.
     */
    private ArrayList<TranslationEntry> items = new ArrayList();
    TextToSpeech textToSpeech;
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

    public TranslationAdapter(ArrayList<TranslationEntry> arrayList, Context context) {
        this.items = arrayList;
        this.context = context;
    }

    /**
     * Leaves context null, so loadList, saveEntry and speak cannot be used on this instance.
     */
    public TranslationAdapter() {
    }

    /**
     * Returns null when nothing is stored under the key. saveEntry treats that null as the signal
     * to start a new list.
     */
    private ArrayList<TranslationEntry> loadList(String str) {
        String string = PreferenceManager.getDefaultSharedPreferences(this.context).getString(str, null);
        return string != null ? (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<TranslationEntry>>() {
        }.getType()) : null;
    }

    private void copyText(Context context, String str) {
        Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT < 11) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(str);
        } else {
            ((android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", str));
        }
    }

    /**
     * The locale comes from getLabel(). It is logged before use. The engine binds to its service in
     * the background, so the first call only creates it and onInit speaks that entry.
     */
    private void speak(int i) {
        if (this.textToSpeech == null) {
            this.pendingPosition = i;
            this.textToSpeech = new TextToSpeech(this.context, this);
            return;
        }
        Log.d("**urdu", ((TranslationEntry) this.items.get(i)).getLabel());
        this.textToSpeech.setLanguage(new Locale(((TranslationEntry) this.items.get(i)).getLabel()));
        // Queue mode 1 is QUEUE_ADD, so speech is added after anything already playing.
        this.textToSpeech.speak(((TranslationEntry) this.items.get(i)).getKey(), 1, null);
    }

    @Override
    public void onBindViewHolder(final TranslationViewHolder translationViewHolder, final int i) {
        TranslationEntry translationEntry = (TranslationEntry) this.items.get(i);
        translationEntry.isFavorite();
        translationViewHolder.inputTextView.setText(translationEntry.getCode());
        translationViewHolder.outputTextView.setText(translationEntry.getKey());

        translationViewHolder.outputImgView.setImageResource(translationEntry.getResourceId());
         translationViewHolder.inputImgView.setImageResource(translationEntry.getId());

        translationViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(view.getContext(), ((TranslationEntry) items.get(translationViewHolder.getAdapterPosition())).getKey());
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
                    notifyItemRangeChanged(position, items.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        translationViewHolder.speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speak(translationViewHolder.getAdapterPosition());
            }
        });
        translationViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the entry and its current position to the shared static callback.
                int position = translationViewHolder.getAdapterPosition();
                itemCallback.onItemChosen((TranslationEntry) items.get(position), position);
            }
        });
        translationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        translationViewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEntry((TranslationEntry) items.get(translationViewHolder.getAdapterPosition()));
            }
        });
        translationViewHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList arrayList = new ArrayList();
                // Unlike BookmarkAdapter, the bookmark button is part of the sliding group, so
                // four buttons move together.
                arrayList.add(translationViewHolder.bookmarkButton);
                arrayList.add(translationViewHolder.copyButton);

                arrayList.add(translationViewHolder.deleteButton);
                arrayList.add(translationViewHolder.speakerButton);
                // Each row's own buttons tell whether it is open. The buttons slide 800 px over
                // 800 ms, and fillAfter holds the end position.
                if (translationViewHolder.copyButton.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 800.0f, 0.0f, 0.0f);
                        translateAnimation.setDuration(800);
                        translateAnimation.setFillAfter(true);
                        ((ImageView) arrayList.get(i)).startAnimation(translateAnimation);
                        ((ImageView) arrayList.get(i)).setVisibility(View.GONE);
                    }
                } else {
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        TranslateAnimation translateAnimation2 = new TranslateAnimation(800.0f, 0.0f, 0.0f, 0.0f);
                        translateAnimation2.setDuration(800);
                        translateAnimation2.setFillAfter(true);
                        ((ImageView) arrayList.get(i2)).startAnimation(translateAnimation2);
                        ((ImageView) arrayList.get(i2)).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public TranslationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TranslationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_row, viewGroup, false));
    }

    /**
     * Three cases. With no stored list, a one-item list is written. If the entry is already
     * present, nothing is written and "Already Save" is shown. Otherwise it is appended and the
     * whole list is rewritten.
     */
    public void saveEntry(TranslationEntry translationEntry) {
        Log.d("88list", translationEntry.getCode());
        ArrayList<TranslationEntry> loadList = loadList("key");
        Toast makeText;
        if (loadList == null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(translationEntry);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            edit.putString("key", new Gson().toJson(arrayList));
            edit.apply();
            makeText = Toast.makeText(this.context, "Saved", Toast.LENGTH_SHORT);
        } else if (loadList.contains(translationEntry)) {
            makeText = Toast.makeText(this.context, "Already Save", Toast.LENGTH_SHORT);
        } else {
            SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            Gson gson = new Gson();
            loadList.add(translationEntry);
            edit2.putString("key", gson.toJson(loadList));
            edit2.apply();
            makeText = Toast.makeText(this.context, "Saved", Toast.LENGTH_SHORT);
        }
        makeText.show();
    }

    /**
     * An instance method that writes the static field, so the last caller sets the callback for
     * every adapter.
     */
    public void setItemCallback(ItemCallback itemCallback) {
        TranslationAdapter.itemCallback = itemCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            speak(this.pendingPosition);
        }
    }
}

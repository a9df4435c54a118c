/*
 * Shows stored bookmark entries in RecyclerView rows, each with a strip of copy, delete and speak
 * buttons that the options button slides in and out. Deleting removes the entry from the list
 * passed in, tells the RecyclerView, then rewrites the whole list as JSON under preference key
 * "key", the same key TranslationAdapter.saveEntry reads and appends to. Speech goes through one
 * TextToSpeech engine created on first use, and the first request waits in pendingPosition until
 * onInit reports success. The edit and bookmark buttons are hidden in these rows.
 */
package com.eltefen.alllanguages.translate.espanol.history;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.alllanguages.translate.espanol.model.TranslationEntry;
import com.voice.conversation.chat.translator.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> implements TextToSpeech.OnInitListener {
    /**
     * Set only by the speak call that creates the engine; onInit reads it once initialization
     * succeeds.
     */
    private int pendingPosition;
    Context context;
    /**
     * Holds the caller's list itself, so deletes here also change that list; null is allowed and
     * shows no rows.
     */
    ArrayList<TranslationEntry> items;
    /**
     * Null until the first speak call, then kept for the adapter's lifetime.
     */
    TextToSpeech textToSpeech;

    /**
     * Looks up the row's views in recyclerview_row once; TranslationAdapter inflates the same
     * layout with the same ids.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView inputTextView;
        ImageView inputImgView;
        ImageView outputImgView;
        ImageView bookmarkButton;
        ImageView speakerButton, copyButton, deleteButton, editButton, optionsButton;
        TextView outputTextView;

        public BookmarkViewHolder(View view) {
            super(view);
            inputTextView = (TextView) view.findViewById(R.id.input_text_view);
            outputTextView = (TextView) view.findViewById(R.id.output_text_view);
            inputImgView = (ImageView) view.findViewById(R.id.input_img_view);
            outputImgView = (ImageView) view.findViewById(R.id.output_img_view);
            editButton = (ImageView) view.findViewById(R.id.ivEdit);
            copyButton = (ImageView) view.findViewById(R.id.copy_btn);
            bookmarkButton = (ImageView) view.findViewById(R.id.ivBookmarks);
            speakerButton = (ImageView) view.findViewById(R.id.speker_btn);
            deleteButton = (ImageView) view.findViewById(R.id.del_btn);

            optionsButton = (ImageView) view.findViewById(R.id.ivoptions);

        }
    }

    public BookmarkAdapter(Context context, ArrayList<TranslationEntry> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The toast is shown before the clipboard write. Below Honeycomb the older text
     * ClipboardManager is used; otherwise a plain-text ClipData labelled "Copied Text" becomes the
     * primary clip.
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
     * Replaces the stored bookmark list with the JSON of entries; apply() writes to disk
     * asynchronously, so this returns before the write finishes.
     */
    public void saveList(ArrayList<TranslationEntry> entries) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("key", new Gson().toJson(entries));
        edit.apply();
    }

    /**
     * The engine is created on the first call and reused afterwards; it binds to its service in the
     * background, so onInit speaks the first entry. The locale comes from getLabel(), the language
     * of the translation, as in TranslationAdapter.
     */
    public void speak(int position) {
        // On the creating call nothing is spoken here; this method runs again from onInit with the
        // remembered position.
        if (textToSpeech == null) {
            pendingPosition = position;
            textToSpeech = new TextToSpeech(context, this);
            return;
        }
        // getLabel() is used as the Locale's language and getKey() is spoken, the same text the
        // row shows as output.
        textToSpeech.setLanguage(new Locale(items.get(position).getLabel()));
        // QUEUE_ADD: this text plays after anything already queued.
        textToSpeech.speak(items.get(position).getKey(), TextToSpeech.QUEUE_ADD, null);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            speak(pendingPosition);
        }
    }

    @Override
    public void onBindViewHolder(final BookmarkViewHolder bookmarkViewHolder, final int position) {
        // getCode() fills the input text and getKey() the output text; getId() and getResourceId()
        // are used as drawable resource ids for the input and output images.
        TranslationEntry translationEntry = items.get(position);
        bookmarkViewHolder.inputTextView.setText(translationEntry.getCode());
        bookmarkViewHolder.outputTextView.setText(translationEntry.getKey());
        bookmarkViewHolder.outputImgView.setImageResource(translationEntry.getResourceId());
        bookmarkViewHolder.inputImgView.setImageResource(translationEntry.getId());

        // INVISIBLE, not GONE, so both buttons keep their space in the layout.
        bookmarkViewHolder.editButton.setVisibility(View.INVISIBLE);

        bookmarkViewHolder.bookmarkButton.setVisibility(View.INVISIBLE);
        // The empty listener makes the row clickable without doing anything.
        bookmarkViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The copy button's visibility stands for the whole strip: visible means open, so a tap
        // slides all three buttons 800 px right and sets them GONE; otherwise they slide back from
        // 800 px and become VISIBLE.
        bookmarkViewHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ImageView> buttons = new ArrayList<>();
                buttons.add(bookmarkViewHolder.copyButton);
                buttons.add(bookmarkViewHolder.deleteButton);
                buttons.add(bookmarkViewHolder.speakerButton);
                if (bookmarkViewHolder.copyButton.getVisibility() == View.VISIBLE) {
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


        bookmarkViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list when the button is tapped, at the row's current position.
                copyText(view.getContext(), items.get(bookmarkViewHolder.getAdapterPosition()).getKey());
            }
        });
        bookmarkViewHolder.speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at the tap, so a row that moved after binding still speaks
                // its own entry.
                speak(bookmarkViewHolder.getAdapterPosition());
            }
        });
        bookmarkViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The list is shortened first so the calls after it see the new size. Saving
                    // comes last, so the store changes only if every earlier step succeeds. Any
                    // exception is printed and the remaining steps are skipped. The position is read
                    // at the tap; a row already being removed has none, and its tap removes nothing.
                    int position = bookmarkViewHolder.getAdapterPosition();
                    items.remove(position);
                    notifyItemRemoved(position);
                    // The second argument is a count, not an end index: with 5 entries, deleting
                    // position 1 leaves 4 and rebinds positions 1 to 4.
                    notifyItemRangeChanged(position, items.size());
                    saveList(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_row, viewGroup, false));
    }
}

/*
 * Supplies spinner rows for a list of LanguageItem, each filled with the flag LanguageSettings
 * maps from the item's id and with the item's name; the closed spinner and its drop-down share one
 * row layout and one binding path.
 */
package com.eltefen.alllanguages.translate.espanol.floatwidget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltefen.alllanguages.translate.espanol.floatwidget.LanguageSettings;
import com.eltefen.alllanguages.translate.espanol.floatwidget.model.LanguageItem;
import com.voice.conversation.chat.translator.R;

import java.util.List;

/**
 * Spinner rows showing each language's flag and name.
 */
public class LanguageAdapter extends ArrayAdapter<LanguageItem> {

    public LanguageAdapter(Context context, List<LanguageItem> languages) {
        super(context, R.layout.language_item, languages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its flag and text are overwritten, so
        // anything else added to the row must also be set here on every call.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.language_item, parent, false);
        }
        LanguageItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.img_flag)).setImageResource(LanguageSettings.getFlagId(item.getId()));
        ((TextView) view.findViewById(R.id.txt_language)).setText(item.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegating makes drop-down rows show the flag as well as the name, exactly like the
        // selected row.
        return getView(position, convertView, parent);
    }
}

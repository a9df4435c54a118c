/*
 * Reads the bookmark list, stored as a JSON array of TranslationEntry in default shared
 * preferences, decodes it with Gson, shows it in a vertical RecyclerView through BookmarkAdapter,
 * then loads the shared banner ad.
 */
package com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.alllanguages.translate.espanol.history.BookmarkAdapter;
import com.eltefen.alllanguages.translate.espanol.model.TranslationEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.voice.conversation.chat.translator.R;

import java.util.ArrayList;

/**
 * Lists the bookmarks stored under preference key "key".
 */
public class BookMarkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        String json = PreferenceManager.getDefaultSharedPreferences(this).getString("key", null);
        ArrayList<TranslationEntry> bookmarks = new ArrayList<>();
        // With no saved value the adapter gets the empty list created above.
        if (json != null) {
            // The TypeToken keeps the element type, so Gson builds TranslationEntry objects rather
            // than generic maps.
            bookmarks = new Gson().fromJson(json, new TypeToken<ArrayList<TranslationEntry>>() {}.getType());
        }
        RecyclerView list = findViewById(R.id.bookmark_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BookmarkAdapter(this, bookmarks));
        // Must follow setContentView, since it looks up R.id.ad_view_container in this activity's
        // layout.
        HomeActivity.loadBannerAd(this);
    }
}

/*
 * Caches the text translator's language list and its saved source and target pair, reading and
 * writing both through LanguageSettings. initialize and loadSettings must run before the getters,
 * which return null until then. saveLanguagePair writes straight through and does not touch the
 * cached array, so only a later loadSettings sees the new pair.
 */
package com.eltefen.alllanguages.translate.espanol;

import android.content.Context;

import com.eltefen.alllanguages.translate.espanol.floatwidget.LanguageSettings;
import com.eltefen.alllanguages.translate.espanol.floatwidget.model.LanguageItem;

import java.util.List;

/**
 * The text translator's languages and saved pair, kept by LanguageSettings so that the floating
 * panel shares them. A language's id is its position in R.array.language.
 */
public class Translator {
    private Context context;
    private List<LanguageItem> languages;
    private int[] languageIds;

    public Translator(Context context) {
        this.context = context;
    }

    public void initialize() {
        languages = LanguageSettings.getLanguages(context);
    }

    public void loadSettings() {
        // Element 0 is the source index and element 1 the destination index.
        languageIds = new int[]{LanguageSettings.getSourceIndex(context), LanguageSettings.getDestIndex(context)};
    }

    public int[] getDefaultLanguageIds() {
        return languageIds;
    }

    public List<LanguageItem> getLanguages() {
        return languages;
    }

    public void saveLanguagePair(int fromId, int toId) {
        LanguageSettings.saveSourceIndex(context, fromId);
        LanguageSettings.saveDestIndex(context, toId);
    }
}

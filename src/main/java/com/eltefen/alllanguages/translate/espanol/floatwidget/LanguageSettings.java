/*
 * Maps positions in the language string array to display names, codes from language_code and flag
 * drawables, all read at the same index for one language. It also stores the chosen source and
 * destination positions in the private "values" preferences file. Getters fall back to
 * locale-based defaults when nothing has been saved yet.
 */
package com.eltefen.alllanguages.translate.espanol.floatwidget;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltefen.alllanguages.translate.espanol.floatwidget.model.LanguageItem;
import com.voice.conversation.chat.translator.R;

import com.eltefen.alllanguages.translate.espanol.listener.FlagResources;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageSettings {

    public static ArrayList<LanguageItem> getLanguages(Context _context) {

        ArrayList<LanguageItem> items = new ArrayList<LanguageItem>();
        String[] languages = _context.getResources().getStringArray(R.array.language);
        for (int i = 0; i < languages.length; i++) {
            // Each item gets its name, its code looked up at the same index, and the index itself
            // as its position.
            items.add(new LanguageItem(languages[i], getLanguageCode(_context, i), i));
        }
        return items;
    }

    /**
     * Fallback destination position, chosen by substring match on the default locale's language
     * code: a code containing "vi" gives 37, one containing "en" gives 6, and anything else gives
     * 0.
     */
    private static int defaultDestIndex() {
        if (Locale.getDefault().getLanguage().contains("vi")) {
            return 37;
        } else if (Locale.getDefault().getLanguage().contains("en")) {
            return 6;
        } else
            return 0;
    }

    /**
     * Both branches return 5, so the source default does not depend on the locale.
     */
    private static int defaultSourceIndex() {
        if (Locale.getDefault().getLanguage().contains("vi")) {
            return 5;
        } else

            return 5;
    }

    public static int getFlagId(int index) {
        // Any index outside 0..flagIds.length-1 throws ArrayIndexOutOfBoundsException.
        return FlagResources.flagIds[index];
    }

    public static int getDestIndex(Context _context) {
        SharedPreferences pref = _context.getSharedPreferences("values", Context.MODE_PRIVATE);
        return pref.getInt("des", defaultDestIndex());
    }


    public static int getSourceIndex(Context _context) {
        SharedPreferences pref = _context.getSharedPreferences("values", Context.MODE_PRIVATE);
        // Reads the key "souce", the same string saveSourceIndex writes; the two must stay spelled
        // alike or saved choices are lost.
        return pref.getInt("souce", defaultSourceIndex());
    }

    public static void saveDestIndex(Context _context, int index) {
        SharedPreferences pref = _context.getSharedPreferences("values", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("des", index);
        // commit writes synchronously, so a getter called right afterwards already sees the new
        // index.
        edit.commit();
    }

    public static void saveSourceIndex(Context _context, int index) {
        SharedPreferences pref = _context.getSharedPreferences("values", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("souce", index);
        edit.commit();
    }

    public static String getLanguageCode(Context _context, int index) {
        return getStringAt(_context, R.array.language_code, index);
    }

    public static String getStringAt(Context _context, int id, int index) {
        // The whole array is loaded from resources on every call; an out-of-range index throws.
        String[] values = _context.getResources().getStringArray(id);
        return values[index];
    }

}

/*
 * Runs the launcher screen headlessly. It starts a TranslationServer, points "translate.url" at it
 * and builds HomeActivity through its whole start-up. It then dumps the view tree to standard
 * output, walking depth-first from the content view, printing one line for each view that has an
 * id or shows text, and skipping hidden subtrees entirely.
 */
package com.eltefen.alllanguages.translate.espanol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltefen.alllanguages.translate.espanol.vtechtrtltr.activity_trltr.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.TranslationServer;

/**
 * The app's start under Robolectric, its host here (README: mvn -q test -Dtest=AppLauncher):
 * starts the translation-server stand-in, opens the launcher screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TranslationServer server = TranslationServer.start(0);
        // Set before the activity is built, so anything the screen sends during start-up goes to
        // this server.
        System.setProperty("translate.url", server.url());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        print(home.findViewById(android.R.id.content));
        server.stop();
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID || view instanceof TextView) {
            // Views without an id print "-"; for example an unnamed TextView showing OK prints: -
            // (TextView) "OK".
            String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "-";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(id + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Gives the translation endpoint, reading the "translate.url" system property on every call so a
 * test can repoint it before each screen starts.
 */
package com.eltefen.alllanguages.translate.espanol;

/**
 * Where the translation service is. The system property "translate.url" points the app at another
 * server (the stand-in on this machine in runs and tests); a device keeps the real address.
 */
public class ServiceConfig {

    public static String translateUrl() {
        return System.getProperty("translate.url", "https://translate.googleapis.com/translate_a/single");
    }
}

/*
 * Single-method callback; DialogHelper passes "ok" or "cancel" with type 0.
 */
package com.eltefen.alllanguages.translate.espanol.floatwidget;

public interface ResultCallback {
    public void onResult(Object result, int type);
}

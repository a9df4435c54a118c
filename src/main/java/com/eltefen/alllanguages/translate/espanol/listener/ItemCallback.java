package com.eltefen.alllanguages.translate.espanol.listener;

import com.eltefen.alllanguages.translate.espanol.model.TranslationEntry;

public interface ItemCallback {
    /**
     * position is the entry's current place in the adapter's list.
     */
    public void onItemChosen( TranslationEntry entry, int position);
}

package com.eltefen.alllanguages.translate.espanol.listener;

import com.eltefen.alllanguages.translate.espanol.model.TranslationEntry;

public interface ItemCallback {
    /**
     * Implementers decide what mode selects; this interface fixes no values for it.
     */
    public void onItemChosen( TranslationEntry entry, int mode);
}

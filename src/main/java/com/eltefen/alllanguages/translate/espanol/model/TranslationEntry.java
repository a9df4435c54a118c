/*
 * A serializable data holder for one translation item, with id, title, resource id, label,
 * favorite flag, key and code. Its getters and setters read and write the fields directly. Two
 * entries count as equal when key and code match, ignoring case, whatever their other fields hold.
 */
package com.eltefen.alllanguages.translate.espanol.model;

import java.io.Serializable;

public class TranslationEntry implements Serializable {
    private int id;
    private String title;
    private int resourceId;
    private String label;
    private boolean favorite;
    private String key;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    private String code;

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so comparing with null returns false.
        if (!(obj instanceof TranslationEntry)) {
            return false;
        }
        TranslationEntry entry = (TranslationEntry) obj;

        // Compares only key and code, ignoring case; a null key or code on the passed entry throws
        // NullPointerException.
        return entry.key.equalsIgnoreCase(key) && entry.code.equalsIgnoreCase(code);
    }

    public String getKey() {
        return key;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

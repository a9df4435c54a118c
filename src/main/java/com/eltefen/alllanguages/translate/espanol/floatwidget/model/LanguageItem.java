/*
 * Immutable value for one language, with fields set only in the constructor. The id, not the code,
 * is what the saved pair stores and what LanguageSettings maps to a flag.
 */
package com.eltefen.alllanguages.translate.espanol.floatwidget.model;

/**
 * One language: its name, its translation service code and its position in R.array.language.
 * Spinners show it by name.
 */
public class LanguageItem {
    private String name;
    private String code;
    private int id;

    public LanguageItem(String name, String code, int id) {
        this.name = name;
        this.code = code;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}

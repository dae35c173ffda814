package com.torrifen.app;

import java.util.Locale;

/**
 * Translates names the server sends in English, through string resources named
 * "translation_" plus the name in lower case with underscores (e.g. translation_cash_register).
 */
public final class LocalStringController {
    private static final LocalStringController INSTANCE = new LocalStringController();

    public static LocalStringController getInstance() {
        return INSTANCE;
    }

    /** The text itself when there is no translation for it. */
    public String getTranslation(String text) {
        AppController app = AppController.getInstance();
        String name = "translation_" + Utilities.safe(text).toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
        int resId = app.getResources().getIdentifier(name, "string", app.getPackageName());
        return resId == 0 ? text : app.getString(resId);
    }
}

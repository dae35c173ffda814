package com.torrifen.app;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers for strings, numbers, dates and the soft keyboard.
 */
public final class Utilities {

    /** The billing public key: none is shipped with this build. */
    private static final String BILLING_PUBLIC_KEY = "billing-public-key-placeholder";

    private Utilities() {
    }

    /** Tells when the soft keyboard appears or goes away. */
    public interface OnKeyboardShowListener {
        void onShow();

        void onHide();
    }

    public static String getString(@StringRes int resId) {
        return AppController.getInstance().getString(resId);
    }

    /** With no arguments the text is returned as it is, so a literal %1$s stays in it. */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        if (formatArgs.length == 0) {
            return getString(resId);
        }
        return AppController.getInstance().getString(resId, formatArgs);
    }

    public static String getString(String format, Object... formatArgs) {
        if (formatArgs.length == 0) {
            return format;
        }
        return String.format(getLocale(), format, formatArgs);
    }

    public static String getApiKey() {
        return BILLING_PUBLIC_KEY;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String safe(String text) {
        return safe(text, "");
    }

    public static String safe(String text, String defaultText) {
        return text == null ? defaultText : text;
    }

    /** Upper-cases the first letter of each word. */
    public static String capitalizeString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            if (i == 0 || Character.isWhitespace(builder.charAt(i - 1))) {
                builder.setCharAt(i, Character.toUpperCase(builder.charAt(i)));
            }
        }
        return builder.toString();
    }

    public static String firstLetterUppercase(String text) {
        return isEmpty(text) ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** A whole number with grouping, such as 1,234,567. */
    public static String getStringNumber(long number) {
        return NumberFormat.getNumberInstance(getLocale()).format(number);
    }

    /** Reads back a number written by getStringNumber or getCurrencyString. */
    public static long getNumberFromCurrencyString(CharSequence text) {
        return Long.parseLong(text.toString().replaceAll("[^0-9]", ""));
    }

    /** Whole dollars, such as $1,234 or -$1,234. */
    public static String getCurrencyString(long amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setMaximumFractionDigits(0);
        return format.format(amount);
    }

    /** A percentage without the sign, with at most two decimals: 12.5. */
    public static String getPercentNumber(float percent) {
        return new DecimalFormat("0.##").format(percent);
    }

    public static String getPercentNumberWithSign(float percent) {
        return getPercentNumber(percent) + "%";
    }

    /** A countdown such as 26:03:09 (hours can pass 24). */
    public static String millisecondsToString(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(millis, 0));
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String convertMillisToDate(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /** The device's offset from GMT, such as +01:00 or -05:30. */
    public static String getTimezoneGmtOffset() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** Parses an RFC 3339 time such as 2017-05-01T10:00:00Z; null when absent or unreadable. */
    public static Date rfc3339ToDate(String text) {
        if (isEmpty(text)) {
            return null;
        }
        String pattern = text.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" : "yyyy-MM-dd'T'HH:mm:ssXXX";
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int dp(int dp) {
        return Math.round(dp * AppController.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Watches the window's visible height under the view: the keyboard counts as shown when it
     * covers more than a quarter of the screen.
     */
    public static void onKeyboardStateChange(final View view, final OnKeyboardShowListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int screenHeight = view.getRootView().getHeight();
                boolean nowShown = screenHeight - visible.height() > screenHeight / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (shown) {
                        listener.onShow();
                    } else {
                        listener.onHide();
                    }
                }
            }
        });
    }
}

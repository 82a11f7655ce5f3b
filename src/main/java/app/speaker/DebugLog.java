/*
 * Static helpers shared by the screens. They cover logging at four levels under one tag, small
 * integer and text checks, and conversion between cent amounts and their comma-decimal text. They
 * also cover card and rotated image lookup, and view placement and visibility.
 */
package app.speaker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import de.drararia.schafkopfamstammtischlib.FotoGalerieActivity;

import schafkopf.am.stammtisch.frei.R;

/** Protokoll-, Format- und Anzeigehilfen. */
public abstract class DebugLog {
    /**
     * Every log method writes under this one tag, so filtering the Android log by it shows all
     * levels together.
     */
    private static final String TAG = "Schafkopf";

    /** Kartennummer 0..32 auf ihr Bild; 0 ist die Rückseite. */
    private static final int[] cardImages = {
            R.drawable.k0, R.drawable.k1, R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5, R.drawable.k6,
            R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13,
            R.drawable.k14, R.drawable.k15, R.drawable.k16, R.drawable.k17, R.drawable.k18, R.drawable.k19, R.drawable.k20,
            R.drawable.k21, R.drawable.k22, R.drawable.k23, R.drawable.k24, R.drawable.k25, R.drawable.k26, R.drawable.k27,
            R.drawable.k28, R.drawable.k29, R.drawable.k30, R.drawable.k31, R.drawable.k32
    };

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    public static boolean isEven(int number) {
        // Holds for negative numbers too: -4 % 2 is 0 while -3 % 2 is -1, so -3 counts as odd and
        // its row is shaded.
        return number % 2 == 0;
    }

    // Ungerade Zeilen werden hinterlegt.
    public static boolean isShadedRow(int rowIndex) {
        return !isEven(rowIndex);
    }

    // Cent-Betrag als Text: 1250 -> "12,50", -30 -> "-0,30".
    public static String formatAmount(int cents) {
        int abs = Math.abs(cents);
        // Sign and digits are handled apart so the remainder is never negative, and %02d pads it,
        // so 5 becomes 0,05.
        return (cents < 0 ? "-" : "") + abs / 100 + "," + String.format("%02d", abs % 100);
    }

    // Eingegebener Euro-Betrag in Cent: "12,50" -> 1250, "-3" -> -300.
    public static int parseAmount(String text) {
        // The euro sign and surrounding spaces are dropped and the comma turned into a dot, so
        // "12,50 €" reads as 12.50.
        String value = text.replace("€", "").replace(',', '.').trim();
        // Math.round absorbs binary error: 0.29 * 100 is 28.999999999999996 and still becomes 29.
        // Text that is no number after stripping makes parseDouble throw NumberFormatException.
        return (int) Math.round(Double.parseDouble(value) * 100);
    }

    public static boolean containsText(String part, String text) {
        return text.contains(part);
    }

    // Text zwischen from und to (oder bis zum Ende), ohne umgebende Leerzeichen.
    public static String extractValue(String from, String to, String text) {
        // Example: from "Name:" and to ";" in "Name: Sepp; Alter" give start 5 and end 10, so "
        // Sepp" is cut out and trimmed to "Sepp".
        int start = text.indexOf(from) + from.length();
        int end = text.indexOf(to, start);
        // When to does not occur after start, end is -1 and the text is taken to its end.
        return text.substring(start, end < 0 ? text.length() : end).trim();
    }

    public static int getCardResource(int card) {
        // Valid cards are 0..32, the 33 array entries; any other number throws
        // ArrayIndexOutOfBoundsException.
        return cardImages[card];
    }

    public static void setRotatedImage(Resources resources, ImageView imageView, int drawable, int degrees) {
        imageView.setImageBitmap(FotoGalerieActivity.rotateBitmap(BitmapFactory.decodeResource(resources, drawable), degrees));
    }

    public static void setPosition(View view, double top, double left) {
        // top becomes the Y position and left the X position, each narrowed to float.
        view.setY((float) top);
        view.setX((float) left);
    }

    public static int visibility(boolean visible) {
        // Hidden views use GONE rather than INVISIBLE, so they also give up their layout space.
        return visible ? View.VISIBLE : View.GONE;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visibility(visible));
    }

    public static String getVersionName(Context context) {
        try {
            // A missing package entry yields the empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

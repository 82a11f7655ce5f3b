/*
 * Searches the activity's view tree depth-first, starting at the decor view, for the first view of
 * the given TextView type whose shown text equals the given string. It fails the test with an
 * AssertionError when no view matches.
 */
package de.drararia.schafkopfamstammtischlib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds a view by the text a person reads on it. */
final class Views {

    static <T extends TextView> T find(Activity activity, Class<T> type, String text) {
        T found = find(activity.getWindow().getDecorView(), type, text);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\"");
        return found;
    }

    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        // A view is checked before its children, so the first match in depth-first order is
        // returned.
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

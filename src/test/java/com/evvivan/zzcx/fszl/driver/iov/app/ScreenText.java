/*
 * Gathers what a screen shows by walking its views depth-first from the window's decor view or a
 * given root: each visible text view gives its trimmed text, or its hint in brackets when the text
 * is blank. find walks in the same order to return the first view of a type.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what a screen shows a person: the texts of its visible text views, in layout order; and
 * finds the first view of a type.
 */
public final class ScreenText {

    private ScreenText() {
    }

    public static List<String> of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    public static List<String> of(Dialog dialog) {
        return of(dialog.getWindow().getDecorView());
    }

    public static List<String> of(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE stops the walk at that point, so none of its children are
        // read either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Text that is only whitespace counts as blank; for example "  " with hint "Phone"
            // gives "[Phone]".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first view of this type under root, in layout order; or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root is checked before its children, so a matching group is returned ahead of any
        // matching child inside it.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

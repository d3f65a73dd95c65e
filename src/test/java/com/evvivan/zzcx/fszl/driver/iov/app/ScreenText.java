package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what a screen shows a person: the texts of its visible text views, in layout order.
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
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
}

package com.torritor.wx.app.market.lib.yyb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (README): launches StartActivity under Robolectric with the SDK server on 127.0.0.1,
 * prints its screen, clicks the QQ button and prints the screen again. Its name keeps it out of
 * the test suite.
 */
public class StartRun extends StartedPlugin {

    @Test
    public void start() throws Exception {
        print("started", activity.getWindow().getDecorView());
        activity.findViewById(R.id.start_login_qq).performClick();
        request("/third-service/data/login/success");
        print("QQ clicked", activity.getWindow().getDecorView());
    }

    private static void print(String title, View view) {
        System.out.println("---- " + title);
        show(view);
    }

    private static void show(View view) {
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

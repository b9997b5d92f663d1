/*
 * Runs the app from a plain main method: JUnit runs the Boot test, which reuses AppTestBase's
 * server setup, opens the launcher activity, then whatever screen it starts, and prints that
 * screen's visible text, with exit code 0 only if the test passed.
 */
package com.solbetia.jiyu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import com.solbetia.jiyu.ui.activity.StartActivity;

/**
 * Starts the backend replacement, boots the app in Robolectric through the manifest's launcher and the real
 * Application, and prints what the first screen shows.
 */
public class Launcher {
    public static void main(String[] args) {
        // Set before runClasses, since the runner reads system properties when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Boot.class).wasSuccessful() ? 0 : 1);
    }

    public static class Boot extends AppTestBase {
        @Test
        public void boot() throws Exception {
            Robolectric.buildActivity(StartActivity.class).setup();
            android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("First screen: " + cls.getSimpleName());
            print(screen.getWindow().getDecorView());
        }

        private static void print(View v) {
            // A hidden view skips its whole subtree.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                CharSequence hint = ((TextView) v).getHint();
                // Empty text falls back to the hint in brackets; a view with neither prints
                // nothing.
                if (t.length() > 0 || hint != null) {
                    System.out.println("  " + v.getClass().getSimpleName() + ": " + (t.length() > 0 ? t : "[" + hint + "]"));
                }
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    print(((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }
}

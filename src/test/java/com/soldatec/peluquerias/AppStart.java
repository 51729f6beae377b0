/*
 * The screen is printed by a depth-first walk of the decor view that covers visible subtrees only,
 * one line per text field, checkbox or non-empty text view, with password fields masked; the
 * server is stopped once the walk ends.
 */
package com.soldatec.peluquerias;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.soldatec.peluquerias.Utilidades.Utilidades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicioweb.ServidorPeluqueria;

/**
 * The app's start in its host, Robolectric: starts the salon web service stand-in on this machine
 * and points the app at it, creates the manifest's provider, launches the manifest's launcher
 * activity and prints the screen that shows. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ServidorPeluqueria servidor = new ServidorPeluqueria(0, null);
        Utilidades.URL_SERVIDOR = servidor.url();
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.soldatec.peluquerias.FacebookInitProvider");
        Application app = RuntimeEnvironment.getApplication();
        // Resolves whichever activity the manifest marks as launcher, so no class is hard-coded;
        // with no launcher entry, launch is null and the next statement throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible, so
        // isShown is true for its views when print runs.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " (servidor: " + servidor.url() + ")");
        print(activity.getWindow().getDecorView());
        servidor.parar();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden container skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // EditText and CheckBox both extend TextView, so they must be tested before the plain
        // TextView branch or they would print as bare text.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            String text = field.getText().toString();
            if (field.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // Each character becomes one asterisk, so a five-character password prints as five
                // asterisks: the length shows, the content does not.
                text = text.replaceAll(".", "*");
            }
            System.out.println("[" + field.getHint() + ": " + text + "]");
        } else if (view instanceof CheckBox) {
            CheckBox box = (CheckBox) view;
            System.out.println((box.isChecked() ? "[x] " : "[ ] ") + box.getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

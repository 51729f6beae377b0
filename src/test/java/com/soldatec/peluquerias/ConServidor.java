package com.soldatec.peluquerias;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.soldatec.peluquerias.Utilidades.Utilidades;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import servicioweb.ServidorPeluqueria;

/**
 * Starts each test as the app starts, against the salon web service stand-in on this machine;
 * the AsyncTasks run on the test thread and their results are delivered by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServidor {

    protected ServidorPeluqueria servidor;

    @Before
    public void arrancar() throws Exception {
        // A fresh service for every test, seeded from citas(); ids therefore restart with each
        // test.
        servidor = new ServidorPeluqueria(0, citas());
        // Set before any test builds an activity, so every request goes to this service.
        Utilidades.URL_SERVIDOR = servidor.url();
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.soldatec.peluquerias.FacebookInitProvider");
        // Background work runs inline on the test thread, but results are still posted to the main
        // looper, which is why esperar() exists.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void parar() {
        // Also runs when a test has already stopped the service to simulate it being down.
        servidor.parar();
    }

    /** The appointments data file that the service starts with; none by default. */
    protected File citas() throws Exception {
        return null;
    }

    /**
     * Runs everything queued on the paused main looper, such as task results and dialogs being
     * shown.
     */
    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void escribir(Activity activity, int id, String texto) {
        ((TextView) activity.findViewById(id)).setText(texto);
    }

    static void pulsar(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A click may start a request, so idling delivers its result before the test checks
        // screens or dialogs.
        esperar();
    }

    static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static SharedPreferences preferencias() {
        // Tests read the checked, nombre and pass keys from this file.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE);
    }

    /** The message of the warning dialog on screen, or null when none shows. */
    static String mensaje() {
        // Only the latest dialog is looked at, and one without R.id.mensaje_dialog also gives
        // null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView mensaje = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.mensaje_dialog);
        return mensaje == null ? null : mensaje.getText().toString();
    }

    static Class<?> siguientePantalla(Activity activity) throws ClassNotFoundException {
        // Consumes the next started intent, and throws NullPointerException when nothing was
        // started.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

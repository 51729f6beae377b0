/*
 * Checks the two web screens under Robolectric with no test server. Each screen is built from an
 * intent whose extras carry the URL and, for the gallery, a title. ShadowWebView loads nothing, so
 * the tests call the WebViewClient callbacks by hand and read the last URL passed to the WebView.
 * They cover the progress dialog and the WebView's visibility while loading, the error toast, and
 * what the back key does on each screen.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String URL = "https://peluqueria.example/peluqueriaapp/nuestro-equipo/?movil=movil";

    /**
     * Puts the extras on an explicit intent for the screen and runs the full setup, so the screen
     * has already asked for its URL before the test looks at it.
     */
    private static <T extends Activity> T abrir(Class<T> pantalla, Intent extras) {
        return Robolectric.buildActivity(pantalla,
                new Intent(RuntimeEnvironment.getApplication(), pantalla).putExtras(extras)).setup().get();
    }

    private static void atras(Activity activity) {
        // Only the key-down event is sent; the assertions after each call show the screens act on
        // it without a matching key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void cargaLaPaginaYVuelveAlInicio() {
        WebActivity activity = abrir(WebActivity.class, new Intent().putExtra("url", URL));
        WebView web = activity.findViewById(R.id.webview);
        Dialog progreso = ShadowDialog.getLatestDialog();

        // Until a page finishes, the progress dialog shows and the WebView stays hidden.
        assertTrue(progreso.isShowing());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());

        shadowOf(web).getWebViewClient().onPageStarted(web, URL, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertFalse(progreso.isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());

        // The description of a load error is shown as a toast.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "No se encuentra el servidor", URL);
        assertEquals("No se encuentra el servidor", ShadowToast.getTextOfLatestToast());

        // Back on this screen starts InicioActivity and finishes the current one.
        atras(activity);
        assertEquals(InicioActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galeriaConTituloSinCabeceraNiPie() {
        String url = "https://peluqueria.example/peluqueriaapp/galeria-peinados/?movil=movil";
        WebGaleriaActivity activity = abrir(WebGaleriaActivity.class,
                new Intent().putExtra("url", url).putExtra("titulo", "Galería de peinados"));
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView sombra = shadowOf(web);

        assertEquals("Galería de peinados", ((TextView) activity.findViewById(R.id.titulo)).getText().toString());
        assertEquals(url, sombra.getLastLoadedUrl());

        sombra.getWebViewClient().onPageFinished(web, url);
        // Once the gallery page has finished, the screen loads a javascript: URL that refers to
        // the page's footer elements.
        assertTrue(sombra.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(sombra.getLastLoadedUrl().contains("getElementsByTagName('footer')"));

        // While the WebView can go back, the back key steps back through its history and keeps the
        // screen open; once it can't, the back key finishes the screen.
        sombra.setCanGoBack(true);
        atras(activity);
        assertEquals(1, sombra.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        sombra.setCanGoBack(false);
        atras(activity);
        assertTrue(activity.isFinishing());
    }
}

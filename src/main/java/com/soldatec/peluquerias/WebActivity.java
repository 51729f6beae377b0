/*
 * Shows one web page, given as the url extra, on a portrait-only screen. A spinner dialog covers
 * each page load, and the WebView stays hidden until the first load finishes. JavaScript is on and
 * the cache is off, so every load goes to the network. Back leaves for InicioActivity instead of
 * moving through web history.
 */
package com.soldatec.peluquerias;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.soldatec.peluquerias.Utilidades.Utilidades;

public class WebActivity extends AppCompatActivity{
	private WebView webview;
    private ProgressDialog barProgressDialog;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		// Bloquear giro de pantalla
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Utilidades.loadMenu(this);
		//Sirve para que aparezca la barra de progreso circular
        barProgressDialog = new ProgressDialog(this,R.style.MyTheme);
        Window window = barProgressDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // The user cannot dismiss the spinner; only onPageFinished closes it.
        barProgressDialog.setCancelable(false);
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        barProgressDialog.show();

		// obtener las variables
		Bundle extras =  getIntent().getExtras();
		// The extras and the url must be present; there is no fallback address.
		String url = extras.getString("url");

		// colocar la url en nuestro webview
		webview = findViewById(R.id.webview);
		// Hidden so the half-loaded page does not show behind the spinner; onPageFinished reveals
		// it.
		webview.setVisibility(View.GONE);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAppCacheEnabled(false);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(new WebViewClient() {
			/* Muestra el error de carga de la pagina */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Shows only the error text briefly; the spinner and visibility are not touched
				// here.
				Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
			}

            // se ejecuta al empezar a cargar la pagina
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the spinner again for each later navigation, such as a link tapped inside
                // the page.
                barProgressDialog.show();
            }
            // se ejecuta al terminar de cargar la pagina
			@Override
			public void onPageFinished(WebView view, String url) {
                barProgressDialog.dismiss();
				webview.setVisibility(View.VISIBLE);

			}
		});
		webview.loadUrl(url);

	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always opens InicioActivity as a new screen and closes this one, skipping page
            // history; after the break the key still reaches super.onKeyDown.
            case KeyEvent.KEYCODE_BACK:
                Intent volver = new Intent(this, InicioActivity.class);
                startActivity(volver);
                finish();
                break;
        }
        // Returning false reports Menu and Home as not handled here.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}

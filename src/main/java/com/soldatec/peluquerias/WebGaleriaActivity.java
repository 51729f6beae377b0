/*
 * Shows a web gallery page from the url extra, with the titulo extra as its heading, on a
 * portrait-only screen. After each load finishes, injected JavaScript strips the page's first
 * header and footer elements. Back moves through the WebView history before closing the screen.
 */
package com.soldatec.peluquerias;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.soldatec.peluquerias.Utilidades.Utilidades;

public class WebGaleriaActivity extends AppCompatActivity{
	private WebView webview;
	private TextView titulo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Bloquear giro de pantalla
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_galeria);
		Utilidades.loadMenu(this);


		// obtener las variables
		Bundle extras =  getIntent().getExtras();
		String url = extras.getString("url");
		String titulo_inst = extras.getString("titulo");
		// colocar la url en nuestro webview
		webview = findViewById(R.id.webview);
		titulo = findViewById(R.id.titulo);
		titulo.setText(titulo_inst);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every page load, including pages reached by links; each script
				// removes the first element with its tag, and on a page without that tag the
				// script fails inside the page, not in Java.
				try {
					// quitar la cabecera y el pie de la pagina
					webview.loadUrl("javascript:(function() { " +
							"var head = document.getElementsByTagName('header')[0];" +
							"head.parentNode.removeChild(head);" +
							"})()");
					webview.loadUrl("javascript:(function() { " +
							"var head = document.getElementsByTagName('footer')[0];" +
							"head.parentNode.removeChild(head);" +
							"})()");

				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});

		webview.loadUrl(url);

	}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {


		WebView myWebView = findViewById(R.id.webview);
		// Only the key-down event is acted on; the matching key-up goes to super.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)) {

			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Back steps through the pages visited in the WebView and closes the screen
					// only when there is no earlier page; returning true consumes the key.
					if(myWebView.canGoBack())
					{
						myWebView.goBack();
					}
					else
					{
						finish();
					}
					return true;
				default:
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}

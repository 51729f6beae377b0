/*
 * Shows the main menu: six tappable layouts, each of which opens another screen or shows the exit
 * dialog. Three options load web pages inside the app by passing a "url" extra, plus a "titulo"
 * for the gallery. The appointment page adds the current user's e-mail as a query parameter, read
 * from Utilidades.usuario. The back key is routed to the same CustomDialogs.dialogSalir call as
 * the Salir tile.
 */
package com.soldatec.peluquerias;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.soldatec.peluquerias.Utilidades.CustomDialogs;
import com.soldatec.peluquerias.Utilidades.Utilidades;

public class InicioActivity extends AppCompatActivity {

    private LinearLayout LY_cita, LY_galeria, LY_equipo, LY_miscitas, LY_perfil, LY_salir;

    /**
     * Portrait is requested before super.onCreate and before any view is inflated, and
     * Utilidades.loadMenu runs only after setContentView has installed activity_inicio.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Poner la orientación vertical fija
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);


        /* RECUPERAR EL MENU DE INDICADORES */
        Utilidades.loadMenu(this);

        LY_cita = findViewById(R.id.LY_cita);
        LY_galeria = findViewById(R.id.LY_galeria);
        LY_equipo = findViewById(R.id.LY_equipo);
        LY_miscitas = findViewById(R.id.LY_miscitas);
        LY_perfil = findViewById(R.id.LY_perfil);
        LY_salir = findViewById(R.id.LY_salir);


        /*****************************************/
        /******** OPCIONES DEL MENU PRINCIPAL ****/
        /*****************************************/

        LY_cita.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String email = Utilidades.usuario.getEmail();
                // Construir URL
                String url = "https://peluqueria.example/peluqueriaapp/cita/?movil=movil&email=" + Uri.encode(email, "@");

                // The application context is enough to build an explicit intent; startActivity is
                // still called on this activity, so the new screen joins the current task.
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                // Paso la url por parametro
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });


        LY_galeria.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Construir URL
                String url = "https://peluqueria.example/peluqueriaapp/galeria-peinados/?movil=movil";

                // The gallery has its own web screen and, in this menu, is the only option that
                // also passes a "titulo" extra.
                Intent intent = new Intent(getApplicationContext(), WebGaleriaActivity.class);
                intent.putExtra("titulo", "Galería de peinados");
                    // Paso la url por parametro
                    intent.putExtra("url", url);
                    startActivity(intent);

            }
        });

        LY_equipo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String url = "https://peluqueria.example/peluqueriaapp/nuestro-equipo/?movil=movil";

                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                // Paso la url por parametro
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        LY_miscitas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unlike the web options, my appointments and profile open native screens with no
                // extras.
                Intent intent = new Intent(getApplicationContext(), VerCitasActivity.class);
                startActivity(intent);
            }
        });

        LY_perfil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), PerfilActivity.class);
                startActivity(intent);
            }
        });

        LY_salir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Salir tile and the back key share this call, so the exit behaviour lives in
                // one place.
                CustomDialogs.dialogSalir(InicioActivity.this);
            }
        });

    }


    /********************************************/
    // CONTROLAR LAS TECLAS ATRÁS, MENÚ Y HOME  */
    /********************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // TECLA ATRÁS BOTON
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default finish does not run and leaving
            // goes through the exit dialog.
            CustomDialogs.dialogSalir(InicioActivity.this);
            return true;
        }
        // BOTON MENU - no hacer nada
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // Returning false without calling super reports the key as unhandled here and skips
            // the activity's default menu handling.
            return false;
        }
        // BOTON HOME - no hacer nada
        else if  (keyCode == KeyEvent.KEYCODE_HOME){
            return false;
        }
        else {
            // Every other key keeps the standard AppCompatActivity behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }
    /********************************************/
    /*                 FIN                      */
    /********************************************/


}

/*
 * Shows the logged-in user's appointments in an expandable list. On creation it starts a
 * background task that fetches them with the credentials saved in preferences, then turns the
 * status string from Connection.ListaCitas into either a filled list or a warning dialog. The task
 * refills the shared PeluqueriaList.arrayCitas, and the list data is built from it only after a
 * "0" result.
 */
package com.soldatec.peluquerias;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.Utilidades.CustomDialogs;
import com.soldatec.peluquerias.Utilidades.PeluqueriaList;
import com.soldatec.peluquerias.Utilidades.Utilidades;
import com.soldatec.peluquerias.adapter.CitasListExpAdapter;
import com.soldatec.peluquerias.modal.Citas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VerCitasActivity extends AppCompatActivity {
    private ExpandableListView listado_citas;
    /**
     * Maps each appointment id shown as a group to its one child row, the appointment's data text.
     */
    private HashMap<String, List<String>> listData;
    private CitasListExpAdapter adaptadorCitas;
    private List<String> listGroup;
    /**
     * Kept so onDestroy can cancel it and close its progress dialog.
     */
    private ExecuteCitas tareaCitas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_citas);
        Utilidades.loadMenu(this);
        tareaCitas = new ExecuteCitas();
        // Starting before findViewById works because onPostExecute runs on the main thread only
        // after onCreate returns, so listado_citas is set by then.
        tareaCitas.execute();
        // encontrar los elementos de la vista
        listado_citas = findViewById(R.id.listado_citas);
    }

    @Override
    protected void onDestroy() {
        // Al girar o cerrar la pantalla, la carga pendiente ya no llega a esta actividad
        tareaCitas.cancel(false);
        // cancel(false) does not interrupt a request already in progress; it only stops
        // onPostExecute from running, which is why the dialog is dismissed here instead.
        tareaCitas.barProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Builds the adapter's groups and children from the shared appointments in order; a repeated
     * id gives two group entries but a single map entry, so ids 7 and 7 leave the map holding only
     * the second appointment's data.
     */
    private void rellenaLista(){

        listGroup = new ArrayList<>();
        listData= new HashMap<>();
        // leer los datos de cada cita
        int i=0;
        for(Citas citas : PeluqueriaList.arrayCitas) {
            listGroup.add(citas.getId_cita());
            List<String> items = new ArrayList<>();
            items.add(citas.getData());
            // i follows the loop position, so listGroup.get(i) is the id just added.
            listData.put(listGroup.get(i++), items);

        }
    }
    private class ExecuteCitas extends AsyncTask {

        /**
         * Holds the status because doInBackground returns null; onPostExecute reads it afterwards.
         */
        private String resultado="";
        private ProgressDialog barProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            barProgressDialog = new ProgressDialog(VerCitasActivity.this,R.style.MyTheme);

            Window window = barProgressDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            // Back cannot dismiss the spinner; only onPostExecute or onDestroy closes it.
            barProgressDialog.setCancelable(false);
            barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            barProgressDialog.show();


        }
        @Override
        protected Object doInBackground(Object[] params) {
            SharedPreferences preferencias =getApplicationContext().getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE);

            // Missing preferences become empty strings, which are still sent to the server.
            resultado=Connection.ListaCitas(preferencias.getString("nombre",""),preferencias.getString("pass",""));
            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            barProgressDialog.dismiss();
            // Codes follow ListaCitas: "0" fills the list, "1" empty body, "2" non-200 status, "3"
            // exception, then the no-user text; any other value is shown raw in brackets.
            if (resultado.equalsIgnoreCase("0")) {

               rellenaLista();
                adaptadorCitas = new CitasListExpAdapter(VerCitasActivity.this, listGroup, listData, PeluqueriaList.arrayCitas);
                listado_citas.setAdapter(adaptadorCitas);

            }else if(resultado.equalsIgnoreCase("1")) {

                CustomDialogs.openWarningDialog(VerCitasActivity.this, getResources().getString(R.string.str_error_servidor));
            }else if(resultado.equalsIgnoreCase("2")) {

                CustomDialogs. openWarningDialog(VerCitasActivity.this, getResources().getString(R.string.str_error_conexion));
            }else if(resultado.equalsIgnoreCase("3")) {

                CustomDialogs. openWarningDialog(VerCitasActivity.this, "Error tipo 3.");
            }
            else if(resultado.equalsIgnoreCase("usuario inexistente")) {

                CustomDialogs. openWarningDialog(VerCitasActivity.this, getResources().getString(R.string.sin_citas));
            }
            else
            {
                CustomDialogs. openWarningDialog(VerCitasActivity.this, getResources().getString(R.string.error_general)+" ["+resultado+"]");

            }

        }
    }
}

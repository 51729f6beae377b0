/*
 * Creates a new account. The checks run in order on name, surname, email, password and its repeat,
 * then the acceptance checkbox, and the first failure shows a warning dialog. When all pass, the
 * create button is disabled and ExecuteRegistro sends the trimmed values through
 * Connection.registrar off the UI thread. The text it returns chooses between a completion dialog
 * and the error warnings.
 */
package com.soldatec.peluquerias;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.Utilidades.CustomDialogs;

public class RegistroActivity extends AppCompatActivity {

    private EditText nombre;
    private EditText apellidos;
    private EditText email;
    private EditText password;
    private EditText repeat_password;

    private RelativeLayout crear;

    private CheckBox condiciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);

        nombre = findViewById(R.id.nombre);
        apellidos = findViewById(R.id.apellidos);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        repeat_password = findViewById(R.id.repeat_password);
        crear = findViewById(R.id.crear);
        condiciones = findViewById(R.id.condiciones);

        crear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each check runs only if the ones before it passed, so at most one warning
                // appears per click.
                if (nombre.getText().toString().trim().equalsIgnoreCase("")) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.nombre_vacio));
                } else if (nombre.getText().toString().length() < 2 || nombre.getText().toString().length() > 80) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.nombre_tamano));
                } else if (apellidos.getText().toString().trim().equalsIgnoreCase("")) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.apellido_vacio));
                } else if (apellidos.getText().toString().length() < 2 || apellidos.getText().toString().length() > 80) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.apellido_tamano));
                } else if (email.getText().toString().trim().equalsIgnoreCase("")) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.str_email_vacio));
                } else if (!email.getText().toString().trim().contains("@")) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.str_email_formato));
                } else if (password.getText().toString().trim().equalsIgnoreCase("")) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.str_pass_vacia));
                } else if (password.getText().toString().length() < 6 || password.getText().toString().length() > 16) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.str_pass_tamano));
                } else if (!password.getText().toString().equals(repeat_password.getText().toString())) {
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.str_pass_coincidir));
                } else if(!condiciones.isChecked()){
                    CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.condiciones_uso));
                } else {

                    //EJECUTAR PROCESO FINAL//
                    crear.setEnabled(false);
                    // Disabling the button stops duplicate registrations while the request runs;
                    // onPostExecute enables it again.
                    new ExecuteRegistro(nombre.getText().toString().trim(),apellidos.getText().toString().trim(),email.getText().toString().trim(),password.getText().toString().trim()).execute();
                    
                }

            }
        });
    }

    /**
     * AsyncTask whose doInBackground only stores the server reply. onPreExecute and onPostExecute
     * run on the UI thread and handle the spinner and the messages.
     */
    private class ExecuteRegistro extends AsyncTask {

        /**
         * Set in doInBackground and read in onPostExecute; it stays empty until the call returns.
         */
        private String resultado = "";
        private ProgressDialog barProgressDialog;

        private String nombre;
        private String apellidos;
        private String email;
        private String password;

        public ExecuteRegistro(String nombre, String apellidos, String email, String password){
            this.nombre = nombre;
            this.apellidos = apellidos;
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is centred, sized to its content and not cancelable, so the form cannot
            // be used until the reply arrives.
            barProgressDialog = new ProgressDialog(RegistroActivity.this, R.style.MyTheme);
            Window window = barProgressDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            barProgressDialog.setCancelable(false);
            barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            barProgressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            resultado = Connection.registrar(nombre,apellidos,email,password);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            barProgressDialog.dismiss();
            // The button is enabled again for every outcome, including success.
            crear.setEnabled(true);

            // Success is a literal text reply compared ignoring case, not a numeric code as the
            // other branches use.
            if (resultado.equalsIgnoreCase("usuario registrado")) {
                // Unlike the warnings, this uses openDialog with an extra "cerrar" argument.
                CustomDialogs.openDialog(RegistroActivity.this, getResources().getString(R.string.registro_completado),"cerrar");
            } else if (resultado.equalsIgnoreCase("1")) {
                crear.setEnabled(true);
                CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.str_error_servidor));
            }  else if (resultado.equalsIgnoreCase("2")) {
                crear.setEnabled(true);
                CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.str_error_conexion));
            }else {
                crear.setEnabled(true);
                // Any other reply, including an empty one, is shown in square brackets after the
                // general error text.
                CustomDialogs.openWarningDialog(RegistroActivity.this, getResources().getString(R.string.error_general) + " [" + resultado + "]");
            }
        }
    }
}

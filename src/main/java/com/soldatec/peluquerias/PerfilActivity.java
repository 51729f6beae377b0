/*
 * Lets the logged-in user edit their name, surname and email, and optionally change their
 * password. The fields are prefilled from Utilidades.usuario. Clicking the update label runs a
 * chain of checks that stops at the first failure with a warning dialog. If every check passes,
 * the label is disabled and ExecuteEditar sends the data through Connection.editar off the UI
 * thread. The result string chooses the message shown, and on success the remembered email and
 * password are saved again.
 */
package com.soldatec.peluquerias;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.Utilidades.CustomDialogs;
import com.soldatec.peluquerias.Utilidades.Utilidades;

public class PerfilActivity extends AppCompatActivity {

    private EditText nombre;
    private EditText apellidos;
    private EditText email;
    private EditText password;
    private EditText new_password;
    private EditText renew_password;

    private TextView actualizar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);

        Utilidades.loadMenu(PerfilActivity.this);

        nombre = findViewById(R.id.nombre);
        apellidos = findViewById(R.id.apellidos);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        new_password = findViewById(R.id.new_password);
        renew_password = findViewById(R.id.renew_password);
        actualizar = findViewById(R.id.actualizar);

        // Utilidades.usuario is read directly here, so it must already hold the logged-in user
        // before this screen opens.
        nombre.setText(Utilidades.usuario.getNombre());
        apellidos.setText(Utilidades.usuario.getApellidos());
        email.setText(Utilidades.usuario.getEmail());

        actualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: name, surname, email, then the password fields. Only
                // the first failing check shows its warning.
                if (nombre.getText().toString().trim().equalsIgnoreCase("")) {
                    CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.nombre_vacio));
                } else if (nombre.getText().toString().length() < 2 || nombre.getText().toString().length() > 80) {
                    CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.nombre_tamano));
                } else if (apellidos.getText().toString().trim().equalsIgnoreCase("")) {
                    CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.apellido_vacio));
                } else if (apellidos.getText().toString().length() < 2 || apellidos.getText().toString().length() > 80) {
                    CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.apellido_tamano));
                } else if (email.getText().toString().trim().equalsIgnoreCase("")) {
                    CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.str_email_vacio));
                } else if (!email.getText().toString().trim().contains("@")) {
                    CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.str_email_formato));
                } else if (!password.getText().toString().trim().equalsIgnoreCase("") || !new_password.getText().toString().trim().equalsIgnoreCase("") || !renew_password.getText().toString().trim().equalsIgnoreCase("")) {

                    SharedPreferences preferencias = getApplicationContext().getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE);
                    // The current password is checked against the value remembered under "pass";
                    // it defaults to an empty string when none is stored.
                    String pass = preferencias.getString("pass","");

                    // The comparison uses the untrimmed field and ignores case.
                    if (!password.getText().toString().equalsIgnoreCase(pass)) {
                        CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.str_clave));
                    }else if(new_password.getText().toString().length()<6 || new_password.getText().toString().length()>16){
                        CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.str_pass_tamano));
                    }else {

                        // Both new-password entries must match exactly, case included.
                        if(!new_password.getText().toString().equals(renew_password.getText().toString())){
                            CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.str_pass_coincidir));
                        }else {

                            //EJECUTAR PROCESO FINAL//
                            actualizar.setEnabled(false);
                            // The label stays disabled until onPostExecute, so a second request
                            // cannot start while this one runs; the trimmed new password is sent.
                            new ExecuteEditar(nombre.getText().toString().trim(), apellidos.getText().toString().trim(), email.getText().toString().trim(), new_password.getText().toString().trim()).execute();

                        }
                    }

                } else {

                    //EJECUTAR PROCESO FINAL//
                    actualizar.setEnabled(false);
                    // This branch is reached only when all three password fields are blank after
                    // trimming, so the password sent is "". onPostExecute then falls back to the
                    // stored password.
                    new ExecuteEditar(nombre.getText().toString().trim(), apellidos.getText().toString().trim(), email.getText().toString().trim(), password.getText().toString().trim()).execute();

                }

            }
        });


    }

    /**
     * Raw AsyncTask: onPreExecute shows a modal spinner, doInBackground calls the server, and
     * onPostExecute (back on the UI thread) reads resultado to pick the message.
     */
    private class ExecuteEditar extends AsyncTask {

        /**
         * Filled by doInBackground and read only in onPostExecute. The empty default would reach
         * the final else branch if it were never replaced.
         */
        private String resultado = "";
        private ProgressDialog barProgressDialog;

        private String nombre;
        private String apellidos;
        private String email;
        /**
         * Holds the password to send; on success it may be replaced by the stored one, before it
         * is saved.
         */
        private String newpassword;

        public ExecuteEditar(String nombre, String apellidos, String email, String password){
            this.nombre = nombre;
            this.apellidos = apellidos;
            this.email = email;
            this.newpassword = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be dismissed by the user, so the screen is blocked until
            // onPostExecute closes it.
            barProgressDialog = new ProgressDialog(PerfilActivity.this, R.style.MyTheme);
            Window window = barProgressDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            barProgressDialog.setCancelable(false);
            barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            barProgressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // The user is identified by the id from Utilidades.usuario, not by the email, so the
            // email itself can be changed.
            resultado = Connection.editar(Utilidades.usuario.getId(), nombre, apellidos, email, newpassword);

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            barProgressDialog.dismiss();
            // Dismissal and re-enabling happen first, so the label is usable again whatever the
            // result.
            actualizar.setEnabled(true);

            // "0" is success; only then are the stored credentials updated to the new email and
            // password (the stored one stays when none was given) and the password fields cleared.
            if (resultado.equalsIgnoreCase("0")) {

                if (newpassword.equals("")) {
                    newpassword = getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE).getString("pass", "");
                }
                // The email saved is the newly entered one, so a changed email replaces the
                // remembered one along with the password.
                Utilidades.GuardarPreferenciasRecordar2(email,newpassword);
                CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.edicion_completada));
                // Clearing the password fields means the next update, unless they are filled in
                // again, takes the no-password-change path.
                password.setText("");
                new_password.setText("");
                renew_password.setText("");

            }else if (resultado.equalsIgnoreCase("1")) {
                actualizar.setEnabled(true);
                CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.str_error_servidor));
            }else if (resultado.equalsIgnoreCase("2")) {
                actualizar.setEnabled(true);
                CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.str_error_conexion));
            }else if (resultado.equalsIgnoreCase("3")) {
                actualizar.setEnabled(true);
                CustomDialogs.openWarningDialog(PerfilActivity.this, "Error tipo 3.");
            } else {
                actualizar.setEnabled(true);
                // Any result other than 0 to 3 is shown after the general error text, inside
                // square brackets, for example "[timeout]".
                CustomDialogs.openWarningDialog(PerfilActivity.this, getResources().getString(R.string.error_general) + " [" + resultado + "]");
            }
        }
    }
}

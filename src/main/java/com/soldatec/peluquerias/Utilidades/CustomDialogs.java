/*
 * Builds the app's modal dialogs on top of a given Activity: an exit confirmation, two
 * single-button message dialogs and a password-recovery form. Each method inflates a layout into a
 * title-less Dialog, wires its buttons and shows it; none returns a value. The recovery form
 * checks the typed email locally and, when it passes, hands it to the nested background task,
 * whose result is turned into a message through openWarningDialog. Every method creates and shows
 * views, so it must be called on the UI thread.
 */
package com.soldatec.peluquerias.Utilidades;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.R;

public class CustomDialogs {

    /**
     * Asks for confirmation before quitting. It is not cancelable, so only its two buttons close
     * it.
     */
    public static void dialogSalir(final Activity context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_salir);
        dialog.setCancelable(false);


        Button buttonOk = dialog.findViewById(R.id.salir_ok);
        Button buttonNo = dialog.findViewById(R.id.salir_no);

        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes this activity and the ones below it in the task that share its
                // affinity, then ends the app's own process outright.
                context.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
        // Sized after show(), so the dialog stretches to the full screen width and its height
        // wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows mensaje with a single accept button that only dismisses, leaving the activity as it
     * was. Every validation and recovery result below is reported through this dialog.
     */
    public static void openWarningDialog(final Activity activity, String mensaje) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.warning_dialog);
        dialog.setCancelable(false);


        TextView message = dialog.findViewById(R.id.mensaje_dialog);
        message.setText(mensaje);
        Button buttonOk = dialog.findViewById(R.id.aceptar);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });

        dialog.show();


    }

    /**
     * estado chooses what the accept button does: "no cerrar" only dismisses, and "cerrar"
     * dismisses and finishes the calling activity. With any other value the button does nothing,
     * and because the dialog isn't cancelable it then stays on screen. estado must be non-null.
     */
    public static void openDialog(final Activity context, String mensaje, final String estado) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.warning_dialog);
        dialog.setCancelable(false);


        TextView message = dialog.findViewById(R.id.mensaje_dialog);
        message.setText(mensaje);

        Button buttonOk = dialog.findViewById(R.id.aceptar);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (estado.equals("no cerrar")) {

                    dialog.dismiss();

                } else if (estado.equals("cerrar")) {

                    dialog.dismiss();
                    context.finish();

                }

            }
        });

        dialog.show();
    }

    /**
     * A cancelable form for recovering account data. It stays open while warnings or the recovery
     * result appear over it.
     */
    public static void recuperarDatos(final Activity context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.datos_olvidados);
        dialog.setCancelable(true);

        final TextView tituloRecuperar = dialog.findViewById(R.id.titulo_recuperar);

        final EditText emailRecuperar = dialog.findViewById(R.id.email_recuperar);

        Button enviarRecuperar = dialog.findViewById(R.id.enviar_recuperar);


        enviarRecuperar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (emailRecuperar.getText().toString().trim().equalsIgnoreCase("")) {

                    context.runOnUiThread(new Runnable() {

                        public void run() {

                            CustomDialogs.openWarningDialog(context, context.getResources().getString(R.string.str_email_vacio));

                        }
                    });


                } else if (!emailRecuperar.getText().toString().trim().contains("@")) {

                    context.runOnUiThread(new Runnable() {

                        public void run() {
                            CustomDialogs.openWarningDialog(context, context.getResources().getString(R.string.str_email_formato));


                        }
                    });


                } else {
                    // A new task is created per click because an AsyncTask instance can only be
                    // executed once. Each further click starts another request.
                    new ExecuteRecuperarContrasena(emailRecuperar.getText().toString().trim(), context).execute();


                }

            }
        });


        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Sends the recovery request off the UI thread and reports the outcome as a warning dialog on
     * the activity it was given.
     */
    static class ExecuteRecuperarContrasena extends AsyncTask {
        private String resultado;
        private String email;
        private Activity context;

        public ExecuteRecuperarContrasena(String email, Activity context) {
            this.email = email;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Runs on a worker thread. The answer is kept in the field rather than returned, and
            // onPostExecute reads it back on the UI thread.
            resultado = Connection.recuperarContraseña(email);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // "ok" means the email went out, and "0" and "1" map to the connection and server
            // error messages. Any other text is appended to the general error message so the user
            // sees it. All comparisons ignore case.
            if (resultado.equalsIgnoreCase("ok")) {

                CustomDialogs.openWarningDialog(context, context.getResources().getString(R.string.email_enviado));

            } else {

                if (resultado.equalsIgnoreCase("0")) {

                    CustomDialogs.openWarningDialog(context, context.getResources().getString(R.string.str_error_conexion));


                } else if (resultado.equalsIgnoreCase("1")) {

                    CustomDialogs.openWarningDialog(context, context.getResources().getString(R.string.str_error_servidor));

                } else {

                    CustomDialogs.openWarningDialog(context, context.getResources().getString(R.string.error_general) + resultado);
                }
            }
        }
    }

}

/*
 * Checks the sign-up screen against the test server from ConServidor. crear opens a fresh screen,
 * fills the five text fields, sets the terms checkbox and presses create, so each call is a
 * separate attempt. The tests compare the message from mensaje() with string resources. They also
 * check that a successful sign-up shows a dialog whose accept button closes the screen, and they
 * confirm the new account through Connection.login.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.soldatec.peluquerias.Network.Connection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RegistroActivityTest extends ConServidor {

    private RegistroActivity crear(String nombre, String apellidos, String email, String password,
                                   String repetida, boolean condiciones) {
        RegistroActivity activity = Robolectric.setupActivity(RegistroActivity.class);
        escribir(activity, R.id.nombre, nombre);
        escribir(activity, R.id.apellidos, apellidos);
        escribir(activity, R.id.email, email);
        escribir(activity, R.id.password, password);
        escribir(activity, R.id.repeat_password, repetida);
        ((CheckBox) activity.findViewById(R.id.condiciones)).setChecked(condiciones);
        pulsar(activity, R.id.crear);
        return activity;
    }

    @Test
    public void registraAlUsuario() {
        RegistroActivity activity = crear("Ana", "López", "ana@correo.es", "secreto1", "secreto1", true);

        assertEquals(texto(R.string.registro_completado), mensaje());
        // The success message comes with a dialog; accepting it finishes the activity.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        dialogo.findViewById(R.id.aceptar).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("0", Connection.login("ana@correo.es", "secreto1"));
    }

    @Test
    public void compruebaLosCamposYLasRespuestas() {
        // Each row gives the five field values and the expected message. The terms box is ticked
        // for every row, so only the field rule under test fails. An empty email and a lone space
        // in both password fields each count as empty.
        String[][] casos = {
                {" ", "López", "a@b.es", "secreto1", "secreto1", texto(R.string.nombre_vacio)},
                {"A", "López", "a@b.es", "secreto1", "secreto1", texto(R.string.nombre_tamano)},
                {"Ana", " ", "a@b.es", "secreto1", "secreto1", texto(R.string.apellido_vacio)},
                {"Ana", "L", "a@b.es", "secreto1", "secreto1", texto(R.string.apellido_tamano)},
                {"Ana", "López", "", "secreto1", "secreto1", texto(R.string.str_email_vacio)},
                {"Ana", "López", "a.b.es", "secreto1", "secreto1", texto(R.string.str_email_formato)},
                {"Ana", "López", "a@b.es", " ", " ", texto(R.string.str_pass_vacia)},
                {"Ana", "López", "a@b.es", "corta", "corta", texto(R.string.str_pass_tamano)},
                {"Ana", "López", "a@b.es", "secreto1", "secreto2", texto(R.string.str_pass_coincidir)},
        };
        for (String[] caso : casos) {
            crear(caso[0], caso[1], caso[2], caso[3], caso[4], true);
            assertEquals(caso[5], mensaje());
        }
        // Valid fields with the terms box unticked still fail, with the terms message.
        crear("Ana", "López", "a@b.es", "secreto1", "secreto1", false);
        assertEquals(texto(R.string.condiciones_uso), mensaje());

        crear("Ana", "López", "a@b.es", "secreto1", "secreto1", true);
        crear("Ana", "López", "a@b.es", "secreto1", "secreto1", true);
        assertEquals(texto(R.string.error_general) + " [el usuario ya existe]", mensaje());

        // With the server stopped, sign-up shows the connection error resource, whereas the
        // profile screen shows "Error tipo 3.".
        servidor.parar();
        crear("Eva", "Ruiz", "eva@b.es", "secreto1", "secreto1", true);
        assertEquals(texto(R.string.str_error_conexion), mensaje());
    }
}

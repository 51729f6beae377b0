/*
 * Checks the profile screen against the test server that ConServidor provides. Before each test a
 * user is registered and logged in, and the email and password are saved in preferences under
 * "nombre" and "pass"; a new screen then shows that user's name, surnames and email. actualizar
 * opens a fresh screen, types the fields and up to three passwords, and presses update. Each test
 * compares the message from mensaje() with a string resource, and checks any real change through
 * Utilidades.usuario, the preferences and Connection.login.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.Utilidades.Utilidades;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PerfilActivityTest extends ConServidor {

    /**
     * Both calls and the saved credentials are in place before any screen opens, so each test
     * starts with a logged-in user.
     */
    @Before
    public void entrar() {
        Connection.registrar("Ana", "López", "ana@correo.es", "secreto1");
        Connection.login("ana@correo.es", "secreto1");
        preferencias().edit().putString("nombre", "ana@correo.es").putString("pass", "secreto1").commit();
    }

    private static String campo(PerfilActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Password values fill, in order, the current, new and repeated password fields. Fields given
     * no value keep what the screen shows, so actualizar(..., "secreto1") sets only the current
     * one. More than three values would run past the end of campos.
     */
    private PerfilActivity actualizar(String nombre, String apellidos, String email, String... claves) {
        PerfilActivity activity = Robolectric.setupActivity(PerfilActivity.class);
        escribir(activity, R.id.nombre, nombre);
        escribir(activity, R.id.apellidos, apellidos);
        escribir(activity, R.id.email, email);
        int[] campos = {R.id.password, R.id.new_password, R.id.renew_password};
        for (int i = 0; i < claves.length; i++) {
            escribir(activity, campos[i], claves[i]);
        }
        pulsar(activity, R.id.actualizar);
        return activity;
    }

    @Test
    public void actualizaElPerfilYLaContrasena() {
        PerfilActivity activity = Robolectric.setupActivity(PerfilActivity.class);
        assertEquals("Ana", campo(activity, R.id.nombre));
        assertEquals("López", campo(activity, R.id.apellidos));
        assertEquals("ana@correo.es", campo(activity, R.id.email));

        activity = actualizar("Ana María", "López", "anam@correo.es", "secreto1", "nuevo123", "nuevo123");

        assertEquals(texto(R.string.edicion_completada), mensaje());
        // A successful update empties all three password fields.
        assertEquals("", campo(activity, R.id.password));
        assertEquals("", campo(activity, R.id.new_password));
        assertEquals("", campo(activity, R.id.renew_password));
        assertEquals("Ana María", Utilidades.usuario.getNombre());
        assertEquals("anam@correo.es", preferencias().getString("nombre", ""));
        assertEquals("nuevo123", preferencias().getString("pass", ""));
        // Connection.login gives "0" for the new email and password, so the change reached the
        // server and not only the preferences.
        assertEquals("0", Connection.login("anam@correo.es", "nuevo123"));

        // An update with no passwords still succeeds and leaves the saved password as it was.
        actualizar("Ana", "López", "anam@correo.es");
        assertEquals(texto(R.string.edicion_completada), mensaje());
        assertEquals("nuevo123", preferencias().getString("pass", ""));
    }

    @Test
    public void compruebaLosCamposYLasRespuestas() {
        // Each row is name, surnames, email and the expected message: a single space counts as
        // empty, and one letter as too short.
        String[][] casos = {
                {" ", "López", "ana@correo.es", texto(R.string.nombre_vacio)},
                {"A", "López", "ana@correo.es", texto(R.string.nombre_tamano)},
                {"Ana", " ", "ana@correo.es", texto(R.string.apellido_vacio)},
                {"Ana", "L", "ana@correo.es", texto(R.string.apellido_tamano)},
                {"Ana", "López", " ", texto(R.string.str_email_vacio)},
                {"Ana", "López", "ana.correo.es", texto(R.string.str_email_formato)},
        };
        for (String[] caso : casos) {
            actualizar(caso[0], caso[1], caso[2]);
            assertEquals(caso[3], mensaje());
        }
        actualizar("Ana", "López", "ana@correo.es", "otra1234", "nuevo123", "nuevo123");
        assertEquals(texto(R.string.str_clave), mensaje());
        // Leaving the new password empty gives the same length message as the five-letter "corta"
        // below.
        actualizar("Ana", "López", "ana@correo.es", "secreto1");
        assertEquals(texto(R.string.str_pass_tamano), mensaje());
        actualizar("Ana", "López", "ana@correo.es", "secreto1", "corta", "corta");
        assertEquals(texto(R.string.str_pass_tamano), mensaje());
        actualizar("Ana", "López", "ana@correo.es", "secreto1", "nuevo123", "nuevo124");
        assertEquals(texto(R.string.str_pass_coincidir), mensaje());
        // None of the rejected attempts changed the password on the server.
        assertEquals("0", Connection.login("ana@correo.es", "secreto1"));

        // With the user's id changed to "99", the update ends in the server error message.
        Utilidades.usuario.setId("99");
        actualizar("Ana", "López", "ana@correo.es");
        assertEquals(texto(R.string.str_error_servidor), mensaje());

        // Once the server is stopped, the screen shows the literal text "Error tipo 3." rather
        // than a string resource.
        servidor.parar();
        actualizar("Ana", "López", "ana@correo.es");
        assertEquals("Error tipo 3.", mensaje());
    }
}

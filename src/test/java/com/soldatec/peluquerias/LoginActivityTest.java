/*
 * Drives LoginActivity against the local server that ConServidor starts fresh for every test,
 * covering remembered credentials in shared preferences, field validation, password login,
 * password recovery and sign-in through Facebook and Google results. Tests that need an account
 * register it with Connection.registrar first, and each click is followed by a looper idle, so by
 * the time a test asserts, the server reply has been delivered and any warning dialog is the
 * latest one.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.Utilidades.Utilidades;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class LoginActivityTest extends ConServidor {

    /**
     * Fills both fields and the remember box on a new activity, then clicks entrar; pulsar idles
     * the looper, so the login outcome is already applied on return.
     */
    private LoginActivity entrar(String email, String password, boolean recordar) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        escribir(activity, R.id.email, email);
        escribir(activity, R.id.password, password);
        ((CheckBox) activity.findViewById(R.id.guarda_login)).setChecked(recordar);
        pulsar(activity, R.id.entrar);
        return activity;
    }

    @Test
    public void abreConLosDatosRecordados() {
        // Stored before the activity is built, because the assertions expect the screen to show
        // these values as soon as it opens.
        preferencias().edit().putBoolean("checked", true).putString("nombre", "ana@correo.es")
                .putString("pass", "secreto1").commit();

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertEquals("ana@correo.es", ((EditText) activity.findViewById(R.id.email)).getText().toString());
        assertEquals("secreto1", ((EditText) activity.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.guarda_login)).isChecked());
    }

    @Test
    public void entraYRecuerdaLosDatos() throws Exception {
        Connection.registrar("Ana", "López", "ana@correo.es", "secreto1");

        LoginActivity activity = entrar("ana@correo.es", "secreto1", true);

        assertEquals(InicioActivity.class, siguientePantalla(activity));
        // The login screen finishes itself after success, so going back from the next screen does
        // not return to it.
        assertTrue(activity.isFinishing());
        assertEquals("Ana", Utilidades.usuario.getNombre());
        assertEquals("López", Utilidades.usuario.getApellidos());
        assertEquals("ana@correo.es", preferencias().getString("nombre", ""));
        assertEquals("secreto1", preferencias().getString("pass", ""));
    }

    @Test
    public void sinRecordarBorraLosDatosGuardados() throws Exception {
        Connection.registrar("Ana", "López", "ana@correo.es", "secreto1");
        preferencias().edit().putBoolean("checked", true).putString("nombre", "ana@correo.es")
                .putString("pass", "secreto1").commit();

        LoginActivity activity = entrar("ana@correo.es", "secreto1", false);

        assertEquals(InicioActivity.class, siguientePantalla(activity));
        // Defaults of true and null make these checks strict: the keys must be rewritten as false
        // and empty strings, not just removed.
        assertFalse(preferencias().getBoolean("checked", true));
        assertEquals("", preferencias().getString("nombre", null));
        assertEquals("", preferencias().getString("pass", null));
    }

    @Test
    public void compruebaLosCamposAntesDeEntrar() {
        // Each row is email, password and expected warning; a blank-only password counts as empty,
        // and both 5 and 17 characters are rejected for size while the 8-character passwords
        // elsewhere pass.
        String[][] casos = {
                {"", "secreto1", texto(R.string.str_email_vacio)},
                {"ana.correo.es", "secreto1", texto(R.string.str_email_formato)},
                {"ana@correo.es", " ", texto(R.string.str_pass_vacia)},
                {"ana@correo.es", "corta", texto(R.string.str_pass_tamano)},
                {"ana@correo.es", "diecisietecaracte", texto(R.string.str_pass_tamano)},
        };
        for (String[] caso : casos) {
            // Every case builds a new activity and shows a new dialog, so mensaje reads this
            // case's warning, and no next screen may have started.
            LoginActivity activity = entrar(caso[0], caso[1], false);
            assertEquals(caso[2], mensaje());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void contrasenaIncorrectaOServidorCaido() throws Exception {
        Connection.registrar("Ana", "López", "ana@correo.es", "secreto1");

        LoginActivity activity = entrar("ana@correo.es", "secreto2", false);
        assertEquals(texto(R.string.error_login), mensaje());
        assertNull(shadowOf(activity).getNextStartedActivity());

        servidor.parar();
        activity = entrar("ana@correo.es", "secreto1", false);
        // Stopping the server makes the request fail; only the general error prefix is fixed, so
        // startsWith is used.
        assertTrue(mensaje().startsWith(texto(R.string.error_general)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String recuperar(String email) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        pulsar(activity, R.id.olvidado);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.email_recuperar)).setText(email);
        dialogo.findViewById(R.id.enviar_recuperar).performClick();
        esperar();
        // Read after the send and the idle, so the latest dialog is the result warning rather than
        // the recovery form.
        return mensaje();
    }

    @Test
    public void recuperaLaContrasena() throws Exception {
        Connection.registrar("Ana", "López", "ana@correo.es", "secreto1");

        assertEquals(texto(R.string.email_enviado), recuperar("ana@correo.es"));
    }

    @Test
    public void recuperarCompruebaElEmailYLosErrores() {
        assertEquals(texto(R.string.str_email_vacio), recuperar(" "));
        assertEquals(texto(R.string.str_email_formato), recuperar("ana.correo.es"));
        // An email the server does not know gives the general error, while a stopped server gives
        // the separate server error, unlike login where a stopped server also ends in the general
        // error.
        assertTrue(recuperar("nadie@correo.es").startsWith(texto(R.string.error_general)));
        servidor.parar();
        assertEquals(texto(R.string.str_error_servidor), recuperar("ana@correo.es"));
    }

    /** Signs in through a social button and hands back the result that its sign-in screen gives. */
    private LoginActivity redSocial(int boton, int codigo, int resultado, Intent datos) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        pulsar(activity, boton);
        ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(codigo, pedido.requestCode);
        // The launch also sits in the plain started-activity queue; draining it here lets
        // siguientePantalla see only the screen opened after the sign-in result.
        shadowOf(activity).getNextStartedActivity();
        // Hands the result to the activity as if its sign-in screen had returned it; esperar then
        // delivers any server reply.
        shadowOf(activity).receiveResult(pedido.intent, resultado, datos);
        esperar();
        return activity;
    }

    /** The first sign-in registers the user, the second finds it already registered. */
    private void entraDosVeces(int boton, int codigo, Intent datos, String email, String nombre) throws Exception {
        for (int vez = 0; vez < 2; vez++) {
            Activity activity = redSocial(boton, codigo, Activity.RESULT_OK, datos);
            assertEquals(InicioActivity.class, siguientePantalla(activity));
            // The id stays 1 on the second pass as well, showing that the existing account is
            // found rather than a second one created.
            assertEquals("1", Utilidades.usuario.getId());
            assertEquals(email, Utilidades.usuario.getEmail());
            assertEquals(nombre, Utilidades.usuario.getNombre());
        }
    }

    @Test
    public void entraConFacebook() throws Exception {
        // These extras supply the Facebook user id, name and email; the asserted email and name
        // come from them.
        Intent usuario = new Intent().putExtra(LoginManager.EXTRA_ID, "10203040")
                .putExtra(LoginManager.EXTRA_NAME, "Eva Ruiz").putExtra(LoginManager.EXTRA_EMAIL, "eva@correo.es");
        entraDosVeces(R.id.facebook, 64206, usuario, "eva@correo.es", "Eva Ruiz");
    }

    @Test
    public void facebookCanceladoNoHaceNada() {
        Activity activity = redSocial(R.id.facebook, 64206, Activity.RESULT_CANCELED, null);
        assertNull(mensaje());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Intent cuentaGoogle(String token) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, token);
    }

    @Test
    public void entraConGoogle() throws Exception {
        String datos = "{\"sub\":\"998877\",\"email\":\"luis@correo.es\",\"name\":\"Luis Gil\"}";
        // Three dot-separated parts; only the middle one is built here, the claims JSON
        // base64url-encoded without padding, and its email and name claims are the values asserted
        // after sign-in.
        String token = "eyJhbGciOiJSUzI1NiJ9."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(datos.getBytes(StandardCharsets.UTF_8))
                + ".firma";
        entraDosVeces(R.id.google, 1001, cuentaGoogle(token), "luis@correo.es", "Luis Gil");
    }

    @Test
    public void googleFallidoOCancelado() {
        // A token not in the three-part form must produce error_login_google and leave the user on
        // this screen.
        Activity activity = redSocial(R.id.google, 1001, Activity.RESULT_OK, cuentaGoogle("no-es-un-token"));
        assertEquals(texto(R.string.error_login_google), mensaje());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A cancelled sign-in shows no dialog, so without this reset mensaje would still find the
        // previous error dialog.
        ShadowDialog.reset();
        activity = redSocial(R.id.google, 1001, Activity.RESULT_CANCELED, null);
        assertNull(mensaje());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

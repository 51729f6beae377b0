/*
 * Builds InicioActivity with a known user email, then checks that each main-menu option starts the
 * expected screen with the expected extras, and that both Salir and the back key raise the exit
 * dialog whose buttons either close it or end the app.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.soldatec.peluquerias.Utilidades.Utilidades;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

    private InicioActivity activity;

    @Before
    public void abrir() {
        // Set before the activity is built, since the cita URL checked below carries this email as
        // a query parameter.
        Utilidades.usuario.setEmail("ana@correo.es");
        activity = Robolectric.setupActivity(InicioActivity.class);
    }

    private Intent abrirOpcion(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Dialog dialogoSalir() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // The latest dialog only counts when it is showing and contains salir_ok; anything else
        // yields null, which lets tests assert that the exit dialog has closed.
        return dialogo != null && dialogo.isShowing() && dialogo.findViewById(R.id.salir_ok) != null ? dialogo : null;
    }

    @Test
    public void elMenuPrincipalAbreCadaOpcion() {
        Intent cita = abrirOpcion(R.id.LY_cita);
        assertEquals(WebActivity.class.getName(), cita.getComponent().getClassName());
        assertEquals("https://peluqueria.example/peluqueriaapp/cita/?movil=movil&email=ana@correo.es",
                cita.getStringExtra("url"));

        Intent galeria = abrirOpcion(R.id.LY_galeria);
        assertEquals(WebGaleriaActivity.class.getName(), galeria.getComponent().getClassName());
        assertEquals("Galería de peinados", galeria.getStringExtra("titulo"));
        // Only the path is checked for galeria and equipo, so the host in these URLs may change
        // freely.
        assertTrue(galeria.getStringExtra("url").contains("/galeria-peinados/"));

        Intent equipo = abrirOpcion(R.id.LY_equipo);
        assertEquals(WebActivity.class.getName(), equipo.getComponent().getClassName());
        assertTrue(equipo.getStringExtra("url").contains("/nuestro-equipo/"));

        assertEquals(VerCitasActivity.class.getName(), abrirOpcion(R.id.LY_miscitas).getComponent().getClassName());
        assertEquals(PerfilActivity.class.getName(), abrirOpcion(R.id.LY_perfil).getComponent().getClassName());

        activity.findViewById(R.id.LY_salir).performClick();
        assertTrue(dialogoSalir() != null);
    }

    @Test
    public void atrasPreguntaSiSalir() {
        // Down and up are both dispatched, so the press is complete whichever of the two events
        // the activity reacts to.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogoSalir() != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void salirCierraLaAppONoHaceNada() {
        activity.findViewById(R.id.LY_salir).performClick();
        dialogoSalir().findViewById(R.id.salir_no).performClick();
        assertTrue(dialogoSalir() == null);
        assertFalse(activity.isFinishing());

        // Salir is clicked again because the previous dialog was dismissed; a fresh one is needed
        // for the OK path.
        activity.findViewById(R.id.LY_salir).performClick();
        dialogoSalir().findViewById(R.id.salir_ok).performClick();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill rather than ending the test JVM, so the assertion can run
        // after it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

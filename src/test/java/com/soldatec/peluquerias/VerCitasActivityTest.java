/*
 * Checks the appointments screen. It loads the user's appointments from the test server and lists
 * them in an ExpandableListView, with one group per appointment and that appointment's services as
 * children. abrir saves the credentials in preferences, sets the screen up and waits with esperar
 * for the load to finish. The tests read the adapter's group and child views and the static
 * PeluqueriaList.arrayCitas, recreate the screen while it is loading, and check the messages for
 * an unknown user and a stopped server.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.soldatec.peluquerias.Network.Connection;
import com.soldatec.peluquerias.Utilidades.PeluqueriaList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class VerCitasActivityTest extends ConServidor {

    /**
     * Returns the citas.json file from the test resources in place of ConServidor's own citas().
     */
    @Override
    protected File citas() throws Exception {
        return new File(getClass().getResource("/citas.json").toURI());
    }

    private VerCitasActivity abrir(String email, String password) {
        // Credentials are stored before the screen is set up because the load already starts
        // during setup; esperar then lets it finish before the caller reads the list.
        preferencias().edit().putString("nombre", email).putString("pass", password).commit();
        VerCitasActivity activity = Robolectric.setupActivity(VerCitasActivity.class);
        esperar();
        return activity;
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void muestraLasCitasDelUsuario() {
        Connection.registrar("Ana", "López", "ana@correo.es", "secreto1");

        VerCitasActivity activity = abrir("ana@correo.es", "secreto1");

        ExpandableListView lista = activity.findViewById(R.id.listado_citas);
        ExpandableListAdapter adaptador = lista.getExpandableListAdapter();
        assertEquals(2, adaptador.getGroupCount());
        // Group 1 is the second appointment. Its header shows the reference with a "ref: " prefix
        // and the price followed by " (€)".
        View grupo = adaptador.getGroupView(1, false, null, lista);
        assertEquals("ref: 102", texto(grupo, R.id.TV_id));
        assertEquals("2027-01-08", texto(grupo, R.id.TV_fecha));
        assertEquals("17:30", texto(grupo, R.id.TV_hora));
        assertEquals("48 (€)", texto(grupo, R.id.TV_precio));
        assertEquals(1, adaptador.getChildrenCount(1));
        // The test expects PeluqueriaList.arrayCitas to follow the group order: the first
        // appointment has two services and the second has one, Tinte.
        assertEquals("Tinte", PeluqueriaList.arrayCitas.get(1).getServicios().get(0).getNombre());
        assertEquals(2, PeluqueriaList.arrayCitas.get(0).getServicios().size());
        String cita = texto(adaptador.getChildView(1, 0, true, null, lista), R.id.TV_item);
        // The child text starts with the services and their times and includes the user's name and
        // surnames, but has no "Appointments:" section.
        assertTrue(cita.startsWith("Datos de la cita:\n\nTinte (17:30 - 18:30)\n\n"));
        assertTrue(cita.contains("Datos usuario:\n\n- Ana López"));
        assertFalse(cita.contains("Appointments:"));
    }

    @Test
    public void alGirarMientrasCargaSoloLaNuevaPantallaRecibeLasCitas() {
        Connection.registrar("Ana", "López", "ana@correo.es", "secreto1");
        preferencias().edit().putString("nombre", "ana@correo.es").putString("pass", "secreto1").commit();
        // Only create runs, so the load is still under way and the loading dialog is showing when
        // the activity is recreated.
        ActivityController<VerCitasActivity> pantalla = Robolectric.buildActivity(VerCitasActivity.class).create();
        VerCitasActivity vieja = pantalla.get();
        Dialog cargando = ShadowDialog.getLatestDialog();
        assertTrue(cargando.isShowing());

        pantalla.recreate();
        esperar();

        // After the load, the old screen's dialog is dismissed and its list never gets an adapter;
        // only the new screen's list is filled.
        assertFalse(cargando.isShowing());
        assertNull(((ExpandableListView) vieja.findViewById(R.id.listado_citas)).getExpandableListAdapter());
        ExpandableListView lista = pantalla.get().findViewById(R.id.listado_citas);
        assertEquals(2, lista.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void sinUsuarioOSinServidor() {
        // A user who never registered gets the no-appointments message.
        abrir("nadie@correo.es", "secreto1");
        assertEquals(ConServidor.texto(R.string.sin_citas), mensaje());

        servidor.parar();
        // With the server stopped, the screen shows "Error tipo 3.".
        abrir("ana@correo.es", "secreto1");
        assertEquals("Error tipo 3.", mensaje());
    }
}

/*
 * Checks the side drawer on PerfilActivity and InicioActivity: the menu control opens and closes
 * it and swaps the menu icon, its seven entries each start their screen, and a tap outside the
 * open drawer closes it without reaching the option underneath.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatec.peluquerias.Utilidades.Utilidades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuLateralTest {

    private static int icono(View menu) {
        // The drawable resource the menu view's background was created from, which tells the open
        // icon from the closed one.
        return shadowOf(menu.getBackground()).getCreatedFromResId();
    }

    @Test
    public void abreYCierraElMenuYSusEntradasAbrenSuPantalla() {
        // The plus sign makes the email need escaping in the cita URL checked in the loop.
        Utilidades.usuario.setEmail("ana+pelo@correo.es");
        PerfilActivity activity = Robolectric.setupActivity(PerfilActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView lista = activity.findViewById(R.id.left_drawer);
        View menu = activity.findViewById(R.id.menu);
        assertFalse(lista.isShown());

        menu.performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(lista.isShown());
        assertEquals(R.mipmap.menu_abierto, icono(menu));

        ListAdapter entradas = lista.getAdapter();
        String[] titulos = {"Inicio", "Pedir cita", "Nuestro equipo", "Galería de peinados", "Mis citas", "Mi perfil", "Salir"};
        // null marks entries that must start nothing: the profile entry while already on
        // PerfilActivity, and Salir, whose dialog is checked after the loop.
        String[] destinos = {InicioActivity.class.getName(), WebActivity.class.getName(), WebActivity.class.getName(),
                WebActivity.class.getName(), VerCitasActivity.class.getName(), null, null};
        assertEquals(7, entradas.getCount());
        for (int i = 0; i < 7; i++) {
            // The row view itself is clicked rather than going through the ListView's item click,
            // so this passes only if each row carries its own click listener.
            TextView entrada = (TextView) entradas.getView(i, null, lista);
            assertEquals(titulos[i], entrada.getText().toString());
            entrada.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(destinos[i], intent == null ? null : intent.getComponent().getClassName());
            if (i == 1) {
                // The plus sign must be escaped as %2B while the at sign stays as it is.
                assertEquals("https://salon-host.example/peluqueriaapp/cita/?movil=movil&email=ana%2Bpelo@correo.es",
                        intent.getStringExtra("url"));
            }
        }
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.salir_ok) != null);

        menu.performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(lista.isShown());
        assertEquals(R.mipmap.menu_cerrado, icono(menu));
        // Nothing was started by closing, and every intent from the loop was already consumed by
        // getNextStartedActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unToqueFueraDelMenuAbiertoLoCierraSinAbrirLaOpcionDeDebajo() {
        InicioActivity activity = Robolectric.setupActivity(InicioActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        TextView menu = activity.findViewById(R.id.menu);
        assertEquals("Menú", menu.getText().toString());
        menu.performClick();
        // Idles the main looper so any posted opening work has run before the drawer state is
        // checked and the touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        View opcion = activity.findViewById(R.id.LY_cita);
        int[] punto = new int[2];
        opcion.getLocationInWindow(punto);
        // 20 pixels right of the drawer's width lands just outside the drawer panel when it sits
        // at the left edge; for a 300-pixel drawer, x is 320.
        float x = activity.findViewById(R.id.left_drawer).getWidth() + 20;
        // The vertical middle of LY_cita in window coordinates, so without the drawer the tap
        // would hit that option.
        float y = punto[1] + opcion.getHeight() / 2f;
        long ahora = SystemClock.uptimeMillis();
        View ventana = activity.getWindow().getDecorView();
        // Sent to the decor view so the DrawerLayout sees the touch before its children; down and
        // up 50 ms apart at one point make a tap.
        ventana.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_DOWN, x, y, 0));
        ventana.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(R.mipmap.menu_cerrado, icono(menu));
        assertEquals("Menú", menu.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Checks PedirCitaActivity's month grid, its previous and next month buttons and the alternative
 * day list; the month shown is recovered each time from the dd/MM/yyyy date label, and grid cells
 * are read as Date items from the adapter.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PedirCitaActivityTest {

    private PedirCitaActivity activity;
    private GridView rejilla;

    @Before
    public void abrir() {
        activity = Robolectric.setupActivity(PedirCitaActivity.class);
        rejilla = activity.findViewById(R.id.calendar_grid);
    }

    private Calendar celda(int posicion) {
        Calendar dia = Calendar.getInstance();
        dia.setTime((Date) rejilla.getAdapter().getItem(posicion));
        return dia;
    }

    /**
     * Compares year and day of year only, ignoring time of day, which the adapter's dates and the
     * parsed label need not share.
     */
    private static boolean mismoDia(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The 1st of the month that the date label shows. */
    private Calendar primeroDelMes() throws Exception {
        Calendar primero = Calendar.getInstance();
        // The label must use dd/MM/yyyy or parse throws; moving to day 1 then gives the month's
        // first day whatever day the label shows.
        primero.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(
                ((TextView) activity.findViewById(R.id.display_current_date)).getText().toString()));
        primero.set(Calendar.DAY_OF_MONTH, 1);
        return primero;
    }

    private void cambiarDeMes(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void calendarioDelMesYListaDeDias() throws Exception {
        // 42 cells are six Monday-first weeks, enough for any month: 31 days plus at most six
        // leading days fill 37.
        assertEquals(42, rejilla.getAdapter().getCount());
        Calendar hoy = Calendar.getInstance();
        Calendar primero = primeroDelMes();
        assertEquals(hoy.get(Calendar.MONTH), primero.get(Calendar.MONTH));
        assertEquals(Calendar.MONDAY, celda(0).get(Calendar.DAY_OF_WEEK));

        for (int i = 0; i < 42; i++) {
            Calendar dia = celda(i);
            int color = ((TextView) rejilla.getAdapter().getView(i, null, rejilla)).getCurrentTextColor();
            // Sunday is tested first, so a Sunday from a neighbouring month still gets the Sunday
            // colour; other days are white in the label's month and take the third colour outside
            // it.
            int esperado = dia.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0xFFE91E63
                    : dia.get(Calendar.MONTH) == primero.get(Calendar.MONTH) ? Color.WHITE : 0xFF9E9E9E;
            assertEquals(esperado, color);
        }

        cambiarDeMes(R.id.next_month);
        Calendar siguiente = (Calendar) primero.clone();
        siguiente.add(Calendar.MONTH, 1);
        assertTrue(mismoDia(siguiente, primeroDelMes()));
        // Cell 6 is the first row's Sunday, so it must fall on or after the 1st, keeping day 1
        // inside the first row.
        assertTrue(celda(6).after(siguiente) || mismoDia(celda(6), siguiente));
        cambiarDeMes(R.id.previous_month);
        // Two steps back from the next month land on the month before the starting one.
        cambiarDeMes(R.id.previous_month);
        Calendar anterior = (Calendar) primero.clone();
        anterior.add(Calendar.MONTH, -1);
        assertTrue(mismoDia(anterior, primeroDelMes()));

        View calendario1 = activity.findViewById(R.id.calendario1);
        View calendario2 = activity.findViewById(R.id.calendario2);
        activity.findViewById(R.id.cambiar).performClick();
        // The toggle switches visibility with INVISIBLE rather than GONE, so the hidden view keeps
        // its space.
        assertEquals(View.INVISIBLE, calendario1.getVisibility());
        assertEquals(View.VISIBLE, calendario2.getVisibility());

        ListView lista = activity.findViewById(R.id.calendar_list);
        // The list holds 60 days and starts at today, shown by its day-of-month number.
        assertEquals(60, lista.getAdapter().getCount());
        View dia = lista.getAdapter().getView(0, null, lista);
        assertEquals(String.valueOf(hoy.get(Calendar.DAY_OF_MONTH)),
                ((TextView) dia.findViewById(R.id.diaNumero)).getText().toString());
        dia.findViewById(R.id.item_layout).performClick();
        assertEquals(DetallesCitaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.cambiar).performClick();
        assertEquals(View.VISIBLE, calendario1.getVisibility());
        assertEquals(View.INVISIBLE, calendario2.getVisibility());
    }

    @Test
    public void laPrimeraCeldaEsElLunesEnOAntesDelDiaUno() throws Exception {
        boolean domingo = false;
        boolean lunes = false;
        // Walks forward up to 24 months, stopping once both a month starting on Sunday and one
        // starting on Monday have been checked; the final assertion fails if either never came up.
        for (int mes = 0; mes < 24 && !(domingo && lunes); mes++) {
            Calendar primero = primeroDelMes();
            Calendar esperado = (Calendar) primero.clone();
            if (primero.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                // A Sunday start goes six days back, since Monday-first weeks put Sunday in the
                // last column.
                esperado.add(Calendar.DAY_OF_MONTH, -6);
                domingo = true;
            } else if (primero.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                lunes = true;
            } else {
                // Calendar numbers Sunday 1 through Saturday 7, so a month starting on Wednesday
                // (4) gives 2 - 4 = -2, two days back to Monday.
                esperado.add(Calendar.DAY_OF_MONTH, Calendar.MONDAY - primero.get(Calendar.DAY_OF_WEEK));
            }
            assertTrue(mismoDia(esperado, celda(0)));
            cambiarDeMes(R.id.next_month);
        }
        assertTrue(domingo && lunes);
    }
}

/*
 * Opens DetallesCitaActivity fresh before each test and drives its pickers the way a user would:
 * click the label, set the dialog, press its positive button, idle the main looper, then read the
 * label's text.
 */
package com.soldatec.peluquerias;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetallesCitaActivityTest {

    private DetallesCitaActivity activity;

    @Before
    public void abrir() {
        activity = Robolectric.setupActivity(DetallesCitaActivity.class);
    }

    private String elegirHora(int hora, int minuto) {
        activity.findViewById(R.id.hora_valor).performClick();
        TimePickerDialog dialogo = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialogo.updateTime(hora, minuto);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work the OK button posts has run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.hora_valor)).getText().toString();
    }

    @Test
    public void eligeFechaHoraYPeluquero() {
        activity.findViewById(R.id.fecha_valor).performClick();
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 2 means March; the label must then show the day and the
        // upper-case month name with no year.
        fecha.getDatePicker().updateDate(2027, 2, 5);
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 MARZO", ((TextView) activity.findViewById(R.id.fecha_valor)).getText().toString());

        assertEquals("17:45", elegirHora(17, 45));

        Spinner peluqueros = activity.findViewById(R.id.peluqueros_spinner);
        assertEquals(4, peluqueros.getAdapter().getCount());
        String[] nombres = {"Arturo", "Mario", "Fran", "Inma"};
        for (int i = 0; i < 4; i++) {
            assertEquals(nombres[i], peluqueros.getAdapter().getItem(i));
        }

        TableLayout tabla = activity.findViewById(R.id.tabla);
        // Right after opening, the table holds just its header row, whose first cell reads
        // SERVICIO.
        assertEquals(1, tabla.getChildCount());
        assertEquals("SERVICIO", ((TextView) ((TableRow) tabla.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void minutosConDosCifras() {
        // Hours are not padded but minutes are: 9 and 5 give 9:05, not 09:05 or 9:5.
        assertEquals("9:05", elegirHora(9, 5));
    }
}

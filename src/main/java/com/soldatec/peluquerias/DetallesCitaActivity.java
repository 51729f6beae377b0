/*
 * Builds an appointment-details screen in which tapping the date label opens a date picker, and
 * its Aceptar button writes the chosen day and Spanish month name back into the label. Tapping the
 * time label opens a 24-hour time picker that writes hour and zero-padded minute. A spinner is
 * filled from the fixed stylist names, and a table receives a header row followed by one checkbox
 * row per Servicio in the local list. All wiring happens once in onCreate; the activity is the
 * picker's date listener, but its onDateSet is empty, so within this file only the Aceptar handler
 * changes the date label.
 */
package com.soldatec.peluquerias;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.soldatec.peluquerias.modal.Servicio;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class DetallesCitaActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private TextView fecha, hora;
    private Spinner peluqueros;
    private String[] peluquerosArray = {"Arturo","Mario","Fran","Inma"};
    private TableLayout tabla;


    /**
     * Horizontal padding in pixels, applied left and right to every header and row cell;
     * setPadding takes raw pixels, so the visible gap varies with screen density.
     */
    private int padding = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalles);

        fecha = findViewById(R.id.fecha_valor);
        hora = findViewById(R.id.hora_valor);

        // The activity is captured in a final local so the anonymous click handler below can hand
        // it to the dialog constructor as the date-set listener.
        final DatePickerDialog.OnDateSetListener date = this;

        fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Calendar is taken on every tap, so the picker always opens on today's date
                // in the device's default time zone rather than on the last choice.
                Calendar c = Calendar.getInstance(TimeZone.getDefault());

                final DatePickerDialog dialog = new DatePickerDialog(DetallesCitaActivity.this, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                // Puts a custom handler in the positive button slot, labelled Aceptar; it reads
                // the values straight from the dialog's own DatePicker.
                dialog.setButton(DialogInterface.BUTTON1,"Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        if(which == DialogInterface.BUTTON1)
                        {
                            // DatePicker months are zero-based like Calendar's, so the value feeds
                            // formatMes directly; day 14 with month 2 gives "14 MARZO".
                            int mes = dialog.getDatePicker().getMonth();
                            fecha.setText(dialog.getDatePicker().getDayOfMonth() + " " + formatMes(mes));

                        }
                    }
                });
                dialog.show();

            }
        });
        hora.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Obtener Hora Actual
                Calendar now = Calendar.getInstance();
                int horaActual = now.get(Calendar.HOUR_OF_DAY);
                int minutoActual = now.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog;
                // Opens in 24-hour mode at the current time; only the minute is padded, so 9 h 5
                // min becomes "9:05" and 14 h 30 min becomes "14:30".
                timePickerDialog = new TimePickerDialog(DetallesCitaActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Minutos siempre con dos cifras
                        if (minute<10)
                            hora.setText(hourOfDay + ":" + "0" + minute);
                        else
                            hora.setText(hourOfDay + ":" + minute);
                    }}, horaActual, minutoActual, true);

                timePickerDialog.setTitle("Hora");
                timePickerDialog.show();

            }
        });


        peluqueros = findViewById(R.id.peluqueros_spinner);

        // Each stylist name becomes one spinner entry, rendered with spinner_item and kept in
        // array order, so the first name is the initial selection.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, peluquerosArray);
        peluqueros.setAdapter(adapter);


        tabla = findViewById(R.id.tabla);

        // The table rows below are built from this list, one row per element, in list order.
        final ArrayList<Servicio> servicios = new ArrayList<>();


        // Header row with three centred white titles separated by two white vertical bars, giving
        // the columns SERVICIO | PRECIO | TIEMPO.
        TableRow rowCabecera = new TableRow(this);
        rowCabecera.setLayoutParams( new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT));

        TextView servicio = new TextView(this);
        TextView precio = new TextView(this);
        TextView tiempo = new TextView(this);

        servicio.setText("SERVICIO");
        precio.setText("PRECIO (€)");
        tiempo.setText("TIEMPO (min.)");

        servicio.setPadding(padding, 0, padding, 0);
        precio.setPadding(padding, 0, padding, 0);
        tiempo.setPadding(padding, 0, padding, 0);


        servicio.setTextColor(getResources().getColor(R.color.blanco));
        servicio.setTextSize(18);
        servicio.setGravity(Gravity.CENTER_HORIZONTAL);

        precio.setTextColor(getResources().getColor(R.color.blanco));
        precio.setTextSize(18);
        precio.setGravity(Gravity.CENTER_HORIZONTAL);

        tiempo.setTextColor(getResources().getColor(R.color.blanco));
        tiempo.setTextSize(18);
        tiempo.setGravity(Gravity.CENTER_HORIZONTAL);

        View line2 = new View(this);
        // A width of 4 pixels and a MATCH_PARENT height make this a bar that spans the row's full
        // height.
        line2.setLayoutParams(new TableRow.LayoutParams(4, TableRow.LayoutParams.MATCH_PARENT));
        line2.setBackgroundColor(Color.WHITE);

        View line3 = new View(this);
        line3.setLayoutParams(new TableRow.LayoutParams(4, TableRow.LayoutParams.MATCH_PARENT));
        line3.setBackgroundColor(Color.WHITE);

        rowCabecera.addView(servicio);
        rowCabecera.addView(line2);
        rowCabecera.addView(precio);
        rowCabecera.addView(line3);
        rowCabecera.addView(tiempo);

        // Index 0 places the header above any rows already declared in the layout for tabla.
        tabla.addView(rowCabecera, 0);

        // Next insertion position; starting at 1 puts each service directly below the header in
        // list order, so three services land at positions 1, 2 and 3.
        int i = 1;

        for(Servicio servicio2 : servicios){

            TableRow row = new TableRow(this);
            row.setLayoutParams( new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT));

            // The checkbox forms the first column and carries the service name, so each service
            // row can be ticked.
            CheckBox servicio1 = new CheckBox(this);
            TextView tiempo1 = new TextView(this);
            TextView precio1 = new TextView(this);

            servicio1.setText(servicio2.getNombre());
            precio1.setText(servicio2.getPrecio());

            servicio1.setHighlightColor(getResources().getColor(R.color.blanco));
            servicio1.setTextColor(getResources().getColor(R.color.blanco));
            servicio1.setTextSize(26);

            precio1.setTextColor(getResources().getColor(R.color.blanco));
            tiempo1.setTextColor(getResources().getColor(R.color.blanco));
            precio1.setTextSize(26);
            tiempo1.setTextSize(26);
            precio1.setGravity(Gravity.CENTER_HORIZONTAL);
            tiempo1.setGravity(Gravity.CENTER_HORIZONTAL);

            precio1.setPadding(padding, 0, padding, 0);
            tiempo1.setPadding(padding, 0, padding, 0);

            servicio1.setPadding(padding, 0, padding, 0);

            View lineFila2 = new View(this);
            lineFila2.setLayoutParams(new TableRow.LayoutParams(4, TableRow.LayoutParams.MATCH_PARENT));
            lineFila2.setBackgroundColor(Color.WHITE);

            View lineFila3 = new View(this);
            lineFila3.setLayoutParams(new TableRow.LayoutParams(4, TableRow.LayoutParams.MATCH_PARENT));
            lineFila3.setBackgroundColor(Color.WHITE);

            // Cells are added in the same order as the header (name, bar, price, bar, time), which
            // keeps the columns aligned.
            row.addView(servicio1);
            row.addView(lineFila2);
            row.addView(precio1);
            row.addView(lineFila3);
            row.addView(tiempo1);

            row.setBackground(getResources().getDrawable(R.drawable.divider));

            tabla.addView(row, i);
            i++;

        }

    }

    /**
     * Required because the activity is passed to the picker as its listener.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {



    }

    /**
     * Maps a zero-based Calendar month constant to its upper-case Spanish name, so
     * Calendar.JANUARY (0) gives "ENERO"; any value outside 0–11 returns an empty string, which
     * leaves the label as just the day and a trailing space.
     */
    private String formatMes(int mes){
        switch (mes){
            case Calendar.JANUARY: return "ENERO";
            case Calendar.FEBRUARY: return "FEBRERO";
            case Calendar.MARCH: return "MARZO";
            case Calendar.APRIL: return "ABRIL";
            case Calendar.MAY: return "MAYO";
            case Calendar.JUNE: return "JUNIO";
            case Calendar.JULY: return "JULIO";
            case Calendar.AUGUST: return "AGOSTO";
            case Calendar.SEPTEMBER: return "SEPTIEMBRE";
            case Calendar.OCTOBER: return "OCTUBRE";
            case Calendar.NOVEMBER: return "NOVIEMBRE";
            case Calendar.DECEMBER: return "DICIEMBRE";
            default: return "";
        }
    }






}

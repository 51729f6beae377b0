/*
 * Lists dates as rows showing the weekday name, the Spanish month name and the day number, and
 * opens the appointment detail screen when a row is tapped. As in CalendarioAdapter, the
 * superclass gets no data, so the count and lookups are overridden to read the dates list. getView
 * inflates lista_calendario_item itself rather than the layout given to super.
 */
package com.soldatec.peluquerias.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatec.peluquerias.DetallesCitaActivity;
import com.soldatec.peluquerias.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ListaAdapter extends ArrayAdapter {

    // Dias del mes
    private List<Date> dates;
    private LayoutInflater mInflater;
    private Context context;

    public ListaAdapter(Context context, List<Date> dates) {
        super(context, R.layout.dia_calendario_item);
        this.dates = dates;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return dates.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A row is inflated only when none is recycled. Every field and the click listener are set
        // again below, so a reused row shows current data.
        if (view == null) {
            view = mInflater.inflate(R.layout.lista_calendario_item, parent, false);
        }

        RelativeLayout item_layout = view.findViewById(R.id.item_layout);

        Date date = dates.get(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        // For example, a date of 5 March gives dayValue 5 and displayMonth 2, because Calendar
        // months count from 0. These become "5" and "MARZO".
        int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
        int diaSemana = dateCal.get(Calendar.DAY_OF_WEEK);
        int displayMonth = dateCal.get(Calendar.MONTH);

        TextView diaSemanaTV = view.findViewById(R.id.diaSemana);
        TextView diaMesTV = view.findViewById(R.id.diaMes);
        TextView diaNumeroTV = view.findViewById(R.id.diaNumero);


        diaSemanaTV.setText(formatDia(diaSemana));
        diaMesTV.setText(formatMes(displayMonth));
        // Concatenating with "" turns the int into text; setText with a bare int would be read as
        // a string resource id.
        diaNumeroTV.setText("" + dayValue);

        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row starts the same detail screen with no extras, whichever date was
                // tapped.
                context.startActivity(new Intent(context, DetallesCitaActivity.class));
            }
        });
        return view;
    }


    @Nullable
    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        return dates.indexOf(item);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, from SUNDAY = 1 through SATURDAY = 7, to an upper-case Spanish
     * name. A value outside that range returns "".
     */
    private String formatDia(int diaSemana) {
        String dia = "";
        switch (diaSemana) {

            case Calendar.SUNDAY:
                dia = "DOMINGO";
                break;

            case Calendar.MONDAY:
                dia = "LUNES";
                break;

            case Calendar.TUESDAY:
                dia = "MARTES";
                break;

            case Calendar.WEDNESDAY:
                dia = "MIÉRCOLES";
                break;

            case Calendar.THURSDAY:
                dia = "JUEVES";
                break;

            case Calendar.FRIDAY:
                dia = "VIERNES";
                break;

            case Calendar.SATURDAY:
                dia = "SÁBADO";
                break;
        }

        return dia;
    }

    /**
     * Maps Calendar.MONTH, from JANUARY = 0 to DECEMBER = 11, to an upper-case Spanish month name.
     * Any other value returns "".
     */
    private String formatMes(int displayMonth) {

        String mes = "";

        switch (displayMonth) {

            case Calendar.JANUARY:

                mes = "ENERO";
                break;

            case Calendar.FEBRUARY:

                mes = "FEBRERO";
                break;

            case Calendar.MARCH:

                mes = "MARZO";
                break;

            case Calendar.APRIL:

                mes = "ABRIL";
                break;

            case Calendar.MAY:

                mes = "MAYO";
                break;

            case Calendar.JUNE:

                mes = "JUNIO";
                break;

            case Calendar.JULY:

                mes = "JULIO";
                break;

            case Calendar.AUGUST:

                mes = "AGOSTO";
                break;

            case Calendar.SEPTEMBER:

                mes = "SEPTIEMBRE";
                break;

            case Calendar.OCTOBER:

                mes = "OCTUBRE";
                break;

            case Calendar.NOVEMBER:

                mes = "NOVIEMBRE";
                break;

            case Calendar.DECEMBER:

                mes = "DICIEMBRE";
                break;
        }

        return mes;
    }


}

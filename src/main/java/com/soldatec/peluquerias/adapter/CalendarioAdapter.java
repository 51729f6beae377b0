/*
 * Supplies one grid cell per date in monthlyDates, showing the day number coloured by weekday and
 * month. No data is passed to the ArrayAdapter superclass, so the count, item and position lookups
 * are overridden to read the date list directly.
 */
package com.soldatec.peluquerias.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldatec.peluquerias.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarioAdapter extends ArrayAdapter {

    private static final String TAG = "CalendarioAdapter";

    // Dias del mes
    private List<Date> monthlyDates;
    private Calendar currentDate;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * currentDate only supplies the month that counts as current when colouring cells.
     */
    public CalendarioAdapter(Context context, List<Date> monthlyDates, Calendar currentDate) {
        super(context, R.layout.dia_calendario_item);
        this.monthlyDates = monthlyDates;
        this.currentDate = currentDate;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return monthlyDates.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Date date = monthlyDates.get(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
        int diaSemana = dateCal.get(Calendar.DAY_OF_WEEK);
        int displayMonth = dateCal.get(Calendar.MONTH);
        int currentMonth = currentDate.get(Calendar.MONTH);
        View view = convertView;

        // A recycled cell is reused as is, so every branch below must set the text and colour
        // again.
        if (view == null) {
            view = mInflater.inflate(R.layout.dia_calendario_item, parent, false);
        }

        // Get a reference to the Day gridcell
        TextView gridcell = view.findViewById(R.id.calendar_date_id);
        gridcell.setText(String.valueOf(dayValue));

        // Sunday is checked first, so a Sunday from a neighbouring month still gets the principal
        // colour. Other days are white in currentDate's month and grey otherwise; for example,
        // with currentDate in March, a Monday in April shows grey.
        if (diaSemana == Calendar.SUNDAY) {

            gridcell.setTextColor(context.getResources().getColor(R.color.principal));

        } else if (displayMonth == currentMonth) {

            gridcell.setTextColor(context.getResources().getColor(R.color.blanco));

        } else {

            gridcell.setTextColor(context.getResources().getColor(R.color.gris));
        }

        return view;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return monthlyDates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        return monthlyDates.indexOf(item);
    }


}

/*
 * Shows an appointment-booking screen with two date views that one label switches between: a list
 * of the next 60 days and a month grid of 42 day cells. The grid is built from the shared Calendar
 * field cal. The next and previous arrows move cal by one month and refill the grid's date list in
 * place, then tell the existing adapter to redraw. firstDay turns the weekday of the month's first
 * day into an offset, so every grid starts on a Monday.
 */
package com.soldatec.peluquerias;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatec.peluquerias.adapter.CalendarioAdapter;
import com.soldatec.peluquerias.adapter.ListaAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PedirCitaActivity extends AppCompatActivity {

    private GridView calendarGridView;

    private RelativeLayout calendario1;
    private RelativeLayout calendario2;
    private TextView calendario;

    private CalendarioAdapter mAdapter;
    /**
     * Month shown in the grid; it changes only when an arrow is clicked, and each rebuild works on
     * a clone of it.
     */
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    private TextView currentDate;
    private ImageView mesSiguiente;
    private ImageView mesAnterior;

    /**
     * Backing list of the grid adapter, refilled in place with exactly 42 dates (six weeks of
     * seven days) on every month change.
     */
    private List<Date> dayValueInCells = new ArrayList<>();

    private ListView lista;
    private ListaAdapter lAdapter;
    /**
     * Backing list of the list adapter: 60 consecutive dates starting with the current day.
     */
    private List<Date> dayValue = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedircita);

        lista = findViewById(R.id.calendar_list);
        setUpListaAdapter();

        calendario1 = findViewById(R.id.calendario1);
        calendario2 = findViewById(R.id.calendario2);
        calendario = findViewById(R.id.cambiar);

        calendario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the two views: if calendario1 is hidden it is shown and calendario2
                // hidden, and any other state of calendario1 leads to the opposite swap.
                if (calendario1.getVisibility() == View.INVISIBLE) {
                    calendario1.setVisibility(View.VISIBLE);
                    calendario2.setVisibility(View.INVISIBLE);

                } else {
                    calendario1.setVisibility(View.INVISIBLE);
                    calendario2.setVisibility(View.VISIBLE);

                }


            }
        });


        currentDate = findViewById(R.id.display_current_date);
        // The label starts with today's date; later it is rewritten from cal by the arrow
        // handlers.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        String formattedDate = sdf.format(c.getTime());
        currentDate.setText(formattedDate.toUpperCase());
        calendarGridView = findViewById(R.id.calendar_grid);
        setUpCalendarAdapter();

        mesSiguiente = findViewById(R.id.next_month);
        mesSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month must be moved before the rebuild, which reads cal. Calendar.add rolls
                // the year over and clamps the day, so 31 January plus one month gives the last
                // day of February.
                cal.add(Calendar.MONTH, 1);
                nextCalendarAdapter();

            }
        });

        mesAnterior = findViewById(R.id.previous_month);
        mesAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cal.add(Calendar.MONTH, -1);
                prevCalendarAdapter();
            }
        });

    }

    /**
     * Steps a fresh Calendar forward one day at a time, so the list holds today and the 59 days
     * that follow.
     */
    private void setUpListaAdapter() {
        dayValue.clear();
        Calendar mCal = Calendar.getInstance();
        while (dayValue.size() < 60) {
            dayValue.add(mCal.getTime());
            mCal.add(Calendar.DATE, 1);
        }
        lAdapter = new ListaAdapter(this, dayValue);
        lista.setAdapter(lAdapter);

    }

    /**
     * Builds the first grid and creates its adapter. It must run after calendarGridView is found,
     * because the adapter is attached to it here.
     */
    private void setUpCalendarAdapter() {
        dayValueInCells.clear();
        Calendar mCal = (Calendar) cal.clone();

        mCal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayInWeek = firstDay(mCal.get(Calendar.DAY_OF_WEEK));

        // Steps back to the Monday on or before the 1st. For example, if the 1st is a Wednesday,
        // firstDay returns 2, so the first cell is the Monday two days earlier.
        mCal.add(Calendar.DAY_OF_MONTH, -firstDayInWeek);

        // 42 cells always cover the whole month, however it falls, plus leading days from the
        // previous month and trailing days from the next.
        while (dayValueInCells.size() < 42) {

            dayValueInCells.add(mCal.getTime());

            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        mAdapter = new CalendarioAdapter(this, dayValueInCells, cal);
        calendarGridView.setAdapter(mAdapter);

    }

    /**
     * Shows cal's full date, day included, then refills the same list object that was given to the
     * adapter and calls notifyDataSetChanged instead of creating a new adapter.
     */
    private void nextCalendarAdapter() {

        String text = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());

        currentDate.setText(text.toUpperCase());

        dayValueInCells.clear();
        Calendar mCal = (Calendar) cal.clone();

        mCal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayInWeek = firstDay(mCal.get(Calendar.DAY_OF_WEEK));

        mCal.add(Calendar.DAY_OF_MONTH, -firstDayInWeek);

        while (dayValueInCells.size() < 42) {

            dayValueInCells.add(mCal.getTime());

            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Does the same work as nextCalendarAdapter; only the click handler's direction of the month
     * change differs.
     */
    private void prevCalendarAdapter() {

        String text = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());

        currentDate.setText(text.toUpperCase());

        dayValueInCells.clear();
        Calendar mCal = (Calendar) cal.clone();

        mCal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayInWeek = firstDay(mCal.get(Calendar.DAY_OF_WEEK));

        mCal.add(Calendar.DAY_OF_MONTH, -firstDayInWeek);

        while (dayValueInCells.size() < 42) {

            dayValueInCells.add(mCal.getTime());

            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Converts a Calendar DAY_OF_WEEK value into the number of days since Monday: Monday (2) gives
     * 0, Tuesday (3) gives 1, and Sunday is mapped to 6.
     */
    private int firstDay(int valor) {

        int primero = 0;
        switch (valor) {
            case Calendar.SUNDAY:
                primero = 6;
                break;
            default:
                primero = valor - Calendar.MONDAY;
                break;
        }

        return primero;
    }
}

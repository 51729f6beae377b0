/*
 * Renders the side-drawer entries and turns a tap into navigation, using the entry's position to
 * pick the target. Positions 0 to 6 follow the order in which loadMenu adds the entries. Three
 * positions open native screens unless that screen is already showing, three open WebActivity with
 * a page address, and the last opens the exit dialog.
 */
package com.soldatec.peluquerias.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldatec.peluquerias.InicioActivity;
import com.soldatec.peluquerias.PerfilActivity;
import com.soldatec.peluquerias.R;
import com.soldatec.peluquerias.Utilidades.CustomDialogs;
import com.soldatec.peluquerias.Utilidades.Utilidades;
import com.soldatec.peluquerias.VerCitasActivity;
import com.soldatec.peluquerias.WebActivity;
import com.soldatec.peluquerias.modal.MenuItem;

import java.util.List;

public class DrawerListAdapter extends ArrayAdapter {

    private Activity actividad;

    public DrawerListAdapter(Activity actividad, List object) {
        // Resource id 0 is passed because getView inflates drawer_item itself.
        super(actividad, 0, object);
        this.actividad = actividad;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        if (row == null) {
            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext()
                            .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.drawer_item, null);
        }

        TextView tv_image = row.findViewById(R.id.name);

        tv_image.setText(((MenuItem) getItem(position)).getTituloMenu());

        // The listener is set on every call, so a recycled row gets a listener for its current
        // position rather than the one it was first built for.
        tv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    // The instanceof checks prevent a second copy of the current screen from being
                    // started.
                    if (!(actividad instanceof InicioActivity)) {
                        actividad.startActivity(new Intent(actividad, InicioActivity.class));
                    }
                }

                if (position == 1) {

                    String URL = "https://salon-host.example/peluqueriaapp/cita/?movil=movil";

                    URL += "&email=" + Uri.encode(Utilidades.usuario.getEmail(), "@");
                    // WebActivity receives the page address under the "url" extra.
                    actividad.startActivity(new Intent(actividad, WebActivity.class).putExtra("url", URL));
                }

                if (position == 2) {

                    String URL = "https://salon-host.example/peluqueriaapp/nuestro-equipo/?movil=movil";
                    actividad.startActivity(new Intent(actividad, WebActivity.class).putExtra("url", URL));
                }

                if (position == 3) {

                    String URL = "https://salon-host.example/peluqueriaapp/galeria-peinados/?movil=movil";
                    actividad.startActivity(new Intent(actividad, WebActivity.class).putExtra("url", URL));
                }

                if (position == 4) {

                    if (!(actividad instanceof VerCitasActivity)) {
                        actividad.startActivity(new Intent(actividad, VerCitasActivity.class));
                    }
                }

                if (position == 5) {

                    if (!(actividad instanceof PerfilActivity)) {
                        actividad.startActivity(new Intent(actividad, PerfilActivity.class));

                    }
                }
                // The exit entry asks for confirmation; quitting itself happens in
                // CustomDialogs.dialogSalir.
                if (position == 6) {

                    CustomDialogs.dialogSalir(actividad);

                }
            }
        });

        return (row);
    }

}

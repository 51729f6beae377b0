/*
 * Feeds an ExpandableListView with one group per appointment reference and that group's text
 * descriptions as children. Groups come from listgroup, and children are looked up in listData by
 * the group's key. Group rows read their date, time and price from items at the same position, so
 * the three collections must stay aligned. Child text is rewritten into simple HTML before
 * display.
 */
package com.soldatec.peluquerias.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.soldatec.peluquerias.R;
import com.soldatec.peluquerias.modal.Citas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitasListExpAdapter extends BaseExpandableListAdapter {

    /**
     * Shown as the group labels. Each entry must be a key of listData, because getChildrenCount
     * and getChild use the lookup result directly.
     */
    private List<String> listgroup;
    private HashMap<String, List<String>> listData;
    /**
     * Parallel to listgroup: items.get(i) describes group i.
     */
    protected ArrayList<Citas> items;
    private LayoutInflater inflater;

    public CitasListExpAdapter(Context context, List<String> listgroup, HashMap<String, List<String>> listData, ArrayList<Citas> items) {

        this.listgroup = listgroup;
        this.listData = listData;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getGroupCount() {
        return listgroup.size();
    }

    @Override
    public int getChildrenCount(int posicion) {
        return listData.get(listgroup.get(posicion)).size();
    }

    @Override
    public Object getGroup(int posicionGrupo) {
        return listgroup.get(posicionGrupo);
    }

    @Override
    public Object getChild(int posicionGrupo, int posicionHijo) {
        return listData.get(listgroup.get(posicionGrupo)).get(posicionHijo);
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int posicionGrupo) {
        return posicionGrupo;
    }

    @Override
    public long getChildId(int posicionGrupo, int posicionHijo) {
        return posicionHijo;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Uses the holder pattern: the TextViews are found once when the row is inflated and stored in
     * its tag, and later reuse only reads them back.
     */
    public View getGroupView(int posicion, boolean isExpanded, View convertView, ViewGroup padre) {
        ViewHolderGroup holder;

        if (convertView == null) {
            //Inflamos nuestro layout
            convertView = inflater.inflate(R.layout.item_titulo_cita, null);
            holder = new ViewHolderGroup();
            convertView.setTag(holder);

            holder.TV_id = convertView.findViewById(R.id.TV_id);
            holder.TV_fecha = convertView.findViewById(R.id.TV_fecha);
            holder.TV_hora = convertView.findViewById(R.id.TV_hora);
            holder.TV_precio = convertView.findViewById(R.id.TV_precio);

        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }


        Citas cita = items.get(posicion);
        // A null entry fills every field with "Desconocido". Otherwise the price is shown with a
        // suffix, so a total of 25 displays as "25 (€)".
        if (cita != null) {
            holder.TV_id.setText("ref: " + listgroup.get(posicion));
            holder.TV_fecha.setText(cita.getFecha());
            holder.TV_hora.setText(cita.getHora());
            holder.TV_precio.setText(cita.getTotal_price() + " (€)");
        } else {
            holder.TV_id.setText("Desconocido");
            holder.TV_fecha.setText("Desconocido");
            holder.TV_hora.setText("Desconocido");
            holder.TV_precio.setText("Desconocido");
        }




        return convertView;
    }

    public View getChildView(int posicionGrupo, int posicionHijo, boolean ultimoHijo, View convertView, ViewGroup padre) {
        ViewHolderItem holder;
        final String texto = (String) getChild(posicionGrupo, posicionHijo);

        if (convertView == null) {
            //Inflamos nuestro layout
            convertView = inflater.inflate(R.layout.item_desc_cita, null);
            holder = new ViewHolderItem();
            convertView.setTag(holder);

            holder.TV_item = convertView.findViewById(R.id.TV_item);

        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }

        // Labels in the raw text become HTML. "Appointments:" turns into a bold heading followed
        // by two breaks, the user labels become a bold heading and dash-led lines, and every ")"
        // gets two breaks after it. For example, "Corte (20)" becomes "Corte (20)<br><br>".
        String text = texto.replace("Appointments:", "<b>Datos de la cita:</b><br><br>");
        text = text.replace("Nombre: :", "<b>Datos usuario:</b><br><br>- ");
        text = text.replace("Teléfono: :", "<br>- ");
        text = text.replace("Email: :", "<br>- ");
        text = text.replace(")", ")<br><br>");

        holder.TV_item.setText(Html.fromHtml(text));


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int posicionGrupo, int posicionHijo) {
        return true;
    }

    class ViewHolderGroup {
        protected TextView TV_id;
        protected TextView TV_fecha;
        protected TextView TV_hora;
        protected TextView TV_precio;


    }

    class ViewHolderItem {
        TextView TV_item;
    }
}

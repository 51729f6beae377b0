/*
 * Groups app-wide static state and helpers: the server address, the signed-in user and Facebook
 * profile fields, the side-drawer setup shared by the screens, and reads and writes of two
 * SharedPreferences files. The preference helpers take their Context from the Facebook SDK, so
 * that SDK must be initialized first. The drawer menu is built into PeluqueriaList.elementosMenu,
 * and DrawerListAdapter relies on its order to decide where each entry leads.
 */
package com.soldatec.peluquerias.Utilidades;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatec.peluquerias.R;
import com.soldatec.peluquerias.adapter.DrawerListAdapter;
import com.soldatec.peluquerias.modal.MenuItem;
import com.soldatec.peluquerias.modal.Usuario;
import com.facebook.FacebookSdk;

public class Utilidades {

    public static String URL_SERVIDOR = "https://salon-host.example/peluqueriaapp/webservice/api.php";
    public static String error_servidor = "";
    /**
     * Other code reads this as the current user; for example, DrawerListAdapter adds its email to
     * the appointment page address.
     */
    public static Usuario usuario = new Usuario();

    public static String idFacebook;
    public static String nombreFacebook;
    public static String emailFacebook;

    /**
     * The activity's layout must contain the menu button, a DrawerLayout and its ListView, all
     * looked up by id, so call this after setContentView.
     */
    public static void loadMenu(final Activity activity) {
        final TextView menu = activity.findViewById(R.id.menu);
        final DrawerLayout mDrawerLayout = activity.findViewById(R.id.drawer_layout);
        final ListView listaMenu = activity.findViewById(R.id.left_drawer);


        // Toggles the drawer and swaps the button icon to match its new state.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {

                    mDrawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
                    menu.setBackgroundResource(R.mipmap.menu_cerrado);

                } else {
                    mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                    menu.setBackgroundResource(R.mipmap.menu_abierto);
                }
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
                    menu.setBackgroundResource(R.mipmap.menu_cerrado);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                    menu.setBackgroundResource(R.mipmap.menu_abierto);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Resets the icon however the drawer was closed, including a swipe or a tap
                // outside, not only through the button.
                menu.setBackgroundResource(R.mipmap.menu_cerrado);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The list is cleared first because it is static and each screen calls this method;
        // without the clear, entries would pile up. The seven entries are added in the order 0 to
        // 6 that DrawerListAdapter's click handling expects, so reordering them here changes where
        // each item leads.
        PeluqueriaList.elementosMenu.clear();
        PeluqueriaList.elementosMenu.add(new MenuItem(activity.getResources().getString(R.string.m_inicio)));
        PeluqueriaList.elementosMenu.add(new MenuItem(activity.getResources().getString(R.string.m_cita)));
        PeluqueriaList.elementosMenu.add(new MenuItem(activity.getResources().getString(R.string.m_equipo)));
        PeluqueriaList.elementosMenu.add(new MenuItem(activity.getResources().getString(R.string.m_galeria)));
        PeluqueriaList.elementosMenu.add(new MenuItem(activity.getResources().getString(R.string.m_fotos)));
        PeluqueriaList.elementosMenu.add(new MenuItem(activity.getResources().getString(R.string.m_perfil)));
        PeluqueriaList.elementosMenu.add(new MenuItem(activity.getResources().getString(R.string.m_salir)));

        listaMenu.setAdapter(new DrawerListAdapter(activity, PeluqueriaList.elementosMenu));

    }

    public static String getIdOneSignal() {
        String id_OneSignal;

        // Returns "" when no id has been stored in the "usuario" file.
        SharedPreferences admPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("usuario", Context.MODE_PRIVATE);

        id_OneSignal = admPreferences.getString("id_onesignal", "");

        return id_OneSignal;
    }

    /**
     * Stores the checkbox state and both field texts whatever the checkbox says. commit() writes
     * synchronously, and its result is ignored.
     */
    public static void GuardarPreferenciasRecordar(EditText campoNombre, EditText campoPass, CheckBox recordar) {


        SharedPreferences admPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE);
        SharedPreferences.Editor auxEditor = admPreferences.edit();

        Boolean recordado = recordar.isChecked();
        String nombre = campoNombre.getText().toString();
        String pass = campoPass.getText().toString();

        auxEditor.putBoolean("checked", recordado);
        auxEditor.putString("nombre", nombre);
        auxEditor.putString("pass", pass);
        auxEditor.commit();
    }

    /**
     * Updates only the name and password, leaving the stored "checked" flag as it was.
     */
    public static void GuardarPreferenciasRecordar2(String nombre, String pass) {


        SharedPreferences admPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE);
        SharedPreferences.Editor auxEditor = admPreferences.edit();

        auxEditor.putString("nombre", nombre);
        auxEditor.putString("pass", pass);
        auxEditor.commit();
    }

    /**
     * Missing keys fall back to unchecked and empty text, the same values
     * BorrarPreferenciasRecordar writes.
     */
    public static void CargarPreferenciasRecordar(EditText campoNombre, EditText campoPass, CheckBox recordar) {


        SharedPreferences admPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE);

        Boolean recordado = admPreferences.getBoolean("checked", false);
        recordar.setChecked(recordado);
        campoNombre.setText(admPreferences.getString("nombre", ""));
        campoPass.setText(admPreferences.getString("pass", ""));

    }

    /**
     * Overwrites the three keys with their defaults instead of removing them, so a later load
     * shows an empty form.
     */
    public static void BorrarPreferenciasRecordar(){


        SharedPreferences admPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("PreferenciasRecordar", Context.MODE_PRIVATE);
        SharedPreferences.Editor auxEditor = admPreferences.edit();

        auxEditor.putBoolean("checked", false);
        auxEditor.putString("nombre", "");
        auxEditor.putString("pass", "");
        auxEditor.commit();

    }
}

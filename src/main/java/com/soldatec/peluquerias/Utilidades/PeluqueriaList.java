/*
 * Holds two app-wide static lists: the drawer menu entries that loadMenu rebuilds, and a list of
 * Citas shared through static access.
 */
package com.soldatec.peluquerias.Utilidades;

import com.soldatec.peluquerias.modal.Citas;
import com.soldatec.peluquerias.modal.MenuItem;

import java.util.ArrayList;

public class PeluqueriaList {

    public static ArrayList<MenuItem> elementosMenu = new ArrayList<MenuItem>();
    public static ArrayList<Citas> arrayCitas = new ArrayList<>();
}

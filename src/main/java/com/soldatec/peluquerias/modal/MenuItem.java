/*
 * Holds a single tituloMenu string, fixed by the constructor since no setter can change it.
 */
package com.soldatec.peluquerias.modal;

public class MenuItem {

    private String tituloMenu;

    public MenuItem(String tituloMenu) {
        this.tituloMenu = tituloMenu;
    }

    public String getTituloMenu() {
        return tituloMenu;
    }
}

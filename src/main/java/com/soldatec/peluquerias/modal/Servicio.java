/*
 * Mutable holder of string fields for one Servicio; values are stored exactly as given with no
 * parsing or validation, so precio and duracion stay text and any field not yet set reads as null.
 */
package com.soldatec.peluquerias.modal;

public class Servicio {

    private String id;
    private String nombre;
    private String precio;
    private String duracion;
    private String hora;

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }
}

/*
 * Plain mutable holder whose fields are all strings with no parsing or checks, so each stays null
 * until its setter runs and values such as fecha or total_price come back exactly as the caller
 * wrote them.
 */
package com.soldatec.peluquerias.modal;

import java.util.ArrayList;

public class Citas {

    private String id_cita;
    private String id_form;
    private String fecha;
    private String hora;
    private String total_price;
    private String data;
    /**
     * Created empty with each object and never reassigned, as there is no setter; getServicios
     * hands out this same list, so callers add entries to it in place.
     */
    private ArrayList<Servicio> servicios = new ArrayList<>();

    public String getId_cita() {
        return id_cita;
    }

    public void setId_cita(String id_cita) {
        this.id_cita = id_cita;
    }

    public void setId_form(String id_form) {
        this.id_form = id_form;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ArrayList<Servicio> getServicios() {
        return servicios;
    }
}

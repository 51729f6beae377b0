/*
 * Mutable holder of four string fields, id, email, nombre and apellidos; setters store values as
 * given without checks and getters return them unchanged, so a field never set reads as null.
 */
package com.soldatec.peluquerias.modal;

public class Usuario {

    private String id;
    private String email;
    private String nombre;
    private String apellidos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }
}

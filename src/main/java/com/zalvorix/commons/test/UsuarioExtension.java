package com.zalvorix.commons.test;

import com.zalvorix.commons.entities.Usuario;

import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * A user extended with a municipality, as an application extends Usuario; loginUsuarioExtension
 * takes it.
 */
@Entity
public class UsuarioExtension extends Usuario {

    private static final long serialVersionUID = 1L;
    @Column(name = "municipio")
    private String municipio;

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

}

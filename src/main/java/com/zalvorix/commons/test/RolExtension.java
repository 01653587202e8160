package com.zalvorix.commons.test;

import com.zalvorix.commons.entities.Rol;

import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * A role extended with an abbreviation, as an application extends Rol; listarRoles(Class) takes it.
 */
@Entity
public class RolExtension extends Rol {

    private static final long serialVersionUID = 1L;
    @Column(name = "abreviacion")
    private String abreviacion;

    public String getAbreviacion() {
        return abreviacion;
    }

    public void setAbreviacion(String abreviacion) {
        this.abreviacion = abreviacion;
    }

}

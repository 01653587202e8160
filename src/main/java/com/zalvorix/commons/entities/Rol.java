/*
 * Maps a role to the seg_rol table as a JPA entity; subclasses such as RolExtension add columns on
 * top of this mapping. Equality and hashing read idRol only, so a role and a subclass instance
 * with the same id are equal.
 */
package com.zalvorix.commons.entities;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A role. Only active roles (estado true) are listed; its actions come through rolesAccionesList.
 */
@Entity
@Table(name = "seg_rol")
public class Rol implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * BigInteger key set by the provider; the tests hand it to MetodosRol as its decimal string,
     * as in obtenerRol(id.toString(), em).
     */
    @Id
    @GeneratedValue
    @Column(name = "id")
    private BigInteger idRol;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "estado")
    private Boolean estado;
    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Column(name = "fecha_modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaModificacion;
    /**
     * Inverse side: the RolesAcciones rows hold the foreign key in their idRolFk, so adding to
     * this list alone changes no row.
     */
    @OneToMany(mappedBy = "idRolFk")
    private List<RolesAcciones> rolesAccionesList;

    public Rol() {
    }

    public Rol(BigInteger idRol) {
        this.idRol = idRol;
    }

    public BigInteger getIdRol() {
        return idRol;
    }

    public void setIdRol(BigInteger idRol) {
        this.idRol = idRol;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Date getFechaModificacion() {
        return fechaModificacion;
    }

    public void setFechaModificacion(Date fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public List<RolesAcciones> getRolesAccionesList() {
        return rolesAccionesList;
    }

    public void setRolesAccionesList(List<RolesAcciones> rolesAccionesList) {
        this.rolesAccionesList = rolesAccionesList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Id 5 gives 5; no id gives 0.
        hash += (idRol != null ? idRol.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rol)) {
            return false;
        }
        Rol other = (Rol) object;
        // False when exactly one id is null or the ids differ; two roles without an id compare
        // equal, and instanceof also accepts a RolExtension.
        if ((this.idRol == null && other.idRol != null) || (this.idRol != null && !this.idRol.equals(other.idRol))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For id 5 this gives "com.zalvorix.commons.entities.Rol[ idRol=5 ]".
        return "com.zalvorix.commons.entities.Rol[ idRol=" + idRol + " ]";
    }

}

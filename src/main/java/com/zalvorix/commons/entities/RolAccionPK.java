/*
 * Embeddable composite key holding the two numeric columns ACCION and ROL. The RolesAcciones
 * entity uses it as its identifier. Its equals and hashCode compare both parts by value, so the
 * persistence context can match instances by key.
 */
package com.zalvorix.commons.entities;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class RolAccionPK implements Serializable {

    /**
     * Both key parts are mapped as non-optional, so a row needs a value in each column.
     */
    @Basic(optional = false)
    @Column(name = "ACCION")
    private BigInteger accion;
    @Basic(optional = false)
    @Column(name = "ROL")
    private BigInteger rol;

    public RolAccionPK() {
    }

    /**
     * The arguments are stored in the order given, so callers must not swap the action and role
     * values.
     */
    public RolAccionPK(BigInteger accion, BigInteger rol) {
        this.accion = accion;
        this.rol = rol;
    }

    public BigInteger getAccion() {
        return accion;
    }

    public void setAccion(BigInteger accion) {
        this.accion = accion;
    }

    public BigInteger getRol() {
        return rol;
    }

    public void setRol(BigInteger rol) {
        this.rol = rol;
    }

    /**
     * Adds the hashes of the two parts, with null counting as zero. Because addition ignores
     * order, the pairs (1,2) and (2,1) always share a hash, but equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accion != null ? accion.hashCode() : 0);
        hash += (rol != null ? rol.hashCode() : 0);
        return hash;
    }

    /**
     * An object of another type, or null, fails the instanceof check and returns false. Each field
     * matches only when both sides are null or the values are equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RolAccionPK)) {
            return false;
        }
        RolAccionPK other = (RolAccionPK) object;
        if ((this.accion == null && other.accion != null) || (this.accion != null && !this.accion.equals(other.accion))) {
            return false;
        }
        if ((this.rol == null && other.rol != null) || (this.rol != null && !this.rol.equals(other.rol))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "zalvorix.commons.neoentities.SeRolAccionPK[ accion=" + accion + ", rol=" + rol + " ]";
    }
    
}

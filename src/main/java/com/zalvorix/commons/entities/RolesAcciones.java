/*
 * JPA entity for one row of seg_rol_accion, which links a Rol to an Accion. The embedded
 * RolAccionPK holds both column values. The two many-to-one relations map the same accion and rol
 * columns as read-only, so the key decides what gets written. Identity in equals and hashCode
 * rests only on that key.
 */
package com.zalvorix.commons.entities;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "seg_rol_accion")
public class RolesAcciones implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private RolAccionPK seRolAccionPK;
    /**
     * Marked not insertable and not updatable because the embedded key already maps the accion
     * column. Setting idAccionFk alone never changes the stored value; only the key does.
     */
    @JoinColumn(name = "accion", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne
    private Accion idAccionFk;
    /**
     * Same read-only rule as the accion column. The role is loaded lazily, while the action uses
     * the default eager many-to-one fetch.
     */
    @JoinColumn(name = "rol", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Rol idRolFk;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public RolesAcciones() {
    }

    public RolesAcciones(RolAccionPK seRolAccionPK) {
        this.seRolAccionPK = seRolAccionPK;
    }

    public Accion getIdAccionFk() {
        return idAccionFk;
    }

    public void setIdAccionFk(Accion idAccionFk) {
        this.idAccionFk = idAccionFk;
    }

    public Rol getIdRolFk() {
        return idRolFk;
    }

    public void setIdRolFk(Rol idRolFk) {
        this.idRolFk = idRolFk;
    }

    /**
     * Delegates to the key's hash, giving zero when no key is set.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (seRolAccionPK != null ? seRolAccionPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances that both lack a key compare equal here, because the null check passes when
     * both sides are null.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RolesAcciones)) {
            return false;
        }
        RolesAcciones other = (RolesAcciones) object;
        if ((this.seRolAccionPK == null && other.seRolAccionPK != null) || (this.seRolAccionPK != null && !this.seRolAccionPK.equals(other.seRolAccionPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "tecnosystems.commonsTest.test.RolesAcciones[ idRolAccion=" + seRolAccionPK + " ]";
    }

    /**
     * Returns the composite key object itself, so changing it changes this entity's identity and
     * hash.
     */
    public RolAccionPK getSeRolAccionPK() {
        return seRolAccionPK;
    }

    public void setSeRolAccionPK(RolAccionPK seRolAccionPK) {
        this.seRolAccionPK = seRolAccionPK;
    }
    
}

/*
 * JPA entity for one row of seg_rol_usuario, which links a Rol to a Usuario. The embedded
 * SeRolUsuarioPK holds both column values. The Rol and Usuario relations reuse those columns as
 * read-only, so writes go through the key. Equality and hashing depend only on that key.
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
@Table(name = "seg_rol_usuario")
public class RolesUsuarios implements Serializable {
    
    private static final long serialVersionUID = 1L;
    /**
     * The field is protected, while its accessors are named getIdRolUsuario and setIdRolUsuario
     * rather than after the field.
     */
    @EmbeddedId
    protected SeRolUsuarioPK seRolUsuarioPK;
    /**
     * Read-only view of the rol column already mapped by the key. optional = false tells the
     * provider a matching Rol must always exist.
     */
    @JoinColumn(name = "rol", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Rol idRolFk;
    /**
     * Like the role relation, this one is required and read-only. The user is fetched lazily,
     * while the role uses the default eager fetch.
     */
    @JoinColumn(name = "usuario", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario idUsuarioFk;
    
    public RolesUsuarios() {
    }
    
    public RolesUsuarios(SeRolUsuarioPK seRolUsuarioPK) {
        this.seRolUsuarioPK = seRolUsuarioPK;
    }

    public SeRolUsuarioPK getIdRolUsuario() {
        return seRolUsuarioPK;
    }

    public void setIdRolUsuario(SeRolUsuarioPK seRolUsuarioPK) {
        this.seRolUsuarioPK = seRolUsuarioPK;
    }
    
    public Rol getIdRolFk() {
        return idRolFk;
    }
    
    public void setIdRolFk(Rol idRolFk) {
        this.idRolFk = idRolFk;
    }
    
    public Usuario getIdUsuarioFk() {
        return idUsuarioFk;
    }
    
    public void setIdUsuarioFk(Usuario idUsuarioFk) {
        this.idUsuarioFk = idUsuarioFk;
    }
    
    /**
     * Uses only the key's hash, so it changes if the key is replaced after the entity is put in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (seRolUsuarioPK != null ? seRolUsuarioPK.hashCode() : 0);
        return hash;
    }
    
    /**
     * Matches by key alone. Two entities without a key compare equal, and a null or foreign
     * argument returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RolesUsuarios)) {
            return false;
        }
        RolesUsuarios other = (RolesUsuarios) object;
        if ((this.seRolUsuarioPK == null && other.seRolUsuarioPK != null) || (this.seRolUsuarioPK != null && !this.seRolUsuarioPK.equals(other.seRolUsuarioPK))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return "tecnosystems.commonsTest.test.RolesUsuarios[ idRolUsuario=" + seRolUsuarioPK + " ]";
    }
    
}

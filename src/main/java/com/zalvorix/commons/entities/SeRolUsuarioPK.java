/*
 * Embeddable composite key for seg_rol_usuario, holding the ROL and USUARIO column values as
 * BigInteger. RolesUsuarios embeds it as its identifier. Value-based equals and hashCode let two
 * key instances with the same numbers stand for the same row.
 */
package com.zalvorix.commons.entities;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SeRolUsuarioPK implements Serializable {
    
    /**
     * Neither part is optional, so a persisted key needs both values.
     */
    @Basic(optional = false)
    @Column(name = "ROL")
    private BigInteger rol;
    @Basic(optional = false)
    @Column(name = "USUARIO")
    private BigInteger usuario;
    
    public SeRolUsuarioPK() {
    }
    
    /**
     * The role comes first and the user second, the reverse of the column order in RolAccionPK.
     */
    public SeRolUsuarioPK(BigInteger rol, BigInteger usuario) {
        this.rol = rol;
        this.usuario = usuario;
    }
    
    public BigInteger getRol() {
        return rol;
    }
    
    public void setRol(BigInteger rol) {
        this.rol = rol;
    }
    
    public BigInteger getUsuario() {
        return usuario;
    }
    
    public void setUsuario(BigInteger usuario) {
        this.usuario = usuario;
    }
    
    /**
     * Sums the two parts' hashes, with null as zero. The pairs (rol=1, usuario=2) and (rol=2,
     * usuario=1) always collide, but equals separates them.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (rol != null ? rol.hashCode() : 0);
        hash += (usuario != null ? usuario.hashCode() : 0);
        return hash;
    }
    
    /**
     * Compares each part null-safely: it matches when both are null or both are equal. An argument
     * of any other type returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SeRolUsuarioPK)) {
            return false;
        }
        SeRolUsuarioPK other = (SeRolUsuarioPK) object;
        if ((this.rol == null && other.rol != null) || (this.rol != null && !this.rol.equals(other.rol))) {
            return false;
        }
        if ((this.usuario == null && other.usuario != null) || (this.usuario != null && !this.usuario.equals(other.usuario))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return "zalvorix.commons.neoentities.SeRolUsuarioPK[ rol=" + rol + ", usuario=" + usuario + " ]";
    }
    
}

/*
 * Maps a user account to the seg_usuario table as a JPA entity, with login, e-mail and token
 * columns; UsuarioExtension adds columns by subclassing. The password column holds a hex digest
 * rather than the password, so a login compares digests. Equality and hashing read idUsuario only.
 */
package com.zalvorix.commons.entities;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A user. contrasena holds the SHA-256 digest of the password, as LoginUtils makes it; token
 * expires tiempoExpiracionEnMinutos after fechaModificacion.
 */
@Entity
@Table(name = "seg_usuario")
public class Usuario implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated BigInteger key; null until the provider assigns it.
     */
    @Id
    @GeneratedValue
    @Column(name = "id")
    private BigInteger idUsuario;
    @Column(name = "nombre_usuario")
    private String nombreUsuario;
    /**
     * For SHA-256 this is 64 lowercase hex characters (32 bytes, two characters each), as
     * JpaTestSupport.usuario stores it.
     */
    @Column(name = "contrasena")
    private String contrasena;
    @Column(name = "correo_electronico")
    private String correoElectronico;
    /**
     * Nullable Boolean; the tests expect login and e-mail lookup to skip users whose estado is
     * false.
     */
    @Column(name = "estado")
    private Boolean estado;
    /**
     * The tests expect a new generarToken to overwrite this value, so an older token no longer
     * finds the user.
     */
    @Column(name = "token")
    private String token;
    /**
     * With 0 minutes the tests expect validarToken to fail at once; with 30 it holds.
     */
    @Column(name = "tiempo_expiracion_en_minutos")
    private Integer tiempoExpiracionEnMinutos;
    /**
     * TIMESTAMP keeps the time of day, which a minute-based expiry counted from this value needs.
     */
    @Column(name = "fecha_modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaModificacion;

    public Usuario() {
    }

    public Usuario(BigInteger idUsuario) {
        this.idUsuario = idUsuario;
    }

    public BigInteger getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(BigInteger idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getContrasena() {
        return contrasena;
    }

    public void setContrasena(String contrasena) {
        this.contrasena = contrasena;
    }

    public String getCorreoElectronico() {
        return correoElectronico;
    }

    public void setCorreoElectronico(String correoElectronico) {
        this.correoElectronico = correoElectronico;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getTiempoExpiracionEnMinutos() {
        return tiempoExpiracionEnMinutos;
    }

    public void setTiempoExpiracionEnMinutos(Integer tiempoExpiracionEnMinutos) {
        this.tiempoExpiracionEnMinutos = tiempoExpiracionEnMinutos;
    }

    public Date getFechaModificacion() {
        return fechaModificacion;
    }

    public void setFechaModificacion(Date fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Id 9 gives 9; no id gives 0.
        hash += (idUsuario != null ? idUsuario.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usuario)) {
            return false;
        }
        Usuario other = (Usuario) object;
        // False when exactly one id is null or the ids differ; two users both without an id
        // compare equal, and a UsuarioExtension matches a Usuario with the same id.
        if ((this.idUsuario == null && other.idUsuario != null) || (this.idUsuario != null && !this.idUsuario.equals(other.idUsuario))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.zalvorix.commons.entities.Usuario[ idUsuario=" + idUsuario + " ]";
    }

}

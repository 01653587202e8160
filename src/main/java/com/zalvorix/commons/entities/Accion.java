/*
 * Maps a menu action to the seg_accion table as a JPA entity, linked to its parent through the
 * accion_padre column and to its children and role links through the inverse lists. Identity rests
 * on idAccion alone: equals and hashCode read nothing else, so a bare new Accion(id) stands for a
 * loaded action in lists and searches. submodulos is filled in memory when an organized tree is
 * built and is never stored.
 */
package com.zalvorix.commons.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * An action of the system menu. idAccionFk is the parent action and accionList its children.
 */
@Entity
@Table(name = "seg_accion")
public class Accion implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Set by the provider's generator once the action is persisted, at the latest by the flush;
     * null before that.
     */
    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long idAccion;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "url")
    private String url;
    @Column(name = "icono")
    private String icono;
    @Column(name = "estado")
    private Boolean estado;
    @Column(name = "menu")
    private Boolean menu;
    /**
     * Owning side of the tree: only this field writes accion_padre. A null parent marks a root
     * action, as seguridad and reportes are in the tests.
     */
    @JoinColumn(name = "accion_padre", referencedColumnName = "id")
    @ManyToOne
    private Accion idAccionFk;
    /**
     * Inverse side, read from the children's idAccionFk; adding to this list alone writes no row.
     */
    @OneToMany(mappedBy = "idAccionFk")
    private List<Accion> accionList;
    /**
     * Inverse side of the role links; the RolesAcciones rows hold the join column.
     */
    @OneToMany(mappedBy = "idAccionFk")
    private List<RolesAcciones> rolesAccionesList;
    /**
     * Children of this action in an organized menu tree; not stored. Never null, also on an action
     * loaded only as another's parent.
     */
    @Transient
    private List<Accion> submodulos = new ArrayList<>();

    public Accion() {
    }

    /**
     * Builds a key-only action, enough for equals: new Accion(7L) equals any loaded action whose
     * id is 7.
     */
    public Accion(Long idAccion) {
        this.idAccion = idAccion;
    }

    public Long getIdAccion() {
        return idAccion;
    }

    public void setIdAccion(Long idAccion) {
        this.idAccion = idAccion;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcono() {
        return icono;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Boolean getMenu() {
        return menu;
    }

    public void setMenu(Boolean menu) {
        this.menu = menu;
    }

    public Accion getIdAccionFk() {
        return idAccionFk;
    }

    public void setIdAccionFk(Accion idAccionFk) {
        this.idAccionFk = idAccionFk;
    }

    public List<Accion> getAccionList() {
        return accionList;
    }

    public void setAccionList(List<Accion> accionList) {
        this.accionList = accionList;
    }

    public List<RolesAcciones> getRolesAccionesList() {
        return rolesAccionesList;
    }

    public void setRolesAccionesList(List<RolesAcciones> rolesAccionesList) {
        this.rolesAccionesList = rolesAccionesList;
    }

    public List<Accion> getSubmodulos() {
        return submodulos;
    }

    public void setSubmodulos(List<Accion> submodulos) {
        this.submodulos = submodulos;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The id's hash, or 0 for no id; id 7L gives 7.
        hash += (idAccion != null ? idAccion.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Accion)) {
            return false;
        }
        Accion other = (Accion) object;
        // False when exactly one id is null or the two differ. Two actions that both lack an id
        // fall through and compare equal, and instanceof lets a subclass instance with the same id
        // match.
        if ((this.idAccion == null && other.idAccion != null) || (this.idAccion != null && !this.idAccion.equals(other.idAccion))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For id 7 this gives "com.zalvorix.commons.entities.Accion[ idAccion=7 ]".
        return "com.zalvorix.commons.entities.Accion[ idAccion=" + idAccion + " ]";
    }

}

/*
 * Declares the entity that the tracking listener watches: plain columns, a reference compared
 * inside through checkInside, an embedded Direccion and an eagerly loaded list of Linea, with each
 * flush's log kept in the transient cambios field.
 */
package com.zalvorix.commons.audit;

import com.zalvorix.commons.audit.annotations.ListChangeLog;
import com.zalvorix.commons.audit.annotations.TrackChanges;
import com.zalvorix.commons.audit.data.LogData;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A caller's audited entity, as an application writes one: tracked columns, a reference, an
 * embedded value and a list of items.
 */
@Entity
@Table(name = "test_pedido")
@EntityListeners(TrackChangesListener.class)
public class Pedido {

    @Id
    Long id;
    @TrackChanges("Estado")
    @Column(name = "estado")
    String estado;
    @TrackChanges
    @Column(name = "nota")
    String nota;
    @TrackChanges(checkInside = true)
    @ManyToOne
    @JoinColumn(name = "cliente")
    Cliente cliente;
    /**
     * Tracked but left unchanged by the tests, so it must give no trace when cliente changes.
     */
    @TrackChanges
    @ManyToOne
    Cliente vendedor;
    @TrackChanges
    @Embedded
    Direccion direccion;
    @TrackChanges
    @OneToMany(mappedBy = "pedido", fetch = FetchType.EAGER)
    List<Linea> lineas;
    /**
     * Not stored: the tests find it null on an unmarked Pedido and filled after a marked one is
     * flushed.
     */
    @Transient
    @ListChangeLog
    LogData cambios;

    public Pedido() {
    }

    public Pedido(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        // Equality by id alone makes new Pedido(1) equal to the loaded Pedido 1, which is how the
        // tests name an entity to CurrentEdit; the id must be set first.
        return object instanceof Pedido && id.equals(((Pedido) object).id);
    }
}

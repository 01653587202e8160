/*
 * A Linea is a tracked item of a Pedido: its pedido join column is what Pedido.lineas maps by, and
 * cantidad is its one tracked column.
 */
package com.zalvorix.commons.audit;

import com.zalvorix.commons.audit.annotations.TrackChanges;
import com.zalvorix.commons.entities.gen.IseEntidad;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * An item of a Pedido, known to the listener by its identificador.
 */
@Entity
@Table(name = "test_linea")
public class Linea implements IseEntidad {

    @Id
    Long id;
    @TrackChanges
    @Column(name = "cantidad")
    Integer cantidad;
    @ManyToOne
    @JoinColumn(name = "pedido")
    Pedido pedido;

    @Override
    public Object identificador() {
        return id;
    }

    @Override
    public String descripcionTracker() {
        // The description is the text "Linea " followed by the id, so the Linea with id 7 from the
        // tests reads "Linea 7".
        return "Linea " + id;
    }
}

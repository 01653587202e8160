package com.zalvorix.commons.audit;

import com.zalvorix.commons.audit.annotations.TrackChanges;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The entity that a Pedido references; its tracked name is compared inside (checkInside).
 */
@Entity
@Table(name = "test_cliente")
public class Cliente {

    @Id
    Long id;
    @TrackChanges("Nombre del cliente")
    @Column(name = "nombre")
    String nombre;

    @Override
    public String toString() {
        return nombre;
    }
}

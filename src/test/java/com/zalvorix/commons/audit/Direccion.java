package com.zalvorix.commons.audit;

import com.zalvorix.commons.audit.annotations.TrackChanges;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Table;

/**
 * The embedded value of a Pedido. It names the table of its columns, as the listener requires.
 */
@Embeddable
@Table(name = "test_pedido")
public class Direccion {

    @TrackChanges
    @Column(name = "calle")
    String calle;
}

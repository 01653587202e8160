package com.zalvorix.commons.entities.gen;

/**
 * configure is varargs, so it may receive zero values as an empty array.
 */
public interface IseEntidadRevert {

    /**
     * Configurar contenido del revert
     */
    void configure(String... valores);
}

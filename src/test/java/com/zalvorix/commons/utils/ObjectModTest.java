/*
 * Tests ObjectMod.set, which finds a field by the name in its @Column rather than its Java name
 * and turns the given strings into the field's declared type. Registro has one field for each
 * handled type plus a primitive int. Rango covers a type that implements IseEntidadRevert and
 * receives the raw strings through configure.
 */
package com.zalvorix.commons.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalvorix.commons.entities.gen.IseEntidadRevert;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

import org.junit.jupiter.api.Test;

class ObjectModTest {

    /**
     * registro.rango starts null and is filled by set, so ObjectMod creates the instance itself;
     * the class and its no-argument constructor are public.
     */
    public static class Rango implements IseEntidadRevert {

        String[] valores;

        public Rango() {
        }

        @Override
        public void configure(String... valores) {
            this.valores = valores;
        }
    }

    static class Registro {

        @Column(name = "TEXTO")
        String texto;
        @Column(name = "MONTO")
        BigDecimal monto;
        @Column(name = "LETRA")
        Character letra;
        @Column(name = "GRANDE")
        BigInteger grande;
        @Column(name = "LARGO")
        Long largo;
        @Column(name = "ENTERO")
        Integer entero;
        @Column(name = "ACTIVO")
        Boolean activo;
        @Column(name = "FECHA")
        Date fecha;
        @Column(name = "RANGO")
        Rango rango;
        /**
         * Included to show that a primitive int is not among the handled types, though Integer is.
         */
        @Column(name = "PRIMITIVO")
        int primitivo;
    }

    @Test
    void setParsesTheValueForTheTypeOfTheColumnsField() throws Exception {
        Registro registro = new Registro();
        ObjectMod.set(registro, "TEXTO", "hola");
        ObjectMod.set(registro, "MONTO", "12.50");
        // Only the first character is kept, so "xyz" gives 'x'.
        ObjectMod.set(registro, "LETRA", "xyz");
        ObjectMod.set(registro, "GRANDE", "123456789012345678901234567890");
        ObjectMod.set(registro, "LARGO", "9000000000");
        ObjectMod.set(registro, "ENTERO", "42");
        ObjectMod.set(registro, "ACTIVO", "true");
        // The string is read as epoch milliseconds: 86400000 gives the same Date as new
        // Date(86400000L).
        ObjectMod.set(registro, "FECHA", "86400000");
        // Every value after the column name is passed through to configure, in order.
        ObjectMod.set(registro, "RANGO", "1", "9");

        assertEquals("hola", registro.texto);
        assertEquals(new BigDecimal("12.50"), registro.monto);
        assertEquals('x', registro.letra);
        assertEquals(new BigInteger("123456789012345678901234567890"), registro.grande);
        assertEquals(9000000000L, registro.largo);
        assertEquals(42, registro.entero);
        assertEquals(true, registro.activo);
        assertEquals(new Date(86400000L), registro.fecha);
        assertArrayEquals(new String[] {"1", "9"}, registro.rango.valores);
    }

    @Test
    void noValuesGiveNullAndUnknownColumnsAndTypesFail() throws Exception {
        Registro registro = new Registro();
        registro.texto = "hola";
        // Called with no value at all, set writes null over the existing "hola".
        ObjectMod.set(registro, "TEXTO");
        assertNull(registro.texto);

        // A column name that no @Column carries fails with NoSuchFieldException.
        assertThrows(NoSuchFieldException.class, () -> ObjectMod.set(registro, "NO_EXISTE", "1"));
        // An unhandled type fails with a RuntimeException whose message names the type, here
        // "int".
        assertEquals("tipo de dato no declarado:int",
                assertThrows(RuntimeException.class, () -> ObjectMod.set(registro, "PRIMITIVO", "1")).getMessage());
    }
}

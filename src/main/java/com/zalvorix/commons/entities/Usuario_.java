/*
 * Gives criteria queries typed handles on each persistent field of Usuario, such as
 * Usuario_.correoElectronico in a where clause.
 */
package com.zalvorix.commons.entities;

import java.math.BigInteger;
import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for Usuario, filled by the provider when the persistence unit starts.
 */
@StaticMetamodel(Usuario.class)
public class Usuario_ { 

    /**
     * Static and volatile: the provider sets these once at startup and every thread then reads the
     * same handles; before that they are null.
     */
    public static volatile SingularAttribute<Usuario, BigInteger> idUsuario;
    public static volatile SingularAttribute<Usuario, String> nombreUsuario;
    public static volatile SingularAttribute<Usuario, String> contrasena;
    public static volatile SingularAttribute<Usuario, String> correoElectronico;
    public static volatile SingularAttribute<Usuario, Boolean> estado;
    public static volatile SingularAttribute<Usuario, String> token;
    public static volatile SingularAttribute<Usuario, Integer> tiempoExpiracionEnMinutos;
    public static volatile SingularAttribute<Usuario, Date> fechaModificacion;

}

/*
 * Holds one typed attribute per persistent field of Rol, for type-checked criteria queries.
 */
package com.zalvorix.commons.entities;

import java.math.BigInteger;
import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for Rol, filled by the provider when the persistence unit starts.
 */
@StaticMetamodel(Rol.class)
public class Rol_ { 

    /**
     * Null until the provider fills them at startup; volatile makes that write visible to other
     * threads.
     */
    public static volatile SingularAttribute<Rol, BigInteger> idRol;
    public static volatile SingularAttribute<Rol, String> nombre;
    public static volatile SingularAttribute<Rol, String> descripcion;
    public static volatile SingularAttribute<Rol, Boolean> estado;
    public static volatile SingularAttribute<Rol, Date> fechaModificacion;
    public static volatile ListAttribute<Rol, RolesAcciones> rolesAccionesList;

}

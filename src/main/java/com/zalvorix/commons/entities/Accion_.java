/*
 * Static JPA metamodel for the Accion entity. The persistence provider fills these static handles
 * at startup, so Criteria queries can name Accion's columns and relations with checked types
 * instead of string literals. Until the provider initializes them, each handle is null.
 */
package com.zalvorix.commons.entities;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Accion.class)
public class Accion_ { 

    public static volatile SingularAttribute<Accion, String> icono;
    public static volatile SingularAttribute<Accion, String> descripcion;
    public static volatile SingularAttribute<Accion, Boolean> estado;
    public static volatile SingularAttribute<Accion, Long> idAccion;
    public static volatile ListAttribute<Accion, RolesAcciones> rolesAccionesList;
    /**
     * accionList and idAccionFk both target Accion itself: one gives a single related Accion, the
     * other a list of Accion.
     */
    public static volatile ListAttribute<Accion, Accion> accionList;
    public static volatile SingularAttribute<Accion, Accion> idAccionFk;
    public static volatile SingularAttribute<Accion, Boolean> menu;
    public static volatile SingularAttribute<Accion, String> nombre;
    public static volatile SingularAttribute<Accion, String> url;

}

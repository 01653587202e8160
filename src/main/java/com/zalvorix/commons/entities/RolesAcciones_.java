/*
 * Static JPA metamodel for RolesAcciones. It gives typed handles to the key and to both related
 * entities for Criteria queries.
 */
package com.zalvorix.commons.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RolesAcciones.class)
public class RolesAcciones_ { 

    public static volatile SingularAttribute<RolesAcciones, Rol> idRolFk;
    public static volatile SingularAttribute<RolesAcciones, RolAccionPK> seRolAccionPK;
    public static volatile SingularAttribute<RolesAcciones, Accion> idAccionFk;

}

/*
 * Static JPA metamodel for RolesUsuarios. It exposes typed handles to its key and to the related
 * Rol and Usuario for Criteria queries.
 */
package com.zalvorix.commons.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RolesUsuarios.class)
public class RolesUsuarios_ { 

    public static volatile SingularAttribute<RolesUsuarios, Rol> idRolFk;
    public static volatile SingularAttribute<RolesUsuarios, SeRolUsuarioPK> seRolUsuarioPK;
    public static volatile SingularAttribute<RolesUsuarios, Usuario> idUsuarioFk;

}

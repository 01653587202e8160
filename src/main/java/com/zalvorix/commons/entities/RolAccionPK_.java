/*
 * Static JPA metamodel for the RolAccionPK key. It exposes its two BigInteger parts as typed
 * handles for Criteria queries.
 */
package com.zalvorix.commons.entities;

import java.math.BigInteger;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RolAccionPK.class)
public class RolAccionPK_ { 

    public static volatile SingularAttribute<RolAccionPK, BigInteger> accion;
    public static volatile SingularAttribute<RolAccionPK, BigInteger> rol;

}

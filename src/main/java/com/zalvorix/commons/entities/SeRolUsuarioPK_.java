/*
 * Static JPA metamodel for SeRolUsuarioPK. It gives typed handles to its usuario and rol parts.
 */
package com.zalvorix.commons.entities;

import java.math.BigInteger;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SeRolUsuarioPK.class)
public class SeRolUsuarioPK_ { 

    public static volatile SingularAttribute<SeRolUsuarioPK, BigInteger> usuario;
    public static volatile SingularAttribute<SeRolUsuarioPK, BigInteger> rol;

}

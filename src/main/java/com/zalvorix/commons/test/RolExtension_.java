/*
 * Static JPA metamodel for RolExtension. It inherits every Rol_ handle and adds the String
 * attribute abreviacion for Criteria queries.
 */
package com.zalvorix.commons.test;

import com.zalvorix.commons.entities.Rol_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RolExtension.class)
public class RolExtension_ extends Rol_ {

    public static volatile SingularAttribute<RolExtension, String> abreviacion;

}

/*
 * Static JPA metamodel for UsuarioExtension. It extends Usuario_, so all inherited handles stay
 * available, and adds the String attribute municipio for Criteria queries.
 */
package com.zalvorix.commons.test;

import com.zalvorix.commons.entities.Usuario_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UsuarioExtension.class)
public class UsuarioExtension_ extends Usuario_ {

    public static volatile SingularAttribute<UsuarioExtension, String> municipio;

}

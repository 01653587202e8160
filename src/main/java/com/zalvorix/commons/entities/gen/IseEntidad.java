/*
 * Contract requiring an implementor to expose an identifier as a plain Object and a String
 * description.
 */
package com.zalvorix.commons.entities.gen;

public interface IseEntidad {
    
    Object identificador();
    String descripcionTracker();      
}

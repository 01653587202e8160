/*
 * Checks credentials by hashing the given password with SHA-256 through LoginUtils and querying
 * for a row whose user name and stored hash both match, returning the first match or null. The
 * second method runs the same check on a caller-chosen entity class and also requires its estado
 * flag to be true.
 */
package com.zalvorix.commons.api;

import com.zalvorix.commons.entities.Usuario;
import com.zalvorix.commons.utils.LoginUtils;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class Login {

    public Login() {
    }

    public Usuario login(String usuario, String contrasena, EntityManager em) throws Exception {
        // Stored passwords must hold this same digest, since the query compares hashes rather than
        // plain text.
        String contrasenaAlgoritmo = LoginUtils.getStringMessageDigest(contrasena, LoginUtils.SHA256);
        Query q = em.createQuery("SELECT u FROM Usuario u WHERE u.nombreUsuario = ?1 AND u.contrasena = ?2");
        q.setParameter(1, usuario);
        q.setParameter(2, contrasenaAlgoritmo);
        List<Usuario> list = q.getResultList();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public Object loginUsuarioExtension(String usuario, String contrasena, Class className, EntityManager em) throws Exception {
        String contrasenaAlgoritmo = LoginUtils.getStringMessageDigest(contrasena, LoginUtils.SHA256);
        // The class must be a mapped entity with nombreUsuario, contrasena and estado fields, or
        // the query fails.
        Query q = em.createQuery("SELECT u FROM " + className.getName() + " u"
                + " WHERE u.nombreUsuario = ?1 AND u.contrasena = ?2 AND u.estado = ?3");
        q.setParameter(1, usuario);
        q.setParameter(2, contrasenaAlgoritmo);
        q.setParameter(3, true);
        List list = q.getResultList();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}

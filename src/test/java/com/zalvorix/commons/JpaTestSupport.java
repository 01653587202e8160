package com.zalvorix.commons;

import com.zalvorix.commons.entities.Accion;
import com.zalvorix.commons.entities.Rol;
import com.zalvorix.commons.entities.Usuario;
import com.zalvorix.commons.utils.LoginUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Opens the test persistence unit (EclipseLink on H2 in memory) once per database url; each test
 * runs in a transaction of its own that is rolled back afterwards.
 */
public abstract class JpaTestSupport {

    private static final Map<String, EntityManagerFactory> FACTORIES = new HashMap<>();

    protected EntityManager em;

    /**
     * The database of the test class: by default the persistence unit's own (PostgreSQL mode).
     */
    protected String url() {
        return "jdbc:h2:mem:security;MODE=PostgreSQL;DB_CLOSE_DELAY=-1";
    }

    @BeforeEach
    void begin() {
        EntityManagerFactory emf = FACTORIES.computeIfAbsent(url(), url -> Persistence.createEntityManagerFactory(
                "security-test", Collections.singletonMap("javax.persistence.jdbc.url", url)));
        em = emf.createEntityManager();
        em.getTransaction().begin();
    }

    @AfterEach
    void rollback() {
        em.getTransaction().rollback();
        em.close();
    }

    /**
     * Writes what the test made and forgets the loaded objects, so that the next reads load them
     * from the database as a new request would.
     */
    protected void reload() {
        em.flush();
        em.clear();
    }

    /**
     * Stores a user whose password is the digest of clave and whose e-mail is nombre@zalvorix.test.
     */
    protected <U extends Usuario> U usuario(U usuario, String nombre, String clave, boolean activo) throws Exception {
        usuario.setNombreUsuario(nombre);
        usuario.setCorreoElectronico(nombre + "@zalvorix.test");
        usuario.setContrasena(LoginUtils.getStringMessageDigest(clave, LoginUtils.SHA256));
        usuario.setEstado(activo);
        em.persist(usuario);
        return usuario;
    }

    protected <R extends Rol> R rol(R rol, String nombre, boolean activo) {
        rol.setNombre(nombre);
        rol.setEstado(activo);
        em.persist(rol);
        return rol;
    }

    protected Accion accion(String nombre, String descripcion, Accion padre) {
        Accion accion = new Accion();
        accion.setNombre(nombre);
        accion.setDescripcion(descripcion);
        accion.setIdAccionFk(padre);
        em.persist(accion);
        return accion;
    }
}

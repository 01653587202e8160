/*
 * Builds the data in one transaction, then reads it back through the library's login, menu, token
 * and paging calls and prints each result. The data is two roles, four actions forming two roots,
 * and three users, of whom only ana gets admin. Actions and users are flushed before the
 * role-action links, which are built from their ids. After the commit the EntityManager is
 * cleared, so later reads load from the database and not from the objects built here.
 */
package com.zalvorix.commons.example;

import com.zalvorix.commons.api.Login;
import com.zalvorix.commons.api.MetodosAcciones;
import com.zalvorix.commons.api.MetodosRol;
import com.zalvorix.commons.api.MetodosUsuario;
import com.zalvorix.commons.entities.Accion;
import com.zalvorix.commons.entities.Rol;
import com.zalvorix.commons.entities.RolAccionPK;
import com.zalvorix.commons.entities.RolesAcciones;
import com.zalvorix.commons.entities.RolesUsuarios;
import com.zalvorix.commons.entities.Usuario;
import com.zalvorix.commons.facade.PostgresAbstractFacade;
import com.zalvorix.commons.utils.LoginUtils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The host application's part, and no more: it opens the persistence unit, makes roles, actions and
 * users, logs in, prints the user's menu, checks a token and prints a page of users. It runs on H2
 * in memory; the system properties javax.persistence.jdbc.url, .user, .password and .driver point
 * it at another database, such as PostgreSQL. The tables are made anew on each run.
 */
public class SecurityExample {

    /**
     * The caller's facade: its session bean hands in the EntityManager.
     */
    static class UsuarioFacade extends PostgresAbstractFacade<Usuario> {

        /**
         * The facade's queries run on this EntityManager, which main owns and closes.
         */
        private final EntityManager em;

        UsuarioFacade(EntityManager em) {
            super(Usuario.class);
            this.em = em;
        }

        @Override
        protected EntityManager getEntityManager() {
            return em;
        }
    }

    public static void main(String[] args) throws Exception {
        // Only properties under javax.persistence.jdbc. are copied, so the persistence unit's own
        // connection settings hold for anything not given on the command line.
        Map<String, Object> settings = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("javax.persistence.jdbc.")) {
                settings.put(name, System.getProperty(name));
            }
        }
        // Drops and recreates the tables on each start, so the fixed names and passwords below
        // never meet rows from a previous run.
        settings.put("eclipselink.ddl-generation", "drop-and-create-tables");
        settings.put("eclipselink.logging.level", "SEVERE");
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("security-test", settings);
        EntityManager em = emf.createEntityManager();
        MetodosRol metodosRol = new MetodosRol();

        em.getTransaction().begin();
        Rol admin = metodosRol.crearRol(rol("admin"), em);
        metodosRol.crearRol(rol("invitado"), em);
        // Seguridad is a root with Usuarios and Roles under it, and Reportes is a second root.
        // Seguridad itself is not in delAdmin, so admin is linked to three of the four actions.
        Accion seguridad = accion("Seguridad", null, em);
        List<Accion> delAdmin = Arrays.asList(accion("Usuarios", seguridad, em), accion("Roles", seguridad, em),
                accion("Reportes", null, em));
        Usuario ana = usuario("ana", em);
        usuario("luis", em);
        usuario("eva", em);
        // The link keys below read getIdAccion and getIdRol, so the actions and roles must be
        // written first.
        em.flush();
        for (Accion accion : delAdmin) {
            // The key takes the action id as a BigInteger, hence the conversion from getIdAccion.
            em.persist(new RolesAcciones(new RolAccionPK(BigInteger.valueOf(accion.getIdAccion()), admin.getIdRol())));
        }
        metodosRol.asignarRolesAUsuario(ana, Collections.singletonList(admin), em);
        em.getTransaction().commit();
        // Without this clear, the lookups below could return the objects created above instead of
        // rows loaded from the database.
        em.clear();

        // The password matches the "clave-de-" plus name rule that usuario() hashes with SHA-256.
        Usuario usuario = new Login().login("ana", "clave-de-ana", em);
        System.out.println("Login of ana: " + usuario.getNombreUsuario() + " (id " + usuario.getIdUsuario() + ")");
        // Prints whatever login returns for a wrong password, showing its result for a failed
        // check.
        System.out.println("Login of ana with a wrong password: " + new Login().login("ana", "otra", em));

        // Reads ana's role links by user id; these are what the menu is built from.
        List<RolesUsuarios> roles = em.createQuery("SELECT r FROM RolesUsuarios r WHERE r.idUsuarioFk.idUsuario = ?1")
                .setParameter(1, usuario.getIdUsuario()).getResultList();
        System.out.println("Menu of ana:");
        imprimir(MetodosAcciones.listarAccionesOrganizadas(MetodosAcciones.obtenerAccionesDeRoles(roles)), "  ");

        MetodosUsuario metodosUsuario = new MetodosUsuario();
        em.getTransaction().begin();
        // Generation is committed in its own transaction before validarToken reads the token back;
        // an unknown token is checked next for contrast.
        String token = metodosUsuario.generarToken(usuario, 30, em);
        em.getTransaction().commit();
        System.out.println("Token " + token + " valid: " + metodosUsuario.validarToken(token, em));
        System.out.println("Unknown token valid: " + metodosUsuario.validarToken("desconocido", em));

        UsuarioFacade facade = new UsuarioFacade(em);
        // ?activo is a named placeholder, bound by matching its name in columnas to the value at
        // the same index in filtro.
        String sql = "select id, nombre_usuario from seg_usuario where estado = ?activo order by nombre_usuario";
        List<String> columnas = Collections.singletonList("activo");
        List<Boolean> filtro = Collections.singletonList(true);
        System.out.println("Users, page 1 of size 2, of " + facade.contarFiltroNativo(sql, columnas, filtro) + ":");
        // 0 and 2 ask for the first two rows. Each row follows the select list, so fila[0] is id
        // and fila[1] is nombre_usuario.
        for (Object[] fila : facade.filtroNativo(0, 2, sql, columnas, filtro)) {
            System.out.println("  " + fila[1] + " (id " + fila[0] + ")");
        }
        em.close();
        emf.close();
    }

    private static Rol rol(String nombre) {
        Rol rol = new Rol();
        rol.setNombre(nombre);
        rol.setEstado(true);
        return rol;
    }

    /**
     * A null padre makes the action a root of the menu tree.
     */
    private static Accion accion(String nombre, Accion padre, EntityManager em) {
        Accion accion = new Accion();
        accion.setNombre(nombre);
        accion.setDescripcion("Menu " + nombre);
        accion.setIdAccionFk(padre);
        em.persist(accion);
        return accion;
    }

    /**
     * Stores only the SHA-256 digest of "clave-de-" plus the name, never the plain password.
     */
    private static Usuario usuario(String nombre, EntityManager em) throws Exception {
        Usuario usuario = new Usuario();
        usuario.setNombreUsuario(nombre);
        usuario.setCorreoElectronico(nombre + "@zalvorix.test");
        usuario.setContrasena(LoginUtils.getStringMessageDigest("clave-de-" + nombre, LoginUtils.SHA256));
        usuario.setEstado(true);
        em.persist(usuario);
        return usuario;
    }

    /**
     * Prints each action, then its submodules one indent deeper, recursing until an action has no
     * submodules.
     */
    private static void imprimir(List<Accion> acciones, String sangria) {
        for (Accion accion : acciones) {
            System.out.println(sangria + accion.getNombre() + " (id " + accion.getIdAccion() + ")");
            imprimir(accion.getSubmodulos(), sangria + "  ");
        }
    }
}

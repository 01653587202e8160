/*
 * Checks how MetodosAcciones lists the root actions, builds a user's menu tree from the actions of
 * the user's roles, and searches that tree by id and by text, and that the static metamodels are
 * filled for criteria queries. A fresh five-action menu is stored before each test;
 * menuDeUsuarioCon links a role to chosen actions, gives it to a user, reloads and returns the
 * organized tree. The expected orders assume ids grow in creation order: seguridad, claves,
 * usuarios, permisos, reportes.
 */
package com.zalvorix.commons.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvorix.commons.JpaTestSupport;
import com.zalvorix.commons.entities.Accion;
import com.zalvorix.commons.entities.Accion_;
import com.zalvorix.commons.entities.Rol;
import com.zalvorix.commons.entities.RolAccionPK;
import com.zalvorix.commons.entities.RolAccionPK_;
import com.zalvorix.commons.entities.Rol_;
import com.zalvorix.commons.entities.RolesAcciones;
import com.zalvorix.commons.entities.RolesAcciones_;
import com.zalvorix.commons.entities.RolesUsuarios;
import com.zalvorix.commons.entities.RolesUsuarios_;
import com.zalvorix.commons.entities.SeRolUsuarioPK_;
import com.zalvorix.commons.entities.Usuario;
import com.zalvorix.commons.entities.Usuario_;
import com.zalvorix.commons.test.RolExtension_;
import com.zalvorix.commons.test.UsuarioExtension;
import com.zalvorix.commons.test.UsuarioExtension_;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The actions menu (MetodosAcciones) and criteria queries through the static metamodel. The menu:
 * seguridad > claves, seguridad > usuarios > permisos, and reportes, created in that order.
 */
class MetodosAccionesTest extends JpaTestSupport {

    private Accion seguridad;
    private Accion usuarios;
    private Accion permisos;
    private Accion reportes;
    private Accion claves;

    @BeforeEach
    void menu() {
        seguridad = accion("Seguridad", "Usuarios y roles", null);
        claves = accion("Claves", "Cambio de contrasena", seguridad);
        usuarios = accion("Usuarios", "Cuentas del sistema", seguridad);
        permisos = accion("Permisos", "Acciones de cada rol", usuarios);
        reportes = accion("Reportes", "Informes", null);
    }

    @Test
    void listarAccionesGivesTheRootActionsByIdDescending() {
        reload();
        // Roots only, highest id first: reportes, created last, comes before seguridad; children
        // are left out.
        assertEquals(Arrays.asList(reportes, seguridad), new MetodosAcciones().listarAcciones(em));
    }

    @Test
    void theMenuOfAUserIsTheTreeOfItsRolesActions() throws Exception {
        // Only permisos, claves and reportes are granted; seguridad and usuarios must still appear
        // as ancestors of granted actions.
        List<Accion> menu = menuDeUsuarioCon(permisos, claves, reportes);

        assertEquals(Arrays.asList(reportes, seguridad), menu);
        Accion raiz = menu.get(1);
        // usuarios, created after claves, comes first, so children too are expected by id
        // descending.
        assertEquals(Arrays.asList(usuarios, claves), raiz.getSubmodulos());
        assertEquals(Arrays.asList(permisos), raiz.getSubmodulos().get(0).getSubmodulos());
        assertTrue(menu.get(0).getSubmodulos().isEmpty());
    }

    @Test
    void buscarEnArbolAccionesFindsAnActionAtAnyDepth() throws Exception {
        List<Accion> menu = menuDeUsuarioCon(permisos, reportes);

        // A key-only action: the search matches it by id through equals and is expected to copy
        // the found node's children into it.
        Accion buscada = new Accion(usuarios.getIdAccion());
        assertTrue(MetodosAcciones.buscarEnArbolAcciones(buscada, menu));
        assertEquals(Arrays.asList(permisos), buscada.getSubmodulos());
        // claves was not granted in this call, so it is not in the tree at all.
        assertFalse(MetodosAcciones.buscarEnArbolAcciones(new Accion(claves.getIdAccion()), menu));
    }

    @Test
    void buscarEnArbolAccionesByTextCollectsTheMatchesAtTheSearchedLevel() throws Exception {
        List<Accion> menu = menuDeUsuarioCon(permisos, claves, reportes);

        List<Accion> encontradas = new ArrayList<>();
        // The last number is the depth searched: at depth 1, "usuario" matches usuarios by name,
        // while seguridad's description "Usuarios y roles" at depth 0 is not looked at.
        MetodosAcciones.buscarEnArbolAcciones("usuario", menu, 0, 1, encontradas);
        assertEquals(Arrays.asList(usuarios), encontradas);

        encontradas.clear();
        // At depth 2, "rol" matches permisos through its description "Acciones de cada rol".
        MetodosAcciones.buscarEnArbolAcciones("rol", menu, 0, 2, encontradas);
        assertEquals(Arrays.asList(permisos), encontradas);

        encontradas.clear();
        MetodosAcciones.buscarEnArbolAcciones("rol", menu, 0, 0, encontradas);
        assertEquals(Arrays.asList(seguridad), encontradas);

        encontradas.clear();
        // menu.get(0) is reportes, so its description becomes null; the search must pass over it
        // and still match seguridad by name, ignoring case.
        menu.get(0).setDescripcion(null);
        MetodosAcciones.buscarEnArbolAcciones("SEGURIDAD", menu, 0, 0, encontradas);
        assertEquals(Arrays.asList(seguridad), encontradas);
    }

    @Test
    void criteriaQueriesRunThroughTheStaticMetamodel() throws Exception {
        for (Class<?> metamodel : Arrays.asList(Accion_.class, Rol_.class, Usuario_.class, RolesAcciones_.class,
                RolesUsuarios_.class, RolAccionPK_.class, SeRolUsuarioPK_.class, RolExtension_.class, UsuarioExtension_.class)) {
            for (Field field : metamodel.getDeclaredFields()) {
                // field.get(null) reads the static field; each one must be set once the
                // persistence unit has started.
                assertNotNull(field.get(null), metamodel.getSimpleName() + "." + field.getName());
            }
        }
        usuario(new UsuarioExtension(), "luis", "x", true).setMunicipio("Cali");
        reload();

        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<UsuarioExtension> usuariosDeCali = cb.createQuery(UsuarioExtension.class);
        Root<UsuarioExtension> usuario = usuariosDeCali.from(UsuarioExtension.class);
        usuariosDeCali.where(cb.equal(usuario.get(UsuarioExtension_.municipio), "Cali"));
        assertEquals("luis", em.createQuery(usuariosDeCali).getSingleResult().getNombreUsuario());

        CriteriaQuery<Accion> hijas = cb.createQuery(Accion.class);
        Root<Accion> accion = hijas.from(Accion.class);
        // Children of seguridad in id order: claves, then usuarios.
        hijas.where(cb.equal(accion.get(Accion_.idAccionFk), seguridad)).orderBy(cb.asc(accion.get(Accion_.idAccion)));
        assertEquals(Arrays.asList(claves, usuarios), em.createQuery(hijas).getResultList());
    }

    /**
     * Gives a user a role with the given actions, then builds the user's menu as an application
     * does: the user's RolesUsuarios, their actions, and the organized tree.
     */
    private List<Accion> menuDeUsuarioCon(Accion... acciones) throws Exception {
        Rol rol = rol(new Rol(), "admin", true);
        Usuario ana = usuario(new Usuario(), "ana", "x", true);
        // Writes the role and user so their generated ids are set before the join rows are built
        // from them.
        em.flush();
        for (Accion accion : acciones) {
            // Accion ids are Long while the composite key takes BigInteger, hence the conversion.
            em.persist(new RolesAcciones(new RolAccionPK(BigInteger.valueOf(accion.getIdAccion()), rol.getIdRol())));
        }
        new MetodosRol().asignarRolAUsuarios(rol, Collections.singletonList(ana), em);
        // The menu must be built from rows read back, not from the objects held in memory.
        reload();

        List<RolesUsuarios> rolesDeAna = em.createQuery("SELECT r FROM RolesUsuarios r WHERE r.idUsuarioFk.idUsuario = ?1")
                .setParameter(1, ana.getIdUsuario()).getResultList();
        return MetodosAcciones.listarAccionesOrganizadas(MetodosAcciones.obtenerAccionesDeRoles(rolesDeAna));
    }
}

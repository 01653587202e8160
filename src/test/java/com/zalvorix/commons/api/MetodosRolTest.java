/*
 * Checks MetodosRol against the in-memory database: creating, finding, changing and deleting
 * roles, giving roles to users and taking them away, and listing and removing a role's actions.
 * Each test stores its rows through JpaTestSupport, calls reload before reading, and asserts on
 * results and on the exceptions the methods are expected to throw.
 */
package com.zalvorix.commons.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvorix.commons.JpaTestSupport;
import com.zalvorix.commons.entities.Accion;
import com.zalvorix.commons.entities.Rol;
import com.zalvorix.commons.entities.RolAccionPK;
import com.zalvorix.commons.entities.RolesAcciones;
import com.zalvorix.commons.entities.Usuario;
import com.zalvorix.commons.test.RolExtension;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

/**
 * Roles, their users and their actions (MetodosRol).
 */
class MetodosRolTest extends JpaTestSupport {

    private final MetodosRol metodos = new MetodosRol();

    @Test
    void rolesAreCreatedFoundWhileActiveAndModified() {
        // rol already persists the role, so crearRol receives a managed role and its return is
        // used as the created one.
        Rol admin = metodos.crearRol(rol(new Rol(), "admin", true), em);
        Rol viejo = rol(new Rol(), "viejo", false);
        reload();
        // obtenerRol and the string form of modificarRol take the id as its decimal string.
        String id = admin.getIdRol().toString();

        assertEquals("admin", metodos.obtenerRol(id, em).getNombre());
        // An inactive role is not found: the result is null, not an exception.
        assertNull(metodos.obtenerRol(viejo.getIdRol().toString(), em));

        metodos.modificarRol(id, "root", "todo", em);
        reload();
        Rol root = metodos.obtenerRol(id, em);
        assertEquals("todo", root.getDescripcion());
        root.setNombre("raiz");
        metodos.modificarRol(root, em);
        reload();
        assertEquals("raiz", metodos.obtenerRol(id, em).getNombre());
        // Changing the inactive role by id is expected to throw NoSuchElementException, matching
        // obtenerRol not finding it.
        assertThrows(NoSuchElementException.class, () -> metodos.modificarRol(viejo.getIdRol().toString(), "x", "x", em));
    }

    @Test
    void listarRolesGivesTheActiveRolesOfTheClass() {
        rol(new Rol(), "admin", true);
        rol(new Rol(), "viejo", false);
        // A RolExtension is also a Rol, so the plain listing is expected to include it beside
        // admin, while viejo is left out as inactive.
        rol(new RolExtension(), "auditor", true).setAbreviacion("AUD");
        reload();

        assertEquals(new HashSet<>(Arrays.asList("admin", "auditor")), nombres(metodos.listarRoles(em)));
        // The class form returns only rows of that class, typed as it.
        List<RolExtension> extendidos = metodos.listarRoles(RolExtension.class, em);
        assertEquals(1, extendidos.size());
        assertEquals("AUD", extendidos.get(0).getAbreviacion());
    }

    @Test
    void eliminarRolFisicoConValidacionRefusesRolesThatUsersHold() throws Exception {
        Rol libre = rol(new Rol(), "libre", true);
        Rol usado = rol(new Rol(), "usado", true);
        em.flush();
        metodos.asignarRolAUsuarios(usado, Collections.singletonList(usuario(new Usuario(), "ana", "x", true)), em);
        reload();

        assertEquals("OK", metodos.eliminarRolFisicoConValidacion(libre, em));
        assertNull(em.find(Rol.class, libre.getIdRol()));
        // A role some user holds is refused with an exception, while the free one above was
        // deleted with "OK" returned.
        assertThrows(UnsupportedOperationException.class, () -> metodos.eliminarRolFisicoConValidacion(usado, em));
        // A null role is expected to throw NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> metodos.eliminarRolFisicoConValidacion(null, em));
    }

    @Test
    void rolesAreAssignedOnceAndUnassigned() throws Exception {
        Rol a = rol(new Rol(), "a", true);
        Rol b = rol(new Rol(), "b", true);
        Usuario ana = usuario(new Usuario(), "ana", "x", true);
        Usuario luis = usuario(new Usuario(), "luis", "x", true);
        em.flush();
        metodos.asignarRolAUsuarios(a, Arrays.asList(ana, luis), em);
        // ana gets role a a second time, and b is listed twice and given twice by id; each pair
        // must still be held once.
        metodos.asignarRolAUsuarios(a, Arrays.asList(ana), em);
        metodos.asignarRolesAUsuario(luis, Arrays.asList(b, b), em);
        metodos.asignarRolesAUnUsuario(ana, Arrays.asList(b.getIdRol().toString(), b.getIdRol().toString()), em);
        reload();

        // Sorted by id; the expected order assumes a's generated id is below b's, since a was
        // stored first.
        assertEquals(Arrays.asList(a, b), ordenados(metodos.listarRolesPorUsuario(ana, em)));
        assertEquals(Arrays.asList(a, b), ordenados(metodos.listarRolesPorUsuario(luis, em)));

        metodos.desasignarRolAUsuarios(a, Arrays.asList(ana), em);
        metodos.desasignarUsuariosARoles(luis, Arrays.asList(a), em);
        metodos.desasignarRolUsuario(b, ana, em);
        reload();

        assertTrue(metodos.listarRolesPorUsuario(ana, em).isEmpty());
        assertEquals(Arrays.asList(b), metodos.listarRolesPorUsuario(luis, em));
        // After the three removals no user holds a, while luis still holds b.
        assertFalse(metodos.tieneUsuarios(a, em));
        assertTrue(metodos.tieneUsuarios(b, em));
    }

    @Test
    void accionesOfARoleAreListedAndUnassigned() throws Exception {
        Rol rol = rol(new Rol(), "admin", true);
        Accion x = accion("x", "x", null);
        Accion y = accion("y", "y", null);
        em.flush();
        for (Accion accion : Arrays.asList(x, y)) {
            em.persist(new RolesAcciones(new RolAccionPK(BigInteger.valueOf(accion.getIdAccion()), rol.getIdRol())));
        }
        reload();

        assertEquals(new HashSet<>(Arrays.asList(x, y)), new HashSet<>(metodos.listarAccionesPorRol(rol.getIdRol().toString(), em)));
        assertEquals(new HashSet<>(Arrays.asList(x, y)), new HashSet<>(metodos.listarAccionesPorRol(rol, em)));
        // x is already linked to the role, so assigning it again must throw.
        assertThrows(UnsupportedOperationException.class, () -> metodos.asignarRolAccion(rol, x, em));

        metodos.desasignarRolAccion(rol, x, em);
        // The single and the list forms are both expected to remove links.
        metodos.desasignarRolAccion(rol, Arrays.asList(y), em);
        reload();
        assertTrue(metodos.listarAccionesPorRol(rol, em).isEmpty());
    }

    /**
     * Collects the names into a set, so neither order nor duplicates in the listing matter.
     */
    private static HashSet<String> nombres(List<Rol> roles) {
        HashSet<String> nombres = new HashSet<>();
        for (Rol rol : roles) {
            nombres.add(rol.getNombre());
        }
        return nombres;
    }

    private static List<Rol> ordenados(List<Rol> roles) {
        // Sorts in place, so the listing must return a modifiable list; sorting by id makes the
        // order fixed.
        roles.sort((r1, r2) -> r1.getIdRol().compareTo(r2.getIdRol()));
        return roles;
    }
}

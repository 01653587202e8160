/*
 * Checks login, e-mail lookup and token handling against the in-memory database. Each test stores
 * users through JpaTestSupport, calls reload so the code under test reads rows instead of cached
 * objects, then asserts on what comes back.
 */
package com.zalvorix.commons.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvorix.commons.JpaTestSupport;
import com.zalvorix.commons.entities.Usuario;
import com.zalvorix.commons.test.UsuarioExtension;

import org.junit.jupiter.api.Test;

/**
 * Login, users by e-mail and tokens (Login and MetodosUsuario).
 */
class LoginUsuarioTest extends JpaTestSupport {

    /**
     * JUnit makes a new test instance per test method by default, so each test gets its own
     * MetodosUsuario.
     */
    private final MetodosUsuario metodos = new MetodosUsuario();

    @Test
    void loginNeedsTheNameAndThePasswordWhoseDigestIsStored() throws Exception {
        Usuario ana = usuario(new Usuario(), "ana", "secreta", true);
        // Without reload the session would hand back the very objects just made, not rows read
        // from the database.
        reload();

        assertEquals(ana, new Login().login("ana", "secreta", em));
        // A wrong password or an unknown name both give null, not an exception.
        assertNull(new Login().login("ana", "otra", em));
        assertNull(new Login().login("nadie", "secreta", em));
    }

    @Test
    void loginUsuarioExtensionGivesActiveUsersOfTheExtendedClassOnly() throws Exception {
        usuario(new UsuarioExtension(), "luis", "clave", true).setMunicipio("Cali");
        // Inactive, so it must not log in even with the right password.
        usuario(new UsuarioExtension(), "eva", "clave", false);
        reload();

        UsuarioExtension luis = (UsuarioExtension) new Login().loginUsuarioExtension("luis", "clave", UsuarioExtension.class, em);
        assertEquals("Cali", luis.getMunicipio());
        assertNull(new Login().loginUsuarioExtension("eva", "clave", UsuarioExtension.class, em));
        assertNull(new Login().loginUsuarioExtension("luis", "mala", UsuarioExtension.class, em));
    }

    @Test
    void obtenerUsuarioPorEmailGivesActiveUsersOnly() throws Exception {
        Usuario ana = usuario(new Usuario(), "ana", "secreta", true);
        usuario(new Usuario(), "eva", "secreta", false);
        reload();

        assertEquals(ana, metodos.obtenerUsuarioPorEmail("ana@zalvorix.test", em));
        assertNull(metodos.obtenerUsuarioPorEmail("eva@zalvorix.test", em));
    }

    @Test
    void generarTokenStoresANewTokenThatFindsTheUser() throws Exception {
        Usuario ana = usuario(new Usuario(), "ana", "secreta", true);
        String primero = metodos.generarToken(ana, 30, em);
        // The second call, with 15 minutes and false, is expected to overwrite the first token and
        // leave ana with estado false.
        String segundo = metodos.generarToken(ana, 15, false, em);
        reload();

        Usuario encontrado = metodos.obtenerUsuarioPorToken(segundo, em);
        assertEquals(ana, encontrado);
        assertEquals(15, encontrado.getTiempoExpiracionEnMinutos());
        assertFalse(encontrado.getEstado());
        // The first token was overwritten, so it finds no one.
        assertNull(metodos.obtenerUsuarioPorToken(primero, em));
    }

    @Test
    void validarTokenHoldsUntilItsMinutesPass() throws Exception {
        String vigente = metodos.generarToken(usuario(new Usuario(), "ana", "secreta", true), 30, em);
        // Zero minutes of life: the token is already past its expiry when it is checked.
        String vencido = metodos.generarToken(usuario(new Usuario(), "eva", "secreta", true), 0, em);
        reload();

        assertTrue(metodos.validarToken(vigente, em));
        assertFalse(metodos.validarToken(vencido, em));
        assertFalse(metodos.validarToken("desconocido", em));
    }
}

package com.zalvorix.commons.api;

import com.zalvorix.commons.entities.Usuario;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class MetodosUsuario {

    static final long ONE_MINUTE_IN_MILLIS = 60000;// millisecs

    public MetodosUsuario() {
    }

    /**
     * Permite obtener un usuario activo dado su correo electrónico
     *
     * @param email
     * @param em
     * @return el usuario o null si no existe
     */
    public Usuario obtenerUsuarioPorEmail(String email, EntityManager em) {
        Query q = em.createQuery("SELECT a FROM Usuario a WHERE a.correoElectronico = ?1 AND a.estado =?2");
        q.setParameter(1, email);
        q.setParameter(2, true);
        List<Usuario> lista = q.getResultList();
        if (!lista.isEmpty()) {
            return lista.get(0);
        }
        return null;
    }

    public Usuario obtenerUsuarioPorToken(String token, EntityManager em) {
        Usuario usuario = null;
        Query q = em.createQuery("SELECT a FROM Usuario a WHERE a.token =?1");
        q.setParameter(1, token);
        List<Usuario> usuarios = q.getResultList();
        if (!usuarios.isEmpty()) {
            usuario = usuarios.get(0);
        }
        return usuario;
    }

    public String generarToken(Usuario usuario, Integer tiempoExpiracionEnMinutos, EntityManager em) {
        usuario.setToken(UUID.randomUUID().toString());
        usuario.setTiempoExpiracionEnMinutos(tiempoExpiracionEnMinutos);
        usuario.setFechaModificacion(new Date());
        em.merge(usuario);

        return usuario.getToken();
    }

    /**
     * Genera un token y guarda informacion en la BD para validarlo
     *
     * @param usuario Usuario al que se genera el token
     * @param tiempoExpiracionEnMinutos tiempo en minutos en el que expira el
     * token.
     * @param em Entitymanager BD
     * @param estado Estado en el que se pondrá el usuario
     * @return token UUID generado
     */
    public String generarToken(Usuario usuario, Integer tiempoExpiracionEnMinutos, boolean estado, EntityManager em) {
        usuario.setToken(UUID.randomUUID().toString());
        usuario.setTiempoExpiracionEnMinutos(tiempoExpiracionEnMinutos);
        usuario.setEstado(estado);
        usuario.setFechaModificacion(new Date());
        em.merge(usuario);

        return usuario.getToken();
    }

    /**
     * Valida un token recibido por parámetro contra el guardado en el
     * usuario en BD
     *
     * @param token el token al que se le va a validar si no ha expirado
     * @param em el Entitymanager asociado a la BD
     * @return true si el token es válido o false si el token esta expirado o
     * no existe
     */
    public boolean validarToken(String token, EntityManager em) {
        Usuario usuario = obtenerUsuarioPorToken(token, em);
        if (usuario == null) {
            return false;
        }

        int minutosExpiracion = usuario.getTiempoExpiracionEnMinutos();
        Calendar expiracion = Calendar.getInstance();
        expiracion.setTime(usuario.getFechaModificacion());

        long tiempoEnMilisegundos = expiracion.getTimeInMillis();
        Date fechaExpiracion = new Date(tiempoEnMilisegundos + (minutosExpiracion * MetodosUsuario.ONE_MINUTE_IN_MILLIS));

        return fechaExpiracion.compareTo(new Date()) > 0;
    }
}

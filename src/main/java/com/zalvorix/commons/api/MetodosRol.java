package com.zalvorix.commons.api;

import com.zalvorix.commons.entities.Accion;
import com.zalvorix.commons.entities.Rol;
import com.zalvorix.commons.entities.RolesAcciones;
import com.zalvorix.commons.entities.RolesUsuarios;
import com.zalvorix.commons.entities.SeRolUsuarioPK;
import com.zalvorix.commons.entities.Usuario;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Clase que contiene los métodos de acceso CRUD para los roles
 */
public class MetodosRol {

    /**
     * Método que permite la creación de un nuevo Rol
     *
     * @param rol el objeto de tipo rol a crear
     * @param em
     * @return el objeto rol creado (persistido)
     */
    public Rol crearRol(Rol rol, EntityManager em) {
        em.persist(rol);
        em.flush();
        return rol;
    }

    public Rol obtenerRol(String idRol, EntityManager em) {
        Query q = em.createQuery("SELECT r FROM Rol r WHERE r.idRol = ?1 and r.estado = ?2");
        q.setParameter(1, new BigInteger(idRol));
        q.setParameter(2, true);
        List<Rol> roles = q.getResultList();
        if (!roles.isEmpty()) {
            return roles.get(0);
        }
        return null;
    }

    /**
     * Método que permite modificar el nombre y la descripción de un rol existente dado su id
     *
     * @param idRol
     * @param nombre
     * @param descripcion
     * @param em
     */
    public Rol modificarRol(String idRol, String nombre, String descripcion, EntityManager em) throws NoSuchElementException {
        Rol rol = obtenerRol(idRol, em);
        if (rol == null) {
            throw new NoSuchElementException("No existe el rol");
        }
        rol.setNombre(nombre);
        rol.setDescripcion(descripcion);
        rol.setFechaModificacion(new Date());
        rol.setEstado(true);
        em.merge(rol);
        return rol;
    }

    /**
     * Método que permite modificar un rol existente
     *
     * @param rol
     * @param em
     */
    public Rol modificarRol(Rol rol, EntityManager em) {
        em.merge(rol);
        em.flush();
        return rol;
    }

    /**
     * Permite eliminar un Rol existente dado un objeto a eliminar, si existen usuarios asociados no permite hacerlo.
     *
     * @param rol
     */
    public String eliminarRolFisicoConValidacion(Rol rol, EntityManager em) throws NoSuchElementException, Exception {
        if (rol == null) {
            throw new NoSuchElementException("El rol no existe");
        }

        if (tieneUsuarios(rol, em)) {
            throw new UnsupportedOperationException("El rol tiene usuarios asociados, no se puede eliminar");
        }

        rol.setRolesAccionesList(null);
        rol = em.merge(rol);
        rol.setRolesAccionesList(null);
        em.remove(rol);
        em.flush();
        return "OK";
    }

    /**
     * Permite asignar un rol a un listado de usuarios
     *
     * @param rol           el rol a ser asignado
     * @param listaUsuarios lista de usuarios que va a recibir el rol
     * @throws Exception
     */
    public void asignarRolAUsuarios(Rol rol, List<Usuario> listaUsuarios, EntityManager em) throws Exception {
        for (Usuario usuario : listaUsuarios) {
            Query q = em.createQuery("SELECT u FROM RolesUsuarios u WHERE u.idRolFk.idRol = ?1 AND u.idUsuarioFk.idUsuario = ?2");
            q.setParameter(1, rol.getIdRol());
            q.setParameter(2, usuario.getIdUsuario());
            List<RolesUsuarios> lista = q.getResultList();

            if (lista.isEmpty()) {
                RolesUsuarios rolUsuario = new RolesUsuarios(new SeRolUsuarioPK(rol.getIdRol(), usuario.getIdUsuario()));
                rolUsuario.setIdRolFk(rol);
                rolUsuario.setIdUsuarioFk(usuario);
                em.persist(rolUsuario);
            }
        }
    }

    /**
     * Permite desasignar un rol a un listado de usuarios
     *
     * @param rol           el rol a ser desasignado
     * @param listaUsuarios lista de usuarios a los que se les retira el rol
     * @throws Exception
     */
    public void desasignarRolAUsuarios(Rol rol, List<Usuario> listaUsuarios, EntityManager em) throws Exception {
        for (Usuario usuario : listaUsuarios) {
            Query q = em.createQuery("Select a from RolesUsuarios a WHERE a.idRolFk.idRol = ?1 AND a.idUsuarioFk.idUsuario = ?2");
            q.setParameter(1, rol.getIdRol());
            q.setParameter(2, usuario.getIdUsuario());
            List<RolesUsuarios> lista = q.getResultList();

            if (!lista.isEmpty()) {
                em.remove(lista.get(0));
            }
        }
    }

    /**
     * Permite asignar un listado de roles a un usuario
     *
     * @param usuario    el usuario que va a recibir los roles
     * @param listaRoles los roles a ser asignados
     * @param em
     * @throws Exception
     */
    public void asignarRolesAUsuario(Usuario usuario, List<Rol> listaRoles, EntityManager em) throws Exception {
        for (Rol rol : listaRoles) {
            Query q = em.createQuery("SELECT u FROM RolesUsuarios u WHERE u.idUsuarioFk.idUsuario = ?1 AND u.idRolFk.idRol = ?2");
            q.setParameter(1, usuario.getIdUsuario());
            q.setParameter(2, rol.getIdRol());
            List<RolesUsuarios> lista = q.getResultList();

            if (lista.isEmpty()) {
                RolesUsuarios rolUsuario = new RolesUsuarios(new SeRolUsuarioPK(rol.getIdRol(), usuario.getIdUsuario()));
                rolUsuario.setIdRolFk(rol);
                rolUsuario.setIdUsuarioFk(usuario);
                em.persist(rolUsuario);
            }
        }
    }

    public void asignarRolesAUnUsuario(Usuario usuario, List<String> idRoles, EntityManager em) throws Exception {
        for (String idRol : idRoles) {
            Query q = em.createQuery("SELECT u FROM RolesUsuarios u WHERE u.idUsuarioFk.idUsuario = ?1 AND u.idRolFk.idRol = ?2");
            q.setParameter(1, usuario.getIdUsuario());
            q.setParameter(2, new BigInteger(idRol));
            List<RolesUsuarios> lista = q.getResultList();

            if (lista.isEmpty()) {
                RolesUsuarios rolUsuario = new RolesUsuarios(new SeRolUsuarioPK(new BigInteger(idRol), usuario.getIdUsuario()));
                rolUsuario.setIdRolFk(obtenerRol(idRol, em));
                rolUsuario.setIdUsuarioFk(usuario);
                em.persist(rolUsuario);
            }
        }
    }

    /**
     * Permite desasignar un listado de roles a un usuario
     *
     * @param usuario
     * @param listaRoles
     * @throws Exception
     */
    public void desasignarUsuariosARoles(Usuario usuario, List<Rol> listaRoles, EntityManager em) throws Exception {
        for (Rol rol : listaRoles) {
            Query q = em.createQuery("Select a from RolesUsuarios a WHERE a.idUsuarioFk.idUsuario = ?1 AND a.idRolFk.idRol = ?2");
            q.setParameter(1, usuario.getIdUsuario());
            q.setParameter(2, rol.getIdRol());
            List<RolesUsuarios> lista = q.getResultList();
            if (!lista.isEmpty()) {
                em.remove(lista.get(0));
            }
        }
    }

    /**
     * Operación no soportada: siempre lanza UnsupportedOperationException
     *
     * @param rol           el rol
     * @param listaAcciones lista de acciones
     * @param em
     * @throws Exception
     */
    public void asignarRolAccion(Rol rol, List<Accion> listaAcciones, EntityManager em) throws Exception {
        throw new UnsupportedOperationException();
    }

    public void asignarRolAccion(Rol rol, Accion accion, EntityManager em) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Permite desasignar un listado de acciones de un rol
     *
     * @param rol el rol
     * @param listaAcciones lista de acciones que se le retiran al rol
     */
    public void desasignarRolAccion(Rol rol, List<Accion> listaAcciones, EntityManager em) throws Exception {
        for (Accion accion : listaAcciones) {
            Query q = em.createQuery("Select a from RolesAcciones a WHERE a.idRolFk.idRol = ?1 AND a.idAccionFk.idAccion = ?2");
            q.setParameter(1, rol.getIdRol());
            q.setParameter(2, accion.getIdAccion());
            List<RolesAcciones> lista = q.getResultList();

            if (!lista.isEmpty()) {
                em.remove(lista.get(0));
            }
        }
    }

    /**
     * Permite desasignar una acción de un rol
     *
     * @param rol el rol
     * @param accion la acción que se le retira al rol
     */
    public void desasignarRolAccion(Rol rol, Accion accion, EntityManager em) {

        Query q = em.createQuery("Select a from RolesAcciones a WHERE a.idRolFk.idRol = ?1 AND a.idAccionFk.idAccion = ?2");
        q.setParameter(1, rol.getIdRol());
        q.setParameter(2, accion.getIdAccion());
        List<RolesAcciones> lista = q.getResultList();

        if (!lista.isEmpty()) {
            em.remove(lista.get(0));
        }

    }

    /**
     * Permite obtener el listado de roles activos
     *
     * @return lista de roles activos
     */
    public List<Rol> listarRoles(EntityManager em) {
        Query q = em.createQuery("SELECT r FROM Rol r WHERE r.estado = ?1");
        q.setParameter(1, true);
        return q.getResultList();
    }

    /**
     * Permite obtener el listado de roles activos de una clase de rol extendida
     *
     * @return lista de roles activos
     */
    public List listarRoles(Class rolExtendido, EntityManager em) {
        Query q = em.createQuery("SELECT r FROM " + rolExtendido.getName() + " r WHERE r.estado = ?1");
        q.setParameter(1, true);
        return q.getResultList();
    }

    /**
     * Permite obtener el listado de las acciones que corresponden a un rol
     *
     * @param idRol el id del rol al que se van a buscar las acciones
     * @param em
     * @return List<Accion> listado de las acciones asignadas
     */
    public List<Accion> listarAccionesPorRol(String idRol, EntityManager em) {
        List<Accion> listaAccion = new ArrayList<>();
        Query q = em.createQuery("SELECT r FROM RolesAcciones r WHERE r.idRolFk.idRol =?1");
        q.setParameter(1, new BigInteger(idRol));
        List<RolesAcciones> lista = q.getResultList();

        for (RolesAcciones rolAccion : lista) {
            listaAccion.add(rolAccion.getIdAccionFk());
        }
        return listaAccion;
    }

    /**
     * Permite obtener el listado de las acciones que corresponden a un rol
     *
     * @param rol el rol al que se van a buscar las acciones
     * @return List<Accion> listado de las acciones asignadas
     */
    public List<Accion> listarAccionesPorRol(Rol rol, EntityManager em) {
        List<Accion> listaAccion = new ArrayList<>();
        Query q = em.createQuery("SELECT r FROM RolesAcciones r WHERE r.idRolFk.idRol =?1");
        q.setParameter(1, rol.getIdRol());
        List<RolesAcciones> lista = q.getResultList();

        for (RolesAcciones rolAccion : lista) {
            listaAccion.add(rolAccion.getIdAccionFk());
        }
        return listaAccion;
    }

    /**
     * Permite retirar un Rol a un usuario en BD
     *
     * @param rol     el rol a ser retirado
     * @param usuario el usuario al cual se le va a retirar
     */
    public void desasignarRolUsuario(Rol rol, Usuario usuario, EntityManager em) {
        Query q = em.createQuery("Select a from RolesUsuarios a WHERE a.idUsuarioFk.idUsuario = ?1 AND a.idRolFk.idRol = ?2");
        q.setParameter(1, usuario.getIdUsuario());
        q.setParameter(2, rol.getIdRol());
        List<RolesUsuarios> lista = q.getResultList();

        if (!lista.isEmpty()) {
            em.remove(lista.get(0));
        }
    }

    /**
     * Permite obtener el listado de roles asignados a un usuario
     *
     * @param usuario
     * @return List<Rol> listado de roles del usuario no null
     */
    public List<Rol> listarRolesPorUsuario(Usuario usuario, EntityManager em) {
        List<Rol> listaRoles = new ArrayList<>();
        Query q = em.createQuery("SELECT r FROM RolesUsuarios r WHERE r.idUsuarioFk.idUsuario =?1");
        q.setParameter(1, usuario.getIdUsuario());
        List<RolesUsuarios> lista = q.getResultList();

        for (RolesUsuarios rolUser : lista) {
            listaRoles.add(rolUser.getIdRolFk());
        }
        return listaRoles;
    }

    /**
     * Permite obtener si un Rol tiene asignado usuarios o no
     *
     * @param rol
     * @param em
     * @return boolean true si existe algún usuario asignado a este rol
     */
    public boolean tieneUsuarios(Rol rol, EntityManager em) {
        Query q = em.createQuery("SELECT r FROM RolesUsuarios r WHERE r.idRolFk.idRol =?1");
        q.setParameter(1, rol.getIdRol());
        List<RolesUsuarios> lista = q.getResultList();
        return !lista.isEmpty();
    }

}

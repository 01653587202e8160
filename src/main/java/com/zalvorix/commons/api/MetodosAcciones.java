package com.zalvorix.commons.api;

import com.zalvorix.commons.entities.Accion;
import com.zalvorix.commons.entities.RolesAcciones;
import com.zalvorix.commons.entities.RolesUsuarios;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class MetodosAcciones {

    /**
     * Permite obtener el árbol de las acciones del sistema ordenado por id
     * Descendente.
     *
     * @param em
     * @return List<Accion>
     */
    public List<Accion> listarAcciones(EntityManager em) {
        Query q = em.createQuery("SELECT a FROM Accion a");
        List<Accion> lista = q.getResultList();

        List<Accion> elementosABorrarDeRaiz = new ArrayList<>();
        for (Accion accion : lista) {
            if (accion.getIdAccionFk() != null) {
                elementosABorrarDeRaiz.add(accion);
            }
        }
        lista.removeAll(elementosABorrarDeRaiz);

        Collections.sort(lista, new Comparator<Accion>() {
            @Override
            public int compare(Accion a, Accion b) {
                return b.getIdAccion().compareTo(a.getIdAccion());
            }
        });

        return lista;
    }

    /**
     * Dados unos Roles del Usuario obtiene las acciones relacionadas, sin
     * repetir y con los submódulos vacíos
     *
     * @param listadoRoles
     * @return lista de acciones de los roles
     */
    public static List<Accion> obtenerAccionesDeRoles(List<RolesUsuarios> listadoRoles) {
        List<Accion> acciones = new ArrayList<>();
        for (RolesUsuarios rolesUsuarios : listadoRoles) {
            for (RolesAcciones rolAccion : rolesUsuarios.getIdRolFk().getRolesAccionesList()) {
                Accion a = rolAccion.getIdAccionFk();
                if (!acciones.contains(a)) {
                    a.setSubmodulos(new ArrayList<Accion>());
                    acciones.add(a);
                }
            }
        }

        return acciones;
    }

    public static List<Accion> listarAccionesOrganizadas(List<Accion> lista) {
        boolean ancestroEncontrado = false;
        List<Accion> elementosAIngresar = new ArrayList<Accion>();
        for (Accion accion : lista) {
            Accion nuevo = cargarAntecesor(accion);
            Collections.sort(nuevo.getSubmodulos(), new Comparator<Accion>() {
                @Override
                public int compare(Accion a, Accion b) {
                    return b.getIdAccion().compareTo(a.getIdAccion());
                }
            });
            if (!nuevo.equals(accion)) {
                ancestroEncontrado = true;
            }

            Accion existente = cargarAccionDeLista(nuevo, elementosAIngresar);
            if (existente == null) {
                elementosAIngresar.add(nuevo);
            } else {
                if (nuevo != existente) {
                    List<Accion> modsN = nuevo.getSubmodulos();
                    List<Accion> modsE = existente.getSubmodulos();

                    for (Accion accn : modsN) {
                        if (!modsE.contains(accn)) {
                            modsE.add(accn);
                        }
                    }
                    Collections.sort(modsE, new Comparator<Accion>() {
                        @Override
                        public int compare(Accion a, Accion b) {
                            return b.getIdAccion().compareTo(a.getIdAccion());
                        }
                    });
                }
            }
        }
        if (ancestroEncontrado) {
            elementosAIngresar = listarAccionesOrganizadas(elementosAIngresar);
        }

        Collections.sort(elementosAIngresar, new Comparator<Accion>() {
            @Override
            public int compare(Accion a, Accion b) {
                return b.getIdAccion().compareTo(a.getIdAccion());
            }
        });

        return elementosAIngresar;
    }

    /**
     * Busca en la lista una Accion igual a la dada
     *
     * @param a Accion que se quiere ubicar
     * @param lista lista de Acciones actuales
     * @return NULL si no existe en la lista actual. Si no la Accion de la
     * lista
     */
    private static Accion cargarAccionDeLista(Accion a, List<Accion> lista) {
        for (Accion accion : lista) {
            if (accion.equals(a)) {
                return accion;
            }
        }
        return null;
    }

    /**
     * Obtiene el padre de una accion individual, si existe, y agrega la accion
     * a sus submódulos si no está
     *
     * @param a Accion para buscar el padre
     * @return el padre de la accion a; si no tiene padre, devuelve la misma
     * acción
     */
    public static Accion cargarAntecesor(Accion a) {
        if (a.getIdAccionFk() == null) {
            return a;
        } else {
            Accion padre = a.getIdAccionFk();
            List<Accion> submods = padre.getSubmodulos();
            if (!submods.contains(a)) {
                padre.getSubmodulos().add(a);
            }
            return padre;
        }
    }

    /**
     * Metodo recursivo que permite buscar una accion en un árbol de acciones
     *
     * @param accion
     * @param arbol la raíz del árbol de donde se debe buscar
     * @return true si encuentra el objeto, o false
     */
    public static boolean buscarEnArbolAcciones(Accion accion, List<Accion> arbol) {
        boolean encontrado = false;
        if (arbol == null) {
            return false;
        }

        if (arbol.isEmpty()) {
            return false;
        }

        for (Accion nodo : arbol) {
            if (nodo.getIdAccion().intValue() == accion.getIdAccion().intValue()) {

                accion.setSubmodulos(nodo.getSubmodulos());
                return true;
            }

            encontrado = encontrado || buscarEnArbolAcciones(accion, nodo.getSubmodulos());
            if (encontrado) {
                return true;
            }
        }
        return encontrado;
    }

    public static void buscarEnArbolAcciones(String like, List<Accion> arbol, int currentLevel, int searchLevel,
                                             List<Accion> resultado) {
        if (arbol == null) {
            return;
        }

        if (arbol.isEmpty()) {
            return;
        }

        if (currentLevel > searchLevel) {
            return;
        }

        String texto = like.toLowerCase();
        for (Accion nodo : arbol) {
            String nombre = nodo.getNombre().toLowerCase();
            String descripcion = nodo.getDescripcion() != null ? nodo.getDescripcion().toLowerCase() : "";

            if (currentLevel == searchLevel) {
                if (nombre.contains(texto) || descripcion.contains(texto)) {
                    resultado.add(nodo);
                }
            }

            buscarEnArbolAcciones(like, nodo.getSubmodulos(), currentLevel + 1, searchLevel, resultado);
        }

    }
}

/*
 * Runs the same native queries through the Postgres, Oracle and SQL Server facades. Each facade is
 * an anonymous subclass that hands in the test's EntityManager, against H2 whose URL sets the
 * matching compatibility mode. Before each test every nested class stores the six users, and only
 * u1 to u5 match u%, so a filter gives five rows in id order. Parameters come either as parallel
 * lists of names and values for ?name placeholders, or as a BdStatementAdvanceSearch keyed by
 * position for ?1.
 */
package com.zalvorix.commons.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvorix.commons.JpaTestSupport;
import com.zalvorix.commons.entities.Usuario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * Each facade, subclassed as a caller does, on its stand-in database with the users u1 to u5 and
 * one other user, x9.
 */
class NativeFacadesTest {

    static final String FILTRADA = "select id, nombre_usuario from seg_usuario where nombre_usuario like ?patron order by id";
    static final String POR_POSICION = "select id, nombre_usuario from seg_usuario where nombre_usuario like ?1 order by id";
    /**
     * The inner select has its own from, so counting must wrap the whole query and not rewrite its
     * first from.
     */
    static final String CON_SUBCONSULTA = "select id, (select max(id) from seg_usuario) ultimo from seg_usuario where nombre_usuario like ?patron order by id";
    /**
     * Upper-case keywords check that the facade does not depend on lower-case SQL. 'X9' does not
     * equal the stored 'x9', so the count stays at five.
     */
    static final String CON_MAYUSCULAS = "SELECT id FROM seg_usuario WHERE nombre_usuario LIKE ?patron OR nombre_usuario = 'X9' ORDER BY id";
    static final List<String> COLUMNAS = Collections.singletonList("patron");
    static final List<String> FILTRO = Collections.singletonList("u%");

    abstract static class ConUsuarios extends JpaTestSupport {

        @BeforeEach
        void usuarios() throws Exception {
            for (String nombre : new String[] {"u1", "u2", "u3", "u4", "u5", "x9"}) {
                // Every user gets the password "x" and an active state; only the name changes.
                usuario(new Usuario(), nombre, "x", true);
            }
            reload();
        }

        BdStatementAdvanceSearch porPosicion() {
            BdStatementAdvanceSearch statements = new BdStatementAdvanceSearch();
            // Position 1 binds ?1 in POR_POSICION to the same pattern that FILTRO gives ?patron.
            statements.getInfo().put(1, "u%");
            return statements;
        }

        /**
         * The column of each row at the index.
         */
        static List<Object> columna(List<?> filas, int index) {
            List<Object> columna = new ArrayList<>();
            for (Object fila : filas) {
                // Each row is an Object[] in select-list order, so index 1 is nombre_usuario in
                // FILTRADA.
                columna.add(((Object[]) fila)[index]);
            }
            return columna;
        }
    }

    @Nested
    class Postgres extends ConUsuarios {

        final PostgresAbstractFacade<Usuario> facade = new PostgresAbstractFacade<Usuario>(Usuario.class) {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };

        @Test
        void filtroNativoGivesTheRequestedPageOfTheFilteredRows() {
            // The first argument is the number of rows to skip and the second is the page size:
            // skipping 1 of u1..u5 and taking 2 gives u2, u3, and skipping 4 leaves only u5.
            assertEquals(Arrays.asList("u2", "u3"), columna(facade.filtroNativo(1, 2, FILTRADA, COLUMNAS, FILTRO), 1));
            assertEquals(Arrays.asList("u5"), columna(facade.filtroNativo(4, 2, POR_POSICION, porPosicion()), 1));
        }

        @Test
        void contarFiltroNativoCountsTheFilteredRows() {
            assertEquals(5L, facade.contarFiltroNativo(FILTRADA, COLUMNAS, FILTRO));
            // Each of the three query shapes must count the same five matching rows, not x9 and
            // not one row per subquery.
            assertEquals(5L, facade.contarFiltroNativo(CON_SUBCONSULTA, COLUMNAS, FILTRO));
            assertEquals(5L, facade.contarFiltroNativo(CON_MAYUSCULAS, COLUMNAS, FILTRO));
        }

        @Test
        void filtroNativoWithAResultClassMapsTheRows() {
            // With a result class, each row is mapped into a Usuario entity instead of an
            // Object[].
            List<?> usuarios = facade.filtroNativo(0, 2, "select * from seg_usuario where nombre_usuario like ?patron order by id",
                    COLUMNAS, FILTRO, Usuario.class);
            assertEquals("u1", ((Usuario) usuarios.get(0)).getNombreUsuario());
            assertEquals(2, usuarios.size());
        }
    }

    @Nested
    class Oracle extends ConUsuarios {

        final OracleAbstractFacade<Usuario> facade = new OracleAbstractFacade<Usuario>(Usuario.class) {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };

        @Override
        protected String url() {
            // Each nested class uses its own database name, so the Oracle-mode tables are kept
            // apart from the others.
            return "jdbc:h2:mem:oracle;MODE=Oracle;DB_CLOSE_DELAY=-1";
        }

        @Test
        void filtroNativoGivesTheRowNumberWindowWithoutTheRnumColumn() {
            List<Object[]> filas = facade.filtroNativo(1, 2, FILTRADA, COLUMNAS, FILTRO);
            assertEquals(Arrays.asList("u2", "u3"), columna(filas, 1));
            // The row window adds a row-number column that must be removed, leaving exactly the
            // two selected columns.
            assertEquals(2, filas.get(0).length);
        }

        @Test
        void filtroNativoPaginationPagesThroughTheQueryWithoutTheRnumColumn() {
            List<Object[]> filas = facade.filtroNativoPagination(3, 5, FILTRADA, COLUMNAS, FILTRO);
            // From 3 and 5, the result is u4 and u5, the fourth and fifth of the five matching
            // rows.
            assertEquals(Arrays.asList("u4", "u5"), columna(filas, 1));
            assertEquals(2, filas.get(0).length);
        }

        @Test
        void filtroNativoWithStatementsDropsTheRnumColumn() {
            List<Object[]> filas = facade.filtroNativo(1, 2, POR_POSICION, porPosicion());
            assertEquals(Arrays.asList("u2", "u3"), columna(filas, 1));
            assertEquals(2, filas.get(0).length);
        }
    }

    @Nested
    class SqlServer extends ConUsuarios {

        final SqlServerAbstractFacade<Usuario> facade = new SqlServerAbstractFacade<Usuario>(Usuario.class) {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };

        @Override
        protected String url() {
            // INIT creates COUNT_BIG from the h2.CountBig aggregate when the database opens,
            // because the SQL Server facade's count query calls it.
            return "jdbc:h2:mem:sqlserver;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;INIT=CREATE AGGREGATE IF NOT EXISTS COUNT_BIG FOR 'h2.CountBig'";
        }

        @Test
        void filtroNativoGivesTheOffsetFetchPage() {
            assertEquals(Arrays.asList("u2", "u3"), columna(facade.filtroNativo(1, 2, FILTRADA, COLUMNAS, FILTRO), 1));
            assertEquals(Arrays.asList("u5"), columna(facade.filtroNativo(4, 2, POR_POSICION, porPosicion()), 1));
        }

        @Test
        void contarFiltroNativoCountsWithCountBig() {
            // Expects a long, so the BIGINT that COUNT_BIG returns must reach the caller as 5L.
            assertEquals(5L, facade.contarFiltroNativo(FILTRADA, COLUMNAS, FILTRO));
            assertEquals(5L, facade.contarFiltroNativo(CON_SUBCONSULTA, COLUMNAS, FILTRO));
            assertEquals(5L, facade.contarFiltroNativo(CON_MAYUSCULAS, COLUMNAS, FILTRO));
        }
    }
}

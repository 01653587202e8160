/*
 * Checks what the tracking listener writes into Pedido.cambios. Each test marks Pedido 1 with
 * CurrentEdit.setEdited, finds it, edits fields and flushes, then reads the log. Setup stores that
 * Pedido with two Cliente rows, a Direccion and one Linea. Teardown clears the mark so that no
 * test leaves it behind for the next. TraceData values are compared as text through assertTrace.
 */
package com.zalvorix.commons.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvorix.commons.JpaTestSupport;
import com.zalvorix.commons.audit.data.TraceData;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Change tracking through EclipseLink: a Pedido marked with CurrentEdit before it is loaded gets,
 * on flush, one TraceData for each tracked field that changed.
 */
class TrackChangesListenerTest extends JpaTestSupport {

    private static final Long ID = 1L;

    private Cliente ana;
    private Cliente luis;

    @BeforeEach
    void pedidoGuardado() {
        ana = cliente(1L, "Ana");
        luis = cliente(2L, "Luis");
        Pedido pedido = new Pedido(ID);
        pedido.estado = "NUEVO";
        pedido.cliente = ana;
        pedido.vendedor = luis;
        pedido.direccion = new Direccion();
        pedido.direccion.calle = "Calle 1";
        em.persist(pedido);
        Linea linea = new Linea();
        linea.id = 7L;
        linea.cantidad = 1;
        linea.pedido = pedido;
        em.persist(linea);
        // The tests call pedido.lineas.get(0), yet this Pedido never had lineas set, so a later
        // find must give an object loaded with the Linea persisted here.
        reload();
    }

    @AfterEach
    void clear() {
        // CurrentEdit is reached through static calls, so without this a mark set in one test
        // could still be present when the next test loads Pedido 1.
        CurrentEdit.setClear(new Pedido(ID));
    }

    @Test
    void anUpdateListsTheChangedTrackedFieldsWithTheEditor() {
        CurrentEdit.setEdited(new Pedido(ID), "editor");
        Pedido pedido = em.find(Pedido.class, ID);
        pedido.estado = "ENVIADO";
        em.flush();

        assertEquals("editor", pedido.cambios.getUsername());
        assertNotNull(pedido.cambios.getFecha());
        List<TraceData> cambios = pedido.cambios.getTraceData();
        assertEquals(1, cambios.size());
        // Only estado changed, so there is one trace. Its name "Estado" comes from the annotation
        // value, its column from @Column and its table from @Table.
        assertTrace(cambios.get(0), "Estado", "estado", "NUEVO", "ENVIADO", "test_pedido");
        assertSame(pedido, cambios.get(0).getParent());

        // A second flush on the same entity appends to the same log: one more trace makes two,
        // instead of a new log holding one.
        pedido.nota = "Urgente";
        em.flush();
        assertEquals(2, pedido.cambios.getTraceData().size());
    }

    @Test
    void unmarkedAndClearedEntitiesAreNotTracked() {
        Pedido pedido = em.find(Pedido.class, ID);
        pedido.estado = "ENVIADO";
        em.flush();
        // Without a mark, the listener leaves cambios null rather than giving an empty log.
        assertNull(pedido.cambios);

        em.clear();
        CurrentEdit.setEdited(new Pedido(ID), "editor");
        // setClear after setEdited removes the mark, so the find below is again untracked.
        CurrentEdit.setClear(new Pedido(ID));
        pedido = em.find(Pedido.class, ID);
        pedido.estado = "CERRADO";
        em.flush();
        assertNull(pedido.cambios);
    }

    @Test
    void aBlankStringEqualsNull() {
        CurrentEdit.setEdited(new Pedido(ID), "editor");
        Pedido pedido = em.find(Pedido.class, ID);
        // nota was stored as null; a blank string counts as equal to it, so the log is created but
        // holds no trace.
        pedido.nota = "  ";
        em.flush();

        assertTrue(pedido.cambios.getTraceData().isEmpty());
    }

    @Test
    void referencesEmbeddedValuesAndListItemsAreComparedInside() {
        CurrentEdit.setEdited(new Pedido(ID), "editor");
        Pedido pedido = em.find(Pedido.class, ID);
        pedido.cliente = em.find(Cliente.class, luis.id);
        pedido.direccion.calle = "Calle 2";
        pedido.lineas.get(0).cantidad = 3;
        em.flush();

        List<TraceData> cambios = pedido.cambios.getTraceData();
        // Expected order: the reference itself, then, because of checkInside, Cliente's tracked
        // nombre, then the embedded calle, then the list item's cantidad. vendedor is unchanged
        // and adds nothing.
        assertEquals(4, cambios.size());
        // With no annotation value the name falls back to the field name "cliente". The Cliente
        // values compare through toString, which gives "Ana" and "Luis".
        assertTrace(cambios.get(0), "cliente", "cliente", ana, luis, "test_pedido");
        assertTrace(cambios.get(1), "Nombre del cliente", "nombre", "Ana", "Luis", "test_cliente");
        // The table is test_pedido because Direccion names that table in its own @Table.
        assertTrace(cambios.get(2), "calle", "calle", "Calle 1", "Calle 2", "test_pedido");
        assertTrace(cambios.get(3), "cantidad", "cantidad", 1, 3, "test_linea");
        // The cantidad trace belongs to the Linea, not to the Pedido that was flushed.
        assertSame(pedido.lineas.get(0), cambios.get(3).getParent());
    }

    @Test
    void aRemovedListItemIsLoggedAsAChangeOfTheList() {
        CurrentEdit.setEdited(new Pedido(ID), "editor");
        Pedido pedido = em.find(Pedido.class, ID);
        Linea linea = pedido.lineas.remove(0);
        em.remove(linea);
        em.flush();

        List<TraceData> cambios = pedido.cambios.getTraceData();
        assertEquals(1, cambios.size());
        // A removed item is logged as a change of the whole list: column "N/A", the old list
        // holding the Linea, and an empty new list.
        assertTrace(cambios.get(0), "lineas", "N/A", Arrays.asList(linea), Arrays.asList(), "test_pedido");
    }

    private Cliente cliente(Long id, String nombre) {
        Cliente cliente = new Cliente();
        cliente.id = id;
        cliente.nombre = nombre;
        em.persist(cliente);
        return cliente;
    }

    /**
     * Compares all five fields as one list of strings, so a failure shows every field at once.
     * String.valueOf compares values of any type, and null, by their text; for example Integer 1
     * and int 1 both give "1".
     */
    private static void assertTrace(TraceData trace, String name, String column, Object oldValue, Object newValue, String table) {
        assertEquals(Arrays.asList(name, column, String.valueOf(oldValue), String.valueOf(newValue), table),
                Arrays.asList(trace.getName(), trace.getColumnName(), String.valueOf(trace.getOldValue()),
                        String.valueOf(trace.getNewValue()), trace.getTableName()));
    }
}

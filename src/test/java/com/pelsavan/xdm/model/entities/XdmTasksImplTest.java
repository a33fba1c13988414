/*
 * Tests the task entity through the ADF runtime against H2 in Oracle mode. It covers insert,
 * update and remove posting, attribute access by name, row locking, primary-key lookup, and the
 * accessors to the element, person and programme rows. Each test opens its own named in-memory
 * database and writes through one DBTransaction. It then checks the result through a second
 * transaction or a plain JDBC query, so it sees only what was committed.
 */
package com.pelsavan.xdm.model.entities;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;

import com.pelsavan.xdm.framework.EntityImpl;

import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import org.junit.jupiter.api.Test;

class XdmTasksImplTest {
    private static String url(String db) {
        // Each test passes its own name, so each one gets a separate database. LOCK_TIMEOUT=200
        // makes a blocked lock fail after 200 ms instead of waiting.
        return "jdbc:h2:mem:" + db + ";MODE=Oracle;LOCK_TIMEOUT=200;INIT=RUNSCRIPT FROM 'classpath:xdm.sql'";
    }

    private static XdmTasksImpl newTask(DBTransaction transaction, String text) {
        XdmTasksImpl task = (XdmTasksImpl) XdmTasksImpl.getDefinitionObject().createInstance(transaction);
        task.setText(text);
        return task;
    }

    private static XdmTasksImpl find(DBTransaction transaction, DBSequence taskId) {
        return (XdmTasksImpl) XdmTasksImpl.getDefinitionObject()
                .findByPrimaryKey(transaction, XdmTasksImpl.createPrimaryKey(taskId));
    }

    /** Reads one row of the table straight through JDBC. */
    private static ResultSet row(String db, String sql) throws Exception {
        // A fresh connection sees only committed rows. The assertTrue fails the test, with the SQL
        // as its message, when the query yields no row.
        Connection connection = DriverManager.getConnection(url(db));
        ResultSet rs = connection.createStatement().executeQuery(sql);
        assertTrue(rs.next(), sql);
        return rs;
    }

    @Test
    void createPostsEveryColumnAndTakesTheDatabaseTaskId() throws Exception {
        DBTransaction transaction = new DBTransaction(url("create"));
        XdmTasksImpl task = newTask(transaction, "Pickup");
        task.setElemKey("E1");
        task.setProgId(new Number(3));
        task.setStartDate(new Date(Timestamp.valueOf("2026-12-16 09:00:00")));
        task.setStartWhere("Airport");
        task.setEndDate(new Date(Timestamp.valueOf("2026-12-16 10:30:00")));
        task.setEndWhere("Hotel");
        task.setPax(new Number(4));
        task.setRemarks("Sign");
        task.setFlightNo("LX 123");
        task.setPersId(new Number(7));
        task.setCxlYn("N");
        // Until commit, the key is the temporary negative value that createInstance assigned.
        assertTrue(task.getTaskId().getSequenceNumber().bigDecimalValue().signum() < 0);
        transaction.commit();

        ResultSet rs = row("create", "SELECT * FROM XDM_TASKS");
        assertEquals(task.getTaskId().getSequenceNumber().bigDecimalValue().longValue(), rs.getLong("TASK_ID"));
        // The first key generated in a fresh database is expected to be 1.
        assertEquals(1, rs.getLong("TASK_ID"));
        // Columns 2 to 13 are read by position, so the expected string fixes the table's column
        // order, with TEXT sixth. The Number values come back as plain digits.
        assertEquals("E1 3 2026-12-16 09:00:00.0 Airport Pickup 2026-12-16 10:30:00.0 Hotel 4 Sign LX 123 7 N",
                String.join(" ", rs.getString(2), rs.getString(3), rs.getTimestamp(4).toString(), rs.getString(5),
                        rs.getString(6), rs.getTimestamp(7).toString(), rs.getString(8), rs.getString(9),
                        rs.getString(10), rs.getString(11), rs.getString(12), rs.getString(13)));
    }

    @Test
    void attributesByNameMatchTheTypedAccessorsAndWrongTypesAreRefused() {
        XdmTasksImpl task = newTask(new DBTransaction(url("byName")), "Transfer");
        assertEquals("Transfer", task.getAttribute("Text"));
        task.setAttribute("Pax", new Number(2));
        assertEquals(new Number(2), task.getPax());
        task.setAttribute("CxlYn", "N");
        assertEquals("N", task.getCxlYn());
        task.setAttribute("StartDate", new Date(Timestamp.valueOf("2026-12-16 09:00:00")));
        // Date equality compares the wrapped timestamps.
        assertEquals(task.getStartDate(), task.getAttribute("StartDate"));
        assertEquals(task.getTaskId(), task.getAttribute("TaskId"));

        // Each cast fails before any value is stored, so the checks below still see the earlier
        // values.
        assertThrows(ClassCastException.class, () -> task.setAttribute("Pax", "two"));
        assertThrows(ClassCastException.class, () -> task.setAttribute("Text", new Number(1)));
        assertEquals(new Number(2), task.getPax());
        assertEquals("Transfer", task.getText());
    }

    @Test
    void changedColumnsArePostedAsAnUpdate() throws Exception {
        DBTransaction transaction = new DBTransaction(url("update"));
        XdmTasksImpl task = newTask(transaction, "Dinner");
        task.setRemarks("Old");
        transaction.commit();

        DBTransaction other = new DBTransaction(url("update"));
        // The second transaction reads the committed row as unmodified. The setter below then
        // marks only REMARKS as changed, so the commit posts an UPDATE of that one column.
        XdmTasksImpl found = find(other, task.getTaskId());
        found.setRemarks("Vegetarian");
        other.commit();
        ResultSet rs = row("update", "SELECT COUNT(*), MAX(REMARKS), MAX(TEXT) FROM XDM_TASKS");
        // A count of 1 shows the update changed the existing row instead of inserting a second
        // one.
        assertEquals(1, rs.getInt(1));
        assertEquals("Vegetarian", rs.getString(2));
        assertEquals("Dinner", rs.getString(3));
    }

    @Test
    void removeCancelsTheTaskInsteadOfDeletingIt() throws Exception {
        DBTransaction transaction = new DBTransaction(url("cancel"));
        XdmTasksImpl task = newTask(transaction, "Tour");
        transaction.commit();
        // The row was already posted, so remove marks it for commit instead of dropping it from
        // the transaction.
        task.remove();
        transaction.commit();

        ResultSet rs = row("cancel", "SELECT COUNT(*), MAX(TEXT), MAX(CXL_YN) FROM XDM_TASKS");
        assertEquals(1, rs.getInt(1));
        assertEquals("Tour", rs.getString(2));
        assertEquals("Y", rs.getString(3));
        // A new transaction reads the row from the table, not from the cache.
        assertEquals("Y", find(new DBTransaction(url("cancel")), task.getTaskId()).getCxlYn());
    }

    @Test
    void lockHoldsTheRowUntilTheTransactionEnds() {
        DBTransaction first = new DBTransaction(url("lock"));
        XdmTasksImpl task = newTask(first, "Transfer");
        first.commit();
        // The first transaction already committed, so this SELECT FOR UPDATE starts a new database
        // transaction. That transaction holds the row until first.commit.
        task.lock();

        DBTransaction second = new DBTransaction(url("lock"));
        XdmTasksImpl other = find(second, task.getTaskId());
        // The second connection waits for the lock. After 200 ms, H2 gives up, and the error
        // arrives wrapped in an IllegalStateException.
        assertThrows(RuntimeException.class, other::lock);
        // No rows are pending, so this commit only ends the database transaction and releases the
        // lock.
        first.commit();
        other.lock();
    }

    @Test
    void findByPrimaryKeyReturnsTheTransactionsRowElseTheTablesElseNull() {
        DBTransaction transaction = new DBTransaction(url("find"));
        XdmTasksImpl task = newTask(transaction, "Pickup");
        // Before commit, the lookup uses the temporary key and finds the very object held in the
        // transaction's row list.
        assertSame(task, find(transaction, task.getTaskId()));
        transaction.commit();
        // After commit, the same object carries the generated key, so the lookup still returns it
        // from the cache.
        assertSame(task, find(transaction, task.getTaskId()));

        XdmTasksImpl read = find(new DBTransaction(url("find")), task.getTaskId());
        assertEquals(task.getTaskId(), read.getTaskId());
        assertEquals("Pickup", read.getText());
        // Key 99 matches neither a cached row nor a table row, so the lookup gives null.
        assertNull(find(transaction, new DBSequence(new Number(99))));
    }

    private static EntityImpl newRow(DBTransaction transaction, String entity, String key, Object value) {
        EntityImpl row = (EntityImpl) EntityDefImpl.findDefObject("com.pelsavan.xdm.model.entities." + entity)
                .createInstance(transaction);
        row.setAttribute(key, value);
        return row;
    }

    @Test
    void accessorsFollowTheKeysAndSettersCopyTheNewRowsKey() throws Exception {
        DBTransaction transaction = new DBTransaction(url("accessors"));
        EntityImpl element = newRow(transaction, "XdmElements", "ElemKey", "E1");
        EntityImpl person = newRow(transaction, "XdmPersons", "PersId", new Number(7));
        EntityImpl programme = newRow(transaction, "XdmProgrammes", "ProgId", new Number(3));
        EntityImpl otherPerson = newRow(transaction, "XdmPersons", "PersId", new Number(8));
        XdmTasksImpl task = newTask(transaction, "Pickup");
        // PersId is still unset, so the accessor returns null without a query.
        assertNull(task.getXdmPersons());
        task.setElemKey("E1");
        task.setPersId(new Number(7));
        task.setProgId(new Number(3));
        // The parent rows are not posted yet. The accessors still find them among the
        // transaction's cached rows, which is why assertSame holds.
        assertSame(element, task.getXdmElements());
        assertSame(person, task.getXdmPersons());
        assertSame(programme, task.getXdmProgrammes());
        // Rows post in creation order, so the parents, including person 8, are inserted before the
        // task.
        transaction.commit();

        DBTransaction other = new DBTransaction(url("accessors"));
        XdmTasksImpl found = find(other, task.getTaskId());
        // In the other transaction, the accessor queries XDM_PERSONS for key 7.
        assertEquals(new Number(7), found.getXdmPersons().getAttribute("PersId"));
        // The setter copies the given row's PersId, 8, into the task. Passing null below clears
        // ElemKey.
        found.setXdmPersons(otherPerson);
        found.setXdmElements(null);
        assertEquals(new Number(8), found.getPersId());
        // The commit posts an UPDATE of PERS_ID and ELEM_KEY, the two changed columns.
        other.commit();
        ResultSet rs = row("accessors", "SELECT PERS_ID, ELEM_KEY FROM XDM_TASKS");
        assertEquals(8, rs.getInt(1));
        assertNull(rs.getString(2));
    }
}

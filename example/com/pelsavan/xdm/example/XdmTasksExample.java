/*
 * Exercises the task entity against H2 in Oracle mode. It seeds an element, a person and a
 * programme, creates one task per argument, commits, removes the first task, and then reads every
 * task back in a second transaction. The writing transaction posts its rows at commit in creation
 * order, so the three parent rows go in ahead of the tasks.
 */
package com.pelsavan.xdm.example;

import com.pelsavan.xdm.model.entities.XdmTasksImpl;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;

/**
 * Does the host's part: creates an element, a person and a programme, then one task per argument, commits, cancels the first task and reads
 * every task back by its key in a new transaction.
 */
public class XdmTasksExample {
    public static void main(String[] args) {
        // The xdm.url system property can name another database. The default is an in-memory H2
        // database that runs xdm.sql as each connection opens.
        String url = System.getProperty("xdm.url",
                "jdbc:h2:mem:xdm;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:xdm.sql'");
        DBTransaction transaction = new DBTransaction(url);
        create(transaction, "XdmElements", "ElemKey", "E1");
        create(transaction, "XdmPersons", "PersId", new Number(7));
        create(transaction, "XdmProgrammes", "ProgId", new Number(3));
        List<XdmTasksImpl> tasks = new ArrayList<>();
        for (String text : args) {
            XdmTasksImpl task = (XdmTasksImpl) XdmTasksImpl.getDefinitionObject().createInstance(transaction);
            task.setText(text);
            task.setElemKey("E1");
            task.setProgId(new Number(3));
            task.setPersId(new Number(7));
            task.setStartDate(new Date(Timestamp.valueOf("2026-12-16 09:00:00")));
            task.setPax(new Number(2));
            tasks.add(task);
        }
        transaction.commit();
        for (XdmTasksImpl task : tasks) {
            // After commit, the DBSequence holds the key the database generated. Before commit, it
            // held a temporary negative value.
            System.out.println("Created task " + task.getTaskId() + ": " + task.getText());
        }
        if (!tasks.isEmpty()) {
            // The tests expect a removed task to stay in the table with CXL_YN set to Y, so the
            // read-back below still finds this one.
            tasks.get(0).remove();
            transaction.commit();
        }
        // A new transaction has no cached rows, so each lookup here queries the table.
        DBTransaction reader = new DBTransaction(url);
        for (XdmTasksImpl task : tasks) {
            XdmTasksImpl found = (XdmTasksImpl) XdmTasksImpl.getDefinitionObject()
                    .findByPrimaryKey(reader, XdmTasksImpl.createPrimaryKey(task.getTaskId()));
            System.out.println("Task " + found.getTaskId() + ": " + found.getText() + ", CxlYn " + found.getCxlYn()
                    + ", person " + found.getXdmPersons().getAttribute("PersId"));
        }
    }

    /** Creates the row of the entity with the key, unless the database already holds it. */
    private static void create(DBTransaction transaction, String entity, String attribute, Object key) {
        EntityDefImpl definition = EntityDefImpl.findDefObject("com.pelsavan.xdm.model.entities." + entity);
        // Skipping rows that are already stored lets the example run again against a database that
        // keeps its rows.
        if (definition.findByPrimaryKey(transaction, new Key(new Object[] { key })) == null) {
            definition.createInstance(transaction).setAttribute(attribute, key);
        }
    }
}

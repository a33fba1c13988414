// Stand-in for the Oracle ADF Business Components runtime: a database transaction that holds
// the rows made, read, changed or removed in it and posts them at commit.
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBTransaction {
    final Connection connection;
    final List<EntityImpl> rows = new ArrayList<>();

    public DBTransaction(String jdbcUrl) {
        try {
            connection = DriverManager.getConnection(jdbcUrl);
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts each new, changed or removed row by its state, commits, and marks the rows posted. */
    public void commit() {
        TransactionEvent event = new TransactionEvent(this);
        for (EntityImpl row : rows) {
            if (row.state == EntityImpl.STATE_NEW) {
                row.doDML(EntityImpl.DML_INSERT, event);
            } else if (row.state == EntityImpl.STATE_MODIFIED) {
                row.doDML(EntityImpl.DML_UPDATE, event);
            } else if (row.state == EntityImpl.STATE_DELETED) {
                row.doDML(EntityImpl.DML_DELETE, event);
            }
        }
        try {
            connection.commit();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        rows.removeIf(row -> row.state == EntityImpl.STATE_DELETED);
        for (EntityImpl row : rows) {
            row.state = EntityImpl.STATE_UNMODIFIED;
            Arrays.fill(row.changed, false);
        }
    }
}

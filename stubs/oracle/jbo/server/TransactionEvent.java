// Stand-in for the Oracle ADF Business Components runtime: the event a row is posted under.
package oracle.jbo.server;

public class TransactionEvent {
    private final DBTransaction transaction;

    public TransactionEvent(DBTransaction transaction) {
        this.transaction = transaction;
    }

    public DBTransaction getDBTransaction() {
        return transaction;
    }
}

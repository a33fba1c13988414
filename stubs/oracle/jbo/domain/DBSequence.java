// Stand-in for the Oracle ADF Business Components runtime: a key that the database fills in.
package oracle.jbo.domain;

public class DBSequence {
    private final Number value;

    public DBSequence(Number value) {
        this.value = value;
    }

    public Number getSequenceNumber() {
        return value;
    }

    public boolean equals(Object other) {
        return other instanceof DBSequence && value.equals(((DBSequence) other).value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value.toString();
    }
}

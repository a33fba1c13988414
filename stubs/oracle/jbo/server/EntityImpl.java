// Stand-in for the Oracle ADF Business Components runtime: an entity row, its values and its
// post state, written to the database through JDBC.
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import oracle.jbo.Key;
import oracle.jbo.domain.DBSequence;

public class EntityImpl {
    public static final int DML_INSERT = 1;
    public static final int DML_UPDATE = 2;
    public static final int DML_DELETE = 3;

    static final int STATE_NEW = 0;
    static final int STATE_UNMODIFIED = 1;
    static final int STATE_MODIFIED = 2;
    static final int STATE_DELETED = 3;

    EntityDefImpl definition;
    DBTransaction transaction;
    Object[] values;
    boolean[] changed;
    int state;

    /** An accessor index returns the target row whose key is the source attribute's value. */
    protected Object getAttributeInternal(int index) {
        AttributeDefImpl a = definition.attributes.get(index);
        if (!a.isAccessor()) {
            return values[index];
        }
        Object source = values[definition.findAttributeDef(a.sourceAttribute).index];
        return source == null ? null : EntityDefImpl.findDefObject(a.targetEntity)
                .findByPrimaryKey(transaction, new Key(new Object[] { source }));
    }

    /** Setting an accessor index copies the target row's key into the source attribute. */
    protected void setAttributeInternal(int index, Object value) {
        AttributeDefImpl a = definition.attributes.get(index);
        if (a.isAccessor()) {
            EntityImpl target = (EntityImpl) value;
            setAttributeInternal(definition.findAttributeDef(a.sourceAttribute).index, target == null
                    ? null : target.getAttributeInternal(target.definition.findAttributeDef(a.destAttribute).index));
            return;
        }
        // The value is stored with no validation. In ADF Business Components, setAttributeInternal
        // first checks the new value against the attribute's validation rules.
        values[index] = value;
        changed[index] = true;
        if (state == STATE_UNMODIFIED) {
            state = STATE_MODIFIED;
        }
    }

    public Object getAttribute(String name) {
        AttributeDefImpl a = definition.findAttributeDef(name);
        try {
            return getAttrInvokeAccessor(a.index, a);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAttribute(String name, Object value) {
        AttributeDefImpl a = definition.findAttributeDef(name);
        try {
            setAttrInvokeAccessor(a.index, value, a);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        return getAttributeInternal(index);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        setAttributeInternal(index, value);
    }

    /** Marks the row to be deleted at commit; a row not yet posted is just dropped. */
    public void remove() {
        // A new row is just taken out of the transaction's list here. In ADF Business Components,
        // removing a row that was never posted leaves it dead (STATUS_DEAD).
        if (state == STATE_NEW) {
            transaction.rows.remove(this);
        } else {
            state = STATE_DELETED;
        }
    }

    /** Locks the row's database row until the transaction ends. */
    public void lock() {
        // Only the first key column is selected, and nothing is compared. In ADF Business
        // Components, lock() also checks the locked database row against the entity's original
        // values and throws RowInconsistentException if another transaction changed it.
        String sql = "SELECT " + definition.keyAttributes.get(0).column + " FROM " + definition.table
                + " WHERE " + definition.keyCondition() + " FOR UPDATE";
        execute(sql, keyValues(), transaction);
    }

    /** Writes the row: an INSERT of every column, an UPDATE of the changed columns, or a DELETE. */
    protected void doDML(int operation, TransactionEvent e) {
        List<Object> params = new ArrayList<>();
        String sql;
        if (operation == DML_INSERT) {
            List<AttributeDefImpl> inserted = definition.columns.stream()
                    .filter(a -> a.javaType != DBSequence.class).collect(Collectors.toList());
            inserted.forEach(a -> params.add(values[a.index]));
            sql = "INSERT INTO " + definition.table + " ("
                    + inserted.stream().map(a -> a.column).collect(Collectors.joining(", ")) + ") VALUES ("
                    + inserted.stream().map(a -> "?").collect(Collectors.joining(", ")) + ")";
            insert(sql, params, e.getDBTransaction());
            return;
        }
        if (operation == DML_UPDATE) {
            List<AttributeDefImpl> updated = definition.columns.stream()
                    .filter(a -> changed[a.index]).collect(Collectors.toList());
            if (updated.isEmpty()) {
                return;
            }
            updated.forEach(a -> params.add(values[a.index]));
            sql = "UPDATE " + definition.table + " SET "
                    + updated.stream().map(a -> a.column + " = ?").collect(Collectors.joining(", "));
        } else {
            sql = "DELETE FROM " + definition.table;
        }
        params.addAll(keyValues());
        execute(sql + " WHERE " + definition.keyCondition(), params, e.getDBTransaction());
    }

    Key getKey() {
        return new Key(keyValues().toArray());
    }

    private List<Object> keyValues() {
        return definition.keyAttributes.stream().map(a -> values[a.index]).collect(Collectors.toList());
    }

    private static void execute(String sql, List<Object> params, DBTransaction transaction) {
        try (PreparedStatement ps = transaction.connection.prepareStatement(sql)) {
            AttributeDefImpl.bind(ps, params);
            ps.execute();
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Runs the INSERT and reads the DBSequence columns back from the generated keys. */
    private void insert(String sql, List<Object> params, DBTransaction transaction) {
        List<AttributeDefImpl> generated = definition.columns.stream()
                .filter(a -> a.javaType == DBSequence.class).collect(Collectors.toList());
        String[] names = generated.stream().map(a -> a.column).toArray(String[]::new);
        try (PreparedStatement ps = transaction.connection.prepareStatement(sql, names)) {
            AttributeDefImpl.bind(ps, params);
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            if (keys.next()) {
                for (int i = 0; i < generated.size(); i++) {
                    values[generated.get(i).index] = generated.get(i).read(keys, i + 1);
                }
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

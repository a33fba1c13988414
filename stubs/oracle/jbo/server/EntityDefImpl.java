// Stand-in for the Oracle ADF Business Components runtime: an entity definition, read once from
// its XML on the class path.
package oracle.jbo.server;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.jbo.Key;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Number;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EntityDefImpl {
    private static final Map<String, EntityDefImpl> DEFINITIONS = new HashMap<>();
    private static final AtomicLong TEMPORARY_KEYS = new AtomicLong();

    final String table;
    final List<AttributeDefImpl> attributes = new ArrayList<>();
    /** The attributes stored in columns of the table, and the key attributes, in definition order. */
    final List<AttributeDefImpl> columns;
    final List<AttributeDefImpl> keyAttributes;
    private final Class<?> rowClass;

    private EntityDefImpl(Element root) throws ClassNotFoundException {
        table = root.getAttribute("DBObjectName");
        rowClass = Class.forName(root.getAttribute("RowClass"));
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                attributes.add(new AttributeDefImpl((Element) n, attributes.size()));
            }
        }
        columns = attributes.stream().filter(a -> !a.isAccessor()).collect(Collectors.toList());
        keyAttributes = attributes.stream().filter(a -> a.primaryKey).collect(Collectors.toList());
    }

    public static synchronized EntityDefImpl findDefObject(String fullName) {
        return DEFINITIONS.computeIfAbsent(fullName, name -> {
            String path = "/" + name.replace('.', '/') + ".xml";
            try (InputStream in = EntityDefImpl.class.getResourceAsStream(path)) {
                if (in == null) {
                    throw new IllegalArgumentException("No entity definition " + path);
                }
                return new EntityDefImpl(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(in).getDocumentElement());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read entity definition " + path, e);
            }
        });
    }

    /** Creates a new row in the transaction; each DBSequence attribute gets a temporary negative value. */
    public EntityImpl createInstance(DBTransaction transaction) {
        EntityImpl row = newRow(transaction, EntityImpl.STATE_NEW);
        for (AttributeDefImpl a : attributes) {
            if (a.javaType == DBSequence.class) {
                row.values[a.index] = new DBSequence(new Number(TEMPORARY_KEYS.decrementAndGet()));
            }
        }
        return row;
    }

    /** Finds the row by its key among the transaction's rows, else in the table; null when there is none. */
    public EntityImpl findByPrimaryKey(DBTransaction transaction, Key key) {
        for (EntityImpl row : transaction.rows) {
            if (row.definition == this && row.getKey().equals(key)) {
                return row;
            }
        }
        String sql = "SELECT " + columns.stream().map(a -> a.column).collect(Collectors.joining(", "))
                + " FROM " + table + " WHERE " + keyCondition();
        try (PreparedStatement ps = transaction.connection.prepareStatement(sql)) {
            AttributeDefImpl.bind(ps, Arrays.asList(key.getKeyValues()));
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            EntityImpl row = newRow(transaction, EntityImpl.STATE_UNMODIFIED);
            for (int i = 0; i < columns.size(); i++) {
                row.values[columns.get(i).index] = columns.get(i).read(rs, i + 1);
            }
            return row;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * In this stub an unknown name throws IllegalArgumentException. ADF's findAttributeDef throws
     * NoDefException instead.
     */
    AttributeDefImpl findAttributeDef(String name) {
        for (AttributeDefImpl a : attributes) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        throw new IllegalArgumentException("No attribute " + name);
    }

    String keyCondition() {
        return keyAttributes.stream().map(a -> a.column + " = ?").collect(Collectors.joining(" AND "));
    }

    private EntityImpl newRow(DBTransaction transaction, int state) {
        EntityImpl row;
        try {
            row = (EntityImpl) rowClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        row.definition = this;
        row.transaction = transaction;
        row.values = new Object[attributes.size()];
        row.changed = new boolean[attributes.size()];
        row.state = state;
        transaction.rows.add(row);
        return row;
    }
}

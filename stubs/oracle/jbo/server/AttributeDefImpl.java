// Stand-in for the Oracle ADF Business Components runtime: one attribute or accessor of an
// entity definition, read from its definition XML.
package oracle.jbo.server;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import org.w3c.dom.Element;

public class AttributeDefImpl {
    final String name;
    final int index;
    final String column;
    final Class<?> javaType;
    final boolean primaryKey;
    /** For an accessor: the target definition's full name and the joined attributes. */
    final String targetEntity;
    final String sourceAttribute;
    final String destAttribute;

    AttributeDefImpl(Element e, int index) throws ClassNotFoundException {
        this.name = e.getAttribute("Name");
        this.index = index;
        this.column = e.getAttribute("ColumnName");
        this.javaType = e.hasAttribute("Type") ? Class.forName(e.getAttribute("Type")) : null;
        this.primaryKey = "true".equals(e.getAttribute("PrimaryKey"));
        this.targetEntity = e.getAttribute("Entity");
        this.sourceAttribute = e.getAttribute("SourceAttribute");
        this.destAttribute = e.getAttribute("DestAttribute");
    }

    boolean isAccessor() {
        return javaType == null;
    }

    /** Reads this attribute's column of the current result row as its Java type. */
    Object read(ResultSet rs, int position) throws SQLException {
        if (javaType == String.class) {
            return rs.getString(position);
        }
        if (javaType == Date.class) {
            Timestamp t = rs.getTimestamp(position);
            return t == null ? null : new Date(t);
        }
        BigDecimal d = rs.getBigDecimal(position);
        if (d == null) {
            return null;
        }
        return javaType == DBSequence.class ? new DBSequence(new Number(d)) : new Number(d);
    }

    /** Binds the values to the statement's parameters, in order. */
    static void bind(PreparedStatement ps, List<Object> values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            Object v = values.get(i);
            if (v instanceof DBSequence) {
                v = ((DBSequence) v).getSequenceNumber();
            }
            if (v instanceof Number) {
                v = ((Number) v).bigDecimalValue();
            } else if (v instanceof Date) {
                v = ((Date) v).timestampValue();
            }
            ps.setObject(i + 1, v);
        }
    }
}

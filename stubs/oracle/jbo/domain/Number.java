// Stand-in for the Oracle ADF Business Components runtime: the NUMBER domain.
package oracle.jbo.domain;

import java.math.BigDecimal;

public class Number {
    private final BigDecimal value;

    public Number(java.lang.Number value) {
        this.value = new BigDecimal(value.toString());
    }

    public BigDecimal bigDecimalValue() {
        return value;
    }

    public boolean equals(Object other) {
        return other instanceof Number && value.compareTo(((Number) other).value) == 0;
    }

    public int hashCode() {
        return value.stripTrailingZeros().hashCode();
    }

    public String toString() {
        return value.toPlainString();
    }
}

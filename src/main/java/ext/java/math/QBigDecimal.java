package ext.java.math;

import java.math.BigDecimal;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;

import org.alnovel.model.utils.Range;

/**
 * QBigDecimal is a Querydsl query type for BigDecimal
 */
public class QBigDecimal extends NumberPath<BigDecimal> {

    private static final long serialVersionUID = 1278843417L;

    public QBigDecimal(String variable) {
        super(BigDecimal.class, PathMetadataFactory.forVariable(variable));
    }

    public QBigDecimal(Path<? extends BigDecimal> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBigDecimal(PathMetadata metadata) {
        super(BigDecimal.class, metadata);
    }

    /**
     * Returns whether this number is in the range, both limits included. A null limit, or a null range, doesn't restrict.
     */
    public BooleanExpression range(Range<BigDecimal> range) {
        final BigDecimal min = range == null ? null : range.getMin();
        final BigDecimal max = range == null ? null : range.getMax();
        if (min != null && max != null) {
            return between(min, max);
        } else if (min != null) {
            return goe(min);
        } else if (max != null) {
            return loe(max);
        }
        return Expressions.TRUE.isTrue();
    }

}

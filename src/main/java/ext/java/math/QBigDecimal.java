package ext.java.math;

import java.math.BigDecimal;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;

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

}

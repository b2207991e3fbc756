/*
 * Querydsl number path for Integer, built from a variable name, from path metadata, or by copying
 * another Integer path.
 */
package ext.java.lang;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QInteger is a Querydsl query type for Integer
 */
public class QInteger extends NumberPath<Integer> {

    private static final long serialVersionUID = 1751428315L;

    public QInteger(String variable) {
        super(Integer.class, PathMetadataFactory.forVariable(variable));
    }

    public QInteger(Path<? extends Integer> path) {
        // Reuses the given path's own type rather than Integer.class, so a narrower declared type
        // carries over.
        super(path.getType(), path.getMetadata());
    }

    public QInteger(PathMetadata metadata) {
        super(Integer.class, metadata);
    }

}

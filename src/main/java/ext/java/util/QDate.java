package ext.java.util;

import java.util.Date;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;

/**
 * QDate is a Querydsl query type for Date
 */
public class QDate extends DateTimePath<Date> {

    private static final long serialVersionUID = 1309567613L;

    public QDate(String variable) {
        super(Date.class, PathMetadataFactory.forVariable(variable));
    }

    public QDate(Path<? extends Date> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDate(PathMetadata metadata) {
        super(Date.class, metadata);
    }

}

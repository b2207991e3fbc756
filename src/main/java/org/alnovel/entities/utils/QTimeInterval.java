/*
 * Querydsl query type for the embedded TimeInterval value, exposing its amount as an integer path
 * and its field as an enum path. Its paths resolve under the variable or parent path passed to the
 * constructor.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;

import org.alnovel.model.utils.TimeField;

/**
 * QTimeInterval is a Querydsl query type for TimeInterval
 */
public class QTimeInterval extends BeanPath<TimeInterval> {

    private static final long serialVersionUID = 1193624507L;

    public static final QTimeInterval timeInterval = new QTimeInterval("timeInterval");

    /**
     * Nullable Integer property, so filters may need isNull alongside numeric comparisons.
     */
    public final NumberPath<Integer> amount = createNumber("amount", Integer.class);

    /**
     * The entity maps this enum with EnumType.STRING, so the column holds constant names and
     * comparisons match by name.
     */
    public final EnumPath<TimeField> field = createEnum("field", TimeField.class);

    public QTimeInterval(String variable) {
        super(TimeInterval.class, PathMetadataFactory.forVariable(variable));
    }

    public QTimeInterval(Path<? extends TimeInterval> path) {
        super(path.getType(), path.getMetadata());
    }

    public QTimeInterval(PathMetadata metadata) {
        super(TimeInterval.class, metadata);
    }

}

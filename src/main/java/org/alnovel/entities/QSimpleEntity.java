/*
 * Querydsl path type mirroring `SimpleEntity`, at the root of this chain: it alone creates the id
 * path. `QNetworkedEntity` and `QDatabaseHistoryLog` copy that path, and the other query types
 * reach it through them.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QSimpleEntity is a Querydsl query type for SimpleEntity
 */
public class QSimpleEntity extends EntityPathBase<SimpleEntity> {

    private static final long serialVersionUID = 1587344237L;

    /**
     * Default root instance, bound to the variable name simpleEntity.
     */
    public static final QSimpleEntity simpleEntity = new QSimpleEntity("simpleEntity");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QSimpleEntity(String variable) {
        super(SimpleEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Lets the parent path inside a subclass query type reuse the subclass's variable and type.
     */
    public QSimpleEntity(Path<? extends SimpleEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSimpleEntity(PathMetadata metadata) {
        super(SimpleEntity.class, metadata);
    }

}

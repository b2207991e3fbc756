/*
 * Querydsl path model for the user format configuration entity, exposing its id and separator to
 * typed queries. It has no entity references, so the constructors only pass the type, metadata and
 * inits to EntityPathBase, and every path comes from a field initializer.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.model.system.configurations.FormatSeparator;

/**
 * QUserFormatConfiguration is a Querydsl query type for UserFormatConfiguration
 */
public class QUserFormatConfiguration extends EntityPathBase<UserFormatConfiguration> {

    private static final long serialVersionUID = 1093174636L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserFormatConfiguration userFormatConfiguration = new QUserFormatConfiguration("userFormatConfiguration");

    /**
     * Parent-class view built from this path itself, so inherited properties share its metadata;
     * it is declared before id because id reads from it during initialization.
     */
    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Enum path for the separator; predicates compare it against FormatSeparator constants.
     */
    public final EnumPath<FormatSeparator> separator = createEnum("separator", FormatSeparator.class);

    public QUserFormatConfiguration(String variable) {
        this(UserFormatConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserFormatConfiguration(Path<? extends UserFormatConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserFormatConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserFormatConfiguration(PathMetadata metadata, PathInits inits) {
        this(UserFormatConfiguration.class, metadata, inits);
    }

    /**
     * The inits are accepted for the same signature as the other query types, but no reference
     * here depends on them.
     */
    public QUserFormatConfiguration(Class<? extends UserFormatConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}

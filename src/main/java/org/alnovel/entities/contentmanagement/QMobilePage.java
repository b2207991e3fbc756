/*
 * Builds Querydsl paths for querying MobilePage entities. Unlike sibling paths that build their
 * supertype path from metadata, it hands itself to QNamedEntity and takes id, name and version
 * from that. Content, icon, order and showIn are created directly. The configuration association
 * is built in the constructor only when the initialisation set marks it, and otherwise on the
 * first accessor call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;

/**
 * QMobilePage is a Querydsl query type for MobilePage
 */
public class QMobilePage extends EntityPathBase<MobilePage> {

    private static final long serialVersionUID = -102410413L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMobilePage mobilePage = new QMobilePage("mobilePage");

    /**
     * Wraps this path itself, so the inherited id, name and version are rooted at the same element
     * as this object.
     */
    public final QNamedEntity _super;

    /**
     * Null after construction unless inits marks configuration.
     */
    protected QConfiguration configuration;

    public final StringPath content;

    public final StringPath icon;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    public final ext.java.lang.QInteger order;

    public final EnumPath<MobilePageShowInOption> showIn;

    // inherited
    public final NumberPath<Integer> version;

    public QMobilePage(String variable) {
        this(MobilePage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMobilePage(Path<? extends MobilePage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobilePage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobilePage(PathMetadata metadata, PathInits inits) {
        this(MobilePage.class, metadata, inits);
    }

    public QMobilePage(Class<? extends MobilePage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before id, name and version are copied from it.
        this._super = new QNamedEntity(this);
        // The nested set from inits.get lets a caller ask for configuration's own associations to
        // be built too; without the mark the field stays null.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.content = createString("content");
        this.icon = createString("icon");
        this.id = _super.id;
        this.name = _super.name;
        // Built as the project's ext.java.lang.QInteger path at the property "order", not as a
        // NumberPath.
        this.order = new ext.java.lang.QInteger(forProperty("order"));
        this.showIn = createEnum("showIn", MobilePageShowInOption.class);
        this.version = _super.version;
    }

    /**
     * Returns the eagerly built path if present, else creates one without a nested set and caches
     * it.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}

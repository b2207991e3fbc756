/*
 * Querydsl path for the SystemReportPreferences entity. The query string path is created directly.
 * The id, name and version paths come from a QNamedEntity view bound to this path. The user
 * association is a QUser path that the constructor builds when the inits mark "user", and that
 * user() otherwise creates on first use and caches.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QUser;

/**
 * QSystemReportPreferences is a Querydsl query type for SystemReportPreferences
 */
public class QSystemReportPreferences extends EntityPathBase<SystemReportPreferences> {

    private static final long serialVersionUID = 523264554L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance named "systemReportPreferences". Independent aliases need new
     * instances with distinct variables.
     */
    public static final QSystemReportPreferences systemReportPreferences = new QSystemReportPreferences("systemReportPreferences");

    /**
     * Field order matters here: id, name and version below read from this view during
     * initialization.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    public final StringPath query = createString("query");

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QSystemReportPreferences(String variable) {
        this(SystemReportPreferences.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemReportPreferences(Path<? extends SystemReportPreferences> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemReportPreferences(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemReportPreferences(PathMetadata metadata, PathInits inits) {
        this(SystemReportPreferences.class, metadata, inits);
    }

    public QSystemReportPreferences(Class<? extends SystemReportPreferences> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing the nested inits from inits.get("user") lets the QUser path initialize its own
        // children to the remaining depth.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser user() {
        // Lazily created from the property metadata and cached in the field for later calls.
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}

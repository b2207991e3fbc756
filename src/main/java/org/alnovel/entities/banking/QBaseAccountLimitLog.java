/*
 * Exposes BaseAccountLimitLog as a QueryDSL entity path, holding the properties shared by account
 * limit logs: description, modifiedAt, id from a QNetworkedEntity view, and the account and by
 * associations. Those two associations are built in the constructor when the inits mark them,
 * otherwise on first accessor call, and then cached.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QUser;

public class QBaseAccountLimitLog extends EntityPathBase<BaseAccountLimitLog> {

    private static final long serialVersionUID = -596683087L;
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseAccountLimitLog baseAccountLimitLog = new QBaseAccountLimitLog("baseAccountLimitLog");

    /**
     * Constructed from this so its id path shares this path's metadata; declared ahead of id for
     * initializer order.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccount account;

    protected QUser by;

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = _super.id;

    public final QDate modifiedAt = new QDate(forProperty("modifiedAt"));

    public QBaseAccountLimitLog(String variable) {
        this(BaseAccountLimitLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseAccountLimitLog(Path<? extends BaseAccountLimitLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseAccountLimitLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseAccountLimitLog(PathMetadata metadata, PathInits inits) {
        this(BaseAccountLimitLog.class, metadata, inits);
    }

    public QBaseAccountLimitLog(Class<? extends BaseAccountLimitLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Eager association paths only for names the inits mark, each given its nested inits;
        // unmarked ones stay null until their accessor runs.
        this.account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
        this.by = inits.isInitialized("by") ? new QUser(forProperty("by"), inits.get("by")) : null;
    }

    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Returns the eager by path if the constructor made one, otherwise creates and caches it.
     */
    public QUser by() {
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

}

/*
 * Typed Querydsl path for AccountFeeLog entries, exposing their date and finish date, the
 * QAccountFee they belong to and the QBasicUser held in by. The id comes from a QNetworkedEntity
 * built over this path. Both associations are created lazily by their accessors, each caching its
 * result in a protected field.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;

/**
 * QAccountFeeLog is a Querydsl query type for AccountFeeLog
 */
public class QAccountFeeLog extends EntityPathBase<AccountFeeLog> {

    private static final long serialVersionUID = -233619727L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountFeeLog accountFeeLog = new QAccountFeeLog("accountFeeLog");

    /**
     * Must stay above id, which copies _super.id during field initialization.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccountFee accountFee;

    protected QBasicUser by;

    public final QDate date = new QDate(forProperty("date"));

    public final QDate finishDate = new QDate(forProperty("finishDate"));

    public final NumberPath<Long> id = _super.id;

    public QAccountFeeLog(String variable) {
        this(AccountFeeLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountFeeLog(Path<? extends AccountFeeLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountFeeLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountFeeLog(PathMetadata metadata, PathInits inits) {
        this(AccountFeeLog.class, metadata, inits);
    }

    public QAccountFeeLog(Class<? extends AccountFeeLog> type, PathMetadata metadata, PathInits inits) {
        // Only hands the arguments to EntityPathBase; no association is built here.
        super(type, metadata, inits);
    }

    public QAccountFee accountFee() {
        if (accountFee == null) {
            accountFee = new QAccountFee(forProperty("accountFee"));
        }
        return accountFee;
    }

    /**
     * Returns the path for the by property, created under this path on first use. accountFee()
     * works the same way.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

}

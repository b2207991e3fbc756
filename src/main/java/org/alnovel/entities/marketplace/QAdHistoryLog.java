/*
 * Supplies Querydsl paths for AdHistoryLog entries. Each entry carries an ad's status, hidden and
 * removed flags, a start and end date, and the user in by. id and version come from a QBaseEntity
 * built over this path. The ad and by associations follow the init spec, while publicationPeriod
 * is only ever created lazily by its accessor.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.utils.QDatePeriod;
import org.alnovel.model.marketplace.advertisements.AdStatus;

/**
 * QAdHistoryLog is a Querydsl query type for AdHistoryLog
 */
public class QAdHistoryLog extends EntityPathBase<AdHistoryLog> {

    private static final long serialVersionUID = 766397271L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdHistoryLog adHistoryLog = new QAdHistoryLog("adHistoryLog");

    public final QBaseEntity _super;

    /**
     * Holds the ad path; it is null after construction when the init spec does not name ad, and is
     * then filled by ad().
     */
    protected QBasicAd ad;

    protected QBasicUser by;

    public final ext.java.util.QDate endDate;

    public final BooleanPath hidden;

    // inherited
    public final NumberPath<Long> id;

    protected QDatePeriod publicationPeriod;

    public final BooleanPath removedFromOwner;

    public final ext.java.util.QDate startDate;

    public final EnumPath<AdStatus> status;

    // inherited
    public final NumberPath<Integer> version;

    public QAdHistoryLog(String variable) {
        this(AdHistoryLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdHistoryLog(Path<? extends AdHistoryLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdHistoryLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdHistoryLog(PathMetadata metadata, PathInits inits) {
        this(AdHistoryLog.class, metadata, inits);
    }

    public QAdHistoryLog(Class<? extends AdHistoryLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing this makes QBaseEntity root its id and version at this instance's metadata.
        this._super = new QBaseEntity(this);
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
        // The property is literally named by, so queries reach that user through by() or this
        // field.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.endDate = new ext.java.util.QDate(forProperty("endDate"));
        this.hidden = createBoolean("hidden");
        this.id = _super.id;
        // Set to null whatever inits holds, so publicationPeriod() is the only way to obtain this
        // path; it builds and caches the path on the first call.
        this.publicationPeriod = null;
        this.removedFromOwner = createBoolean("removedFromOwner");
        this.startDate = new ext.java.util.QDate(forProperty("startDate"));
        // Enum path limited to AdStatus constants.
        this.status = createEnum("status", AdStatus.class);
        this.version = _super.version;
    }

    public QBasicAd ad() {
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QDatePeriod publicationPeriod() {
        if (publicationPeriod == null) {
            publicationPeriod = new QDatePeriod(forProperty("publicationPeriod"));
        }
        return publicationPeriod;
    }

}

/*
 * Exposes AgreementContent as Querydsl paths: its own content, date and agreementVersion, plus id
 * and version taken from a QBaseEntity built over the same path. It points back to QAgreement,
 * whose contents set refers here. The agreement path is built eagerly only within the inits depth,
 * so the two types do not keep constructing each other.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import ext.java.util.QDate;
import org.alnovel.entities.QBaseEntity;

/**
 * QAgreementContent is a Querydsl query type for AgreementContent
 */
public class QAgreementContent extends EntityPathBase<AgreementContent> {

    private static final long serialVersionUID = 1983132296L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAgreementContent agreementContent = new QAgreementContent("agreementContent");

    /**
     * It is declared first so that id and version below can read from it during field
     * initialization.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    protected QAgreement agreement;

    public final ext.java.lang.QInteger agreementVersion = new ext.java.lang.QInteger(forProperty("agreementVersion"));

    public final StringPath content = createString("content");

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAgreementContent(String variable) {
        this(AgreementContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAgreementContent(Path<? extends AgreementContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAgreementContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAgreementContent(PathMetadata metadata, PathInits inits) {
        this(AgreementContent.class, metadata, inits);
    }

    public QAgreementContent(Class<? extends AgreementContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The inits passed down are the ones the parent holds for agreement, one level shallower;
        // that shrinking depth is what ends the eager chain between the two types.
        this.agreement = inits.isInitialized("agreement") ? new QAgreement(forProperty("agreement"), inits.get("agreement")) : null;
    }

    /**
     * Reached when the constructor left agreement null; builds it with the default nested inits
     * and keeps it for later calls.
     */
    public QAgreement agreement() {
        if (agreement == null) {
            agreement = new QAgreement(forProperty("agreement"));
        }
        return agreement;
    }

}

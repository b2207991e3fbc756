/*
 * Exposes Agreement as Querydsl paths. The properties common to configuration entities come from a
 * QConfigurationOrderableEntity built over this very path, so they resolve as properties of this
 * variable. content, contents and required are declared here. network is held apart and is filled
 * at construction when the inits cover it, or by network() on first use.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QAgreement is a Querydsl query type for Agreement
 */
public class QAgreement extends EntityPathBase<Agreement> {

    private static final long serialVersionUID = 1182757768L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAgreement agreement = new QAgreement("agreement");

    /**
     * Field initializers run in declaration order, so _super must stay above every field that
     * reads from it; moved lower, those reads would see null.
     */
    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(this);

    public final StringPath content = createString("content");

    /**
     * Collection side of the link that QAgreementContent.agreement points back along; the element
     * path reached through any() is set up with DIRECT2.
     */
    public final SetPath<AgreementContent, QAgreementContent> contents = this.<AgreementContent, QAgreementContent>createSet("contents", AgreementContent.class, QAgreementContent.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description = _super.description;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final BooleanPath required = createBoolean("required");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAgreement(String variable) {
        this(Agreement.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAgreement(Path<? extends Agreement> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAgreement(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAgreement(PathMetadata metadata, PathInits inits) {
        this(Agreement.class, metadata, inits);
    }

    public QAgreement(Class<? extends Agreement> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The constructor body runs after every field initializer, so _super and the inherited
        // paths already exist; network stays null when the inits leave it out.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Lazily creates and caches the network path; repeated calls give the same instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}

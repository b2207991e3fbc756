/*
 * Querydsl path model of the AdQuestion entity. It exposes the question and answer text and their
 * dates, and links to the ad and the owning user, so query conditions can be written against typed
 * paths. Every constructor ends in the (type, metadata, inits) one, which builds each path as a
 * child of the given metadata. The ad and owner links are built there only when the inits allow
 * it; otherwise ad() and owner() build them on first use and keep them in the field.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QUser;

/**
 * QAdQuestion is a Querydsl query type for AdQuestion
 */
public class QAdQuestion extends EntityPathBase<AdQuestion> {

    private static final long serialVersionUID = -331253818L;

    /**
     * Two levels of direct associations for a root variable: ad and owner are ready at once, and
     * so are their own direct links.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias. A query that needs AdQuestion twice must build a second instance with a
     * different variable name, or both would render as the same alias.
     */
    public static final QAdQuestion adQuestion = new QAdQuestion("adQuestion");

    public final QBaseEntity _super;

    protected QBasicAd ad;

    public final StringPath answer;

    public final ext.java.util.QDate answerDate;

    // inherited
    public final NumberPath<Long> id;

    protected QUser owner;

    public final StringPath question;

    public final ext.java.util.QDate questionDate;

    // inherited
    public final NumberPath<Integer> version;

    public QAdQuestion(String variable) {
        // Root path: the metadata has no parent, so the full INITS apply.
        this(AdQuestion.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdQuestion(Path<? extends AdQuestion> path) {
        // Keeps the other path's type and metadata, so the new instance renders with that path's
        // name.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdQuestion(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdQuestion(PathMetadata metadata, PathInits inits) {
        this(AdQuestion.class, metadata, inits);
    }

    public QAdQuestion(Class<? extends AdQuestion> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built on this same path, so id and version below resolve to adQuestion.id and
        // adQuestion.version rather than to a separate alias.
        this._super = new QBaseEntity(this);
        // Null when the inits skip ad; callers should go through ad() instead of the field.
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
        this.answer = createString("answer");
        this.answerDate = new ext.java.util.QDate(forProperty("answerDate"));
        this.id = _super.id;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        this.question = createString("question");
        this.questionDate = new ext.java.util.QDate(forProperty("questionDate"));
        this.version = _super.version;
    }

    /**
     * First call stores the path in the field, so later calls return the same instance.
     */
    public QBasicAd ad() {
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}

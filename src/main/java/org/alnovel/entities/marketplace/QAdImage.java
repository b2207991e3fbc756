/*
 * Gives Querydsl paths for AdImage, an image tied to an ad. Apart from the ad association, every
 * property path is taken from a QOwnedImage built over the same type, metadata and inits, so it
 * addresses this same variable. Those paths cover id, version, key, name, content type, width,
 * height, length, order, lastModified and the JPEG flag. The ad path is built in the constructor
 * when the init spec names it, and otherwise by ad().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QOwnedImage;

/**
 * QAdImage is a Querydsl query type for AdImage
 */
public class QAdImage extends EntityPathBase<AdImage> {

    private static final long serialVersionUID = 1394768801L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance; for queries needing two independent image aliases, construct another
     * with its own variable name.
     */
    public static final QAdImage adImage = new QAdImage("adImage");

    public final QOwnedImage _super;

    protected QBasicAd ad;

    // inherited
    public final StringPath contentType;

    // inherited
    public final BooleanPath convertedToJpeg;

    // inherited
    public final ext.java.lang.QInteger height;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath key;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final ext.java.lang.QInteger length;

    // inherited
    public final StringPath name;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final ext.java.lang.QInteger width;

    public QAdImage(String variable) {
        this(AdImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdImage(Path<? extends AdImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdImage(PathMetadata metadata, PathInits inits) {
        this(AdImage.class, metadata, inits);
    }

    public QAdImage(Class<? extends AdImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Sharing metadata with the parent view means a filter on width or order built here
        // targets the same alias as one built on _super.
        this._super = new QOwnedImage(type, metadata, inits);
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
        this.width = _super.width;
    }

    public QBasicAd ad() {
        // Null either because the spec skipped ad or because this instance sits too deep under a
        // root; in both cases the path is created here once.
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

}

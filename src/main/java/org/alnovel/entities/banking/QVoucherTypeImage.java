/*
 * Query paths for VoucherTypeImage entities, images owned by a voucher type. The constructor
 * builds a QOwnedImage over the same type, metadata and inits, then copies its eleven column paths
 * into this class's fields, so both views name the same columns. Only the link to the owning
 * voucher type is defined here, and it is created lazily.
 */
package org.alnovel.entities.banking;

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
 * QVoucherTypeImage is a Querydsl query type for VoucherTypeImage
 */
public class QVoucherTypeImage extends EntityPathBase<VoucherTypeImage> {

    private static final long serialVersionUID = 729774719L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QVoucherTypeImage voucherTypeImage = new QVoucherTypeImage("voucherTypeImage");

    /**
     * Final and set in the full constructor, where the type, metadata and inits passed in are
     * available.
     */
    public final QOwnedImage _super;

    protected QVoucherType voucherType;

    public final StringPath contentType;

    public final BooleanPath convertedToJpeg;

    /**
     * height, length, order, version and width use the project's QInteger wrapper, written with
     * its full package name.
     */
    public final ext.java.lang.QInteger height;

    public final NumberPath<Long> id;

    public final StringPath key;

    public final ext.java.util.QDate lastModified;

    public final ext.java.lang.QInteger length;

    public final StringPath name;

    public final ext.java.lang.QInteger order;

    public final ext.java.lang.QInteger version;

    public final ext.java.lang.QInteger width;

    public QVoucherTypeImage(String variable) {
        this(VoucherTypeImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherTypeImage(Path<? extends VoucherTypeImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherTypeImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherTypeImage(PathMetadata metadata, PathInits inits) {
        this(VoucherTypeImage.class, metadata, inits);
    }

    public QVoucherTypeImage(Class<? extends VoucherTypeImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the eleven assignments below it, which all read from `_super`. If it
        // were reordered, those reads would throw NullPointerException.
        this._super = new QOwnedImage(type, metadata, inits);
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

    /**
     * Path back to the owning voucher type, built on the first call only. This avoids endless
     * construction, since QVoucherType.image() points back here.
     */
    public QVoucherType voucherType() {
        if (voucherType == null) {
            voucherType = new QVoucherType(forProperty("voucherType"));
        }
        return voucherType;
    }

}

/*
 * Querydsl table model for contact_infos. It holds an id, an enum subclass discriminator, user and
 * address ids, an email address and phone columns, with an empty schema string.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.model.users.contactinfos.ContactInfoNature;

@SuppressWarnings("serial")
public class SContactInfos extends RelationalPathBase<SContactInfos> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance; its variable name is contactInfos, while the Java field is named
     * contactInfo.
     */
    public static final SContactInfos contactInfo = new SContactInfos("contactInfos");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * The subclass column is typed as ContactInfoNature, so conditions on it compare enum
     * constants rather than raw strings.
     */
    public final EnumPath<ContactInfoNature> subclass = createEnum("subclass",
            ContactInfoNature.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * address_id is a plain Long column; this model declares no join to an address table.
     */
    public final NumberPath<Long> addressId = createNumber("address_id", Long.class);

    public final StringPath email = createString("email");

    public final StringPath mobilePhone = createString("mobile_phone");

    public final StringPath landLinePhone = createString("land_line_phone");

    public final StringPath landLineExtension = createString("land_line_extension");

    public SContactInfos(final Path<? extends SContactInfos> path) {
        this(path.getMetadata());
    }

    public SContactInfos(final PathMetadata metadata) {
        super(SContactInfos.class, metadata, "", "contact_infos");
    }

    public SContactInfos(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}

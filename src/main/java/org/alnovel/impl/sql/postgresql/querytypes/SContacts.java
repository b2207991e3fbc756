/*
 * Maps the contacts table for Querydsl SQL queries. Each row pairs an owner_id with a contact_id
 * and has its own id. A shared instance with the alias "contacts" is provided. The path and string
 * constructors both reach the metadata constructor.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the contacts table.
 */
@SuppressWarnings("serial")
public class SContacts extends RelationalPathBase<SContacts> {

    private static final long serialVersionUID = 1L;

    public static final SContacts contacts = new SContacts("contacts");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Both this and contact_id hold ids, so joins must choose the side they need.
     */
    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    public final NumberPath<Long> contactId = createNumber("contact_id", Long.class);

    public SContacts(final Path<? extends SContacts> path) {
        this(path.getMetadata());
    }

    public SContacts(final PathMetadata metadata) {
        super(SContacts.class, metadata, "", "contacts");
    }

    public SContacts(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}

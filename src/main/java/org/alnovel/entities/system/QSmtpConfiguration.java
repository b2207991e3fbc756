/*
 * Provides typed query paths for SmtpConfiguration as a BeanPath rather than an entity path, so it
 * has no id, no _super view and no inits, and every property path is built eagerly as a field when
 * an instance is constructed. It can be used through its static root or nested under a parent
 * path's metadata.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.configurations.SmtpSecurity;

/**
 * QSmtpConfiguration is a Querydsl query type for SmtpConfiguration
 */
public class QSmtpConfiguration extends BeanPath<SmtpConfiguration> {

    private static final long serialVersionUID = -1184772147L;

    public static final QSmtpConfiguration smtpConfiguration = new QSmtpConfiguration("smtpConfiguration");

    public final StringPath fromAddress = createString("fromAddress");

    public final StringPath host = createString("host");

    /**
     * port and maxRecipients are QInteger paths built from forProperty instead of createNumber;
     * the names passed must match the bean's property names.
     */
    public final ext.java.lang.QInteger maxRecipients = new ext.java.lang.QInteger(forProperty("maxRecipients"));

    public final StringPath password = createString("password");

    public final ext.java.lang.QInteger port = new ext.java.lang.QInteger(forProperty("port"));

    public final EnumPath<SmtpSecurity> security = createEnum("security", SmtpSecurity.class);

    public final StringPath user = createString("user");

    public QSmtpConfiguration(String variable) {
        super(SmtpConfiguration.class, PathMetadataFactory.forVariable(variable));
    }

    public QSmtpConfiguration(Path<? extends SmtpConfiguration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSmtpConfiguration(PathMetadata metadata) {
        super(SmtpConfiguration.class, metadata);
    }

}

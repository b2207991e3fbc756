package org.alnovel.impl.contentmanagement;

import java.util.Date;
import java.util.Objects;
import java.util.function.Supplier;

import org.alnovel.AlnovelVersion;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.model.contentmanagement.UIElementResultVO;

/**
 * Local service which gives the user interface elements, such as the theme and the static contents, to clients which cache them
 */
public interface InternalUiServiceLocal {

    /**
     * Returns whether a user interface element has changed against the copy a client holds, given by id, version and last
     * modification date, for the given version of the application. An element is changed when the client holds none, when the
     * application version differs, or when the current entity (by id and version) or modification date differs.
     */
    static boolean changed(final Supplier<?> current, final UIElementResultVO cached, final String alnovelVersion) {
        if (cached == null || !Objects.equals(alnovelVersion, AlnovelVersion.get())) {
            return true;
        }
        final Object value = current.get();
        if (value instanceof BaseEntity) {
            final BaseEntity entity = (BaseEntity) value;
            return !Objects.equals(entity.getId(), cached.getId()) || !Objects.equals(entity.getVersion(), cached.getVersion());
        } else if (value instanceof Date) {
            return cached.getLastModified() == null || ((Date) value).getTime() != cached.getLastModified().getTime();
        }
        return value != null;
    }

    /**
     * Returns the given static content as a user interface element, with its tags replaced by URLs
     */
    UIElementResultVO getContent(BaseStaticContent content);

    /**
     * Returns the theme used by the session, the one of the mobile application or the one of the web
     */
    Theme getTheme(boolean mobile);

    /**
     * Returns the given theme as a user interface element, whose content is its CSS
     */
    UIElementResultVO getThemeElement(Theme theme);
}

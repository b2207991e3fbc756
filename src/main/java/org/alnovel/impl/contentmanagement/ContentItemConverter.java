/*
 * Converts content item VOs into ContentItem entities, with each VO class paired to its entity
 * class in the constructor. When a VO has no id but a non-blank internal name, instantiate looks
 * up the stored banner or menu entry with that internal name and returns it instead of creating a
 * new entity. Every other source falls through to the base converter's instantiation.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.contentmanagement.ContentItem;
import org.alnovel.entities.contentmanagement.FloatingPage;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.MenuGroup;
import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.contentmanagement.QBanner;
import org.alnovel.entities.contentmanagement.QContentItem;
import org.alnovel.entities.contentmanagement.QMenuEntry;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.contentmanagement.contentitems.BannerVO;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVO;
import org.alnovel.model.contentmanagement.contentitems.FloatingPageVO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

@Component
public class ContentItemConverter extends BaseEntityConverter<ContentItem> {

    public ContentItemConverter() {
        super(ContentItem.class);
        // Pairs each VO subclass with the entity subclass to build for it, so a BannerVO source
        // becomes a Banner, and likewise for the other four pairs.
        registerMapping(BannerVO.class, Banner.class);
        registerMapping(MenuEntryVO.class, MenuEntry.class);
        registerMapping(MenuGroupVO.class, MenuGroup.class);
        registerMapping(MenuItemVO.class, MenuItem.class);
        registerMapping(FloatingPageVO.class, FloatingPage.class);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected ContentItem instantiate(Class<ContentItem> beanType, Object source, InvocationContext.ConversionContext context) {
        if (source instanceof ContentItemVO) {
            ContentItemVO vo = (ContentItemVO) source;
            // Attempt to find by internal name
            final String internalName = vo.getInternalName();
            // Only the case of no id plus a named VO is handled here; a VO with an id, or with a
            // blank or null internal name, goes to the base instantiate below.
            if (vo.getId() == null && StringHelper.isNotBlank(internalName)) {
                // VO has no ID but an internal name, so look it up in the table of its type
                final QContentItem ci;
                final String tableName;
                if (vo instanceof BannerVO) {
                    ci = QBanner.banner._super;
                    tableName = "banners";
                } else if (vo instanceof MenuEntryVO) {
                    ci = QMenuEntry.menuEntry._super;
                    tableName = "menu_entries";
                } else {
                    // Only banners and menu entries can be looked up by internal name, so any VO
                    // that is neither a BannerVO nor a MenuEntryVO ends here with an
                    // IllegalStateException.
                    throw new IllegalStateException("Unhandled content item: " + source);
                }
                // The query goes through the subclass's _super path so the predicate uses the
                // ContentItem internalName field, and the EclipseLink hint adds a SQL comment
                // naming the subclass table; fetchFirst gives the first match or null.
                ContentItem item = entityManagerHandler.selectFrom(ci)
                        // Specify the subclass table
                        .setHint("eclipselink.sql.hint", "/* table: " + tableName + " */")
                        .where(ci.internalName.eq(internalName))
                        .fetchFirst();
                // An unknown internal name is an error, not a reason to create a new entity.
                if (item == null) {
                    throw new EntityNotFoundException(ci.getType(), internalName);
                }
                return item;
            }
        }
        return super.instantiate(beanType, source, context);
    }

}

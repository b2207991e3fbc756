/*
 * Holds every editable field of a menu entry in one flat class, whatever its nature: floating
 * page, menu group or menu item. The nature, the parent group, icon, title, content, the item type
 * and the custom operation each have a getter, a setter and a BasicProperty constant. The class
 * enforces no link between fields, so, for example, type and customOperation can be set on an
 * entry whose nature is MENU_GROUP. Any such consistency has to be kept by the code that fills or
 * saves it.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * The data of a menu entry
 */
public class MenuEntryDTO extends ContentItemDTO {

    private static final long serialVersionUID = -247838606370673536L;

    public static final BasicProperty<MenuEntryNature, MenuEntryDTO> NATURE = new BasicProperty<>(MenuEntryDTO.class, "nature", MenuEntryNature.class, MenuEntryDTO::getNature, MenuEntryDTO::setNature);
    public static final BasicProperty<MenuEntryVO, MenuEntryDTO> GROUP = new BasicProperty<>(MenuEntryDTO.class, "group", MenuEntryVO.class, MenuEntryDTO::getGroup, MenuEntryDTO::setGroup);
    public static final BasicProperty<String, MenuEntryDTO> ICON = new BasicProperty<>(MenuEntryDTO.class, "icon", String.class, MenuEntryDTO::getIcon, MenuEntryDTO::setIcon);
    public static final BasicProperty<String, MenuEntryDTO> TITLE = new BasicProperty<>(MenuEntryDTO.class, "title", String.class, MenuEntryDTO::getTitle, MenuEntryDTO::setTitle);
    public static final BasicProperty<String, MenuEntryDTO> CONTENT = new BasicProperty<>(MenuEntryDTO.class, "content", String.class, MenuEntryDTO::getContent, MenuEntryDTO::setContent);
    public static final BasicProperty<MenuItemType, MenuEntryDTO> TYPE = new BasicProperty<>(MenuEntryDTO.class, "type", MenuItemType.class, MenuEntryDTO::getType, MenuEntryDTO::setType);
    public static final BasicProperty<CustomOperationVO, MenuEntryDTO> CUSTOM_OPERATION = new BasicProperty<>(MenuEntryDTO.class, "customOperation", CustomOperationVO.class, MenuEntryDTO::getCustomOperation, MenuEntryDTO::setCustomOperation);

    private MenuEntryNature nature;
    /**
     * The parent group is held as a MenuEntryVO reference rather than a MenuGroupVO, so any menu
     * entry view can be stored here; null means no group is set.
     */
    private MenuEntryVO group;
    private String icon;
    private String title;
    private String content;
    /**
     * Pairs with customOperation: MenuItemType offers CONTENT and CUSTOM_OPERATION, but nothing
     * here clears one field when the other choice is made.
     */
    private MenuItemType type;
    private CustomOperationVO customOperation;

    public String getContent() {
        return content;
    }

    public CustomOperationVO getCustomOperation() {
        return customOperation;
    }

    public MenuEntryVO getGroup() {
        return group;
    }

    public String getIcon() {
        return icon;
    }

    public MenuEntryNature getNature() {
        return nature;
    }

    public String getTitle() {
        return title;
    }

    public MenuItemType getType() {
        return type;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        this.customOperation = customOperation;
    }

    public void setGroup(final MenuEntryVO group) {
        this.group = group;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setNature(final MenuEntryNature nature) {
        this.nature = nature;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final MenuItemType type) {
        this.type = type;
    }
}

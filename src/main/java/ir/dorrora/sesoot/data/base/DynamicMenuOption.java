/*
 * Pairs an OptionItem with a DynamicMenuItems record so both can be passed as one value; each
 * field stays null until its setter is called.
 */
package ir.dorrora.sesoot.data.base;

import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuItems;

public class DynamicMenuOption {

    private OptionItem optionItem;
    private DynamicMenuItems dynamicItem;

    public OptionItem getOptionItem() {
        return optionItem;
    }

    public void setOptionItem(OptionItem optionItem) {
        this.optionItem = optionItem;
    }

    public DynamicMenuItems getDynamicItem() {
        return dynamicItem;
    }

    public void setDynamicItem(DynamicMenuItems dynamicItem) {
        this.dynamicItem = dynamicItem;
    }
}

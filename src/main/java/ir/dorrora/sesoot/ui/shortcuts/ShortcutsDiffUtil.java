/*
 * Compares two shortcut lists for RecyclerView's DiffUtil. Rows count as the same item when their
 * item ids match, and as unchanged when ShortcutItems.equals reports them equal.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import androidx.recyclerview.widget.DiffUtil;

import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;

import java.util.List;

public class ShortcutsDiffUtil extends DiffUtil.Callback
{
    private List<ShortcutItems> newItems;
    private List<ShortcutItems> oldItems;


    /**
     * Takes the new list first and the old list second.
     */
    public ShortcutsDiffUtil(List<ShortcutItems> newItems, List<ShortcutItems> oldItems)
    {
        this.newItems = newItems;
        this.oldItems = oldItems;
    }


    @Override
    public int getOldListSize()
    {
        return oldItems.size();
    }


    @Override
    public int getNewListSize()
    {
        return newItems.size();
    }


    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        ShortcutItems newShortcutItems = newItems.get(newItemPosition);
        ShortcutItems oldShortcutItems = oldItems.get(oldItemPosition);
        // Matching is on getItemId, not on the slot id, so a shortcut moved to another slot still
        // counts as the same item.
        return newShortcutItems.getItemId() == oldShortcutItems.getItemId();
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        ShortcutItems newShortcutItems = newItems.get(newItemPosition);
        ShortcutItems oldShortcutItems = oldItems.get(oldItemPosition);
        return newShortcutItems.equals(oldShortcutItems);
    }
}

/*
 * Shows shortcut slots in a grid, drawing a placeholder card for entries whose item id is 0 and an
 * icon-and-title card for every other entry. Taps, long clicks and saves are not handled here but
 * passed to the fragment's OnItemListener, which opens dialogs and calls the presenter. The list
 * is held by reference and edited in place: addToAdapter swaps one slot for a new item, and delete
 * swaps an item back for the placeholder stored earlier through setPrevItem.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;

import java.util.ArrayList;

public class AdapterShortcuts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ShortcutItems> shortcutItems;
    private FragmentShortcuts.OnItemListener listener;
    /**
     * Placeholder that delete puts back into a vacated slot; it must be set through setPrevItem
     * before any delete.
     */
    private ShortcutItems prevItem;

    AdapterShortcuts(ArrayList<ShortcutItems> shortcutItems, FragmentShortcuts.OnItemListener listener) {
        this.shortcutItems = shortcutItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type comes from getItemViewType: 0 inflates the empty-slot row and 1 the filled
        // row.
        switch (viewType) {
            case 0:
                View emptyview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_shortcuts_empty, viewGroup, false);
                return new ShortcutsEmptyVH(emptyview);
            case 1:
                View myAppViewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_shortcuts, viewGroup, false);
                return new ShortcutsVH(myAppViewHolder);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Both branches read the entry through getAdapterPosition, the holder's current position,
        // and not through the index argument.
        switch (viewHolder.getItemViewType()) {
            case 0:
                ShortcutsEmptyVH emptyVH = (ShortcutsEmptyVH) viewHolder;
                ShortcutItems itemEmpty = shortcutItems.get(emptyVH.getAdapterPosition());
                emptyVH.cardViewEmpty.setCardElevation(8);
                emptyVH.cardViewEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again at click time, so it still matches the slot
                        // if the list shifted after binding.
                        listener.onItemClick(emptyVH.getAdapterPosition());
                    }
                });

                break;
            case 1:
                ShortcutsVH viewHolderMy = (ShortcutsVH) viewHolder;
                ShortcutItems item = shortcutItems.get(viewHolderMy.getAdapterPosition());
                viewHolderMy.cardviewFill.setCardElevation(8);
                viewHolderMy.imgMyAppItem.setImageResource(item.getIconResId());
                viewHolderMy.tvMyAppItem.setText(item.getTitle());
                viewHolderMy.cardviewFill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item was captured at bind time, so navigation uses the id of the
                        // entry this holder showed when it was last bound.
                        listener.onNavigateClick(item.getItemId());
                    }
                });
                viewHolderMy.cardviewFill.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long click so the normal click does not fire.
                        listener.onDeleteClick(item , viewHolderMy.getAdapterPosition());
                        return true;
                    }
                });
                break;
        }
    }

    public void updateItems(ArrayList<ShortcutItems> items, ShortcutsDiffUtil diffCallback) {
    }

    /**
     * Does not add the item itself; it passes it to the listener to persist, together with the
     * slot position it should later fill.
     */
    public void insertToDb(ShortcutItems newShortcutItem, int position) {
        if (listener != null && newShortcutItem != null) {
            listener.onSaveToDb(newShortcutItem, position);
        }

    }

    /**
     * Replaces the entry at position and keeps the list length: for [A, empty, empty] and position
     * 1 the list becomes [A, new, empty]. A null item leaves the list unchanged.
     */
    public void addToAdapter(ShortcutItems newShortcutItem, int position) {
        if (newShortcutItem != null) {
            shortcutItems.remove(position);
            notifyDataSetChanged();
            shortcutItems.add(position, newShortcutItem);
        }
    }

    /**
     * Removes the first entry equal to the given item, then puts prevItem at position, so the slot
     * turns back into a placeholder: for [A, B, empty], deleting B at 1 gives [A, placeholder,
     * empty].
     */
    public void delete(ShortcutItems newShortcutItem, int position) {
        shortcutItems.remove(newShortcutItem);
        notifyDataSetChanged();
        shortcutItems.add(position, prevItem);
    }


    public void setPrevItem(ShortcutItems prevItem) {
        this.prevItem = prevItem;
    }

    @Override
    public int getItemCount() {
        return shortcutItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item id of 0 marks an empty slot and any other id a real shortcut; for example, ids
        // [7, 0] give view types [1, 0].
        ShortcutItems items = shortcutItems.get(position);
        if (items.getItemId() == 0)
            return 0;
        else
            return 1;
    }

    class ShortcutsVH extends RecyclerView.ViewHolder {
        @BindView(R.id.cardviewFill)
        CardView cardviewFill;
        @BindView(R.id.imgMyAppItem)
        AppCompatImageView imgMyAppItem;
        @BindView(R.id.tvMyAppItem)
        ParsiTextView tvMyAppItem;

        ShortcutsVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ShortcutsEmptyVH extends RecyclerView.ViewHolder {
        @BindView(R.id.cardviewEmpty)
        CardView cardViewEmpty;
        @BindView(R.id.imgEmptyItem)
        AppCompatImageView imgEmptyItem;
        @BindView(R.id.tvEmptyItem)
        ParsiTextView tvEmptyItem;

        ShortcutsEmptyVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * DiffUtil callback that compares an old and a new list of shortcuts for RecyclerView updates.
 * Items are matched by id. A matched pair counts as unchanged only when id, type, service data,
 * description and repeat counter all match. DiffUtil asks for a change payload only on pairs that
 * match by id but differ in content. Both lists are held by reference and must not change while
 * the diff runs.
 */
package ir.dorrora.sesoot.shortcut.ui.list;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import ir.dorrora.sesoot.shortcut.data.TransactionShortcut;

import java.util.List;

public class TransactionsDiffUtil extends DiffUtil.Callback {

    private List<TransactionShortcut> newList;
    private List<TransactionShortcut> oldList;

    public TransactionsDiffUtil(List<TransactionShortcut> oldList, List<TransactionShortcut> newList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        TransactionShortcut newTransaction = newList.get(newItemPosition);
        TransactionShortcut oldTransaction = oldList.get(oldItemPosition);
        // Same id means the same row. For example, a shortcut whose description was edited keeps
        // its id and is reported as changed, not as removed and inserted.
        return oldTransaction.getId() == newTransaction.getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TransactionShortcut newTransaction = newList.get(newItemPosition);
        TransactionShortcut oldTransaction = oldList.get(oldItemPosition);
        // Example: two items with the same id that differ only in repeat counter, 3 against 4,
        // give false here, so DiffUtil then asks getChangePayload for that pair.
        return oldTransaction.getId() == newTransaction.getId()
                && oldTransaction.getType() == newTransaction.getType()
                && oldTransaction.getServiceData().equals(newTransaction.getServiceData())
                && oldTransaction.getUserDescription().equals(newTransaction.getUserDescription())
                && oldTransaction.getRepeatCounter() == newTransaction.getRepeatCounter();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        TransactionShortcut shortcutNew = newList.get(newItemPosition);
        TransactionShortcut shortcutOld = oldList.get(oldItemPosition);
        Bundle bundle = new Bundle();
        if (isDescriptionChanged(shortcutOld, shortcutNew)) {
            bundle.putString("new_description", shortcutNew.getUserDescription());
        }
        // Only the description is tracked by the payload. In the counter-only example the bundle
        // stays empty and null is returned, so the adapter rebinds that row with no payload.
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

    /**
     * The first two terms catch a switch between empty and non-empty text. The last term catches
     * text that changed.
     */
    private boolean isDescriptionChanged(TransactionShortcut oldData, TransactionShortcut newData) {
        return TextUtils.isEmpty(oldData.getUserDescription()) && !TextUtils.isEmpty(newData.getUserDescription())
                || !TextUtils.isEmpty(oldData.getUserDescription()) && TextUtils.isEmpty(newData.getUserDescription())
                || !oldData.getUserDescription().equals(newData.getUserDescription());
    }
}

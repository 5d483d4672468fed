/*
 * Compares two snapshots of home-menu entries for RecyclerView's DiffUtil. For dynamic entries
 * whose fields changed, it builds a Bundle that names only those fields. Two entries match when
 * their option-item ids or their dynamic-item ids are equal. Content checks and payloads look only
 * at dynamic entries, so a matching built-in entry is always rebound in full. The five public keys
 * are read back by the adapter in FragmentHomePage to decide what to redraw.
 */
package ir.dorrora.sesoot.ui.homepage;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import ir.dorrora.sesoot.data.base.DynamicMenuOption;

import java.util.ArrayList;

public class DynamicMenuDiffUtils extends DiffUtil.Callback {
    /**
     * Payload keys; each maps to the new string value of one dynamic-item field, and the adapter's
     * bindHolderPayload checks for exactly these five.
     */
    public static final String NEW_ID = "new_id";
    public static final String NEW_TITLE = "new_title";
    public static final String NEW_ICON = "new_icon";
    public static final String NEW_URL = "new_url";
    public static final String NEW_CALLBACK = "new_callback";
    /**
     * Both lists are held as passed and read while DiffUtil.calculateDiff runs, so they must stay
     * unchanged until the diff is computed; FragmentHomePage clears its old copy only after
     * applyDiff returns.
     */
    private ArrayList<DynamicMenuOption> oldList, newList;

    public DynamicMenuDiffUtils(ArrayList<DynamicMenuOption> oldList, ArrayList<DynamicMenuOption> newList) {
        this.oldList = oldList;
        this.newList = newList;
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
        DynamicMenuOption oldItem = oldList.get(oldItemPosition);
        DynamicMenuOption newItem = newList.get(newItemPosition);

        // Option ids are compared with == and dynamic ids with equals; each test needs both sides
        // to carry the same kind of item, so an option-only entry never matches a dynamic-only
        // one.
        boolean areSameOptionIds = (oldItem.getOptionItem() != null && newItem.getOptionItem() != null
                && oldItem.getOptionItem().getId() == newItem.getOptionItem().getId());
        boolean areSameDynamicIds = (oldItem.getDynamicItem() != null && newItem.getDynamicItem() != null
                && oldItem.getDynamicItem().getId().equals(newItem.getDynamicItem().getId()));

        return (areSameDynamicIds || areSameOptionIds);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DynamicMenuOption oldItem = oldList.get(oldItemPosition);
        DynamicMenuOption newItem = newList.get(newItemPosition);
        // Any entry lacking a dynamic item reports changed contents; getChangePayload then answers
        // null for it, and the row is bound in full.
        return oldItem.getDynamicItem() != null && newItem.getDynamicItem() != null
                && isIdSame(oldItem, newItem) && isTitleSame(oldItem, newItem) && isUrlSame(oldItem, newItem)
                && isCallbackSame(oldItem, newItem) && isIconSame(oldItem, newItem);
    }

    @Override
    @Nullable
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        DynamicMenuOption oldItem = oldList.get(oldItemPosition);
        DynamicMenuOption newItem = newList.get(newItemPosition);
        // A built-in entry has no dynamic fields to compare; it gets a full rebind.
        if (oldItem.getDynamicItem() == null || newItem.getDynamicItem() == null) {
            return null;
        }
        // Only fields that differ are put in; a title going from "Pay" to "Bills" with the rest
        // equal yields the one-key Bundle {new_title: "Bills"}.
        Bundle diff = new Bundle();

        if (!isIdSame(oldItem, newItem)) {
            diff.putString(NEW_ID, newItem.getDynamicItem().getId());
        }
        if (!isTitleSame(oldItem, newItem)) {
            diff.putString(NEW_TITLE, newItem.getDynamicItem().getTitle());
        }
        if (!isIconSame(oldItem, newItem)) {
            diff.putString(NEW_ICON, newItem.getDynamicItem().getIconUrl());
        }
        if (!isUrlSame(oldItem, newItem)) {
            diff.putString(NEW_URL, newItem.getDynamicItem().getUrl());
        }
        if (!isCallbackSame(oldItem, newItem)) {
            diff.putString(NEW_CALLBACK, newItem.getDynamicItem().getCallBankUrl());
        }

        // An empty Bundle becomes null, so the adapter does a full bind instead of getting a
        // payload with nothing to apply.
        if (diff.size() == 0) {
            return null;
        }
        return diff;
    }

    /**
     * Null or empty text on either side counts as different, so two empty titles still produce a
     * NEW_TITLE payload; the four helpers below follow the same rule for their field.
     */
    private boolean isTitleSame(DynamicMenuOption oldItem, DynamicMenuOption newItem) {
        return (!TextUtils.isEmpty(oldItem.getDynamicItem().getTitle())
                && !TextUtils.isEmpty(newItem.getDynamicItem().getTitle())
                && oldItem.getDynamicItem().getTitle().equals(newItem.getDynamicItem().getTitle()));
    }

    private boolean isIconSame(DynamicMenuOption oldItem, DynamicMenuOption newItem) {
        return (!TextUtils.isEmpty(oldItem.getDynamicItem().getIconUrl())
                && !TextUtils.isEmpty(newItem.getDynamicItem().getIconUrl())
                && oldItem.getDynamicItem().getIconUrl().equals(newItem.getDynamicItem().getIconUrl()));
    }

    private boolean isUrlSame(DynamicMenuOption oldItem, DynamicMenuOption newItem) {
        return (!TextUtils.isEmpty(oldItem.getDynamicItem().getUrl())
                && !TextUtils.isEmpty(newItem.getDynamicItem().getUrl())
                && oldItem.getDynamicItem().getUrl().equals(newItem.getDynamicItem().getUrl()));
    }

    private boolean isCallbackSame(DynamicMenuOption oldItem, DynamicMenuOption newItem) {
        return (!TextUtils.isEmpty(oldItem.getDynamicItem().getCallBankUrl())
                && !TextUtils.isEmpty(newItem.getDynamicItem().getCallBankUrl())
                && oldItem.getDynamicItem().getCallBankUrl().equals(newItem.getDynamicItem().getCallBankUrl()));
    }

    private boolean isIdSame(DynamicMenuOption oldItem, DynamicMenuOption newItem) {
        return (!TextUtils.isEmpty(oldItem.getDynamicItem().getId())
                && !TextUtils.isEmpty(newItem.getDynamicItem().getId())
                && oldItem.getDynamicItem().getId().equals(newItem.getDynamicItem().getId()));
    }
}

/*
 * Feeds RecyclerView's DiffUtil with a comparison of two lists of menu options. Two options count
 * as the same item when their option item ids match or their dynamic item ids match. Changed
 * string fields of dynamic items are packed into a Bundle under the NEW_ keys. The private helpers
 * report a field as changed only when both values are non-empty and differ. Both lists are held by
 * reference and read during the diff, so they should not be modified while it runs.
 */
package ir.dorrora.sesoot.ui.mainscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import ir.dorrora.sesoot.data.base.DynamicMenuOption;

import java.util.ArrayList;

public class DynamicMenuDiffUtils extends DiffUtil.Callback {
    /**
     * Bundle keys written by getChangePayload; whoever binds the payload looks up these keys to
     * find each new value.
     */
    public static final String NEW_ID = "new_id";
    public static final String NEW_TITLE = "new_title";
    public static final String NEW_URL = "new_url";
    public static final String NEW_CALLBACK = "new_callback";
    public static final String NEW_ICON = "new_icon";

    private ArrayList<DynamicMenuOption> oldList;
    private ArrayList<DynamicMenuOption> newList;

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

    /**
     * Matches on either identity. Both options having option items with equal ids makes them the
     * same, as does both having dynamic items with equal ids. A pair where one has only an option
     * item and the other only a dynamic item is never the same.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DynamicMenuOption oldOption = oldList.get(oldItemPosition);
        DynamicMenuOption newOption = newList.get(newItemPosition);
        boolean isNavigationItemSame = false;
        boolean isDuplicateSame = false;
        if (oldOption.getOptionItem() != null && newOption.getOptionItem() != null) {
            if (oldOption.getOptionItem().getId() == newOption.getOptionItem().getId()) {
                isNavigationItemSame = true;
            }
        }

        if (oldOption.getDynamicItem() != null && newOption.getDynamicItem() != null) {
            // The old dynamic item's id must be non-null here, since equals is called on it.
            if (oldOption.getDynamicItem().getId().equals(newOption.getDynamicItem().getId())) {
                isDuplicateSame = true;
            }
        }

        return isDuplicateSame || isNavigationItemSame;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DynamicMenuOption oldOption = oldList.get(oldItemPosition);
        DynamicMenuOption newOption = newList.get(newItemPosition);
        // Only dynamic options are compared; any other pair counts as unchanged
        if (oldOption.getDynamicItem() != null && newOption.getDynamicItem() != null) {
            return idChanged(oldOption, newOption)
                    && titleChanged(oldOption, newOption)
                    && urlChanged(oldOption, newOption)
                    && callbackChanged(oldOption, newOption)
                    && iconChanged(oldOption, newOption);
        } else {
            return true;
        }
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Only fields whose helper reports a change go in the bundle. For example, an old title
        // "A" and a new title "B" with all else equal yields a bundle holding only NEW_TITLE
        // mapped to "B".
        DynamicMenuOption oldOption = oldList.get(oldItemPosition);
        DynamicMenuOption newOption = newList.get(newItemPosition);
        Bundle payloadBundle = new Bundle();
        if (oldOption.getDynamicItem() != null && newOption.getDynamicItem() != null) {
            if (idChanged(oldOption, newOption)) {
                payloadBundle.putString(NEW_ID, newOption.getDynamicItem().getId());
            }
            if (titleChanged(oldOption, newOption)) {
                payloadBundle.putString(NEW_TITLE, newOption.getDynamicItem().getTitle());
            }
            if (iconChanged(oldOption, newOption)) {
                payloadBundle.putString(NEW_ICON, newOption.getDynamicItem().getIconUrl());
            }
            if (urlChanged(oldOption, newOption)) {
                payloadBundle.putString(NEW_URL, newOption.getDynamicItem().getUrl());
            }
            if (callbackChanged(oldOption, newOption)) {
                payloadBundle.putString(NEW_CALLBACK, newOption.getDynamicItem().getCallBackUrl());
            }
        }
        // An empty bundle becomes null, which RecyclerView treats as no payload and so binds the
        // item in full.
        if (payloadBundle.size() == 0) {
            return null;
        }
        return payloadBundle;
    }

    /**
     * A value going from empty to "A", or from "A" to empty, is not counted as a change, so it
     * never reaches the payload.
     */
    private boolean titleChanged(DynamicMenuOption oldOption, DynamicMenuOption newOption) {
        return !TextUtils.isEmpty(oldOption.getDynamicItem().getTitle())
                && !TextUtils.isEmpty(newOption.getDynamicItem().getTitle())
                && !oldOption.getDynamicItem().getTitle().equals(newOption.getDynamicItem().getTitle());
    }

    private boolean iconChanged(DynamicMenuOption oldOption, DynamicMenuOption newOption) {
        return !TextUtils.isEmpty(oldOption.getDynamicItem().getIconUrl())
                && !TextUtils.isEmpty(newOption.getDynamicItem().getIconUrl())
                && !oldOption.getDynamicItem().getIconUrl().equals(newOption.getDynamicItem().getIconUrl());
    }

    private boolean urlChanged(DynamicMenuOption oldOption, DynamicMenuOption newOption) {
        return !TextUtils.isEmpty(oldOption.getDynamicItem().getUrl())
                && !TextUtils.isEmpty(newOption.getDynamicItem().getUrl())
                && !oldOption.getDynamicItem().getUrl().equals(newOption.getDynamicItem().getUrl());
    }

    private boolean callbackChanged(DynamicMenuOption oldOption, DynamicMenuOption newOption) {
        return !TextUtils.isEmpty(oldOption.getDynamicItem().getCallBackUrl())
                && !TextUtils.isEmpty(newOption.getDynamicItem().getCallBackUrl())
                && !oldOption.getDynamicItem().getCallBackUrl().equals(newOption.getDynamicItem().getCallBackUrl());
    }

    /**
     * Because DiffUtil asks for payloads only on pairs it already judged the same item, this can
     * be true only for pairs matched by option item id whose dynamic ids differ.
     */
    private boolean idChanged(DynamicMenuOption oldOption, DynamicMenuOption newOption) {
        return !TextUtils.isEmpty(oldOption.getDynamicItem().getId())
                && !TextUtils.isEmpty(newOption.getDynamicItem().getId())
                && !oldOption.getDynamicItem().getId().equals(newOption.getDynamicItem().getId());
    }
}

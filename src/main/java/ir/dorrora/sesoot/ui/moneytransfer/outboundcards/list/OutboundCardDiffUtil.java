/*
 * Compares an old and a new list of outbound cards for RecyclerView's DiffUtil, so the adapter
 * updates only what changed. Rows match by card id. A matched row counts as unchanged only when
 * id, PAN, owner name and alias are all equal. For changed rows it builds a Bundle payload with
 * new_alias, new_name and new_pan keys, which the adapter's payload onBindViewHolder reads to
 * update single fields.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;

import java.util.ArrayList;

public class OutboundCardDiffUtil extends DiffUtil.Callback {

    private ArrayList<OutboundCard> oldCards;
    private ArrayList<OutboundCard> newCards;

    OutboundCardDiffUtil(ArrayList<OutboundCard> oldCards, ArrayList<OutboundCard> newCards) {
        this.oldCards = oldCards;
        this.newCards = newCards;
    }

    @Override
    public int getOldListSize() {
        return oldCards.size();
    }

    @Override
    public int getNewListSize() {
        return newCards.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        OutboundCard oldCard = oldCards.get(oldItemPosition);
        OutboundCard newCard = newCards.get(newItemPosition);

        // Identity is the id alone, so an edited card keeping its id is reported as a change
        // rather than a removal plus an insert.
        return oldCard.getId().equals(newCard.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        OutboundCard oldCard = oldCards.get(oldItemPosition);
        OutboundCard newCard = newCards.get(newItemPosition);

        return oldCard.getId().equals(newCard.getId()) &&
                oldCard.getPan().equals(newCard.getPan()) &&
                oldCard.getOwnerName().equals(newCard.getOwnerName()) &&
                oldCard.getAlias().equals(newCard.getAlias());
    }


    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        OutboundCard oldCard = oldCards.get(oldItemPosition);
        OutboundCard newCard = newCards.get(newItemPosition);
        Bundle bundle = new Bundle();
        if (isAliasChanged(oldCard, newCard))
            bundle.putString("new_alias", newCard.getAlias());
        if (isOwnerNameChanged(oldCard, newCard))
            bundle.putString("new_name", newCard.getOwnerName());
        if (isPanChanged(oldCard, newCard))
            bundle.putString("new_pan", newCard.getPan());

        // Returning null when no field differs makes DiffUtil fall back to a full rebind. For
        // example, an old alias A and a new alias B give a bundle with one key, new_alias set to
        // B.
        if (bundle.size() == 0) return null;

        return bundle;
    }

    private boolean isAliasChanged(OutboundCard oldCard, OutboundCard newCard) {
        // The first two clauses settle a switch between empty and non-empty before equals is
        // reached; the final equals covers every other difference.
        return (TextUtils.isEmpty(oldCard.getAlias()) && !TextUtils.isEmpty(newCard.getAlias()))
                || (!TextUtils.isEmpty(oldCard.getAlias()) && TextUtils.isEmpty(newCard.getAlias()))
                || !oldCard.getAlias().equals(newCard.getAlias());
    }

    private boolean isOwnerNameChanged(OutboundCard oldCard, OutboundCard newCard) {
        // Unlike the alias check, no clause covers a non-empty name becoming empty; that case
        // falls to equals.
        return (TextUtils.isEmpty(oldCard.getOwnerName()) && !TextUtils.isEmpty(newCard.getOwnerName()))
                || !oldCard.getOwnerName().equals(newCard.getOwnerName());
    }

    private boolean isPanChanged(OutboundCard oldCard, OutboundCard newCard) {
        return (TextUtils.isEmpty(oldCard.getPan()) && !TextUtils.isEmpty(newCard.getPan()))
                || !oldCard.getPan().equals(newCard.getPan());
    }
}

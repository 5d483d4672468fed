/*
 * Shows a dialog that lists shortcut items to add, one row per item with an icon, a title and an
 * accept button. newInstance copies the given list and keeps the listener in fields. onResume
 * builds the adapter from them, and tapping a row's button passes that item to the listener and
 * closes the dialog.
 */
package ir.dorrora.sesoot.ui.shortcuts.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

import java.util.ArrayList;

public class FragmentAddItem extends BaseDialogFragment
{

    @BindView(R.id.recyclerViewItems)
    RecyclerView recyclerViewItems;

    private ArrayList<ShortcutItems> items;
    private AdapterAddItem adapter;
    private OnItemClickListener itemClickListener;


    /**
     * Copies the items into a new list so later changes to the caller's list don't change the
     * dialog; the item objects themselves are shared.
     */
    public static FragmentAddItem newInstance(ArrayList<ShortcutItems> items, OnItemClickListener clickListener)
    {
        FragmentAddItem frg = new FragmentAddItem();
        frg.items = new ArrayList<>();
        frg.items.addAll(items);
        frg.itemClickListener = clickListener;
        return frg;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Removes the dialog's title bar before inflating; the inflated view is kept in the
        // inherited rootView field.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_add_item, container, false);
        return rootView;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        if (items == null || itemClickListener == null)
        {
            // Recreated by the system without its list or listener, so there is nothing to show.
            dismiss();
            return;
        }
        // Runs on every resume, so a new adapter replaces the previous one each time the dialog
        // returns to the foreground.
        setupRecyclerView();
    }


    private void setupRecyclerView()
    {
        adapter = new AdapterAddItem(items, itemClickListener);
        recyclerViewItems.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerViewItems.setAdapter(adapter);
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }


    /**
     * An inner class rather than a static one, so the click handler can call the fragment's
     * dismiss.
     */
    class AdapterAddItem extends RecyclerView.Adapter
    {

        private ArrayList<ShortcutItems> items;
        private OnItemClickListener clickListener;


        public AdapterAddItem(ArrayList<ShortcutItems> items, OnItemClickListener clickListener)
        {
            this.items = items;
            this.clickListener = clickListener;
        }


        @NonNull
        @Override
        public AddItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_my_app_all_items, parent, false);
            return new AddItemVH(view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            AddItemVH addItemVH = (AddItemVH) holder;
            // Reads the item by the holder's adapter position instead of the position parameter.
            ShortcutItems item = items.get(addItemVH.getAdapterPosition());

            addItemVH.imgAllItem.setImageResource(item.getIconResId());
            addItemVH.tvAllItem.setText(item.getTitle());
            addItemVH.btnAccept.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener runs before dismiss, so it receives the item while the dialog
                    // is still shown.
                    clickListener.onClick(item);
                    dismiss();
                }
            });
        }


        @Override
        public int getItemCount()
        {
            return items.size();
        }


        class AddItemVH extends RecyclerView.ViewHolder
        {

            @BindView(R.id.frameAllItems)
            LinearLayout frameAllItems;
            @BindView(R.id.imgAllItem)
            AppCompatImageView imgAllItem;
            @BindView(R.id.tvAllItem)
            ParsiTextView tvAllItem;
            @BindView(R.id.btnPurchase)
            ParsiButton btnAccept;

            AddItemVH(@NonNull View itemView)
            {
                super(itemView);
                // Fills the four row fields through ButterKnife from this row's view.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Callback that receives the item whose accept button was tapped.
     */
    public interface OnItemClickListener
    {
        void onClick(ShortcutItems items);
    }
}

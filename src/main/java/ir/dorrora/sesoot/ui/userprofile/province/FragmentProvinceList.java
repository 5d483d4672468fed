/*
 * Shows a dialog with a three-column grid of provinces and reports the one the user taps.
 * newInstance hands the list and a selection listener straight into fields, onCreateView inflates
 * the layout, and onResume builds the adapter. A tap highlights the item, calls the listener at
 * once, and dismisses the dialog half a second later. onDestroyView drops the listener, the list
 * view and the adapter.
 */
package ir.dorrora.sesoot.ui.userprofile.province;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;

import java.util.ArrayList;

public class FragmentProvinceList extends BaseDialogFragment {

    /**
     * These are set only by newInstance and not through fragment arguments, so they are absent
     * when the system recreates the fragment.
     */
    private ArrayList<Province> provinces;
    private ProvinceSelectListener listener;
    private AdapterProvince adapter;
    @BindView(R.id.recyclerviewValues) RecyclerView recyclerviewValues;

    public static FragmentProvinceList newInstance(ArrayList<Province> provinces, ProvinceSelectListener listener) {
        FragmentProvinceList provinceList = new FragmentProvinceList();
        provinceList.provinces = provinces;
        provinceList.listener = listener;
        return provinceList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; this has to happen before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_value_list, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment recreated by the system has no provinces or listener, so it closes itself.
        if (provinces == null) {
            dismiss();
            return;
        }
        // A new adapter is built on every resume, so the highlight returns to nothing selected.
        setupList();
    }

    private void setupList() {
        adapter = new AdapterProvince(provinces, new AdapterProvince.ProvinceClickListener() {
            @Override
            public void onProvinceClick(int position) {
                // The listener receives the Province at the tapped position of the same list the
                // adapter shows.
                listener.onProvinceSelect(provinces.get(position));
                // Dismissal is posted to run 500 ms later on the main thread, so the new highlight
                // stays on screen for that long.
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
            }
        });
        recyclerviewValues.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
        recyclerviewValues.setAdapter(adapter);
        // Adding the decoration only when none is present stops the spacing from growing each time
        // onResume rebuilds the list.
        if (recyclerviewValues.getItemDecorationCount() == 0)
            recyclerviewValues.addItemDecoration(new GridItemDecoration(5));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
        recyclerviewValues = null;
        adapter = null;
    }

    static class AdapterProvince extends RecyclerView.Adapter<AdapterProvince.ViewHolderProvince> {

        private ArrayList<Province> provinces;
        /**
         * -1 means no row is highlighted; only one position can be selected at a time.
         */
        private int selectedPosition = -1;
        private ProvinceClickListener listener;

        interface ProvinceClickListener {
            void onProvinceClick(int position);
        }

        AdapterProvince(ArrayList<Province> provinces, ProvinceClickListener listener) {
            this.provinces = provinces;
            this.listener = listener;
        }

        @Override
        public ViewHolderProvince onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the item root's layout attributes are not turned into layout
            // params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_value, null);
            return new ViewHolderProvince(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderProvince holder, final int position) {
            // Rows are recycled, so both branches must set the background to match the current
            // selection.
            if (selectedPosition == position)
                holder.frameProvinceItem.setBackgroundResource(R.drawable.bg_square_active_magenta);
            else
                holder.frameProvinceItem.setBackgroundResource(R.drawable.bg_square_grey_default);

            holder.tvProvinceName.setText(provinces.get(position).getName());
            holder.frameProvinceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing, so the listener fires
                    // once for each different choice.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        if (listener != null)
                            listener.onProvinceClick(position);
                        // Rebinds every row so the old highlight is cleared and the new one drawn.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return provinces.size();
        }

        class ViewHolderProvince extends RecyclerView.ViewHolder {
            @BindView(R.id.tvProvinceName) ParsiAutoFitTextView tvProvinceName;
            @BindView(R.id.relativeProvinceItem) RelativeLayout frameProvinceItem;

            ViewHolderProvince(View itemView) {
                super(itemView);
                // Fills tvProvinceName and frameProvinceItem through the holder's ViewBinding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface ProvinceSelectListener {
        void onProvinceSelect(Province province);
    }
}

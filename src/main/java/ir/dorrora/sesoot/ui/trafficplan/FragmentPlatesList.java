/*
 * Shows a dialog listing the given PlateNumber objects one per row and reports the index of the
 * row tapped. newInstance stores the list and an OnPlateListener in fields. onResume either closes
 * the dialog when the list is null or builds a fresh AdapterPlate. A tap passes through the
 * adapter's PlateSelectListener to the fragment callback and on to the OnPlateListener, and the
 * adapter then redraws so only that row is highlighted.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.util.ArrayList;

public class FragmentPlatesList extends BaseDialogFragment {

    /**
     * Shared with the caller and the adapter; positions reported to the listener index into this
     * same list.
     */
    private ArrayList<PlateNumber> plates;
    private OnPlateListener listener;

    public interface OnPlateListener {
        void onPlateSelected(int position);
    }

    public static FragmentPlatesList newInstance(ArrayList<PlateNumber> plates, OnPlateListener listener) {
        FragmentPlatesList f = new FragmentPlatesList();
        f.plates = plates;
        f.listener = listener;
        return f;
    }

    @BindView(R.id.recyclerViewPlates)
    GridRecyclerView recyclerViewPlates;

    private AdapterPlate adapter;
    /**
     * Starts at 0 here, unlike the adapter's -1; only the selection callback writes it.
     */
    private int selectedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_plates_list, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog the system rebuilds has lost its plates and listener (kept in fields only),
        // so it closes.
        if (plates == null) {
            dismiss();
            return;
        }
        setupList();
    }

    private void setupList() {
        adapter = new AdapterPlate(plates, new AdapterPlate.PlateSelectListener() {
            @Override
            public void onItemSelected(int position) {

                selectedPosition = position;
                // The reported position is the adapter position, which equals the index into
                // plates, so the caller can look the plate up itself.
                if (listener != null && selectedPosition != -1) {
                    listener.onPlateSelected(selectedPosition);
                }
            }
        });

        // One column makes the grid a plain vertical list, one plate per row.
        recyclerViewPlates.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewPlates.setAdapter(adapter);
        recyclerViewPlates.scheduleLayoutAnimation();
    }


    static class AdapterPlate extends RecyclerView.Adapter<AdapterPlate.ViewHolderPlate> {

        private ArrayList<PlateNumber> plates;
        private PlateSelectListener listener;
        /**
         * -1 means no row is highlighted; each new adapter built by setupList starts that way.
         */
        private int selectedPosition = -1;


        public AdapterPlate(ArrayList<PlateNumber> plates, PlateSelectListener listener) {
            this.plates = plates;
            this.listener = listener;
        }

        interface PlateSelectListener {
            void onItemSelected(int position);
        }

        @Override
        public int getItemCount() {
            return plates.size();
        }

        @Override
        public void onBindViewHolder(ViewHolderPlate holder, int position) {
            bindPlate(holder, position);
        }

        @Override
        public AdapterPlate.ViewHolderPlate onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ViewHolderPlate inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_plate, null);
            ViewHolderPlate vh = new ViewHolderPlate(view);
            return vh;
        }

        public void bindPlate(ViewHolderPlate holder, final int position) {

            // Both branches set a background so a recycled row loses any old highlight.
            if (selectedPosition == position) {
                holder.linearPlate.setBackgroundResource(R.drawable.bg_square_active_magenta);
            } else {
                holder.linearPlate.setBackgroundResource(R.drawable.bg_square_grey_default);
            }

            // Every plate must have a non-null Parsi code, since its character is read directly.
            PlateNumber plate = plates.get(position);
            String provinceCode = plate.getProvinceCode();
            String suffix = plate.getSuffix();
            String parsiCode = plate.getParsiCode().getCharacter();
            String prefix = plate.getPrefix();

            holder.tvPlateNumber.setTypeface(ParsiTypeface.getInstance().getBold());
            // Example: province code 12, suffix 345, prefix 67 and character X give "12 ایران  345
            // X  67  ", with the fixed label after the province code and two spaces around every
            // later part.
            String display = provinceCode + " ایران  " + suffix + "  " + parsiCode + "  " + prefix + "  ";
            holder.tvPlateNumber.setText(display);

            holder.linearPlate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already highlighted does nothing. Otherwise the new
                    // position is stored before the listener runs, and notifyDataSetChanged
                    // rebinds all rows to move the highlight.
                    if (selectedPosition != position) {
                        selectedPosition = position;

                        if (listener != null) {
                            listener.onItemSelected(position);
                        }

                        notifyDataSetChanged();
                    }
                }
            });
        }

        class ViewHolderPlate extends RecyclerView.ViewHolder {

            @BindView(R.id.relativePlateItem)
            RelativeLayout linearPlate;

            @BindView(R.id.tvPlateNumber)
            AppCompatTextView tvPlateNumber;

            ViewHolderPlate(View itemView) {
                super(itemView);
                // Fills linearPlate and tvPlateNumber from the item view so bindPlate can use
                // them.
                ButterKnife.bind(this, itemView);
            }
        }


    }
}

/*
 * Shows a dialog with a three-column grid of the Parsi plate characters from PlateNoUtils and
 * reports the one tapped. A tap in AdapterParsiCode first goes to the fragment's callback, which
 * forwards the matching PlateParsiCode to the OnParsiCodeListener given to newInstance. The
 * adapter then records the position and redraws, so only that cell is highlighted. List and
 * adapter are rebuilt on every onResume, so the highlight starts empty each time.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.PlateNoUtils;

import java.util.ArrayList;

public class FragmentParsiCodesList extends BaseDialogFragment {

    /**
     * Set only by newInstance; with no listener, taps still move the highlight but nothing is
     * reported.
     */
    private OnParsiCodeListener listener;

    public interface OnParsiCodeListener {
        void OnParsiCodeSelected(PlateParsiCode parsiCode);
    }

    public static FragmentParsiCodesList newInstance(OnParsiCodeListener listener) {
        FragmentParsiCodesList f = new FragmentParsiCodesList();
        f.listener = listener;
        return f;
    }

    @BindView(R.id.recyclerViewCharacters)
    GridRecyclerView recyclerViewCharacters;

    private AdapterParsiCode adapter;
    /**
     * Last tapped position, -1 before any tap; only the selection callback writes it.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_plate_parsi_codes, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupList();
    }

    private void setupList() {

        // The same list object feeds the adapter and the callback, so a tapped position indexes
        // straight into it.
        final ArrayList<PlateParsiCode> parsiCodes = PlateNoUtils.getInstance().getParsiCodes();

        adapter = new AdapterParsiCode(parsiCodes, new AdapterParsiCode.ParsiCodeSelectListener() {
            @Override
            public void onItemSelected(int position) {
                selectedPosition = position;

                if (listener != null && selectedPosition != -1) {
                    listener.OnParsiCodeSelected(parsiCodes.get(selectedPosition));
                }
            }
        });

        // Three columns: with, say, 8 codes the grid has rows of 3, 3 and 2 cells.
        recyclerViewCharacters.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerViewCharacters.setAdapter(adapter);
        // setupList runs on each resume, so this guard keeps spacing decorations from piling up;
        // the layout manager and adapter are simply replaced.
        if (recyclerViewCharacters.getItemDecorationCount() == 0) {
            recyclerViewCharacters.addItemDecoration(new GridItemDecoration(5));
        }
        recyclerViewCharacters.scheduleLayoutAnimation();
    }


    /**
     * Binds each PlateParsiCode to a grid cell and tracks the highlighted cell in its own
     * selectedPosition, separate from the fragment's field.
     */
    static class AdapterParsiCode extends RecyclerView.Adapter<AdapterParsiCode.ViewHolderParsiCode> {

        private ArrayList<PlateParsiCode> parsiCodes;
        private ParsiCodeSelectListener listener;
        /**
         * -1 means no cell is highlighted, because bound positions start at 0.
         */
        private int selectedPosition = -1;

        interface ParsiCodeSelectListener {
            void onItemSelected(int position);
        }

        public AdapterParsiCode(ArrayList<PlateParsiCode> parsiCodes, ParsiCodeSelectListener listener) {
            this.parsiCodes = parsiCodes;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return parsiCodes.size();
        }

        @Override
        public void onBindViewHolder(ViewHolderParsiCode holder, int position) {
            bindParsiCode(holder, position);
        }

        @Override
        public AdapterParsiCode.ViewHolderParsiCode onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ViewHolderParsiCode inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_parsicode, null);
            ViewHolderParsiCode vh = new ViewHolderParsiCode(view);
            return vh;
        }

        /**
         * Background is set on both branches because recycled holders keep whatever background
         * their previous position had.
         */
        public void bindParsiCode(final ViewHolderParsiCode holder, final int position) {
            if (selectedPosition == position) {
                holder.relativeParsiCode.setBackgroundResource(R.drawable.bg_square_active_magenta);
            } else {
                holder.relativeParsiCode.setBackgroundResource(R.drawable.bg_square_grey_default);
            }

            holder.tvParsiCode.setText(parsiCodes.get(position).getCharacter());
            // The click handler captures the position given at bind time. The outer callback runs
            // before the highlight changes, and notifyDataSetChanged rebinds every cell so the old
            // highlight clears. Tapping the highlighted cell again still reports it.
            holder.relativeParsiCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }

                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        class ViewHolderParsiCode extends RecyclerView.ViewHolder {

            @BindView(R.id.tvCharacterName)
            public ParsiTextView tvParsiCode;

            @BindView(R.id.relativeCharacterName)
            public RelativeLayout relativeParsiCode;

            public ViewHolderParsiCode(View itemView) {
                super(itemView);
                // Fills tvParsiCode and relativeParsiCode from the item view before bindParsiCode
                // touches them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

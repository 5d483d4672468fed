/*
 * Lists search filters as selectable cards. The one selected index gets the filter's active
 * background, the configured text color and bold text, and every other card gets the inactive
 * background, the secondary color and regular text. A tap on an unselected card records its
 * position, tells the listener and redraws every row, while setSelectedIndex changes the selection
 * from code without calling the listener.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.typeface.FontType;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.SearchFilter;

import java.util.ArrayList;

/**
 * Adapter class for package type filters as well as package duration filter
 */

public class AdapterSearchFilter extends RecyclerView.Adapter<AdapterSearchFilter.ViewHolderFilter> {


    private ArrayList<SearchFilter> filters;
    protected OnItemListener listener;
    private int textColor;
    /**
     * -1 means no card is selected, so every row starts inactive until a tap or a call to
     * setSelectedIndex.
     */
    private int selectedIndex = -1;

    public AdapterSearchFilter(ArrayList<SearchFilter> filters, int textColor, OnItemListener listener) {
        this.filters = filters;
        this.listener = listener;
        this.textColor = textColor;
    }

    public AdapterSearchFilter(ArrayList<SearchFilter> filters, OnItemListener listener) {
        this.filters = filters;
        this.listener = listener;
        // Defaults the selected text color to the primary text color.
        this.textColor = ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary);
    }

    @Override
    public ViewHolderFilter onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_filter, null);
        return new ViewHolderFilter(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderFilter holder, final int position) {

        //set filter title
        holder.tvFilterName.setText(filters.get(position).getName());

        //set colors and styles based on whether the filter has been selected or not.
        if (position == selectedIndex) {
            holder.frameFilter.setBackgroundResource(filters.get(position).getActiveBackground());
            holder.tvFilterName.setTextColor(textColor);
            holder.tvFilterName.setTypefaceStyle(FontType.BOLD);
        } else {
            holder.frameFilter.setBackgroundResource(filters.get(position).getDeactiveBackground());
            holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
            holder.tvFilterName.setTypefaceStyle(FontType.REGULAR);
        }

        holder.frameFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected card does nothing. Otherwise the listener gets the
                // position from this bind before all rows are redrawn.
                if (selectedIndex != position) {
                    selectedIndex = position;

                    if (listener != null) listener.onItemClick(position);

                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row so that the old and the new selection both restyle; the listener is
        // not called here.
        notifyItemRangeChanged(0, filters.size());
    }

    public interface OnItemListener {

        void onItemClick(int position);
    }

    class ViewHolderFilter extends RecyclerView.ViewHolder {

        @BindView(R.id.cardViewFilter)
        CardView frameFilter;
        @BindView(R.id.tvFilterName)
        ParsiTextView tvFilterName;

        public ViewHolderFilter(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}

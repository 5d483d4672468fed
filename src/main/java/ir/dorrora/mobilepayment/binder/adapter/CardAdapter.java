/*
 * Lists card numbers, showing in each row the bank name and bank icon that CardUtils picks for the
 * number, plus the number's last four digits.
 */
package ir.dorrora.mobilepayment.binder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.jalali.CardUtils;

public class CardAdapter extends ArrayAdapter<String> {
    private final Context context;

    private LayoutInflater inflater = null;

    public CardAdapter(Context context, String[] cardList) {
        super(context, R.layout.zz_sep_item_pan, cardList);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        // A fresh row is inflated on every call and convertView is not reused, so each holder is
        // built from the new row.
        View rowView = inflater.inflate(R.layout.zz_sep_item_pan, parent, false);
        holder.panText = rowView.findViewById(R.id.pan_4_digits);
        holder.aliasText = rowView.findViewById(R.id.alias_name);
        holder.iconView = rowView.findViewById(R.id.icon);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.aliasText.setText(context.getString(CardUtils.getBankNameRes(getItem(position))));
        // Keeps the last four characters, so "1111222233334444" shows "4444"; an item shorter than
        // four characters makes substring throw.
        holder.panText.setText(getItem(position).substring(getItem(position).length() - 4, getItem(position).length()));
        holder.iconView.setImageResource(CardUtils.getBankIcon(getItem(position)));
        // Attaches the holder to the row; getView does not read it back.
        rowView.setTag(holder);

        return rowView;
    }

    /**
     * Holds the three views of one row.
     */
    class ViewHolder {
        public TextView panText;
        public TextView aliasText;
        public AppCompatImageView iconView;
    }
}

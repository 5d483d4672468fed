/*
 * Serves as both list adapter and filter for the suggestion drop-down. cards holds the full list
 * for the adapter's life, while shown holds the current matches that getCount, getItem and getView
 * read. Each filter pass builds a new match list from cards on the filter's worker thread. When
 * the results are published, that list is swapped into shown and the list is refreshed. Typed text
 * and stored numbers are both reduced to Latin digits before comparing, so Persian or Arabic-Indic
 * digits and separators don't affect matching.
 */
package ir.dorrora.sesoot.ui.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the user's own cards under a card-number field (AutoCompleteTextView). An empty
 * field lists every card; typed digits keep the cards whose number starts with them. Tapping a
 * row reports that card to the listener.
 */
public class AdapterInboundCardSuggestion extends BaseAdapter implements Filterable {

    private final ArrayList<InboundCard> cards;
    private final OnInboundCardSelectionListener listener;
    private List<InboundCard> shown;

    public AdapterInboundCardSuggestion(ArrayList<InboundCard> cards, OnInboundCardSelectionListener listener) {
        // A null list becomes empty, so the drop-down shows nothing instead of failing; shown
        // starts as a copy holding every card.
        this.cards = cards != null ? cards : new ArrayList<InboundCard>();
        this.shown = new ArrayList<>(this.cards);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public InboundCard getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so the listener is set on every bind with this position's card; a
        // recycled row never reports the card it showed before.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_inbound_card_suggestion, parent, false);
        final InboundCard card = getItem(position);

        ParsiTextView tvCardNumber = row.findViewById(R.id.tvCardNumber);
        ParsiTextView tvBankName = row.findViewById(R.id.tvBankName);
        AppCompatImageView imgCardLogo = row.findViewById(R.id.imgCardLogo);

        tvCardNumber.setText(card.getNumber());
        tvBankName.setText(card.getBankName());
        ImageLoader.getInstance().loadRemoteImage(card.getBankLogoUrl(), imgCardLogo, null, null);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInboundcardSelected(card);
                }
            }
        });
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Example: stored 6037-99**-****-1234 reduces to 603799. Typed 6037 matches
                // because 603799 starts with it. Typed 60379912 matches because it starts with
                // 603799, so a masked card stays offered once typing runs past its visible digits.
                // Typed 6104 fits neither way and is dropped. A card with no number reduces to an
                // empty string and so always matches.
                String typed = digitsOf(constraint);
                List<InboundCard> matches = new ArrayList<>();
                for (InboundCard card : cards) {
                    // Masked numbers show their leading digits, so only those are compared.
                    if (typed.isEmpty() || leadingDigitsOf(card.getNumber()).startsWith(typed)
                            || typed.startsWith(leadingDigitsOf(card.getNumber()))) {
                        matches.add(card);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering; the reference is replaced rather than the
                // list edited, so getView reads either the old matches or the new ones.
                shown = (List<InboundCard>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text put into the field for a chosen suggestion is the number as stored,
                // masked characters included.
                return ((InboundCard) resultValue).getNumber();
            }
        };
    }

    private static String digitsOf(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    // Character.digit maps any Unicode decimal digit to its value, so Persian ۶۰۳۷
                    // becomes 6037; every other character is dropped.
                    digits.append((char) ('0' + Character.digit(text.charAt(i), 10)));
                }
            }
        }
        return digits.toString();
    }

    /**
     * The digits of a card number up to its first masked (non-digit, non-separator) character.
     */
    private static String leadingDigitsOf(String number) {
        StringBuilder digits = new StringBuilder();
        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                if (Character.isDigit(c)) {
                    digits.append((char) ('0' + Character.digit(c, 10)));
                } else if (c != '-' && c != ' ') {
                    break;
                }
            }
        }
        return digits.toString();
    }

    public interface OnInboundCardSelectionListener {
        void onInboundcardSelected(InboundCard card);
    }
}

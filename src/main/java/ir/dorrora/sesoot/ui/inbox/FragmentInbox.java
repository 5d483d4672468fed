/*
 * Shows the stored inbox messages in a vertical RecyclerView with an empty-state label, and hands
 * delete and mark-as-read taps to PresenterInbox. The presenter is created and attached on the
 * first onResume, which starts the load. It is detached and dropped in onDestroyView together with
 * the adapter, so a recreated view gets a fresh presenter and adapter. showMessages builds the
 * adapter on its first call and afterwards only swaps its contents, and each row's views are bound
 * by ButterKnife in the view holder.
 */
package ir.dorrora.sesoot.ui.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.notify.inbox.InboxMessage;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class FragmentInbox extends BaseFragment implements InboxContract.ViewContract {

    @BindView(R.id.recyclerviewInboxMessage)
    RecyclerView recyclerViewInbox;
    @BindView(R.id.inbox_tv_no_item)
    ParsiTextView tvNoItem;

    /**
     * Non-null only between the first onResume and onDestroyView; onResume uses null to know it
     * must create and attach one.
     */
    private InboxContract.PresenterContract presenter;
    /**
     * Created by the first showMessages call of each view lifetime and reset in onDestroyView,
     * since it belongs to the RecyclerView of the destroyed view.
     */
    private AdapterInboxMessage adapter;

    public static FragmentInbox newInstance() {
        return new FragmentInbox();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_inbox_messages, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after a pause does not reload: only the first resume of each view lifetime
        // creates a presenter, attaches it and sets the page title.
        if (presenter == null) {
            presenter = new PresenterInbox();
            presenter.attachView(this);
            updateInboxPageTitle();
        }
    }

    private void updateInboxPageTitle() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.message_inbox_title));
    }

    @Override
    public void showMessages(List<InboxMessage> messages) {
        // The label only toggles visibility; the adapter is still set up or updated below, even
        // with an empty list.
        if (messages.size() == 0){
            tvNoItem.setVisibility(View.VISIBLE);
        } else {
            tvNoItem.setVisibility(View.GONE);
        }

        // The first list passed becomes the adapter's own list; later calls copy into it through
        // replaceMessages rather than handing over a new list.
        if (adapter == null) {
            adapter = new AdapterInboxMessage(messages, new InboxActionListener() {
                @Override
                public void onItemDelete(InboxMessage item) {
                    // The listeners go through this fragment's presenter field, so a tap reaches
                    // whichever presenter is current at that moment.
                    presenter.onDeleteClick(item);
                }

                @Override
                public void onItemMarkAsRead(InboxMessage item) {
                    presenter.onMarkAsRead(item);
                }
            });
            // The layout manager and adapter are attached only here, once per adapter.
            recyclerViewInbox.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            recyclerViewInbox.setAdapter(adapter);
        } else {
            adapter.replaceMessages(messages);
        }
    }

    @Override
    public void showEmptyInboxMessage() {
        // Shown as a success message through BaseFragment, separate from the tvNoItem label
        // toggled in showMessages.
        showSuccessMessage(getString(R.string.inbox_no_data));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching makes the presenter's delayed delivery return without touching this view; both
        // fields are cleared so the next onResume starts over.
        if (presenter != null) {
            adapter = null;
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Row callbacks from the adapter to the fragment; the adapter skips them when no listener is
     * set.
     */
    interface InboxActionListener {
        void onItemDelete(InboxMessage item);

        void onItemMarkAsRead(InboxMessage item);
    }

    class AdapterInboxMessage extends RecyclerView.Adapter<AdapterInboxMessage.ViewHolderInboxMessage> {

        private List<InboxMessage> messages;
        private InboxActionListener listener;

        AdapterInboxMessage(List<InboxMessage> messages, InboxActionListener listener) {
            this.messages = messages;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolderInboxMessage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.listitem_inbox_messages, parent, false);
            return new ViewHolderInboxMessage(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderInboxMessage holder, int position) {

            // Reads the holder's adapter position instead of the position argument.
            final InboxMessage message = messages.get(holder.getAdapterPosition());

            holder.tvInboxTitle.setText(message.getNotifMessage().getTitle());
            holder.tvInboxDesc.setText(message.getNotifMessage().getDescription());
            holder.tvInboxDate.setText(PersianDateUtils.getDateTimeWithNames(new PersianDate(message.getDate())));

            // Holders are recycled, so both branches set the typefaces and the card's click
            // listener; otherwise a row could keep bold text or a mark-as-read listener from a
            // message shown earlier in the same holder.
            if (!message.isRead()) {
                holder.tvInboxDesc.setTypeface(ParsiTypeface.getInstance().getBold());
                holder.tvInboxDate.setTypeface(ParsiTypeface.getInstance().getBold());
                holder.cardViewInboxMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onItemMarkAsRead(message);
                        // The typefaces switch to regular right away without waiting for the
                        // presenter; PresenterInbox.onMarkAsRead sets the message itself as read,
                        // so a later rebind takes the read branch.
                        holder.tvInboxDesc.setTypeface(ParsiTypeface.getInstance().getRegular());
                        holder.tvInboxDate.setTypeface(ParsiTypeface.getInstance().getRegular());
                    }
                });
            } else {
                holder.tvInboxDesc.setTypeface(ParsiTypeface.getInstance().getRegular());
                holder.tvInboxDate.setTypeface(ParsiTypeface.getInstance().getRegular());
                holder.cardViewInboxMessage.setOnClickListener(null);
            }

            // Captures this row's message, replacing any delete listener left from an earlier
            // binding of the holder.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemDelete(message);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        void replaceMessages(List<InboxMessage> messages) {
            // Clears and refills the list the adapter was built with, then rebinds every row,
            // since no per-item change is computed.
            this.messages.clear();
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

        class ViewHolderInboxMessage extends RecyclerView.ViewHolder {

            @BindView(R.id.cardviewInboxMessages)
            CardView cardViewInboxMessage;
            @BindView(R.id.tvInboxTitle)
            ParsiTextView tvInboxTitle;
            @BindView(R.id.tvInboxDesc)
            ParsiTextView tvInboxDesc;
            @BindView(R.id.tvInboxDate)
            ParsiTextView tvInboxDate;
            @BindView(R.id.imgDeleteInbox)
            AppCompatImageView imgDelete;

            ViewHolderInboxMessage(@NonNull View itemView) {
                super(itemView);
                // Fills the annotated fields from the row view; they stay null until this runs.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

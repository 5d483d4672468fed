/*
 * Shows a confirmation dialog that names one shortcut item. Confirm calls the listener given to
 * newInstance and then closes the dialog, while cancel only closes it. The item and listener are
 * kept only in plain fields, never in fragment arguments. onResume checks that both are present
 * before it builds the title, so a click handler runs only once the listener is known.
 */
package ir.dorrora.sesoot.ui.shortcuts.delete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

public class FragmentDeleteItem extends BaseDialogFragment {

    @BindView(R.id.btnCancel)
    ParsiTextView btnCancel;
    @BindView(R.id.btnOk)
    ParsiTextView btnOk;
    @BindView(R.id.tvTitle)
    ParsiTextView tvTitle;

    private ShortcutItems shortcutItem;
    private OnKeyListener keyListener;

    /**
     * Either argument may be null. If one is, onResume dismisses the dialog before the title is
     * set or any button can reach keyListener.
     */
    public static FragmentDeleteItem newInstance(ShortcutItems shortcutItem, OnKeyListener keyListener) {
        FragmentDeleteItem frgDeleteNotif = new FragmentDeleteItem();
        frgDeleteNotif.shortcutItem = shortcutItem;
        frgDeleteNotif.keyListener = keyListener;
        return frgDeleteNotif;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's own title bar, since the layout shows its title in tvTitle.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_confirm_delete_item, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A recreated dialog has lost the item and listener, so it closes instead.
        if (shortcutItem == null || keyListener == null) {
            dismiss();
            return;
        }

        updateTitle();
    }

    /**
     * Puts the item title between two string resources, each joined by one space: first resource,
     * space, title, space, second resource.
     */
    private void updateTitle() {
        tvTitle.setText(
                getString(R.string.shortcut_item_delete) + " " +
                        shortcutItem.getTitle() + " " +
                        getString(R.string.shortcut_item_delete_second));
    }


    @OnClick(R.id.btnOk)
    public void onConfirmClick() {
        // The listener is told first and the dialog closes after. The null check in onResume is
        // what keeps keyListener usable here.
        keyListener.onConfirmClick();
        dismiss();
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnKeyListener {
        void onConfirmClick();
    }
}

/*
 * Shows the add-shortcut dialog from the frg_transaction_add layout and acts as the view side of
 * AddTransactionContract. It creates and attaches its presenter only on the first onResume, and
 * later resumes keep that same presenter.
 */
package ir.dorrora.sesoot.shortcut.ui.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

public class FragmentAddTransaction extends BaseDialogFragment implements AddTransactionContract.ViewContract {

    private AddTransactionContract.PresenterContract presenter;

    public static FragmentAddTransaction newInstance() {
        return new FragmentAddTransaction();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it. The view is also kept in the inherited rootView field.
        rootView = inflater.inflate(R.layout.frg_transaction_add, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check makes the attach happen once per fragment instance, after onCreateView
        // has inflated the layout.
        if (presenter == null) {
            presenter = new PresenterAddTransaction();
            presenter.attachView(this);
            initPresenter();
        }
    }

    private void initPresenter() {

    }

    @Override
    public String getEnterdType() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getPackageData() {
        return null;
    }

    @Override
    public void exit() {
        dismiss();
    }

    @Override
    public void showEmptyValues() {

    }
}

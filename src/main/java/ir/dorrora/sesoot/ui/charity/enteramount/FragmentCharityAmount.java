/*
 * Hosts the amount-entry page of the charity pager and acts as the view of its own
 * PresenterCharityAmount. A confirm tap is forwarded to that presenter, which reads the text back
 * through getEnteredAmount and either hands it on or calls showMessageAmountNotValid. The
 * presenter is created on the first resume and dropped in onDestroyView, so field setup runs once
 * per view lifetime. The menu fragment fills in the chosen charity's name and logo through
 * updateSelectedCharityCenter.
 */
package ir.dorrora.sesoot.ui.charity.enteramount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.AmountTextWatcher;
import ir.dorrora.sesoot.utils.ImageUtils;

public class FragmentCharityAmount extends BaseFragment implements CharityAmountContract.ViewContract {


    @BindView(R.id.imgCharityLogo)
    AppCompatImageView imgCharityLogo;
    @BindView(R.id.tvCharityName)
    ParsiTextView tvCharityName;
    @BindView(R.id.etAmount)
    ParsiEditText etAmount;
    @BindView(R.id.ti_amount)
    TextInputLayout tiAmount;
    @BindView(R.id.imgClearAmount)
    AppCompatImageView imgClearAmount;
    /**
     * Null until the first onResume and again after onDestroyView; its nullness also gates
     * setupViews, so the text watcher is not added twice to the same field.
     */
    private PresenterCharityAmount presenter;

    public static FragmentCharityAmount newInstance() {
        return new FragmentCharityAmount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_charity_enteramount, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new PresenterCharityAmount();
            presenter.attachView(this);
            setupViews();
        }
    }

    private void setupViews() {
        tiAmount.setTypeface(ParsiTypeface.getInstance().getRegular());
        // Gives the keyboard a Done action, which onPhoneNumberAction handles by closing the
        // keyboard.
        etAmount.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etAmount.addTextChangedListener(new AmountTextWatcher(etAmount, imgClearAmount));
    }

    @OnClick(R.id.imgClearAmount)
    public void onClearAmountClick() {
        // Clearing goes through setText, so the attached text watcher also sees the change.
        etAmount.setText("");
    }

    @OnEditorAction(R.id.etAmount)
    public boolean onPhoneNumberAction(int actionId) {
        // Returning true consumes the Done action; any other action id returns false and is left
        // to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etAmount);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btnConfirmAmount)
    public void onConfirmAmountClick() {
        presenter.onConfirmAmountClick();
    }

    /**
     * Called by the menu fragment after a center is picked; the default charity drawable is passed
     * to the loader along with the URL.
     */
    public void updateSelectedCharityCenter(String imageUrl, String name) {
        tvCharityName.setText(name);
        ImageLoader.getInstance().loadRemoteImage(imageUrl, imgCharityLogo,
                ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_default_charity), null);
    }

    @Override
    public void showMessageAmountNotValid() {
        showErrorMessage(getString(R.string.charity_err_invalid_amount));
    }

    @Override
    public String getEnteredAmount() {
        // Returns the raw field text; digit conversion and validation happen in the presenter.
        return etAmount.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any resume created the presenter; nulling
        // it lets the next onResume build a fresh one and rerun setupViews.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}

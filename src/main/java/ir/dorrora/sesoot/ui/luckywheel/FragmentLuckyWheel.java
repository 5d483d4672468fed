/*
 * Lucky wheel screen. On the first resume it sets the page title, hides the bottom navigation and
 * attaches a PresenterLuckyWheel, which loads the prize titles at once. The presenter fills the
 * wheel through setLuckyWheelUi, starts a spin with startSpin once the server picks a prize, and
 * toggles the wheel, button and progress bar through the show and hide methods. When the wheel
 * stops, the spin listener plays a sound and calls onStopSpin, which leads to
 * showMessageSuccessfulAward; onDestroyView detaches and drops the presenter.
 */
package ir.dorrora.sesoot.ui.luckywheel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.luckywheel.LuckyItem;
import io.github.taldenor.luckywheel.LuckyWheelBuilder;
import io.github.taldenor.luckywheel.LuckyWheelView;
import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.MediaPlayerUtils;
import ir.dorrora.sesoot.utils.SyncSchedulingUtils;

import java.util.ArrayList;

public class FragmentLuckyWheel extends BaseFragment implements LuckyWheelContract.ViewContract {
    
    @BindView(R.id.luckyWheelView)
    LuckyWheelView luckyWheelView;
    
    @BindView(R.id.btnLucky)
    ParsiButton btnLucky;
    
    @BindView(R.id.cursorView)
    ImageView cursorView;
    
    @BindView(R.id.pbLucky)
    ProgressBar pbLucky;
    
    private LuckyWheelContract.PresenterContract presenter;
    /**
     * Created in setLuckyWheelUi and reused by startSpin, so a spin needs the awards to have
     * loaded first.
     */
    private LuckyWheelBuilder wheelBuilder;
    
    public FragmentLuckyWheel() {
        /*
         * empty constructor
         * */
    }
    
    
    public static FragmentLuckyWheel newInstance() {
        return new FragmentLuckyWheel();
    }
    
    
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_luckywheel, container, false);
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Setup runs only while presenter is null, which is the first resume after the view is
        // created, since onDestroyView clears it.
        if (presenter == null) {
            setupPage();
            presenter = new PresenterLuckyWheel();
            presenter.attachView(this);
        }
    }
    
    private void setupPage() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.mainscreen_luckywheel));
        PresenterAtlantis.getInstance().hideBottomNavigation();
    }
    
    @OnClick(R.id.btnLucky)
    void onLuckyButtonClick() {
        // Shown before the request, and hidden again by the award, no-luck or error path.
        pbLucky.setVisibility(View.VISIBLE);
        presenter.onIFeelLuckyClick();
        
    }
    
    @Override
    public void showLoadingGetAwards() {
        super.showLoading(getString(R.string.luckywheel_loading));
    }
    
    @Override
    public void setLuckyWheelUi(ArrayList<LuckyItem> luckyItems) {
        // Each call makes a new builder, which replaces the one startSpin uses.
        wheelBuilder = new LuckyWheelBuilder();
        
        wheelBuilder.setLuckyWheelView(luckyWheelView)
                    .setTypeface(ParsiTypeface.getInstance().getRegular())
                    .setItems(luckyItems)
                    .setCursorImage(R.drawable.luckywheel_arrow_alt).initViews();
        
        // The wheel falls into place and the button is shown from the bottom with a duration
        // argument of 750.
        AnimUtils.setFallDownMotion(activity, luckyWheelView);
        
        AnimUtils.showFromBottom(btnLucky, 750, null);
    }
    
    @Override
    public void startSpin(final int searchIndex) {
        // Six full rounds ending at searchIndex, which the presenter sets to the prize id from the
        // server.
        wheelBuilder.setLuckyRound(6).setIndex(searchIndex).setListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRunnig(final boolean IsRunning) {
                // Acts only when the wheel reports it has stopped and a presenter is still
                // attached, so a spin that ends after onDestroyView plays no sound and reports
                // nothing.
                if (presenter != null && !IsRunning) {
                    MediaPlayerUtils.getInstance().play(activity, R.raw.prize);
                    presenter.onStopSpin();
                }
            }
            
            @Override
            public void LuckyRoundItemSelected(int index) {
            
            }
        }).build();
    }
    
    @Override
    public void showMessageSuccessfulAward(String message) {
        SyncSchedulingUtils.syncLastChanceAndWallet(activity.getApplication());
        pbLucky.setVisibility(View.GONE);
        showSuccessMessage(message);
    }
    
    @Override
    public void showMessageNoLuckToday(String message) {
        pbLucky.setVisibility(View.GONE);
        showError(message);
    }
    
    @Override
    public void showSpinner() {
        luckyWheelView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hideSpinner() {
        // INVISIBLE rather than GONE keeps the wheel's space in the layout while awards load.
        luckyWheelView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void showLuckyButton() {
        btnLucky.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hideLuckyButton() {
        btnLucky.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void hideProgressBar() {
        pbLucky.setVisibility(View.GONE);
    }
    
    @Override
    public void showProgressBar() {
        pbLucky.setVisibility(View.VISIBLE);
    }
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching clears the presenter's view so its pending calls count as canceled. The null
        // presenter also stops the spin listener from calling onStopSpin.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}

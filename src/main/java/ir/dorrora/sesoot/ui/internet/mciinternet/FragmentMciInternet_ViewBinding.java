/*
 * Binds a FragmentMciInternet's view fields to views found in a source layout and routes their
 * click, editor-action and text-change events to the fragment's handler methods, and unbind undoes
 * both. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it on the target. For the four views that get listeners, it also keeps the view in this
 * object so unbind can detach those listeners after the fragment's fields are nulled. unbind may
 * run only once per binding, and a second call throws.
 */
package ir.dorrora.sesoot.ui.internet.mciinternet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentMciInternet_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so null here means the bindings were already released; unbind relies
     * on this to reject a second call.
     */
    private FragmentMciInternet target;

    /**
     * References to the views that received listeners, kept only so unbind can detach those
     * listeners later.
     */
    private View imgSelfNumberView;
    private View etPhoneNumberView;
    /**
     * Held so unbind can pass this exact watcher instance to removeTextChangedListener.
     */
    private TextWatcher phoneNumberWatcher;
    private View imgClearPhoneNumberView;
    private View imgSelectNumberView;

    /**
     * Must be called on the UI thread, with source being the inflated layout that contains every
     * id looked up below.
     */
    @UiThread
    public FragmentMciInternet_ViewBinding(final FragmentMciInternet target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearInternet, "field 'linearLayout'", LinearLayout.class);
        target.swipeRefreshInternet = Utils.findRequiredViewAsType(source, R.id.swipeRefreshInternet, "field 'swipeRefreshInternet'", SwipeRefreshLayout.class);
        // The local view variable is reused for each view that gets a listener, so each lookup is
        // saved in its own field before the variable is reassigned.
        View view = Utils.findRequiredView(source, R.id.imgSelectSelfNumber, "field 'imgSelfNumber' and method 'onMyOwnNumberClick'");
        target.imgSelfNumber = Utils.castView(view, R.id.imgSelectSelfNumber, "field 'imgSelfNumber'", AppCompatImageView.class);
        imgSelfNumberView = view;
        // The debouncing listener drops rapid repeat clicks before doClick forwards to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMyOwnNumberClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'etPhoneNumber', method 'onPhoneNumberAction', and method 'OnTextChangedPhoneNumber'");
        target.etPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'etPhoneNumber'", ParsiEditText.class);
        etPhoneNumberView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the action id is forwarded, and the fragment's boolean result tells the
                // TextView whether the action was consumed.
                return target.onPhoneNumberAction(actionId);
            }
        });
        // Only onTextChanged forwards to the fragment, with the current text; the other two
        // callbacks do nothing.
        phoneNumberWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.OnTextChangedPhoneNumber(text);
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(phoneNumberWatcher);
        view = Utils.findRequiredView(source, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber' and method 'onClearPhoneNumberClick'");
        target.imgClearPhoneNumber = Utils.castView(view, R.id.imgClearPhoneNumber, "field 'imgClearPhoneNumber'", AppCompatImageView.class);
        imgClearPhoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClearPhoneNumberClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgSelectNumber, "field 'imgSelectNumber' and method 'onSelectFromNumberClick'");
        target.imgSelectNumber = Utils.castView(view, R.id.imgSelectNumber, "field 'imgSelectNumber'", AppCompatImageView.class);
        imgSelectNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectFromNumberClick();
            }
        });
        // These four views get no listeners, so only the target field is set and no reference is
        // kept here.
        target.recyclerViewSimcardTypes = Utils.findRequiredViewAsType(source, R.id.recyclerviewSimcardType, "field 'recyclerViewSimcardTypes'", RecyclerView.class);
        target.recyclerViewDurations = Utils.findRequiredViewAsType(source, R.id.recyclerViewDurations, "field 'recyclerViewDurations'", RecyclerView.class);
        target.tvAvailablePackagesTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailablePackagesTitle, "field 'tvAvailablePackagesTitle'", ParsiTextView.class);
        target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.recyclerViewPackages, "field 'recyclerViewPackages'", GridRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMciInternet target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding counts as released even though
        // listener cleanup follows.
        this.target = null;

        target.linearLayout = null;
        target.swipeRefreshInternet = null;
        target.imgSelfNumber = null;
        target.etPhoneNumber = null;
        target.imgClearPhoneNumber = null;
        target.imgSelectNumber = null;
        target.recyclerViewSimcardTypes = null;
        target.recyclerViewDurations = null;
        target.tvAvailablePackagesTitle = null;
        target.recyclerViewPackages = null;

        // Listeners are removed so the views stop calling back into the fragment after its
        // bindings are gone.
        imgSelfNumberView.setOnClickListener(null);
        imgSelfNumberView = null;
        ((TextView) etPhoneNumberView).setOnEditorActionListener(null);
        ((TextView) etPhoneNumberView).removeTextChangedListener(phoneNumberWatcher);
        phoneNumberWatcher = null;
        etPhoneNumberView = null;
        imgClearPhoneNumberView.setOnClickListener(null);
        imgClearPhoneNumberView = null;
        imgSelectNumberView.setOnClickListener(null);
        imgSelectNumberView = null;
    }
}

/*
 * Base screen for the payment activities. It replaces the action bar with a custom title bar: the
 * title comes from the activity's manifest label and the back icon acts like the back key. It also
 * hides the soft keyboard on entry and plays a slide-right animation on leaving. It sets the
 * CardUtils flag to true on each resume and to false on destroy, and recolors the status bar on
 * resume.
 */
package ir.dorrora.mobilepayment.binder.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.jalali.AppUtils;
import ir.dorrora.mobilepayment.binder.jalali.CardUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private View decorView;
    private AppCompatImageView backIcon;
    private TextView titleView;
    private String title;

    public BaseActivity() {
    }

    @Override
    public void onBackPressed() {
        // Calling finish() before super.onBackPressed() closes the activity even when super would
        // not. The transition override after both makes the exit slide to the right.
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Asks the window for an action bar so that getSupportActionBar below can return one; all
        // setup that follows assumes it is not null.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        final ActionBar actionBar = getSupportActionBar();

        assert actionBar != null;
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Inflated with no parent; setCustomView attaches it to the action bar's Toolbar, which
        // the next lines read back through getParent.
        final View customView = getLayoutInflater().inflate(R.layout.zz_sep_act_actbar, null);

        actionBar.setCustomView(customView);


        Toolbar parent = (Toolbar) customView.getParent();//first get parent toolbar of current action bar
        parent.setPadding(0, 0, 0, 0);//set all padding to zero
        // Zero padding and zero content insets let the custom bar span the full width of the
        // toolbar.
        parent.setContentInsetsAbsolute(0, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        decorView = getWindow().getDecorView();

        try {
            // The title is the label resource declared for this activity. If the lookup fails, the
            // stack trace is printed and title stays null.
            ActivityInfo yourActInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
            title = getString(yourActInfo.labelRes);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The title and back icon live in the custom bar, which belongs to the window decor, so
        // they are looked up there and not in the content view.
        titleView = decorView.findViewById(R.id.title);
        titleView.setText(title);
        backIcon = decorView.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        CardUtils.setFlag(false);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume and cleared only in onDestroy.
        CardUtils.setFlag(true);
        super.onResume();
        AppUtils.setStatusBarColor(this, R.color.zz_sep_blue);
    }
}

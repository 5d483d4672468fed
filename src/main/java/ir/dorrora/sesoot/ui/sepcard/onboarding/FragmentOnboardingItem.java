/*
 * One onboarding page that shows one image and one title. newInstance stores the content both in
 * plain fields and in the fragment arguments. onCreateView reads the fields back from the
 * arguments, so a page the system re-creates gets its content back too. On each resume,
 * updateContent pushes the content into the bound image and title views.
 */
package ir.dorrora.sesoot.ui.sepcard.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;

public class FragmentOnboardingItem extends BaseFragment
{
    @BindView(R.id.imgContent) AppCompatImageView imgContent;
    @BindView(R.id.tvTitle) ParsiTextView tvTitle;
    @BindView(R.id.linearOnboardingParent) LinearLayout linearOnboardingParent;

    /**
     * Both fields are reset from the arguments in onCreateView. A fragment the system re-creates
     * runs only the no-argument constructor, so only the arguments survive it.
     */
    private String title;
    private int imageResId;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public FragmentOnboardingItem()
    {

    }

    /**
     * Sets the page content in the fragment arguments and plain fields; updateContent applies it to the views on every
     * resume.
     */
    public static FragmentOnboardingItem newInstance(int imageResId, String title)
    {
        FragmentOnboardingItem fragment = new FragmentOnboardingItem();
        fragment.imageResId = imageResId;
        fragment.title = title;
        Bundle args = new Bundle();
        args.putInt("imageResId", imageResId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frg_sepcard_onboarding_item, container, false);
        Bundle args = getArguments();
        // When there are no arguments, the values set by newInstance are kept.
        if (args != null)
        {
            // getInt returns 0 when the key is absent, so a missing image gives a resource id of
            // 0.
            imageResId = args.getInt("imageResId");
            title = args.getString("title");
        }
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateContent();
    }

    /**
     * Needs the views already bound, which holds by onResume. It runs on every resume, so the
     * views always show the current field values.
     */
    private void updateContent()
    {
        tvTitle.setText(title);
        imgContent.setImageResource(imageResId);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}

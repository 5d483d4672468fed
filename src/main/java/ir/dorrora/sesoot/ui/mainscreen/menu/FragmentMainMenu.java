/*
 * Shows the main services as an animated three-column grid and passes taps on to a presenter.
 * onResume creates and attaches a PresenterMainMenu, and attaching makes the presenter call
 * showServicesList right away. That call builds the adapter, starts the layout animation and hides
 * the keyboard. When the animation ends the presenter is told the menu has loaded, and a tap
 * reaches onServiceSelected, which may call back navigateToServicePage. onDestroyView detaches and
 * drops the presenter, so the next onResume builds a fresh one.
 */
package ir.dorrora.sesoot.ui.mainscreen.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.rateapp.FragmentRateApp;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main Menu Fragment is a display of major services.
 */
public class FragmentMainMenu extends BaseFragment implements MainMenuContract.ViewContract {

    @BindView(R.id.fragmentMainScreen)
    CoordinatorLayout frameLayout;

    @BindView(R.id.recyclerview_main)
    GridRecyclerView recyclerViewMain;

    private AdapterMainScreen adapter;

    private MainMenuContract.PresenterContract presenter;

    public static FragmentMainMenu newInstance() {
        return new FragmentMainMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_main, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps repeated resumes from attaching a second presenter and filling the
        // list again, since the presenter is cleared only in onDestroyView.
        if (presenter == null) {
            presenter = new PresenterMainMenu();
            presenter.attachView(this);
        }
    }

    /**
     * Override methods from parent class
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Implement MainMenuContract.ViewContract methods
     */
    @Override
    public void showServicesList(List<OptionItem> serviceList) {
        // The listener runs after the grid's layout animation, so onMenuLoadComplete waits until
        // the cells have appeared. The null check covers a view destroyed during the animation.
        recyclerViewMain.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (presenter != null) {
                    presenter.onMenuLoadComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The cast requires the presenter to pass an ArrayList, and any other List type throws
        // ClassCastException here.
        adapter = new AdapterMainScreen((ArrayList<OptionItem>) serviceList,
                new AdapterMainScreen.OnItemClickListener() {
                    @Override
                    public void onItemClick(OptionItem item) {
                        presenter.onServiceSelected(item);
                    }
                });

        // Each row holds three cells and the grid scrolls vertically. Nested scrolling is turned
        // off, so the grid does not take part in nested scrolling with an enclosing container.
        recyclerViewMain.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerViewMain.setNestedScrollingEnabled(false);
        recyclerViewMain.addItemDecoration(new GridItemDecoration(10));
        recyclerViewMain.setAdapter(adapter);
        // The animation starts on the next layout pass, and its end triggers the listener set
        // above.
        recyclerViewMain.scheduleLayoutAnimation();
        hideKeyboard();
    }

    private void hideKeyboard() {
        // The keyboard is hidden using the grid's window token, and flag 0 asks for no special
        // hide behaviour.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.hideSoftInputFromWindow(recyclerViewMain.getWindowToken(), 0);
    }

    @Override
    public void navigateToServicePage(HashMap<Serializable, Serializable> params) {
        // interactor is inherited from BaseFragment, and params carries the chosen service id
        // under "service_index".
        interactor.navigateToActivity(ActivityShowService.class, params);
    }


    @Override
    public void showDialogRateApp() {
        showDialogFragment(FragmentRateApp.newInstance());
    }


    /**
     * Override onDestroyView method to detach the presenter from this view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching before clearing the field stops presenter callbacks from reaching a fragment
        // whose views are gone.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


    /**
     * Adapter, ViewHolder and Click Listener objects required by Main Menu RecyclerView
     */
    static class AdapterMainScreen extends RecyclerView.Adapter<AdapterMainScreen.ViewHolderMainScreen> {

        /**
         * The adapter holds the list it was given rather than a copy.
         */
        private ArrayList<OptionItem> items;
        private OnItemClickListener listener;

        public AdapterMainScreen(ArrayList<OptionItem> mainServiceItems, OnItemClickListener listener) {
            this.items = mainServiceItems;
            this.listener = listener;
        }

        @Override
        public ViewHolderMainScreen onCreateViewHolder(ViewGroup group, int i) {
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.listitem_mainscreen, group, false);
            return new ViewHolderMainScreen(view);
        }


        @Override
        public void onBindViewHolder(ViewHolderMainScreen holder, final int position) {
            // Title and icon are set on every bind because holders are recycled, and without the
            // else branch a reused cell would keep the previous item's icon.
            holder.tvMenuitem.setText(items.get(position).getTitle());
            // An icon id of 0 means the item has no icon, and the image is cleared.
            if (items.get(position).getIconResId() != 0)
                holder.imgMenuIcon.setImageResource(items.get(position).getIconResId());
            else
                holder.imgMenuIcon.setImageDrawable(null);


            // Each bind sets a new click listener that replaces the one from the holder's previous
            // item, and the null check lets the adapter be built without click handling.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(items.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        class ViewHolderMainScreen extends RecyclerView.ViewHolder {
            @BindView(R.id.relative_menuitem)
            LinearLayout relativeLayout;
            @BindView(R.id.tvMenuItem)
            ParsiTextView tvMenuitem;
            @BindView(R.id.imgMenuIcon)
            AppCompatImageView imgMenuIcon;

            public ViewHolderMainScreen(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the three fields above from itemView.
                ButterKnife.bind(this, itemView);
            }
        }

        interface OnItemClickListener {
            void onItemClick(OptionItem selectedService);
        }
    }
}

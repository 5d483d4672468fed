/*
 * Shows charity centers as a single-column list under a remote banner, driven by a presenter that
 * it creates on resume and drops when its view is destroyed. Attaching the presenter starts the
 * load, and the presenter then calls back into the view methods here; pull-to-refresh and row taps
 * are handed back to it. Each list result builds a fresh adapter whose rows report taps through a
 * small listener interface.
 */
package ir.dorrora.sesoot.ui.charity.centers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.ImageUtils;

import java.util.ArrayList;

public class FragmentCharityCenters extends BaseFragment implements CharityCentersContract.ViewContract
{
	@BindView(R.id.recyclerCharityCenters)
	GridRecyclerView recyclerCharityCenters;
	@BindView(R.id.swipeRefreshCharityCenters)
	SwipeRefreshLayout swipeRefreshCharityCenters;
	@BindView(R.id.coordinator)
	CoordinatorLayout coordinator;
	@BindView(R.id.imgBannerCharity)
	AppCompatImageView imgBannerCharity;

	private CharityCentersContract.PresenterContract presenter;
	private GridItemDecoration itemDecoration;

	public static FragmentCharityCenters newInstance()
	{
		return new FragmentCharityCenters();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.frg_charity_centers, container, false);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Only the first resume after the view exists builds the presenter, so later resumes do
		// not reload; onDestroyView clears it, which makes a recreated view get a new presenter
		// and a fresh load.
		if (presenter == null)
		{
			presenter = new PresenterCharityCenters();
			presenter.attachView(this);
			setupViews();
		}
	}

	/**
	 * The host must be an ActivityShowService, since its toolbar is hidden through a cast; any
	 * other host throws ClassCastException.
	 */
	private void setupViews()
	{
		swipeRefreshCharityCenters.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
		swipeRefreshCharityCenters.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The swipe spinner is stopped at once, and progress for the reload is shown
				// through showLoadingGetCenters instead.
				swipeRefreshCharityCenters.setRefreshing(false);
				presenter.onReloadCentersClick();
			}
		});
		// the banner replaces the host activity's toolbar
		((ActivityShowService) activity).toolbar.setVisibility(View.GONE);
	}

	@Override
	public void showBanner(String imageUrl)
	{
		ImageLoader.getInstance().loadRemoteImage(imageUrl, imgBannerCharity, R.drawable.banner_main, null);
	}

	@Override
	public void showTitleAndDescription(String title, String description)
	{
		// Title and description are joined by a CRLF line break into one success message; the
		// presenter passes an empty description when there is none.
		showSuccessMessage(title + "\r\n" + description);
	}

	@Override
	public void showCentersList(ArrayList<ResponseCharityGet.Center> centers)
	{
		AdapterCharityCenter adapter = new AdapterCharityCenter(centers, new CenterClickListener()
		{
			@Override
			public void onCenterClick(ResponseCharityGet.Center charityCenter)
			{
				presenter.onCharityCenterClick(charityCenter);
			}
		});
		recyclerCharityCenters.setNestedScrollingEnabled(false);
		recyclerCharityCenters.setHasFixedSize(true);
		// A span count of one makes the grid a single vertical column.
		recyclerCharityCenters.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
		// Added only once per fragment, because every reload calls this method again and a second
		// add would apply the decoration twice.
		if (itemDecoration == null)
		{
			itemDecoration = new GridItemDecoration(7);
			recyclerCharityCenters.addItemDecoration(itemDecoration);
		}
		// A new adapter replaces the previous one on each load, and the layout animation is
		// replayed for the new rows.
		recyclerCharityCenters.setAdapter(adapter);
		recyclerCharityCenters.scheduleLayoutAnimation();
	}

	@Override
	public void showMessageGetCentersFailed()
	{
		showErrorMessage(getString(R.string.charity_centers_err_failed));
	}

	@Override
	public void showLoadingGetCenters()
	{
		showLoading(getString(R.string.progress_charity_centers));
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The null check covers a view destroyed before onResume created a presenter; detaching
		// nulls the presenter's view, so its pending request reports itself canceled.
		if (presenter != null)
		{
			presenter.detachView();
			presenter = null;
		}
	}

	private interface CenterClickListener
	{
		void onCenterClick(ResponseCharityGet.Center charityCenter);
	}

	/**
	 * Renders each center as a row with its name and remote logo, passing a default bank icon
	 * converted from SVG for the logo.
	 */
	class AdapterCharityCenter extends RecyclerView.Adapter<AdapterCharityCenter.ViewHolderCenter>
	{
		private ArrayList<ResponseCharityGet.Center> centers;
		private CenterClickListener listener;

		AdapterCharityCenter(ArrayList<ResponseCharityGet.Center> centers, CenterClickListener listener)
		{
			this.centers = centers;
			this.listener = listener;
		}

		@Override
		public AdapterCharityCenter.ViewHolderCenter onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View v = LayoutInflater.from(activity).inflate(R.layout.listitem_charity_center, null);
			return new ViewHolderCenter(v);
		}

		@Override
		public void onBindViewHolder(AdapterCharityCenter.ViewHolderCenter holder, int position)
		{
			// The center is looked up by the holder's adapter position and captured as final, so
			// the click listener reports the center bound at this moment.
			final ResponseCharityGet.Center charityCenter = centers.get(holder.getAdapterPosition());

			holder.tvCharityName.setText(charityCenter.getName());
			ImageLoader.getInstance().loadRemoteImage(charityCenter.getImageUrl(), holder.imgLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_default_bank), null);

			holder.relativeItem.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (listener != null)
					{
						listener.onCenterClick(charityCenter);
					}
				}
			});
		}

		@Override
		public int getItemCount()
		{
			return centers.size();
		}

		class ViewHolderCenter extends RecyclerView.ViewHolder
		{
			@BindView(R.id.imgCharityLogo)
			AppCompatImageView imgLogo;
			@BindView(R.id.tvCharityName)
			ParsiAutoFitTextView tvCharityName;
			@BindView(R.id.relativeCharityCenter)
			LinearLayout relativeItem;

			ViewHolderCenter(View itemView)
			{
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}
}

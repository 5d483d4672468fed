/*
 * Shows the list of charity centers and starts a donation for the one the user picks. On first
 * resume it creates PresenterCharityCenters, whose attachView loads the centers and calls back
 * showCentersList or the failure message. Tapping an item opens FragmentCharityAmount; its
 * confirmed amount goes to the presenter, which asks this view to start the payment through
 * PaymentManager. Payment results come back through the shared payment view methods, and
 * onDestroyView detaches the presenter so its callbacks stop using the destroyed view.
 */
package ir.dorrora.sesoot.ui.charity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentCharityCenters extends BaseFragment implements CharityCentersContract.ViewContract {
	
	/**
	 * Null until the first onResume and again after onDestroyView; a non-null value means a load
	 * has already started for the current view.
	 */
	private CharityCentersContract.PresenterContract presenter;
	
	@BindView(R.id.recyclerCharityCenters)
	RecyclerView recyclerCharityCenters;
	
	public FragmentCharityCenters() {}
	
	public static FragmentCharityCenters newInstance() {
		
		FragmentCharityCenters fragment = new FragmentCharityCenters();
		
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_charity_centers, container, false);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The null check keeps later resumes from reloading the list or resetting the title; only
		// a fresh view, after onDestroyView cleared presenter, triggers a new load.
		if (presenter == null) {
			presenter = new PresenterCharityCenters();
			presenter.attachView(this);
			
			setupPageTitle();
		}
	}
	
	private void setupPageTitle() {
		PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.charity_page_title));
	}
	
	
	@Override
	public void showCentersList(ArrayList<ResponseCharityGet.Center> centers) {
		// A new adapter and layout manager are set on each call, so a reload replaces the whole
		// list.
		AdapterCharityCenter adapter = new AdapterCharityCenter(centers, new OnCenterClickListener() {
			@Override
			public void onCenterClick(ResponseCharityGet.Center center) {
				openAmountDialog(center);
			}
		});
		recyclerCharityCenters.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		recyclerCharityCenters.setAdapter(adapter);
	}
	
	private void openAmountDialog(final ResponseCharityGet.Center center) {
		
		final FragmentCharityAmount dialog = FragmentCharityAmount.newInstance(center.getImageUrl(), center.getName(), new FragmentCharityAmount.OnConfirmAmountListener() {
			@Override
			public void confrimAmount(String amount) {
				
				// The dialog hands over only strings that passed its digit-only and minimum
				// checks, so parseLong here gets a plain number such as "5000".
				presenter.onCharityAndAmountSelected(center, Long.parseLong(amount));
			}
		});
		dialog.show(getChildFragmentManager(), FragmentCharityAmount.class.getCanonicalName());
		
	}
	
	@Override
	public void showMessageGetCentersFailed() {
		showErrorMessage(getString(R.string.charity_centers_err_failed));
	}
	
	@Override
	public void showLoadingGetCenters() {
		showLoading(getString(R.string.progress_charity_centers));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching clears the presenter's view, so a pending service call reports itself canceled
		// and the payment callbacks skip the view.
		if (presenter != null) {
			presenter.detachView();
			presenter = null;
		}
	}
	
	
	@Override
	public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentParams) {
		super.showPaymentReceipt(paymentParams);
	}
	
	@Override
	public void showFailedPaymentMessage() {
		super.showFailedPaymentErrorMessage();
	}
	
	@Override
	public void showPaymentSecurityCompromisedMessage() {
		super.showPaymentSecurityCompromised();
	}
	
	
	class AdapterCharityCenter extends RecyclerView.Adapter<AdapterCharityCenter.ViewHolderCenter> {
		
		private ArrayList<ResponseCharityGet.Center> centers;
		private OnCenterClickListener listener;
		
		AdapterCharityCenter(ArrayList<ResponseCharityGet.Center> centers, OnCenterClickListener listener) {
			this.centers = centers;
			this.listener = listener;
		}
		
		@NonNull
		@Override
		public ViewHolderCenter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(activity).inflate(R.layout.listitem_charity_center, null);
			return new ViewHolderCenter(v);
		}
		
		@Override
		public void onBindViewHolder(@NonNull ViewHolderCenter holder, int position) {
			
			// The click listener captures this center, so a tap reports the center that was bound
			// to the row.
			final ResponseCharityGet.Center center = centers.get(holder.getAdapterPosition());
			holder.tvCharityName.setText(center.getName());
			ImageLoader.getInstance().loadRemoteImage(center.getImageUrl(), holder.imgLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_default_bank), null);
			holder.relativeItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onCenterClick(center);
					}
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return centers.size();
		}
		
		class ViewHolderCenter extends RecyclerView.ViewHolder {
			@BindView(R.id.relativeCharityCenter)
			RelativeLayout relativeItem;
			@BindView(R.id.imgCharityLogo)
			AppCompatImageView imgLogo;
			@BindView(R.id.tvCharityName)
			ParsiAutoFitTextView tvCharityName;
			
			ViewHolderCenter(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
		
	}
	
	/**
	 * Lets the adapter report a tapped center without knowing about the amount dialog.
	 */
	private interface OnCenterClickListener {
		void onCenterClick(ResponseCharityGet.Center center);
	}
	
	@Override
	public void navigateToCharityPayment(String mpin, String amount, String transationId, PaymentManager.OnPaymentResultListener paymentResultListener) {
		PaymentManager.startCharityPayment(activity, mpin, amount, transationId, paymentResultListener);
	}
}

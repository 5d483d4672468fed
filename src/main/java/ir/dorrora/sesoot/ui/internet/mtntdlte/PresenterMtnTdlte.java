/*
 * Presents an internet-package purchase screen through the view contract. attachView must come
 * first: it stores the view, shows the sim card type and duration filters with their default
 * selections, prefills the phone number from the input params and loads packages through
 * PackageCache. Every filter change calls showFilteredPackages, which keeps packages matching the
 * prepaid flag, the selected duration id and charge type "7", then passes them to the view.
 * Purchase validates the entered number before handing off to payment with result callbacks.
 * detachView nulls the view and cancels service requests; the load callback then reports
 * cancellation, and the payment callbacks skip the view.
 */
package ir.dorrora.sesoot.ui.internet.mtntdlte;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.internet.menu.PackageCache;
import ir.dorrora.sesoot.ui.internet.mtn3g4g.MtnInternetContract;
import ir.dorrora.sesoot.utils.MtnUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterMtnTdlte implements MtnInternetContract.PresenterContract {

  /**
   * Set in attachView and nulled in detachView; asynchronous callbacks test it for null.
   */
  protected MtnInternetContract.ViewContract viewContract;
  private HashMap<Serializable, Serializable> inputParams;
  /**
   * Null until the first successful load, and loadInternetPackages only sends a request while it
   * is null, so a reload after success just filters again.
   */
  private ArrayList<ResponseInternetPackage.Package> packages;
  /**
   * One list instance is cleared and refilled on every filter pass, and that same instance is
   * handed to the view each time.
   */
  private ArrayList<ResponseInternetPackage.Package> filteredPackages;
  /**
   * Cleared inside the delayed runnable, so a filter change within the 750 ms window posts another
   * delayed display.
   */
  private boolean isFirstShow = true;
  private int simcardTypeIndex = 0;
  /**
   * Used as an index into durationTypeFilters, so the default needs at least three duration
   * filters or get() throws.
   */
  private int durationTypeIndex = 2;
  private ArrayList<SearchFilter> simcardTypeFilters = new ArrayList<>();
  private ArrayList<SearchFilter> durationTypeFilters = new ArrayList<>();
  /**
   * Only the entry at index 1 is read, for the pay button background, so this list needs at least
   * two operators.
   */
  private ArrayList<MobileOperator> mobileOperators = new ArrayList<>();

  PresenterMtnTdlte() {
    mobileOperators.addAll(MenuFactory.getInstance().getMobileOperators());
    simcardTypeFilters.addAll(MtnUtils.getSimCardFilters());
    durationTypeFilters.addAll(MtnUtils.getDurationTypeFilters());
  }

  @Override
  public void onPaymentClick() {

  }

  @Override
  public void attachView(AbstractContract.BaseView view) {
    // Throws ClassCastException if the view does not implement this screen's ViewContract.
    viewContract = (MtnInternetContract.ViewContract) view;
    viewContract.showSimcardTypeFilters(simcardTypeFilters);
    viewContract.showDurationTypeFilters(durationTypeFilters);
    viewContract.setDurationItemSelected(durationTypeIndex);
    viewContract.setSimcardTypeSelected(simcardTypeIndex);
    // Read before prefillPhoneNumber, which depends on it.
    inputParams = viewContract.getInputParams();
    prefillPhoneNumber();
    loadInternetPackages();
  }

  private void prefillPhoneNumber() {
    // Null or empty params, or a missing key, leave the number field untouched.
    if (inputParams != null && inputParams.size() != 0) {
      if (inputParams.containsKey("key_msisdn")) {
        String mt = (String) inputParams.get("key_msisdn");
        viewContract.setPhoneNumber(mt);
      }
    }
  }

  @Override
  public boolean isAllowedToProceed() {
    return PresenterUtils.isAllowedToProceed(viewContract);
  }

  private void loadInternetPackages() {
    // When the proceed check fails, nothing loads and no loading indicator appears.
    if (isAllowedToProceed()) {
      if (packages == null) {
        viewContract.showLoading();
        PackageCache.getInstance().getInternetPackages(new OnResponseListener() {
          @Override
          public void onSuccess(Object response) {
            handleInternetPackagesResponse((ResponseInternetPackage) response);
          }

          public void handleInternetPackagesResponse(ResponseInternetPackage response) {
            viewContract.hideLoading();
            // A null response or provider list shows the failure message; providers with no match
            // leave an empty list, which is still shown.
            if (response != null && response.getProviders() != null) {
              packages = new ArrayList<>();
              packages.clear();
              for (ResponseInternetPackage.Provider provider : response.getProviders()) {
                // Keeps only providers whose id is "2" and that have at least one package.
                if (provider.getPackages() != null && provider.getPackages().size() != 0 && provider.getId().equals("2")) {
                  packages.addAll(provider.getPackages());
                }
              }
              showFilteredPackages();
            } else {
              viewContract.showGetInternetPackagesFailed();
            }

          }

          @Override
          public void onError(String errorMessage) {
            viewContract.hideLoading();
            viewContract.showError(errorMessage);
          }

          // Reports the call as canceled once detachView has nulled the view.
          @Override
          public boolean isCallCanceled() {
            return viewContract == null;
          }
        });
      } else {
        showFilteredPackages();
      }
    }
  }

  @Override
  public void onClearPhoneNumberClick() {
    viewContract.setPhoneNumber("");
  }

  @Override
  public void onSelectFromContactsClick() {
    viewContract.openContactPicker();
  }

  @Override
  public void onNewContactSelected(String phoneNumber, String name) {
    // An invalid number is ignored silently; if formatting yields an empty string, the field keeps
    // its value but the contact name is still shown.
    if (ValidationUtils.validateMsiSdn(phoneNumber)) {
      phoneNumber = PidgetUtils.formatToIranCellPhoneNumber(phoneNumber);
      if (!TextUtils.isEmpty(phoneNumber)) {
        viewContract.setPhoneNumber(phoneNumber);
      }
      if (!TextUtils.isEmpty(name)) {
        viewContract.showMessageContactNameSelected(name);
      }
    }
  }

  @Override
  public void onNewSimcardTypeSelected(int position) {
    simcardTypeIndex = position;
    showFilteredPackages();
  }

  @Override
  public void onNewDurationTypeSelected(int position) {
    durationTypeIndex = position;
    showFilteredPackages();
  }

  @Override
  public void onReloadInternetPackagesClick() {
    loadInternetPackages();
  }

  private void showFilteredPackages() {
    if (isAllowedToProceed()) {
      if (filteredPackages == null) {
        filteredPackages = new ArrayList<>();
      }
      filteredPackages.clear();
      // sim card type index 0 selects prepaid packages
      boolean prepaid = simcardTypeIndex == 0;
      // The filter id is turned into a string to compare with package duration types, so an id of
      // 3 matches "3".
      String durationType = String.valueOf(durationTypeFilters.get(durationTypeIndex).getId());
      // Before packages arrive, filter changes only update the indexes and show nothing.
      if (packages != null) {
        for (ResponseInternetPackage.Package mPackage : packages) {
          if (mPackage.isPrepaid() == prepaid && mPackage.getDurationType().equals(durationType) && mPackage.getChargeType().equals("7")) {
            filteredPackages.add(mPackage);
          }
        }
        if (isFirstShow) {
          MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (viewContract != null) {
                // Checks the view again because it may be detached during the 750 ms delay.
                viewContract.showInternetPackages(filteredPackages, mobileOperators.get(1).getButtonPayBackground());
              }
              isFirstShow = false;
            }
          }, 750L);
        } else {
          viewContract.showInternetPackages(filteredPackages, mobileOperators.get(1).getButtonPayBackground());
        }
      }
    }
  }

  @Override
  public void onInternetPackagePurchaseClick(ResponseInternetPackage.Package pkg) {

    // The payer is the user's own stored number; the recipient is the entered number that was
    // checked.
    if (ValidationUtils.validateMsiSdn(viewContract.getEnteredPhoneNumber())) {
      viewContract.navigateTo3G4GInternetPayment(pkg.getId(), AppDataManager.getInstance().getUserMsisdn(),
        viewContract.getEnteredPhoneNumber(),
        new PaymentManager.OnPaymentResultListener() {
          @Override
          public void onPaymentSuccessful(HashMap<String, String> responseParams) {
            if (viewContract != null) {
              HashMap<Serializable, Serializable> hashMap = new HashMap<>();
              // The receipt map carries only the report type; the payment response params are not
              // passed on.
              hashMap.put("report_type", "2");
              viewContract.showSuccessfulPaymentReceipt(hashMap);
            }
          }

          @Override
          public void onPaymentFailed(HashMap<String, String> responseParams) {
            if (viewContract != null) {
              viewContract.showFailedPaymentMessage();
            }
          }

          @Override
          public void onPaymentSecurityCompromised() {
            if (viewContract != null) {
              viewContract.showPaymentSecurityCompromisedMessage();
            }
          }
        });
    } else {
      viewContract.showInvalidNumberError();
    }
  }

  @Override
  public void onSelectSelfNumberClick() {
    viewContract.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
  }

  @Override
  public void detachView() {
    viewContract = null;
    // Cancels every request in the service, not only the ones this presenter made.
    InternetPackageService.getInstance().cancelAllRequests();
  }
}

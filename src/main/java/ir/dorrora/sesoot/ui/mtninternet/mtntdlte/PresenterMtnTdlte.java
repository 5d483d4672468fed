/*
 * Presenter for the TD-LTE internet package screen: it filters a shared package list by SIM card
 * type and duration and hands the matches to the view. attachView shows the filter options,
 * selects the default indices, copies the packages from PresenterMtnInternetMenu and runs the
 * filter; filter changes and reloads run it again. The first result is posted with a 750 ms delay,
 * later results are shown at once. Purchasing first validates the entered number, then passes a
 * payment callback that reports success, failure or a security problem back to the view while it
 * is still attached.
 */
package ir.dorrora.sesoot.ui.mtninternet.mtntdlte;

import android.text.TextUtils;

import ir.jibmib.pidgets.utils.PhoneNumberUtils;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.mtninternet.menu.PresenterMtnInternetMenu;
import ir.dorrora.sesoot.ui.mtninternet.mtn3g4g.MtnInternetContract;
import ir.dorrora.sesoot.utils.MtnUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterMtnTdlte implements MtnInternetContract.PresenterContract {

  private ArrayList<ResponseInternetPackage.Package> allPackages;
  private ArrayList<ResponseInternetPackage.Package> filteredPackages;

  protected MtnInternetContract.ViewContract viewContract;

  private boolean isFirstLoad = true;
  private int simcardTypeIndex = 0;
  /**
   * Initial indices into the two filter lists, sent to the view in attachView; index 2 requires
   * the duration filter list to hold at least three entries.
   */
  private int durationTypeIndex = 2;
  private ArrayList<SearchFilter> simcardTypeFilters = new ArrayList<>();
  private ArrayList<SearchFilter> durationTypeFilters = new ArrayList<>();

  PresenterMtnTdlte() {

    simcardTypeFilters.addAll(MtnUtils.getSimCardFilters());
    durationTypeFilters.addAll(MtnUtils.getDurationTypeFilters());
  }

  @Override
  public void attachView(AbstractContract.BaseView baseView) {

    // The cast throws ClassCastException if the attached view does not implement
    // MtnInternetContract.ViewContract.
    this.viewContract = (MtnInternetContract.ViewContract) baseView;

    this.viewContract.showSimcardTypeFilters(this.simcardTypeFilters);
    this.viewContract.showDurationTypeFilters(this.durationTypeFilters);

    this.viewContract.setDurationItemSelected(this.durationTypeIndex);
    this.viewContract.setSimcardTypeSelected(this.simcardTypeIndex);

    this.allPackages = new ArrayList<>();
    // A copy is taken, so later changes to the menu presenter's list are not seen until
    // onReloadInternetPackagesClick copies again.
    this.allPackages.addAll(PresenterMtnInternetMenu.getInstance().getPackages());

    filterAndShowPackages();
  }

  @Override
  public boolean isAllowedToProceed() {
    // When the environment check fails, the view is shown the check report and false is returned,
    // which also stops filterAndShowPackages from showing anything.
    if (AppDataManager.getInstance().checkEnvironment()) {
      return true;
    } else {
      viewContract.showEnvironmentVulnerableMessage(
          AppDataManager.getInstance().getCheckEnvironmentReport());
      return false;
    }
  }

  @Override
  public void onClearPhoneNumberClick() {

    this.viewContract.setPhoneNumber("");
  }

  @Override
  public void onPaymentClick() {

  }

  @Override
  public void onSelectFromContactsClick() {

    this.viewContract.openContactPicker();
  }

  @Override
  public void onNewContactSelected(String msisdn) {

    // The number is set only if it passes validation and its Iran-pattern formatting is not empty;
    // otherwise the view is left unchanged.
    if (ValidationUtils.validateMsiSdn(msisdn)) {

      String phoneNumber = PhoneNumberUtils.formatToIranMsisdnPattern(msisdn);

      if (!TextUtils.isEmpty(phoneNumber)) {

        this.viewContract.setPhoneNumber(phoneNumber);
      }
    }
  }

  @Override
  public void onNewSimcardTypeSelected(int position) {

    this.simcardTypeIndex = position;

    filterAndShowPackages();
  }

  @Override
  public void onNewDurationTypeSelected(int position) {

    this.durationTypeIndex = position;

    filterAndShowPackages();
  }

  @Override
  public void onReloadInternetPackagesClick() {

    this.allPackages = new ArrayList<>();
    this.allPackages.addAll(PresenterMtnInternetMenu.getInstance().getPackages());

    filterAndShowPackages();
  }

  private void filterAndShowPackages() {

    if (isAllowedToProceed()) {
      if (this.filteredPackages == null) {
        this.filteredPackages = new ArrayList<>();
      }
      // One list instance is reused and cleared, so a delayed first-load post shows whatever the
      // latest filtering left in it.
      this.filteredPackages.clear();

      // Index 0 of the SIM card filters is treated as prepaid; every other index selects
      // non-prepaid packages.
      boolean isPrepaid = this.simcardTypeIndex == 0;
      // The selected duration filter's id is turned into a string because the package's duration
      // type is compared as text.
      String durationType = String.valueOf(this.durationTypeFilters.get(this.durationTypeIndex).getId());

      if (this.allPackages != null) {

        for (ResponseInternetPackage.Package p : this.allPackages) {

          // A package matches only when all three hold: same prepaid flag, equal duration type
          // string and a charge type equal to the literal "7".
          if (p.isPrepaid() == isPrepaid
              && p.getDurationType().equals(durationType)
              && p.getChargeType().equals("7")) {

            this.filteredPackages.add(p);
          }
        }

        // The first result is shown with a short delay
        if (this.isFirstLoad) {

          // isFirstLoad only becomes false when the runnable runs, so each filter run before then
          // posts another delayed display.
          MainThreadImpl.getInstance()
              .postDelayed(new Runnable() {
                @Override
                public void run() {

                  // The view may have been detached during the 750 ms delay, so it is checked
                  // before use.
                  if (PresenterMtnTdlte.this.viewContract != null) {

                    PresenterMtnTdlte.this.viewContract.showInternetPackages(filteredPackages);
                  }

                  PresenterMtnTdlte.this.isFirstLoad = false;
                }
              }, 750L);

        } else {

          this.viewContract.showInternetPackages(this.filteredPackages);
        }
      }
    }
  }

  @Override
  public void onInternetPackagePurchaseClick(ResponseInternetPackage.Package internetPackage) {

      // The number is read from the view twice: once here for validation and once below as an
      // argument to the payment navigation.
      if (ValidationUtils.validateMsiSdn(this.viewContract.getEnteredPhoneNumber())) {

          this.viewContract.navigateTo3G4GInternetPayment(internetPackage.getId(), AppDataManager.getInstance().getUserMsisdn(), this.viewContract.getEnteredPhoneNumber(), new PaymentManager.OnPaymentResultListener() {

              @Override
              public void onPaymentSuccessful(HashMap<String, String> smsBankPaymentInfo) {

                  if (PresenterMtnTdlte.this.viewContract != null) {
                      HashMap<Serializable, Serializable> hashMap = new HashMap<>();
                      // The receipt map carries only the fixed report_type entry; the bank payment
                      // info passed to the callback is not added to it.
                      hashMap.put("report_type", "2");
                      PresenterMtnTdlte.this.viewContract.showSuccessfulPaymentReceipt(hashMap);
                  }

              }

              @Override
              public void onPaymentFailed(HashMap<String, String> smsBankPaymentInfo) {

                  if (PresenterMtnTdlte.this.viewContract != null) {
                      PresenterMtnTdlte.this.viewContract.showFailedPaymentMessage();
                  }

              }

              @Override
              public void onPaymentSecurityCompromised() {

                  if (PresenterMtnTdlte.this.viewContract != null) {
                      PresenterMtnTdlte.this.viewContract.showPaymentSecurityCompromisedMessage();
                  }
              }
          });

      } else {

          this.viewContract.showInvalidNumberError();
      }
  }

  @Override
  public void onSelectSelfNumberClick() {
    this.viewContract.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
  }

  @Override
  public void detachView() {
    this.viewContract = null;

    // Pending package requests are cancelled together with detaching, so their results do not
    // reach a view that is gone.
    InternetPackageService.getInstance().cancelAllRequests();
  }
}

/*
 * Inflates the frg_internet_purchase layout into the rootView field inherited from BaseFragment
 * and returns it as the fragment's view. newInstance is a plain factory with no arguments bundle,
 * and onDestroyView only defers to the superclass.
 */
package ir.dorrora.sesoot.ui.internet.refactor.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;

public class FragmentInternetPurchase extends BaseFragment {

    public static FragmentInternetPurchase newInstance() {
        return new FragmentInternetPurchase();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_internet_purchase, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

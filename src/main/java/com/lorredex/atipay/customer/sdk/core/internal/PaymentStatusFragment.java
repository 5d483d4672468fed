/*
 * Final result screen of the payment flow. Whoever creates it sets the result, status text,
 * success flag, card name and share header on its fields. onViewCreated then fills a label/value
 * list, colors the status and wires buttons that share the receipt as an image or as text. When no
 * transaction came back, values fall back to AppState.amount and AppState.cardName. After building
 * the screen it clears the card details held on MainActivity, and the accept button finishes the
 * host activity.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredex.atipay.customer.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class PaymentStatusFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned by whoever creates the fragment before it is attached and only read here; result or
     * its transaction may be null.
     */
    PaymentStateResponseBean result;
    String statusText;
    String description;
    boolean isSuccess;
    String cardName;
    String cardNumber;
    String shareHeader;
    /**
     * Parallel lists handed to StatusListAdapter: the label at index i describes the value at
     * index i.
     */
    private final ArrayList<String> labels = new ArrayList<>();
    private final ArrayList<String> values = new ArrayList<>();
    private Bitmap shareBitmap;
    private String trackingNumber = null;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the flow as having reached its last step as soon as the view is inflated.
        AppState.state = FlowState.LAST_STATE;
        return inflater.inflate(R.layout.fragment_payment_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IranSansTextView txtStatus = view.findViewById(R.id.txtStatus);
        IranSansTextView txtTrackingNumber = view.findViewById(R.id.trackingNumber);
        IranSansTextView txtT = view.findViewById(R.id.textView2);
        ImageView imageView4 = view.findViewById(R.id.imageView4);

        // trackingNumber ends up "0" when there is no tracking number, so the shared text always
        // has a value.
        if (result != null && result.transaction != null) {
            trackingNumber = result.transaction.trackingNumber;
        }
        if (trackingNumber == null) {
            trackingNumber = "0";
        }
        // set tracking number
        if (result == null || result.transaction == null || result.transaction.trackingNumber == null) {
            // Without a tracking number, the number, its caption and its icon are all hidden.
            txtTrackingNumber.setText("0");
            txtT.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            txtTrackingNumber.setVisibility(View.GONE);
        } else {
            txtTrackingNumber.setText(result.transaction.trackingNumber);
        }

        RecyclerView recyclerView = view.findViewById(R.id.resultList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        IranSansButton btnAccept = view.findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);
        if (isSuccess) {
            assert getActivity() != null;
            txtStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        } else {
            assert getActivity() != null;
            txtStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        }
        txtStatus.setText(statusText);
        // The first row has an empty label and shows shareHeader as its value.
        labels.add("");
        labels.add(getString(R.string.result_amount));
        labels.add(getString(R.string.result_date));
        labels.add(getString(R.string.result_card));
        labels.add("شماره مرجع");

        values.add(shareHeader);
        // The amount comes from the first source present: the transaction amount, then
        // AppState.amount, then a fixed fallback text. For example, an amount of 1500000 becomes
        // 1,500,000 before going into the amount string resource.
        if (result != null && result.transaction != null) {
            values.add(getString(R.string.amount, ThousandsFormatter.addThousandsSeparators(String.valueOf(result.transaction.amount))));
        } else if (AppState.amount != null) {
            values.add(getString(R.string.amount, ThousandsFormatter.addThousandsSeparators(String.valueOf(AppState.amount))));
        } else {
            values.add("نامشخص");
        }
        // Shows the current time when the screen is built, not a time taken from the transaction.
        values.add(PersianDateFormatter.formatDate(new Date()));
        // A card name set by the creator wins; otherwise AppState.cardName is used, then the same
        // fallback text as the amount.
        if (cardName == null) {
            if (AppState.cardName != null) {
                cardName = AppState.cardName;
            } else {
                cardName = "نامشخص";
            }
        }
        values.add(cardName);
        // The reference-number value is added only when a transaction exists.
        if (result != null && result.transaction != null) {
            values.add(result.transaction.rrn);
        }


        RecyclerView.Adapter<?> adapter = new StatusListAdapter(labels, values);
        recyclerView.setAdapter(adapter);


        IranSansTextView lblShareImage = view.findViewById(R.id.shareImage);
        IranSansTextView lblShareText = view.findViewById(R.id.shareText);
        CardView cardView = view.findViewById(R.id.cardView2);

        // Captures the card view as drawn, saves it as a PNG and offers it to apps that handle
        // image sends, granting them read access to the content URI.
        lblShareImage.setOnClickListener(v -> {
            // get the new bitmap image
            cardView.setDrawingCacheEnabled(true);
            shareBitmap = Bitmap.createBitmap(cardView.getDrawingCache());

            // save the image
            Uri imageUri = saveBitmapToUri(shareBitmap);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            startActivity(intent);
        });

        lblShareText.setOnClickListener(v -> {
            String shareText;
            if (result == null || result.transaction == null) {
                // Index 1 is the amount row already formatted above, including any fallback.
                String amount = values.get(1);
                shareText = shareHeader + "\n" +
                        "مبلغ: " + amount + "\n" +
                        "تاریخ: " + PersianDateFormatter.formatDate(new Date()) + "\n" + // date
                        "کارت: " + cardName;

            } else {
                // With a transaction, the amount is formatted again and the tracking number is
                // appended.
                String amount = getString(R.string.amount, ThousandsFormatter.addThousandsSeparators(String.valueOf(result.transaction.amount)));

                shareText = shareHeader + "\n" +
                        "مبلغ: " + amount + "\n" +
                        "تاریخ: " + PersianDateFormatter.formatDate(new Date()) + "\n" + // date
                        "کارت: " + cardName + "\n" +
                        "شماره پیگیری: " + trackingNumber;
            }
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(sharingIntent, "Share By..."));
        });

        // clear trusted card data
        MainActivity.cardInfo = null;
        MainActivity.cvv2 = null;
        MainActivity.expiryDate = null;
        MainActivity.cardNumber = null;
    }

    @Override
    public void onClick(View v) {
        // The accept button closes the whole host activity, not just this fragment.
        FragmentActivity act = getActivity();
        assert act != null;
        act.finish();
    }

    // Method for saving the image
    private static Uri saveBitmapToUri(Bitmap inImage) {
        Uri uri = null;
        // Each call overwrites the same file in the cache directory. The authority must match a
        // FileProvider declared for the package, and null is returned if writing fails.
        File imagesFolder = new File(AppState.context.getCacheDir(), "atipay_shared_image");
        try {
            //noinspection ResultOfMethodCallIgnored
            imagesFolder.mkdirs();
            File file = new File(imagesFolder, "atipay_shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            inImage.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            uri = FileProvider.getUriForFile(AppState.context,
                    AppState.context.getPackageName() + ".AtiPay.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }
}

/*
 * Paywall screen that shows plan prices and starts purchases through the shared NewIAPManager
 * taken from Application. onCreate wires the buttons, chooses between a rewarded-ad row and the
 * monthly and one-time rows, and fills prices synchronously from listings the processor has
 * already cached. While started, the screen listens on EventBus and closes when REMOVE_ADS
 * arrives. onResume also closes it once Application's hideIAPAfterWatchAds flag is set. Closing by
 * button or back returns RESULT_OK with ACTION_KEY echoing the value the screen was launched with.
 */
package com.norlavan.screenmirroring.iap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlavan.screenmirroring.Application;
import com.norlavan.screenmirroring.MyUtils;
import com.norlavan.screenmirroring.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradedToPremiumActivity extends AppCompatActivity {
    /**
     * Assigned near the end of onCreate; the click listeners read it earlier in the code, but they
     * can only fire after onCreate has finished.
     */
    NewIAPManager mIAPManager;
    Button mBtnOtherPlan;
    Button mBtnStartTrial;
    TextView mTVMonthlyPrice;
    TextView mTVOneTimePrice;
    TextView mTVTrialPrice;

    /**
     * Cached listings that stay null until loaded. showOtherPlanSub reloads the three it needs
     * when any of them is missing.
     */
    SkuDetails skuOnetime;
    SkuDetails skuMonthly;
    SkuDetails skuYearly;
    SkuDetails skuTrial;

    /**
     * Stays -1 unless the launching intent supplies ACTION_KEY; it is returned unchanged to the
     * caller.
     */
    int mAction = -1;

    /**
     * Runs on the main thread. The isFinishing guard makes a second event that arrives while the
     * screen is already closing do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.event.equals(MessageEvent.REMOVE_ADS)) {
            if (!isFinishing()) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so upgrades that happen while the screen
        // is hidden do not close it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before finishing so it closes this screen only once.
        if (Application.getInstance().hideIAPAfterWatchAds) {
            Application.getInstance().hideIAPAfterWatchAds = false;
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        }
    }

    void doRestoreIAP() {
        // Passing true makes the manager show a toast with the restore result.
        Application.getInstance().getIAPManager().restorePurchase(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Falls back to -1 when the key is absent.
            mAction = getIntent().getExtras().getInt("ACTION_KEY", -1);
        }

        setContentView(R.layout.activity_upgraded_to_premium);
        FrameLayout frameLayout = findViewById(R.id.btn_close);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK even when nothing was bought; the caller tells cases apart
                // only by ACTION_KEY.
                Intent data = new Intent();
                data.putExtra("ACTION_KEY", mAction);
                setResult(Activity.RESULT_OK, data);
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
            }
        });

        AppCompatButton btnRestore = findViewById(R.id.btn_restore);
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRestoreIAP();
            }
        });

        mTVTrialPrice = findViewById(R.id.tvTrialPrice);
        // Stays blank unless loadPriceSync finds a trial listing.
        mTVTrialPrice.setText("");

        mBtnOtherPlan = findViewById(R.id.btn_other_plan);
        mBtnOtherPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherPlanSub();
            }
        });

        mBtnStartTrial = findViewById(R.id.btn_yearlySub);
        // The main button starts the trial subscription, whose id comes from the manager rather
        // than being hard-coded here.
        mBtnStartTrial.setText(getString(R.string.start_free_trial));
        mBtnStartTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIAPManager.subscribe(UpgradedToPremiumActivity.this, mIAPManager.getTrialSubID());
            }
        });

        ViewGroup rlMonthly = findViewById(R.id.rlMonthly);
        rlMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These hard-coded ids must match entries in NewIAPManager's lists, otherwise the
                // purchase callback ignores them.
                mIAPManager.subscribe(UpgradedToPremiumActivity.this, "sub.monthly");
            }
        });
        mTVMonthlyPrice = findViewById(R.id.tvMonthlyPrice);

        ViewGroup rlOnetime = findViewById(R.id.rlOnetime);
        rlOnetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIAPManager.purchase(UpgradedToPremiumActivity.this, "onenoads");
            }
        });

        mTVOneTimePrice = findViewById(R.id.tvOnetimePrice);

        ViewGroup rlRewardAds = findViewById(R.id.rlRewardAds);
        rlRewardAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application.getInstance().showRewardedAds(UpgradedToPremiumActivity.this);
            }
        });


        TextView txtRewardAdsIntro = findViewById(R.id.txtRewardAdsIntro);
        // When rewarded ads are available, the monthly and one-time rows are hidden; both plans
        // stay reachable through the other-plan sheet.
        if(Application.getInstance().isRewardedAdsAvailable()) {
            rlRewardAds.setVisibility(View.VISIBLE);
            txtRewardAdsIntro.setVisibility(View.VISIBLE);

            rlMonthly.setVisibility(View.GONE);
            rlOnetime.setVisibility(View.GONE);
        } else {
            rlRewardAds.setVisibility(View.GONE);
            txtRewardAdsIntro.setVisibility(View.GONE);

            rlMonthly.setVisibility(View.VISIBLE);
            rlOnetime.setVisibility(View.VISIBLE);
        }

        mIAPManager = Application.getInstance().getIAPManager();

        // When billing is not ready yet, prices stay empty and the screen does not retry later by
        // itself.
        if (mIAPManager.isReadyToPurchase()) {
            loadPriceSync();
        } else {
            Toast.makeText(this, "IAP isn't supported", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads cached listings on the main thread. If any of the four is missing, it hides both info
     * layouts, picks a message based on connectivity and returns before setting any price text.
     */
    public void loadPriceSync() {
        skuOnetime = mIAPManager.getBillingProcessor().getPurchaseListingDetails("onenoads");
        skuMonthly = mIAPManager.getBillingProcessor().getSubscriptionListingDetails("sub.monthly");
        skuYearly = mIAPManager.getBillingProcessor().getSubscriptionListingDetails("sub.yearly");
        skuTrial = mIAPManager.getBillingProcessor().getSubscriptionListingDetails(mIAPManager.getTrialSubID());

        if(skuTrial == null || skuOnetime == null || skuMonthly == null || skuYearly == null) {
            ViewGroup layoutPurchaseInfo = findViewById(R.id.layout_purchase_info);
            ViewGroup layoutTrialInfo = findViewById(R.id.layout_trial_info);

            layoutPurchaseInfo.setVisibility(View.GONE);
            layoutTrialInfo.setVisibility(View.GONE);

            if(! MyUtils.isConnected()) {
                Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "In app purchase is not ready. Please try later !", Toast.LENGTH_LONG).show();
            }

            return;
        }


        if(skuTrial != null && skuTrial.getPrice() != null) {
            // Example: a trial price of "$9.99" with trial id "sub.yearly.trial" produces "Then
            // $9.99 per year".
            String syncText = String.format("Then %s per %s",skuTrial.getPrice(),mIAPManager.getTrialSubType());
            mTVTrialPrice.setText(syncText);
        }

        if(skuMonthly != null && skuMonthly.getPrice() != null) {
            mTVMonthlyPrice.setText(skuMonthly.getPrice());
        }

        if(skuOnetime != null && skuOnetime.getPrice() != null) {
            mTVOneTimePrice.setText(skuOnetime.getPrice());
        }
    }

    private void showOtherPlanSub() {
        // Offline users get a toast and no sheet at all.
        if(! MyUtils.isConnected()) {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listings are read synchronously, so the progress dialog is shown and dismissed
        // within this same call. The sheet opens even if some listings are still null.
        if(skuOnetime == null || skuMonthly == null || skuYearly == null) {
            mBtnOtherPlan.setEnabled(false);
            ProgressDialog progressDialog = ProgressDialog.show(this,"Price Loading","Please wait a moment");

            skuOnetime = mIAPManager.getBillingProcessor().getPurchaseListingDetails("onenoads");
            skuMonthly = mIAPManager.getBillingProcessor().getSubscriptionListingDetails("sub.monthly");
            skuYearly = mIAPManager.getBillingProcessor().getSubscriptionListingDetails("sub.yearly");
            try {
                if(progressDialog != null) progressDialog.dismiss();
                mBtnOtherPlan.setEnabled(true);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        showPlanSubNow();
    }

    BottomSheetDialog bottomSheetDialog;
    private void showPlanSubNow() {
        // Each call builds a new sheet and overwrites the field, and the click listeners dismiss
        // whichever sheet the field holds at that moment.
        View otherplansheet = getLayoutInflater().inflate(R.layout.other_subs_plan_sheet, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(otherplansheet);

        Button btnOneTime = otherplansheet.findViewById(R.id.btnOneTime);
        // A null listing leaves the button with its text from the layout.
        if(skuOnetime != null && skuOnetime.getPrice() != null) {
            btnOneTime.setText("One-time Payment - " + skuOnetime.getPrice());
        }
        btnOneTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIAPManager.purchase(UpgradedToPremiumActivity.this, "onenoads");
                bottomSheetDialog.dismiss();
            }
        });

        Button btnMonthly = otherplansheet.findViewById(R.id.btnMonthly);
        if(skuMonthly != null && skuMonthly.getPrice() != null) {
            btnMonthly.setText("Monthly - " + skuMonthly.getPrice());
        }
        btnMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIAPManager.subscribe(UpgradedToPremiumActivity.this, "sub.monthly");
                bottomSheetDialog.dismiss();
            }
        });

        Button btnYearly = otherplansheet.findViewById(R.id.btnYearly);
        if(skuYearly != null && skuYearly.getPrice() != null) {
            btnYearly.setText("Yearly - " + skuYearly.getPrice());
        }
        btnYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIAPManager.subscribe(UpgradedToPremiumActivity.this, "sub.yearly");
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }


    /**
     * Loads all four listings off the main thread and applies the prices in onPostExecute, which
     * runs on the UI thread; it sets texts without hiding any layout.
     */
    private class LoadPriceInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            skuOnetime = mIAPManager.getBillingProcessor().getPurchaseListingDetails("onenoads");
            skuMonthly = mIAPManager.getBillingProcessor().getSubscriptionListingDetails("sub.monthly");
            skuYearly = mIAPManager.getBillingProcessor().getSubscriptionListingDetails("sub.yearly");

            skuTrial = mIAPManager.getBillingProcessor().getSubscriptionListingDetails(mIAPManager.getTrialSubID());

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(skuTrial != null && skuTrial.getPrice() != null) {
               String syncText = String.format("Then %s per %s",skuTrial.getPrice(),mIAPManager.getTrialSubType());
               mTVTrialPrice.setText(syncText);
            }

            if(skuMonthly != null && skuMonthly.getPrice() != null) {
                mTVMonthlyPrice.setText(skuMonthly.getPrice());
            }

            if(skuOnetime != null && skuOnetime.getPrice() != null) {
                mTVOneTimePrice.setText(skuOnetime.getPrice());
            }

            // Logs the one-time listing, or "error" when it is null.
            Log.d("text","billing_error"+(skuOnetime != null ? skuOnetime.toString() : "error"));
        }
    }

    /**
     * Returns the same result as the close button so the caller gets ACTION_KEY either way.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("ACTION_KEY", mAction);
        setResult(Activity.RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("text", "onActivityResult_Sub" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

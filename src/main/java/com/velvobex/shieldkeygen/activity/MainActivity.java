/*
 * Runs the retailer dashboard: it wires each tile and button to the screen it opens, then fills
 * the screen from three asynchronous Retrofit calls that load the top-up history list, the balance
 * and status counters, and the advertisement popup with its banner slider. All three calls send
 * the MPIN and account ID cached from PreferenceHelper, and the top-up and balance calls also send
 * the auth token. These fields must be read before loadBalance and loadAdvertisement run, while
 * loadTopUpHistory rereads them itself. Advertisements are fetched only after the first-run
 * welcome dialog is dismissed, or at once when it is not shown. On each resume it asks Play Core
 * for update info, reloads the balance while the stored Refresh flag is set, and recounts the
 * notification badge. installStateListener reacts to update download and install progress until it
 * is unregistered.
 */
package com.velvobex.shieldkeygen.activity;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.core.adapter.ImageSliderAdapter;
import app.ui.list.TopUpHistoryAdapter;
import app.shared.core.banner.BannerItem;
import app.shared.core.database.NotificationDatabase;
import app.shared.core.database.notification.NotificationItem;
import app.shared.core.database.notification.NotificationQuery;
import app.shared.core.model.advertisement.Advertisement;
import app.shared.core.model.advertisement.AdvertisementResponse;
import app.api.model.balance.LicenseListResponse;
import app.shared.core.model.topup.TopUpItem;
import app.shared.core.model.topup.TopUpResponse;
import app.shared.core.update.AppUpdateCallback;
import app.shared.core.update.UpdateInstallAction;
import app.shared.core.util.AdvertisementDialog;
import com.velvobex.shieldkeygen.util.PreferenceHelper;
import app.shared.core.util.WelcomeDialog;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.messaging.FirebaseMessaging;
import com.smarteist.autoimageslider.SliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three listener interfaces: drawer item selection goes to onNavigationItemSelected,
 * AdvertisementDialog calls back into dismissAdvertisement, and WelcomeDialog calls back into
 * onWelcomeClosed.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdvertisementDialog.AdvertisementDialogListener, WelcomeDialog.WelcomeDialogListener {
    public RecyclerView topUpHistoryRecycler;
    public TopUpHistoryAdapter topUpAdapter;
    public LinearLayoutManager topUpLayoutManager;
    /**
     * Each successful top-up load replaces this list with the server's data instead of appending
     * to it.
     */
    public ArrayList<TopUpItem> topUpList = new ArrayList<>();
    /**
     * These stay empty until onCreate reads them from PreferenceHelper. loadBalance and
     * loadAdvertisement send them as they stand, and loadTopUpHistory overwrites them with fresh
     * values before each request.
     */
    public String mpin = "", accountId = "", authToken = "";
    public LinearLayout addCustomerButton, customerListButton, topUpButton, mPinButton, helpButton, qrCodesButton, loanDetailButton, installVideoButton, privacyButton;
    public LinearLayout installLayout, inactiveLayout, lockedLayout, unlockedLayout, deactivatedLayout, uninstallLayout, schemeButton, sendAdvertisementButton, multipleLockUnlockButton;
    public SwipeRefreshLayout swipeRefresh;
    public TextView noTopUpHistoryText, inactiveText, lockedText, unlockedText, deactivatedText, uninstallText, balanceText, retailerNameText, installText, notificationBagText;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public ImageView drawerButton, refreshButton, notificationButton, notificationKeygenButton;
    public static final int noneIndex = 0;
    /**
     * setupBanners reuses this list and clears it at the start of every call, so it only ever
     * holds the banners of the latest call.
     */
    public ArrayList<BannerItem> bannerList = new ArrayList<>();
    public SliderView imageSlider;
    /**
     * Stays null until an advertisement with a popup image arrives, and dismissAdvertisement
     * checks for that before closing it.
     */
    public AdvertisementDialog advertisementDialog;
    /**
     * startAppUpdate replaces this task on every call, so it always refers to the most recent
     * update-info request.
     */
    public com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask;
    public TextView messageText;
    /**
     * progressLayout and messageText form one loading overlay shared by loadTopUpHistory and
     * loadBalance. Whichever call finishes first hides it, even if the other call is still
     * pending.
     */
    public LinearLayout progressLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_new_dash_board);
        // FLAG_SECURE blocks screenshots of this window and keeps it off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // dashboard

        balanceText = findViewById(R.id.Balance);
        inactiveText = findViewById(R.id.Inactive);
        installText = findViewById(R.id.Install);
        lockedText = findViewById(R.id.Locked);
        unlockedText = findViewById(R.id.Unlocked);
        deactivatedText = findViewById(R.id.Deactivated);
        uninstallText = findViewById(R.id.Uninstall);

        topUpHistoryRecycler = findViewById(R.id.TopUpHistoryRV);
        addCustomerButton = findViewById(R.id.add_customer);
        customerListButton = findViewById(R.id.customer_list);
        topUpButton = findViewById(R.id.top_up);
        mPinButton = findViewById(R.id.m_pin);
        helpButton = findViewById(R.id.help);
        privacyButton = findViewById(R.id.privacy);
        retailerNameText = findViewById(R.id.retailer_name);
        refreshButton = findViewById(R.id.refresh);
        qrCodesButton = findViewById(R.id.QRCodes);
        loanDetailButton = findViewById(R.id.loan_detail);
        installVideoButton = findViewById(R.id.install_video);
        schemeButton = findViewById(R.id.scheme);
        sendAdvertisementButton = findViewById(R.id.SendAdvertisement);
        inactiveLayout = findViewById(R.id.inactive);
        installLayout = findViewById(R.id.install);
        lockedLayout = findViewById(R.id.locked);
        unlockedLayout = findViewById(R.id.unlocked);
        deactivatedLayout = findViewById(R.id.deactivated);
        uninstallLayout = findViewById(R.id.uninstall);
        multipleLockUnlockButton = findViewById(R.id.multiple_lock_unlock_list);
        notificationButton = findViewById(R.id.notification);
        notificationKeygenButton = findViewById(R.id.notification_keygen);
        notificationBagText = findViewById(R.id.notification_bag);
        progressLayout = findViewById(R.id.progressLayout);
        messageText = findViewById(R.id.Message);

        // The overlay starts hidden, but the loadTopUpHistory call further down shows it again
        // right away.
        progressLayout.setVisibility(View.GONE);

        topUpLayoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false);
        // This second manager replaces the first and is built on the application context. The
        // divider takes its vertical orientation from it.
        topUpLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(topUpHistoryRecycler.getContext(), topUpLayoutManager.getOrientation());
        topUpHistoryRecycler.addItemDecoration(divider);
        topUpHistoryRecycler.setLayoutManager(topUpLayoutManager);
        // Declares that content changes do not alter the RecyclerView's own size. Each load swaps
        // in a whole new adapter anyway.
        topUpHistoryRecycler.setHasFixedSize(true);
        swipeRefresh = findViewById(R.id.SwipeRefresh);
        noTopUpHistoryText = findViewById(R.id.NoTopUpHistory);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every outcome of loadTopUpHistory turns this indicator off again: success,
                // failure and the synchronous exception path. Pulling to refresh reloads only the
                // top-up list, not the balance.
                swipeRefresh.setRefreshing(true);
                loadTopUpHistory();
            }
        });

        // Runs before the credential fields below are set, which is fine because loadTopUpHistory
        // reads them from PreferenceHelper itself.
        loadTopUpHistory();


        // These reads must come before the loadBalance and loadAdvertisement calls later in
        // onCreate, since those methods use the fields directly.
        mpin = PreferenceHelper.getString("MPIN", getApplicationContext());
        accountId = PreferenceHelper.getString("AccountID", getApplicationContext());
        authToken = PreferenceHelper.getString("AuthToken", getApplicationContext());

        String fullname = PreferenceHelper.getString("Fullname", getApplicationContext());
        retailerNameText.setText(fullname);

        //   ---------------------navigation---------------------
        drawerButton = findViewById(R.id.navigation_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two string resources serve as the accessibility descriptions for opening and closing
        // the drawer. syncState matches the toggle's indicator to the drawer's current open or
        // closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nv);

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.LEFT opens the drawer attached to the left edge of the layout.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Selections go to onNavigationItemSelected, which returns false, so no item is marked as
        // selected.
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves the menu icons in their own colours instead of the theme tint.
        navigationView.setItemIconTintList(null);

        // add customer
        addCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openActivity = new Intent(MainActivity.this, AddCustomerActivity.class);
                openActivity.putExtra("EDIT", false);
                // Request code 10 links this launch to onActivityResult, where a RESULT_OK
                // carrying a true Flag extra reloads the balance. EDIT false opens the screen for
                // a new customer.
                startActivityForResult(openActivity, 10);
                // Called right after startActivity so the slide animations replace the default
                // transition for this launch.
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });


        // customer list
        customerListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openActivity = new Intent(MainActivity.this, CustomerListActivity.class);
                startActivity(openActivity);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });

        // Multiple Lock & Unlock
        multipleLockUnlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openScreen = new Intent(MainActivity.this, MultipleLockUnlockList.class);
                startActivity(openScreen);
            }
        });

        // top up history
        topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openActivity = new Intent(MainActivity.this, TopUpHistoryActivity.class);
                startActivity(openActivity);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });

        // SendAdvertisement


        sendAdvertisementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openScreen = new Intent(MainActivity.this, AdvertisementActivity.class);
                startActivity(openScreen);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });


        // change mPin
        mPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openActivity = new Intent(MainActivity.this, EXPUI.class);
                // The ChangeMpin extra is the only difference from other launches of EXPUI.
                openActivity.putExtra("ChangeMpin", true);
                startActivity(openActivity);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });


        // Help
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openScreen = new Intent(MainActivity.this, HelpActivity.class);
                // The index extra is passed as 1 here and on the privacy screen, and as 2 for the
                // installation and loan screens.
                openScreen.putExtra("index",1);
                startActivity(openScreen);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });


        // Privacy

         privacyButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent openScreen = new Intent(MainActivity.this,PrivacyPolicyActivity.class);
                 openScreen.putExtra("index",1);
                 startActivity(openScreen);
                 overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
             }
         });


        qrCodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, QrCodeSecondActivity.class);
                // The opened screen animates out of qrCodesButton through a view that shares the
                // transition name transition_fab.
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(MainActivity.this, qrCodesButton
                                , "transition_fab");
                startActivity(intent, options.toBundle());
            }
        });

        installVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, InstallationListActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });

        loanDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LoanListActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });


        schemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SchemeListActivity.class);
                startActivity(intent);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh icon reloads only the balance and status counters, not the top-up
                // list.
                loadBalance();
            }
        });

        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EmiDueListActivity.class);
                startActivity(intent);
            }
        });


        // All six status tiles open CustomerListActivity with a filter extra. The index extra is 0
        // for inactive, 1 for install, 2 for deactivated and 3 for uninstall, while the locked and
        // unlocked tiles use lockindex 1 and 0 instead.
        inactiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });

        installLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            }
        });

        uninstallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
            }
        });


        deactivatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });

        lockedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("lockindex", 1);
                startActivity(intent);
            }
        });


        unlockedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("lockindex", 0);
                startActivity(intent);
            }
        });


        // The topic subscription runs until it succeeds once. SUBSCRIBED is set only when the task
        // succeeds, so a failed attempt is retried on the next onCreate.
        if (!PreferenceHelper.getBoolean(getApplicationContext(), "SUBSCRIBED"))
            FirebaseMessaging.getInstance().subscribeToTopic("Notification").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The completion callback can arrive after the activity is gone, which is why
                    // it stores the flag through the application context.
                    if (task.isSuccessful()) PreferenceHelper.setBoolean(getApplicationContext(), "SUBSCRIBED", true);
                }
            });

        notificationKeygenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openScreen = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(openScreen);
            }
        });


        try {
            // If creation or registration throws, appUpdateManager may stay null. startAppUpdate
            // then fails inside its own try block and only logs, so the dashboard still loads.
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            // installStateListener is a field initializer, so it already exists here even though
            // it is declared further down the class.
            appUpdateManager.registerListener(installStateListener);
        } catch (Exception ex) {
            Log.e("Exception 2 : ", ex.getMessage());
        }

        // Uses the credential fields read above. Its result fills the balance and the six status
        // counters.
        loadBalance();


        // While IsFirst is false, the welcome dialog shows first and the advertisement request
        // waits for its dismissal. Otherwise the advertisement loads at once.
        if (!PreferenceHelper.getBoolean(MainActivity.this, "IsFirst")) {
            WelcomeDialog welcomeDialog = new WelcomeDialog(MainActivity.this);
            welcomeDialog.setCancelable(true);
            // A transparent window background lets the dialog's own layout shape show through
            // instead of the default dialog frame.
            welcomeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            welcomeDialog.show();
            // The listener runs however the dialog goes away, including the back key, since it is
            // cancelable. So the advertisement load follows every way of closing it.
            welcomeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    Log.e("RESPONSE", "onDismiss");
                    loadAdvertisement();
                }
            });
        } else {
            Log.e("RESPONSE", "ok");
            loadAdvertisement();
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Check for an available update
        startAppUpdate();

        // loadBalance clears Refresh only after a successful response that has data, so a failed
        // reload is tried again on the next resume.
        if (PreferenceHelper.getBoolean(getApplicationContext(), "Refresh")) {
            loadBalance();
        }

        // Notification badge count
        try {
            NotificationDatabase dbRoom = NotificationDatabase.getInstance(getApplicationContext());
            NotificationQuery notifications = dbRoom.appDatabase.notificationQuery();
            // The badge shows the size of the list that getNotifications(false) returns. For
            // example, three rows show "3", while a null list, an empty list or any exception
            // shows "0".
            List<NotificationItem> notificationList = notifications.getNotifications(false);
            if (notificationList != null) {
                if (notificationList.size() > 0) {
                    notificationBagText.setText(notificationList.size() + "");
                } else {
                    notificationBagText.setText("0");
                }
            } else {
                notificationBagText.setText("0");
            }
        } catch (Exception ex) {
            notificationBagText.setText("0");
        }
    }


    /**
     * Needs appUpdateManager from onCreate. If it is null, the call throws and is only logged, and
     * no update prompt appears.
     */
    public final void startAppUpdate() {
        // Asks for the update info afresh and hands it to the update callback
        try {
            // Each call asks for new info rather than reusing the task from onCreate, so the
            // listener sees the update state as of this resume.
            appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new AppUpdateCallback(MainActivity.this));
        } catch (Exception ex) {
            Log.e("Exception 3 : ", ex.getMessage());
        }
    }



    /**
     * Shows the overlay with the top-up message, hides both the list and the empty text, rereads
     * the credentials and enqueues the request. Retrofit on Android delivers the callbacks on the
     * main thread, which is why they can touch views directly.
     */
    public final void loadTopUpHistory() {
        try {

                messageText.setText(getString(R.string.PleaseWaitLoadingTopupHistory));


                progressLayout.setVisibility(View.VISIBLE);
                topUpHistoryRecycler.setVisibility(View.GONE);
                noTopUpHistoryText.setVisibility(View.GONE);
                mpin = PreferenceHelper.getString("MPIN", getApplicationContext());
                accountId = PreferenceHelper.getString("AccountID", getApplicationContext());
                authToken = PreferenceHelper.getString("AuthToken", getApplicationContext());
                // The same argument order, with an empty first argument and the fixed key string
                // last, is used by the balance call.
                Call<TopUpResponse> call = RetrofitClient.getApiService().getRetailerTransaction("", accountId, authToken, mpin, "APP_KEY_PLACEHOLDER");
                call.enqueue(new Callback<TopUpResponse>() {
                    @Override
                    public void onFailure(Call<TopUpResponse> call, Throwable t) {

                        // On a network failure the spinner and overlay are cleared, and the list
                        // and the empty-history text are both left visible next to a generic error
                        // toast.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        progressLayout.setVisibility(View.GONE);
                        topUpHistoryRecycler.setVisibility(View.VISIBLE);
                        noTopUpHistoryText.setVisibility(View.VISIBLE);
                        Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onResponse(Call<TopUpResponse> call, Response<TopUpResponse> response) {
                        try {

                            // The overlay and spinner are cleared before any branching, so they
                            // reset on every kind of response, including error codes.
                            progressLayout.setVisibility(View.GONE);
                            topUpHistoryRecycler.setVisibility(View.VISIBLE);
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            if (response.isSuccessful()) {
                                TopUpResponse model = response.body();
                                // A null status gives the generic error. The status is compared to
                                // "success" ignoring case, so "SUCCESS" also counts as success.
                                if (model.getStatus() != null) {
                                    if (model.getStatus().equalsIgnoreCase("success")) {
                                        if (model.getData() != null && model.getData().size() > 0) {
                                            // A fresh adapter is built on the new list each time.
                                            // The old adapter and its list are dropped rather than
                                            // updated.
                                            topUpList = model.getData();
                                            Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                                            topUpAdapter = new TopUpHistoryAdapter(MainActivity.this, topUpList);
                                            topUpHistoryRecycler.setAdapter(topUpAdapter);
                                            noTopUpHistoryText.setVisibility(View.GONE);
                                        } else {
                                            // An empty or missing data list hides the RecyclerView
                                            // and shows the no-history text, with the server's
                                            // message as a toast.
                                            topUpHistoryRecycler.setVisibility(View.GONE);
                                            noTopUpHistoryText.setVisibility(View.VISIBLE);
                                            Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // A non-success status shows the no-history text and
                                        // toasts the server's message. The RecyclerView keeps
                                        // whatever adapter it already had.
                                        noTopUpHistoryText.setVisibility(View.VISIBLE);
                                        Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            // Any exception while reading the response ends here, such as a
                            // successful response whose body is null, and its message is shown as
                            // a toast.
                            Toast.makeText(MainActivity.this, "Exception - " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the call, and restores the
            // same view state as the network-failure path.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            progressLayout.setVisibility(View.GONE);
            topUpHistoryRecycler.setVisibility(View.VISIBLE);
            noTopUpHistoryText.setVisibility(View.VISIBLE);
            Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows the overlay with the balance message and requests the account summary using the cached
     * credential fields, which are not reread here. This is unlike loadTopUpHistory.
     */
    public final void loadBalance() {
        try {
            progressLayout.setVisibility(View.VISIBLE);
            messageText.setText(getString(R.string.PleaseWaitCheckingBalance));
            Call<LicenseListResponse> call = RetrofitClient.getApiService().getRetailerAccountBalance("", accountId, authToken, mpin, "APP_KEY_PLACEHOLDER");
            call.enqueue(new Callback<LicenseListResponse>() {
                @Override
                public void onFailure(Call<LicenseListResponse> call, Throwable t) {

                    // A failure only hides the overlay and toasts. The counters keep their
                    // previous values and Refresh stays set.
                    progressLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

                }

                @Override
                public void onResponse(Call<LicenseListResponse> call, Response<LicenseListResponse> response) {
                    try {

                        progressLayout.setVisibility(View.GONE);

                        if (response.isSuccessful()) {
                            LicenseListResponse model = response.body();
                            if (model.getResponse() != null) {
                                if (model.getResponse().equalsIgnoreCase("success")) {

                                    if (model.getData() != null && model.getData().size() > 0) {
                                        // Only the first data element is used. Its wallet points
                                        // go to balanceText and its other six fields fill the
                                        // status counters in the order inactive, install, locked,
                                        // unlocked, deactivated and uninstall.
                                        balanceText.setText(model.getData().get(0).getWalletPoint());
                                        inactiveText.setText(model.getData().get(0).getInactive());
                                        installText.setText(model.getData().get(0).getInstall());
                                        lockedText.setText(model.getData().get(0).getPunonlock());
                                        unlockedText.setText(model.getData().get(0).getPunonregister());
                                        deactivatedText.setText(model.getData().get(0).getDeactive());
                                        uninstallText.setText(model.getData().get(0).getUninstall());
                                        // Clearing Refresh stops onResume from reloading again
                                        // until something sets the flag to true.
                                        PreferenceHelper.setBoolean(getApplicationContext(), "Refresh", false);
                                    } else {
                                        // A success status with no data leaves the counters
                                        // unchanged and only toasts the server's message.
                                        Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.this, "Exception - " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every failure path, including network errors, error codes, a null or non-success status,
     * empty data and exceptions, ends in setupBanners(null). So the slider always receives either
     * the server's banners or the defaults.
     */
    public final void loadAdvertisement() {
        try {
            Call<AdvertisementResponse> call = RetrofitClient.getApiService()
                    .advertisement_show("", accountId, mpin, "APP_KEY_PLACEHOLDER");
            call.enqueue(new Callback<AdvertisementResponse>() {
                @Override
                public void onFailure(Call<AdvertisementResponse> call, Throwable t) {
                    Log.e("RESPONSE", "RESPONSE" + t.getMessage());
                    setupBanners(null);
                }

                @Override
                public void onResponse(Call<AdvertisementResponse> call, Response<AdvertisementResponse> response) {
                    try {
                        // Hides the shared overlay, which may belong to a top-up or balance load
                        // that is still pending.
                        progressLayout.setVisibility(View.GONE);
                        Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE", response.message());
                        if (response.isSuccessful()) {
                            AdvertisementResponse model = response.body();
                            if (model.getStatus() != null) {
                                Log.e("RESPONSE", model.getStatus());
                                Log.e("RESPONSE", String.valueOf(model.getMessage()));
                                if (model.getStatus().equalsIgnoreCase("success")) {
                                    if (model.getData() != null && model.getData().size() > 0) {
                                        // The popup appears only when the first advertisement has
                                        // a popup image. Banners are set up from the same data
                                        // whether or not the popup shows.
                                        if (model.getData().get(0).getPopupImage() != null) {
                                            advertisementDialog = new AdvertisementDialog(MainActivity.this, model.getData().get(0));
                                            advertisementDialog.setCancelable(true);
                                            advertisementDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            advertisementDialog.show();
                                        }
                                        setupBanners(model.getData());

                                    } else {
                                        setupBanners(null);
                                    }
                                } else {
                                    setupBanners(null);
                                }
                            } else {
                                setupBanners(null);
                            }
                        } else {
                            setupBanners(null);
                        }
                    } catch (Exception ex) {
                        Log.e("RESPONSE", "RESPONSE" + ex.getMessage());
                        setupBanners(null);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("RESPONSE", "RESPONSE" + ex.getMessage());
            setupBanners(null);
        }
    }

    /**
     * Builds the slider from either the fixed defaults or the server's banners. Callers pass a
     * non-null list only after checking it has at least one element, because element 0 is read
     * without a size check.
     */
    public final void setupBanners(ArrayList<Advertisement> list) {
        imageSlider = findViewById(R.id.slider);
        bannerList.clear();
        // A null list fills three fixed default images, with false as the adapter's third
        // argument, and starts auto-cycling every 3 seconds from left to right.
        if (list == null) {
            bannerList.add(new BannerItem("https://banners.example/image/Banner_01.png"));
            bannerList.add(new BannerItem("https://banners.example/image/Banner_02.png"));
            bannerList.add(new BannerItem("https://banners.example/image/Banner_03.png"));
            ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(MainActivity.this, bannerList, false);
            imageSlider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
            imageSlider.setSliderAdapter(sliderAdapter);
            imageSlider.setScrollTimeInSec(3);
            imageSlider.setAutoCycle(true);
            imageSlider.startAutoCycle();
        } else {
            // Only the first advertisement's four banner URLs are read, and null ones are skipped.
            // For example, if only the first and third URLs are set, the slider gets two items in
            // that order.
            if (list.get(0).getFirstBannerUrl() != null) {
                bannerList.add(new BannerItem(list.get(0).getFirstBannerUrl()));
            }
            if (list.get(0).getSecondBannerUrl() != null) {
                bannerList.add(new BannerItem(list.get(0).getSecondBannerUrl()));
            }
            if (list.get(0).getThirdBannerUrl() != null) {
                bannerList.add(new BannerItem(list.get(0).getThirdBannerUrl()));
            }
            if (list.get(0).getFourthBannerUrl() != null) {
                bannerList.add(new BannerItem(list.get(0).getFourthBannerUrl()));
            }
            // If none of the four URLs is set, the slider gets no new adapter and its visibility
            // is left unchanged.
            if (bannerList.size() > 0) {
                imageSlider.setVisibility(View.VISIBLE);
                ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(MainActivity.this, bannerList, true);
                imageSlider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                imageSlider.setSliderAdapter(sliderAdapter);
                imageSlider.setScrollTimeInSec(3);
                imageSlider.setAutoCycle(true);
                imageSlider.startAutoCycle();
            }
        }
    }

    /**
     * Left empty because the follow-up work for the welcome dialog, loading the advertisement,
     * runs from the OnDismissListener set in onCreate.
     */
    @Override
    public void onWelcomeClosed() {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false means the tapped drawer item is not shown as selected, and no navigation
        // happens from the drawer here.
        return false;
    }

    /**
     * Set in onCreate. It stays null if creation threw, and every use in this class checks for
     * null or runs inside a try block.
     */
    public AppUpdateManager appUpdateManager = null;
    // Reacts to in-app update install state changes.
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            // DOWNLOADED offers an install snackbar. INSTALLED and FAILED toast and unregister
            // this listener. INSTALLING only toasts and keeps listening, and other statuses are
            // ignored.
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {

                // LENGTH_INDEFINITE keeps the prompt on screen until the user acts or it is
                // replaced. The Install action runs an UpdateInstallAction bound to this activity.
                Snackbar snackbar =
                        Snackbar
                                .make(findViewById(R.id.MainLayout), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                                .setAction(
                                        "Install",
                                        new UpdateInstallAction(MainActivity.this));
                int color = MainActivity.this.getResources().getColor(android.R.color.holo_green_dark);


                // Reaches the action button by treating the snackbar view's first child as a
                // SnackbarContentLayout, then colours its text holo_green_dark.
                TextView textView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();

                textView.setTextColor(color);
                snackbar.show();

            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                Toast.makeText(getApplicationContext(), getString(R.string.INSTALLED), Toast.LENGTH_LONG).show();

                if (appUpdateManager != null) {
                    // Inside the anonymous class, this is the listener itself, the same object
                    // held in installStateListener, so both unregister calls remove the same
                    // registration.
                    appUpdateManager.unregisterListener(this);

                }
            } else if (installState.installStatus() == InstallStatus.INSTALLING) {
                Toast.makeText(getApplicationContext(), getString(R.string.INSTALLING), Toast.LENGTH_LONG).show();
            } else if (installState.installStatus() == InstallStatus.FAILED) {
                Toast.makeText(getApplicationContext(), getString(R.string.FAILED), Toast.LENGTH_LONG).show();
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 only produces a success or failure toast. Request code 10 matches the
        // add-customer launch in onCreate.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(getApplicationContext(), getString(R.string.AutoUpdateFailed), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.AutoUpdateSuccess), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                // The Flag extra defaults to false, so a result without it does not reload the
                // balance.
                if (data.getBooleanExtra("Flag", false)) {
                    loadBalance();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (appUpdateManager != null) {
                // The anonymous listener holds a reference to this activity. Unregistering on
                // destroy stops the update manager from keeping that reference and calling into a
                // destroyed screen.
                appUpdateManager.unregisterListener(installStateListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAdvertisement() {
        // advertisementDialog is null when no popup was shown, and it is dismissed only while it
        // is still showing.
        if (advertisementDialog != null) {
            if (advertisementDialog.isShowing()) {
                advertisementDialog.dismiss();
            }
        }

    }
}

/*
 * Keeps one shared billing connection for subscriptions and publishes what it learns into static
 * fields of BillingManager. getInstance creates the single instance, whose constructor builds the
 * client and starts connecting; a successful connection then loads product prices, queries
 * subscription purchases and retries any cached purchase. Purchase updates reach the listener set
 * in createBillingClient, go to verifySubPurchase, are acknowledged unless g() reports true, and
 * end in handlePurchaseResult, which clears or caches the purchase. The purchase field and
 * retryCount are shared by these asynchronous callbacks, and every status line goes through log to
 * BillingManager.setConnectionStatus.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;

import app.speaker.DebugLog;

import de.drararia.schafkopfamstammtischlib.billing.BillingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import t0.e_2;
import t0.h_2;

public class BillingDataSource {
    private static final String TAG = BillingDataSource.class.getSimpleName();
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null INSTANCE also sees its constructor's writes.
     */
    private static volatile BillingDataSource INSTANCE;
    /**
     * Product ids used by both detail queries; a null array from the caller becomes an empty list,
     * so those queries then request no products.
     */
    private final List<String> productIds;
    private a_2 billingClient;
    private Application application;
    private boolean restoring = false;
    private Activity activity;
    /**
     * A purchase whose verification did not finish: set when the client is not ready or the
     * acknowledgement result is non-zero, cleared on success, and verified again after each
     * successful connection.
     */
    public Purchase purchase;
    /**
     * Has an effect only while BillingManager.isTestMode is also true; verifySubPurchase then
     * calls billingClient.b() before its readiness check.
     */
    public boolean testDisconnect = false;
    /**
     * Reconnect attempts verifySubPurchase may still make. launchSubPurchase sets it to
     * retryLimit, and a successful acknowledgement resets it to 0. With retryLimit 1, the first
     * not-ready call drops it to 0 and reconnects; a second one only logs the limit message.
     */
    private int retryCount = 0;
    private int retryLimit = 1; /*Wie oft wiederholt werden soll */

    private BillingDataSource(Application app, Activity activity, @Nullable String[] productIds) {
        DebugLog.log("BillingDataSource start");
        if (productIds == null) {
            this.productIds = new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list backed by the caller's array, so later
            // changes to that array show up in the queries.
            this.productIds = Arrays.asList(productIds);
        }

        for (String productIdValue : this.productIds) {
            DebugLog.log("ProductID Abos: " + productIdValue);
        }

        this.activity = activity;
        this.application = app;

        log("[BillingDataSource-Constructor-startConnectionClient]");
        // Starting the connection here means the instance returned by getInstance already has a
        // client and a connection attempt under way.
        startConnection();
    }

    private void createBillingClient(Application app) {
        log("createBillingClient");
        // The lambda handed to c(...) forwards both arguments of every purchase update to
        // onPurchasesUpdated.
        billingClient = a_2.e(app.getApplicationContext()).b()
                .c((billingResult, list) -> onPurchasesUpdated(billingResult, list)).a();
    }

    /**
     * Only the first call builds the instance; every later call ignores app, act and productIds,
     * so the first Activity and id list stay in use.
     */
    public static BillingDataSource getInstance(Application app, Activity act, @Nullable String[] productIds) {
        DebugLog.log(TAG + " F:" + "getInstance " + "");
        if (INSTANCE == null) {
            synchronized (BillingDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingDataSource(app, act, productIds);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Turns a response code into a label followed by the context in angle brackets, and logs it
     * with the raw code. For example, code 12 with context "establishConnection" gives
     * "NETWORK_ERROR <establishConnection>". Codes not listed give "UNKNOWN".
     */
    private String describeResponse(int code, String context) {
        String r;
        switch (code) {
            case 0:
                r = "OK"; break;
            case 3:
                r = "BILLING_UNAVAILABLE"; break;
            case 12:
                r = "NETWORK_ERROR"; break;
            case 1:
                r = "USER_CANCELED"; break;
            case 2:
                r = "SERVICE_UNAVAILABLE"; break;
            case -1:
                r = "SERVICE_DISCONNECTED"; break;
            case -2:
                r = "FEATURE_NOT_SUPPORTED"; break;
            case 4:
                r = "ITEM_UNAVAILABLE"; break;
            case 5:
                r = "DEVELOPER_ERROR"; break;
            case 6:
                r = "ERROR"; break;
            case 7:
                r = "ITEM_ALREADY_OWNED"; break;
            case 8:
                r = "ITEM_NOT_OWNED"; break;
            default:
                r = "UNKNOWN"; break;
        }
        String result = r + " <" + context + ">";
        DebugLog.log(result + " code: " + code);
        return result;
    }

    /* call by createBillingClient(); */
    private void onPurchasesUpdated(@NonNull d_2 billingResult, @Nullable List<Purchase> purchases_updated) {
        // Purchases are verified only when the code is 0 and the list is non-null; a 0 code with a
        // null list falls through to the logging branch.
        if (billingResult.b() == 0 &&
                purchases_updated != null) {
            for (Purchase purchase : purchases_updated) {
                verifySubPurchase(purchase);
            }
        } else {
            log("createBillingClient ResponseCode " + describeResponse(billingResult.b(), "createBillingClient"));
        }
    }

    /**
     * On code 0, clears the cached purchase and retryCount and logs each entry of
     * purchaseItem.b(). Otherwise it caches purchaseItem, so the next successful
     * establishConnection verifies it again.
     */
    private void handlePurchaseResult(Purchase purchaseItem, @NonNull d_2 billingResult) {
        // Erfolgreiche Buchung
        if (billingResult.b() == 0) {
            purchase = null;
            retryCount = 0;
            for (String x : purchaseItem.b()) {
                log("+++++ Purchase is successful +++++ " + x);
            }
        } else {
            log("********* Purchase abgebrochen **********");
            purchase = purchaseItem;
            String debugMessage = describeResponse(billingResult.b(), "verifySubPurchase");
            log("verifySubPurchase ResponseCode " + debugMessage);
        }
    }
    private void clearLibraryState() {
        BillingManager.addLineBreaks();
    }

    /**
     * All of this class's status messages go to BillingManager.setConnectionStatus, not to
     * DebugLog.
     */
    private void log(String msg) {
        BillingManager.setConnectionStatus(msg);
    }

    /**
     * Asks for details of every configured id with type "subs", not just productId, then launches
     * a purchase for each result whose b() equals productId ignoring case. If productId is not
     * among the configured ids, nothing is launched.
     */
    public void querySubscriptionDetail(String productId) {
        log("GetListsSubDetail start");

        ArrayList<com.android.billingclient.api.f_2.b_2> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(com.android.billingclient.api.f_2.b_2.a().b(id).c("subs").a());
        }

        com.android.billingclient.api.f_2 queryProductDetailsParams =
                com.android.billingclient.api.f_2.a()
                        .b(products)
                        .a();

        // leverage queryProductDetailsAsync
        billingClient.f(
                queryProductDetailsParams,
                new e_2() {
                    @Override
                    public void a(@NonNull d_2 billingResult,
                                                 List<com.android.billingclient.api.e_2> productDetailsList) {
                        log("Listsize Kauf: " + productDetailsList.size());
                        for (com.android.billingclient.api.e_2 d : productDetailsList) {
                            if (d.b().equalsIgnoreCase(productId)) {
                                launchSubPurchase(d);
                            }
                        }
                        log("onResponse GetListsSubDetail ende");
                    }
                }
        );
    }

    /**
     * Sends the same "subs" query as querySubscriptionDetail. It stores the result count in
     * BillingManager.productCount and copies prices only for "einmalabomon" and "einmalabojahr";
     * other ids are only counted.
     */
    void loadProductList() {
        log("Produktliste Abruf start");
        ArrayList<com.android.billingclient.api.f_2.b_2> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(com.android.billingclient.api.f_2.b_2.a().b(id).c("subs").a());
        }

        com.android.billingclient.api.f_2 queryProductDetailsParams =
                com.android.billingclient.api.f_2.a()
                        .b(products)
                        .a();

        // leverage queryProductDetailsAsync
        billingClient.f(queryProductDetailsParams,
                new e_2() {
            @Override
            public void a(@NonNull d_2 billingResult,
                                                 List<com.android.billingclient.api.e_2> productDetailsList) {

                log("Produkte: " + productDetailsList.size());
                BillingManager.productCount = productDetailsList.size();

                for (com.android.billingclient.api.e_2 skuDetails : productDetailsList) {
                    if (skuDetails.b().equals("einmalabomon")) {
                        // The price is read from the first entry at each level of the nested lists
                        // returned by d().
                        BillingManager.monthPrice = skuDetails.d().get(0).b().a().get(0).a();
                    }
                    if (skuDetails.b().equals("einmalabojahr")) {
                        BillingManager.yearPrice = skuDetails.d().get(0).b().a().get(0).a();
                    }
                }
            }
        });

    }

    /* for Subscribe action */
    void launchSubPurchase(com.android.billingclient.api.e_2 skuDetails) {
        log("LaunchSubPurchase start");

        ArrayList<com.android.billingclient.api.c_2.b_2> productDetailsParamsList =
                new ArrayList<>();
        // Sets the reconnect budget that verifySubPurchase spends if the client is not ready when
        // this purchase comes back.
        retryCount = retryLimit;
        productDetailsParamsList.add(
                com.android.billingclient.api.c_2.b_2.a()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .c(skuDetails)
                        .b(skuDetails.d().get(0).a())
                        .a()
        );

        // build the billing flow parameters
        com.android.billingclient.api.c_2 billingFlowParams = com.android.billingclient.api.c_2.a()
                .b(productDetailsParamsList)
                .a();

        // launch the billing flow
        billingClient.d(activity, billingFlowParams);
    }

    /**
     * On code 0, marks BillingManager.isConnected, then loads products, restores purchases and
     * retries the cached purchase. Any other code clears isConnected. This listener's b() only
     * logs and does not reconnect, unlike the one in restorePurchases.
     */
    void establishConnection() {
        log("establishConnection start " + retryCount + "\n");
        billingClient.h(
                new t0.d_2() {
                    @Override
                    public void a(@NonNull d_2 billingResult) {
                        if (billingResult.b() == 0) {
                            log("Connection Established");
                            BillingManager.isConnected = true;
                            loadProductList();
                            restorePurchases();
                            // If the client is again not ready, verifySubPurchase re-caches the
                            // purchase and uses up one more retry.
                            if (purchase != null) {
                                verifySubPurchase(purchase);
                            }
                        } else {
                            log("***Connection fault***");
                            String debugMessage = describeResponse(billingResult.b(), "establishConnection");
                            BillingManager.isConnected = false;
                            log("establishConnection ResponseCode " + debugMessage);
                        }
                    }

                    @Override
                    public void b() {
                        log("***DISCONNECT ERKANNT***");
                    }
                });
    }

    /* Aktualisiere Abo Infos */
    public void reloadSubscriptions()
    {
        // addLineBreaks runs before products and purchases are queried again.
        clearLibraryState();
        loadProductList();
        restorePurchases();
    }

    /**
     * Calls billingClient.h again with its own listener rather than querying at once. The "subs"
     * purchase query runs only when billingClient.c() is true and the code is 0. Its b() callback
     * calls startConnection, whose successful connection calls restorePurchases again.
     */
    public void restorePurchases() {
        log("Abochk start");

        billingClient.h(
                new t0.d_2() {
                    // Runs only on code 0. For each purchase, it tests b() against the ids in
                    // fixed order, and the first match sets its flag. The flags are set to true
                    // here and cleared only in the empty-list branch.
                    private void handleSubscriptions(@NonNull d_2 billingResult, List<Purchase> purchases) {
                        if (billingResult.b() == 0) {
                            if (purchases.size() > 1) {
                                log("***** list.size() > 1 !!!: " + purchases.size() + " *****");
                            }
                            String isQueryWorking = "";
                            if (purchases.size() > 0) {
                                for (int i = 0; i < purchases.size(); i++) {
                                    if (purchases.get(i).b().contains("abo001monat")) {
                                        BillingManager.hasMonthAbo = true;
                                        isQueryWorking = "Monats ABO";
                                    } else if (purchases.get(i).b().contains("abo006monate")) {
                                        BillingManager.hasHalfYearAbo = true;
                                        isQueryWorking = "Halbjahresabo ABO";
                                    } else if (purchases.get(i).b().contains("abo012monate")) {
                                        BillingManager.hasYearAbo = true;
                                        isQueryWorking = "Jahresabo ABO";
                                    } else if (purchases.get(i).b().contains("einmalabomon")) {
                                        BillingManager.hasOneTimeMonth = true;
                                        isQueryWorking = "Einmal Monat";
                                    } else if (purchases.get(i).b().contains("einmalabojahr")) {
                                        BillingManager.hasOneTimeYear = true;
                                        isQueryWorking = "Einmal Jahr";
                                    }
                                    // subtitleText gets the label before the state words are
                                    // added. With several purchases, the last one sets
                                    // subtitleText, isCancelled and startDate.
                                    BillingManager.subtitleText = isQueryWorking;

                                    // c() equal to 1 adds " PURCHASED "; h() decides between LÄUFT
                                    // with isCancelled false and ENDET with isCancelled true.
                                    isQueryWorking += (purchases.get(i).c() == 1)
                                            ? " PURCHASED " : " *** NOT PURCHASED *** ";

                                    if (purchases.get(i).h()) {
                                        isQueryWorking += " LÄUFT";
                                        BillingManager.isCancelled = false;
                                    } else {
                                        isQueryWorking += " ENDET";
                                        BillingManager.isCancelled = true;
                                    }

                                    BillingManager.startDate = purchases.get(i).d();
                                    log(isQueryWorking);
                                }
                            } else {
                                /* Kein Abo gefunden: Status zurücksetzen */
                                BillingManager.subtitleText = "";
                                BillingManager.hasMonthAbo = false;
                                BillingManager.hasHalfYearAbo = false;
                                BillingManager.hasYearAbo = false;
                                BillingManager.hasOneTimeMonth = false;
                                BillingManager.hasOneTimeYear = false;
                                log("Kein laufendes Abo");
                            }
                        }
                    }

                    @Override
                    public void a(@NonNull d_2 billingResult) {
                        if (billingClient != null && billingClient.c()) {
                            if (billingResult.b() == 0) {

                                // for Subscriptions
                                billingClient.g(h_2.a()
                                                .b("subs")
                                                .a(),
                                        (al, list) -> handleSubscriptions(al, list));
                            } else {
                                log("BillingSetup/Restore fault");
                                String debugMessage = describeResponse(billingResult.b(), "restorePurchases");
                                log("restorePurchases ResponseCode " + debugMessage);
                            }
                        } else {
                            log("***restorePurchases billingClient NOT isReady***");
                        }
                    }

                    @Override
                    public void b() {
                        log("***DISCONNECT ERKANNT (RESTORE)***");
                        // Reconnecting leads to establishConnection, which on success calls
                        // restorePurchases again.
                        startConnection();
                    }
                }
        );

    }

    /**
     * The client is created once, on first use; every call, including later ones, starts a new
     * establishConnection.
     */
    public void startConnection() {
        if (billingClient == null) {
            createBillingClient(application);        // Creates a BillingClient
            log("[startConnectionClient-billingclient-null]");
        }
        establishConnection();
    }

    public void verifySubPurchase(Purchase purchaseItem) {
        log("***** verifySubPurchase start *****");

        /* Development test Disconnect */
        if (BillingManager.isTestMode && testDisconnect) {
            billingClient.b();
            log("**** TEST DISCONNECT ****");
        }

        // When billingClient.c() is false, the purchase is cached and, if retries remain, a
        // reconnect is started; no acknowledgement is attempted on this call.
        if (!billingClient.c()) {
            /* Cache this purchase object to be used again after startConnection() */
            purchase = purchaseItem;
            log("**** billingClient NOT Ready ****");
            if (retryCount > 0) {
                retryCount--;
                startConnection();
            } else {
                log("**** VerbindungsVersuchCountMax ****");
            }
            return;
        }

        // Only purchases whose g() is false are acknowledged, using e() as the parameter. Others
        // get no callback, so the cached purchase and retryCount stay unchanged.
        if (!(purchaseItem.g())) {
            t0.a_2 acknowledgePurchaseParams =
                    t0.a_2.b()
                            .b(purchaseItem.e())
                            .a();
            billingClient.a(acknowledgePurchaseParams,
                    (al) -> {
                        handlePurchaseResult(purchaseItem, al);
                    });
        }
    }
}

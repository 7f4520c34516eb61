package unnamed;

import android.content.Context;

import com.ad.manager.model.bean.Ad;
import com.ad.manager.model.bean.AdConfig;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.base.MyApp;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * The house-ad (cross-promotion) manager. It reads its configuration from the house-ad Firebase
 * project: the AdConfig document "ad_config/<this app's package>" and, for each id in its ads
 * list, the Ad document "ads/<id>". Once both are read it tells the init listener. Ad icons are
 * paths in the project's Storage bucket.
 */
public class AdLoader {
    private static final String FIREBASE_APP_NAME = "house_ads";
    private static AdLoader instance;

    private AdConfig config;
    private List<Ad> ads = new ArrayList<>();
    private boolean initialized = false;
    private AdInitListener initListener;

    public static synchronized AdLoader getInstance() {
        if (instance == null) instance = new AdLoader();
        return instance;
    }

    private AdLoader() {
        init();
    }

    private void init() {
        Context context = MyApp.getInstance();
        FirebaseFirestore.getInstance(getFirebaseApp())
                .collection("ad_config")
                .document(context.getPackageName())
                .get()
                .addOnSuccessListener(snapshot -> {
                    config = snapshot.toObject(AdConfig.class);
                    fetchAds(this::onInitDone);
                })
                .addOnFailureListener(e -> onInitDone());
    }

    private void onInitDone() {
        initialized = true;
        if (initListener != null) initListener.onSuccess();
    }

    /**
     * Reads the config's ads in list order; documents that do not exist are left out. Calls
     * done once every document has answered.
     */
    private void fetchAds(Runnable done) {
        if (config == null || config.getAds() == null || config.getAds().isEmpty()) {
            ads = new ArrayList<>();
            done.run();
            return;
        }
        List<String> ids = new ArrayList<>(config.getAds());
        Ad[] slots = new Ad[ids.size()];
        int[] answered = {0};
        FirebaseFirestore firestore = FirebaseFirestore.getInstance(getFirebaseApp());
        for (int i = 0; i < ids.size(); i++) {
            final int index = i;
            firestore.collection("ads").document(ids.get(i)).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            DocumentSnapshot snapshot = task.getResult();
                            slots[index] = snapshot.toObject(Ad.class);
                        }
                        answered[0]++;
                        if (answered[0] < slots.length) return;
                        List<Ad> loaded = new ArrayList<>();
                        for (Ad ad : slots) if (ad != null) loaded.add(ad);
                        ads = loaded;
                        done.run();
                    });
        }
    }

    /**
     * The listener hears when initialisation is done; set after that, it is called at once.
     * null clears it.
     */
    public void setInitListener(AdInitListener listener) {
        initListener = listener;
        if (initialized && listener != null) listener.onSuccess();
    }

    /**
     * Answers with the first count ads. refresh reads the ad documents again first. Fails when not
     * initialised, when the config is missing, turns ads off (show_ad) or blocks this version
     * (block_ver_name), or when there is no ad.
     */
    public void loadAds(boolean refresh, int count, AdLoadCallback callback) {
        if (!initialized) {
            callback.onFailure();
            return;
        }
        if (refresh) {
            fetchAds(() -> answer(count, callback));
        } else {
            answer(count, callback);
        }
    }

    private void answer(int count, AdLoadCallback callback) {
        if (config == null || !config.isShow_ad()) {
            callback.onFailure();
            return;
        }
        if (config.getBlock_ver_name() != null
                && config.getBlock_ver_name().contains(AppHelper.getVersionName(MyApp.getInstance()))) {
            callback.onFailure();
            return;
        }
        if (ads.isEmpty() || count <= 0) {
            callback.onFailure();
            return;
        }
        callback.onLoaded(new ArrayList<>(ads.subList(0, Math.min(count, ads.size()))));
    }

    /**
     * Opens the promoted app's store page.
     */
    public void openPackage(String packageName) {
        AppHelper.openStorePage(MyApp.getInstance(), packageName);
    }

    /**
     * The house-ad Firebase project (options in res/values/ads.xml), created on first use.
     */
    public FirebaseApp getFirebaseApp() {
        Context context = MyApp.getInstance();
        for (FirebaseApp app : FirebaseApp.getApps(context)) {
            if (app.getName().equals(FIREBASE_APP_NAME)) return app;
        }
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(context.getString(R.string.house_ads_application_id))
                .setApiKey(context.getString(R.string.house_ads_api_key))
                .setProjectId(context.getString(R.string.house_ads_project_id))
                .setStorageBucket(context.getString(R.string.house_ads_storage_bucket))
                .build();
        return FirebaseApp.initializeApp(context, options, FIREBASE_APP_NAME);
    }

    /**
     * The Storage bucket of the ad icons as a "gs://" url.
     */
    public String getStorageBucket() {
        return "gs://" + getFirebaseApp().getOptions().getStorageBucket();
    }
}

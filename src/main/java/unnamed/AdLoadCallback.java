package unnamed;

import com.ad.manager.model.bean.Ad;

import java.util.List;

/**
 * Answer of AdLoader.loadAds: a non-empty list of at most the asked count, or onFailure when there
 * is no ad to show.
 */
public interface AdLoadCallback {
    void onLoaded(List<Ad> ads);

    void onFailure();
}

package unnamed;

import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Shows a sign's horoscope document.
 */
public interface HoroscopeView extends BaseView {
    void showHoroscope(DocumentSnapshot result);
}

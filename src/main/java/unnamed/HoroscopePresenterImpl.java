package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Reads the sign's document from the Firestore collection "horoscope" (document id = sign key).
 * One document holds the texts of all four periods, so type does not change the query; the view
 * picks the text for its type.
 */
public class HoroscopePresenterImpl extends HoroscopePresenter {

    @Override
    public void loadHoroscope(String name, int type) {
        FirebaseFirestore.getInstance()
                .collection("horoscope")
                .document(name)
                .get()
                .addOnSuccessListener(snapshot -> {
                    // A result arriving after the screen is gone is dropped.
                    if (view != null) {
                        view.showHoroscope(snapshot);
                    }
                });
    }
}

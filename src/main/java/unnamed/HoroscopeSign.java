package unnamed;

import androidx.annotation.StringRes;

/**
 * One zodiac sign: its key (saved under "horoscope" and used as the Firestore document id) and
 * the string resource of its title.
 */
public class HoroscopeSign {
    private final String key;
    @StringRes
    private final int titleRes;

    public HoroscopeSign(String key, @StringRes int titleRes) {
        this.key = key;
        this.titleRes = titleRes;
    }

    public String getKey() {
        return key;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }
}

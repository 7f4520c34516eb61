package unnamed;

import com.dorridex.face.aging.furture.camera.R;

/**
 * The 12 signs and the saved horoscope settings (kept by SpUtil in the "config" preferences).
 */
public class HoroscopeUtils {

    /**
     * The signs in zodiac order, Aries first. The keys are the names getSign accepts.
     */
    public static final HoroscopeSign[] SIGNS = {
            new HoroscopeSign("Aries", R.string.sign_aries),
            new HoroscopeSign("Taurus", R.string.sign_taurus),
            new HoroscopeSign("Gemini", R.string.sign_gemini),
            new HoroscopeSign("Cancer", R.string.sign_cancer),
            new HoroscopeSign("Leo", R.string.sign_leo),
            new HoroscopeSign("Virgo", R.string.sign_virgo),
            new HoroscopeSign("Libra", R.string.sign_libra),
            new HoroscopeSign("Scorpio", R.string.sign_scorpio),
            new HoroscopeSign("Sagittarius", R.string.sign_sagittarius),
            new HoroscopeSign("Capricorn", R.string.sign_capricorn),
            new HoroscopeSign("Aquarius", R.string.sign_aquarius),
            new HoroscopeSign("Pisces", R.string.sign_pisces)
    };

    /**
     * The string saved under key, or def when none is saved.
     */
    public static String getSavedString(String key, String def) {
        return SpUtil.INSTANCE.getString(key, def);
    }

    /**
     * The sign whose key is name, e.g. "Aquarius"; null for any other name.
     */
    public static HoroscopeSign getSign(String name) {
        for (HoroscopeSign sign : SIGNS) {
            if (sign.getKey().equals(name)) {
                return sign;
            }
        }
        return null;
    }
}

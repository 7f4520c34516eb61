package unnamed;

/**
 * Loads a sign's horoscope for the view.
 */
public abstract class HoroscopePresenter extends BasePresenter<HoroscopeView> {
    /**
     * name is the sign key, e.g. "Aquarius"; type 1 to 4 is today, tomorrow, week or month.
     */
    public abstract void loadHoroscope(String name, int type);
}

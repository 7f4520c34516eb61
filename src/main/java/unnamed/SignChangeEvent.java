package unnamed;

/**
 * Posted on the default EventBus when the user picks another sign. name is the sign key, e.g.
 * "Leo", as HoroscopeUtils.getSign accepts it.
 */
public class SignChangeEvent {
    private final String name;

    public SignChangeEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

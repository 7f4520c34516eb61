package unnamed;

/**
 * Told once AdLoader has read its configuration and ads (also when set after that).
 */
public interface AdInitListener {
    void onSuccess();
}

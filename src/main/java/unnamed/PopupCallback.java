package unnamed;

/**
 * What runs after a PopupManager gate: the action itself, or leaving a locked page.
 */
public interface PopupCallback {
    void onContinue();
}

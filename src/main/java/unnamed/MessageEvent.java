package unnamed;

/**
 * Bus event identified by a code: 6 banner shown, 7 banner hidden, 12 open gallery, 13 open
 * camera, 14 SKU details updated.
 */
public class MessageEvent {
    public int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}

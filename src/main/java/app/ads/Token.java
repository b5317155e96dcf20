package app.ads;

/**
 * An event on the EventBus: a code and its payload. Code 31 carries a Long, the change in
 * selected bytes.
 */
public class Token {
    /**
     * The fields are public and mutable; the payload's type depends on the code, so readers must
     * cast it.
     */
    public int code;
    public Object payload;

    public Token(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}

/*
 * Wraps int bit masks: each named constant sets one distinct bit, from 1 up to 1024. ALL is
 * Integer.MAX_VALUE, which has every non-sign bit set, so masking it with any single flag's value
 * gives that flag back.
 */
package app.ads;

public class ScanFlags {

    private int value;

    public ScanFlags(int value) {
        this.value = value;
    }

    //0000 0001
    public static final ScanFlags BIT_1 = new ScanFlags(1);

    //0000 0010
    public static final ScanFlags ADMOB = new ScanFlags(2);

    //0000 0100
    public static final ScanFlags BIT_4 = new ScanFlags(4);

    //0000 1000
    public static final ScanFlags BIT_8 = new ScanFlags(8);

    //0001 0000
    public static final ScanFlags BIT_16 = new ScanFlags(16);

    //0010 0000
    public static final ScanFlags BIT_32 = new ScanFlags(32);

    //0100 0000
    public static final ScanFlags BIT_64 = new ScanFlags(64);

    //1000 0000
    public static final ScanFlags BIT_128 = new ScanFlags(128);

    //1 0000 0000
    public static final ScanFlags BIT_256 = new ScanFlags(256);

    //10 0000 0000
    public static final ScanFlags BIT_512 = new ScanFlags(512);

    //100 0000 0000
    public static final ScanFlags BIT_1024 = new ScanFlags(1024);

    //0111 1111 1111 1111 1111 1111 1111 1111
    public static final ScanFlags ALL = new ScanFlags(Integer.MAX_VALUE);


    /**
     * Returns the raw mask so flags can be combined with | and tested with &. For example, BIT_1 |
     * ADMOB gives 3, and 3 & 2 is nonzero.
     */
    public int getValue() {
        return value;
    }
}

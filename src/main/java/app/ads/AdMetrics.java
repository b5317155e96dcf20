/*
 * Plain holder of ad performance figures; most rates and amounts pair with a long time field,
 * alongside request and impression counts.
 */
package app.ads;

public class AdMetrics {
    public double clickRate;
    public long clickTime;
    public double ecpm;
    public long ecpmTime;
    public String ecpmUnit;
    public double fillRate;
    public long fillTime;
    public long impressionTime;
    public double impressionRate;
    public double ratio;
    public long ratioTime;
    public double revenue;
    public long revenueTime;
    public String revenueCurrency;
    public long impressions;
    public long requests;
}

package ads;

/** Type of MainActivity.adLoader, the rewarded-ad helper; no code in the app creates one. */
public final class AdsManager {
}

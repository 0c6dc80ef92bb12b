/*
 * Constants for the app's two custom permission names, C2D_MESSAGE and MAPS_RECEIVE, each prefixed
 * with the package.
 */
package ad.andorratelecom.iandorra.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ad.andorratelecom.iandorra.android.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="ad.andorratelecom.iandorra.android.permission.MAPS_RECEIVE";
    }
}

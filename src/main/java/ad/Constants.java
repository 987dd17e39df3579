/*
 * Shared ids: the app id used for ad init, and one position id for each ad format.
 */
package ad;

public interface Constants {

    String APP_ID = "YOUR_APP_ID";

    String BANNER_POS_ID = "286293";
    String INSERT_POS_ID = "286297";
    String SPLASH_POS_ID = "286298";
    String VIDEO_POS_ID = "286299";
    String NATIVE1_POS_ID = "286301";
    String NATIVE2_POS_ID = "286302";

}

/*
 * Holds the server endpoint addresses; each endpoint is BASE_URL with a script name appended, so
 * changing BASE_URL moves all five endpoints together.
 */
package torvilin.com.dharamtv.utility;

public interface UrlList {

    public static final String BASE_URL="http://api.example/app/";

    public static final String URL_POST_QUOTES=BASE_URL+"upload_quotes.php";
    public static final String URL_GET_QUOTES=BASE_URL+"get_quotes_record.php";
    public static final String URL_POST_LIKE_COUNT =BASE_URL+"like_quotes.php";
    public static final String URL_POST_SHARE_COUNT =BASE_URL+"share_quotes_count.php";
    public static final String URL_FCM_Registration =BASE_URL+"service_fcm_registration.php";

}

/*
 * Static helpers that URL-encode and decode text as UTF-8 and format the current local time as a
 * text timestamp, plus two shared constants for a retry count and an initial timeout.
 */
package torvilin.com.dharamtv.utility;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FunctionList {

    public static final int maxNumTry = 4;
    public static final int initialTimeOut = 20000;

    // get Encoded String
    public static String getEncodedString(String message){

        String msg=null;
        try {

            // msg stays null only if the charset name is rejected, and that exception is printed
            // rather than thrown.
            msg = URLEncoder.encode(message,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }


    // get Decoded String
    public static String getDecodedString(String message){

        String msg=null;
        try {

            msg = URLDecoder.decode(message,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }

    // get date time


    public static String getDateTime(){

        Calendar c = Calendar.getInstance();
        // HH is 24-hour, so 3 pm prints as 15; MM is the month and mm the minutes, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(c.getTime());
        Log.e("DATE TIME IS ",strDate);
       return strDate;
    }
}

package torvilin.com.dharamtv.model;

import org.json.JSONException;
import org.json.JSONObject;

import torvilin.com.dharamtv.utility.FunctionList;

/**
 * One quote of the feed, as the server sends it. The message arrives URL-encoded and is kept decoded,
 * since the adapter shows and shares it as it is.
 */
public class QuotesModel {

    private String id, message, image_path, total_likes, shareCount;

    public QuotesModel(JSONObject object) throws JSONException {
        id = object.getString("id");
        message = FunctionList.getDecodedString(object.getString("message"));
        image_path = object.getString("image_path");
        total_likes = object.getString("total_likes");
        shareCount = object.getString("share_count");
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public String getShareCount() {
        return shareCount;
    }
}

/*
 * Loads a list of video items and passes them to a caller's Handler as AdvtModel objects. The
 * constructor starts the request through execute(), and handleResponse parses the body. For each
 * element of "items", it reads id.videoId, snippet.title, snippet.description and the medium
 * thumbnail url. It then sends a Message whose what is 1 when errMsg is empty and 11 otherwise,
 * with the error under "HttpError" and the list under "HttpResponse".
 */
package com.example.home.welcome_joy.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.home.welcome_joy.helpers.HttpLoaderYoutubeAsync;
import com.example.home.welcome_joy.models.AdvtModel;
import com.example.home.welcome_joy.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BroadCastListParser extends HttpLoaderYoutubeAsync {
    private Handler responseHandler;
    private ArrayList<AdvtModel> advtListArray;

    public BroadCastListParser(Context ctx, Handler handler, String url, boolean isPost, String jsonObject) {
        super(ctx, url, isPost, jsonObject, true);
        this.execute();
        this.responseHandler = handler;
    }

    @Override
    public void handleResponse(String inputStream, String errMsg) {
        Log.i("", "BroadCastListParser handleResponse errMsg: " + errMsg);
        Log.i("", "BroadCastListParser handleResponse inputStream: " + inputStream);
        // The toString() call returns the same string, so this is just an emptiness check on
        // errMsg.
        if (errMsg.toString().length() == 0) {
            try {
                // The list is created only when there is no error. On the error path,
                // "HttpResponse" holds the previous field value, which is null if nothing has
                // parsed yet.
                advtListArray = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(inputStream);
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                int lengthJsonArr = jsonArray.length();
                Log.i("", "BroadCastListParser handleResponse length jsonArrayOne: " + lengthJsonArr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    // getJSONObject and getString throw when a key is missing. Because the try
                    // wraps the whole loop, one item without id, snippet, thumbnails.medium, url,
                    // title, description or videoId ends parsing. The items before it stay in the
                    // list, and what is still 1.
                    JSONObject jsonVideoId = jsonChildNode.getJSONObject("id");
                    JSONObject jsonsnippet = jsonChildNode.getJSONObject("snippet");
                    // Only the medium thumbnail size is used. Its url becomes the entry's file
                    // URL.
                    JSONObject jsonObjectdefault = jsonsnippet.getJSONObject("thumbnails").getJSONObject("medium");
                    Log.i("", "BroadCastListParser handleResponse id:  " + jsonChildNode.optString("id").toString());
                    Log.i("", "BroadCastListParser handleResponse snippet:  " + jsonChildNode.optString("snippet").toString());
                    Log.i("", "BroadCastListParser handleResponse thumbnails:  " + jsonsnippet.getJSONObject("thumbnails").getJSONObject("medium"));
                    Log.i("", "BroadCastListParser handleResponse url:  " + jsonObjectdefault.getString("url"));
                    Log.i("", "BroadCastListParser handleResponse title:  " + jsonsnippet.getString("title"));
                    Log.i("", "BroadCastListParser handleResponse description:  " + jsonsnippet.getString("description"));
                    AdvtModel mAdvtModel = new AdvtModel();
                    String videoid = jsonVideoId.getString("videoId");
                    mAdvtModel.setFileURL(jsonObjectdefault.getString("url"));
                    mAdvtModel.setTitle(jsonsnippet.getString("title"));
                    mAdvtModel.setDescription(jsonsnippet.getString("description"));
                    // The advert id and the YouTube id are the item's id.videoId, while the title
                    // and description come from snippet.
                    mAdvtModel.setAdvtID(videoid);
                    // The YouTube URL field receives the bare video id, not a full link, so
                    // callers must build the address from it.
                    mAdvtModel.setYoutubeUrl(videoid);
                    // Every entry from this parser is typed "Video".
                    mAdvtModel.setAdvtType("Video");
                    advtListArray.add(mAdvtModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message messageToParent = new Message();
        Bundle messageData = new Bundle();
        // what reflects only the transport error text, not whether parsing succeeded.
        if (errMsg.length() == 0) {
            messageToParent.what = 1;

        } else {
            messageToParent.what = 11;
        }
        messageData.putString("HttpError", errMsg);
        messageData.putSerializable("HttpResponse", advtListArray);
        messageToParent.setData(messageData);
        responseHandler.sendMessage(messageToParent);
    }
}

/*
 * Persists download progress in a private SharedPreferences file, one entry per task id holding
 * the task as a JSON string. save and remove are synchronized and use commit, which writes
 * synchronously; load parses an entry back into a DownloadTask. The task's File field is not
 * stored.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

public class DownloadStore {
    private String prefsName = "adsplugin_downloader";
    private Context context;

    public DownloadStore(Context context) {
        this.context = context;
    }

    /**
     * Null tasks are ignored; if building the JSON throws, the exception is swallowed before
     * putString, so the stored entry is left unchanged.
     */
    public  synchronized void save(DownloadTask task) {
        if (task == null) return;
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", task.getId());
            jsonObject.put("download_url", task.getUrl());
            jsonObject.put("file_path", task.getFilePath());
            jsonObject.put("size", task.getSize());
            jsonObject.put("download_location", task.getLocation());
            jsonObject.put("download_status", task.getStatus());
            editor.putString(task.getId(), jsonObject.toString());
            editor.commit();
        } catch (Exception e) {
        }
    }

    public  synchronized void remove(String taskId){
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(taskId);
        editor.commit();
    }

    /**
     * Returns null when the id has no entry, or when the JSON is malformed or lacks any of the six
     * keys, since getString, getLong and getInt throw and the exception is caught.
     */
    public DownloadTask load(String taskId) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // A missing key yields the empty default, which the check below treats as no saved
            // task.
            final String taskInfo = preferences.getString(taskId, "");
            if (!TextUtils.isEmpty(taskInfo)) {
                JSONObject jsonObject = new JSONObject(taskInfo);
                DownloadTask task = new DownloadTask();
                task.setId(jsonObject.getString("id"));
                task.setUrl(jsonObject.getString("download_url"));
                task.setFilePath(jsonObject.getString("file_path"));
                task.setSize(jsonObject.getLong("size"));
                task.setLocation(jsonObject.getLong("download_location"));
                task.setStatus(jsonObject.getInt("download_status"));
                return task;
            }
        } catch (Exception e) {
        }

        return null;
    }

}

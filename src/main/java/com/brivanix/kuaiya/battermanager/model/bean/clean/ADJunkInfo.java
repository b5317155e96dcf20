package com.brivanix.kuaiya.battermanager.model.bean.clean;

import java.util.List;

/**
 * Gson bean of assets/ad_junk.json: {"data":[{"path":"...","en":"..."}]}. Each path is an ad SDK
 * folder relative to the storage root; en is its English display name.
 */
public class ADJunkInfo {
    /**
     * Null when the JSON has no "data" key, since Gson leaves missing fields unset.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String path;
        private String en;

        public String getPath() {
            return path;
        }

        public String getEn() {
            return en;
        }
    }
}

/*
 * Group row of a cleaning list: label, check state and summed child cache.
 */
package com.brivanix.kuaiya.battermanager.model.bean.clean;

public class CleanGroupItem {
    /**
     * 组件类型名称
     */
    public String name;
    /**
     * 组件的状态
     */
    public CheckState checkState;
    /**
     * 子列表的缓存之和
     */
    public long cacheSize;

}

/*
 * Three selection states, turned into a checkbox drawable by getCheckSrcId.
 */
package com.brivanix.kuaiya.battermanager.model.bean.clean;

import com.tools.batterydoctor.R;

/**
 * 多选ExpandableListView 选中状态值
 */

public enum CheckState {
    AllCheck, SameCheck, NoCheck;

    /**
     * 根据状态值获得不同的显示图样
     *
     * @param state
     * @return 图片ID
     */
    public static int getCheckSrcId(CheckState state) {
        // Starts as the checked icon, so only NoCheck changes it; a null state throws in the
        // switch.
        int resId = R.drawable.icon_check_on;
        switch (state) {
            case NoCheck:
                resId = R.drawable.icon_check_off;
                break;
            case AllCheck:
            case SameCheck:
                break;
        }
        return resId;
    }
}

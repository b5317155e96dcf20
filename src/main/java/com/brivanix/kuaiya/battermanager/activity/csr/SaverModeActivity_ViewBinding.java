/*
 * Fills SaverModeActivity's toolbar field from the R.id.toolbar view of a root view and nulls it
 * on unbind, per ButterKnife's Unbinder contract.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class SaverModeActivity_ViewBinding implements Unbinder {
    private SaverModeActivity target;

    @UiThread
    public SaverModeActivity_ViewBinding(SaverModeActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaverModeActivity target = this.target;
        // Unbinding twice throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}

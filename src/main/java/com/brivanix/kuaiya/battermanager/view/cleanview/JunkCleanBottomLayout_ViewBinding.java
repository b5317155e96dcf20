/*
 * Binds and releases the ten row views of JunkCleanBottomLayout. The constructor resolves each id
 * under a source view and writes the result straight into the target's package-visible fields.
 * unbind nulls all ten fields and can succeed only once per binding.
 */
package com.brivanix.kuaiya.battermanager.view.cleanview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class JunkCleanBottomLayout_ViewBinding implements Unbinder {
  private JunkCleanBottomLayout target;

  @UiThread
  public JunkCleanBottomLayout_ViewBinding(JunkCleanBottomLayout target) {
    // Uses the layout itself as the search root, which works because init has already inflated the
    // row views into it.
    this(target, target);
  }

  @UiThread
  public JunkCleanBottomLayout_ViewBinding(JunkCleanBottomLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type, and the quoted
    // field name goes into that error message to point at the failing binding.
    target.mPbBottomCacheFiles = Utils.findRequiredViewAsType(source, R.id.pb_bottom_cache_files, "field 'mPbBottomCacheFiles'", ProgressBar.class);
    target.mIvBottomCacheFileFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_cache_file_finish, "field 'mIvBottomCacheFileFinish'", ImageView.class);
    target.mPbBottomAdJunk = Utils.findRequiredViewAsType(source, R.id.pb_bottom_ad_junk, "field 'mPbBottomAdJunk'", ProgressBar.class);
    target.mIvBottomAdJunkFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_ad_junk_finish, "field 'mIvBottomAdJunkFinish'", ImageView.class);
    target.mPbBottomAPKFiles = Utils.findRequiredViewAsType(source, R.id.pb_bottom_apk_files, "field 'mPbBottomAPKFiles'", ProgressBar.class);
    target.mIvBottomAPKFilesFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_apkfiles_finish, "field 'mIvBottomAPKFilesFinish'", ImageView.class);
    target.mPbBottomMemory = Utils.findRequiredViewAsType(source, R.id.pb_bottom_memory, "field 'mPbBottomMemory'", ProgressBar.class);
    target.mIvBottomMemoryFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_memory_finish, "field 'mIvBottomMemoryFinish'", ImageView.class);
    target.mPbBottomCleanMore = Utils.findRequiredViewAsType(source, R.id.pb_bottom_clean_more, "field 'mPbBottomCleanMore'", ProgressBar.class);
    target.mIvBottomCleanMoreFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_clean_more_finish, "field 'mIvBottomCleanMoreFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind hits the null check and throws
    // rather than running again.
    JunkCleanBottomLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the layout's views be released even while this binding
    // object is still held.
    target.mPbBottomCacheFiles = null;
    target.mIvBottomCacheFileFinish = null;
    target.mPbBottomAdJunk = null;
    target.mIvBottomAdJunkFinish = null;
    target.mPbBottomAPKFiles = null;
    target.mIvBottomAPKFilesFinish = null;
    target.mPbBottomMemory = null;
    target.mIvBottomMemoryFinish = null;
    target.mPbBottomCleanMore = null;
    target.mIvBottomCleanMoreFinish = null;
  }
}

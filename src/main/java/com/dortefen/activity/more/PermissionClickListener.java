/*
 * Forwards each click to PermissionManagerActivity.onFileClick together with the activity given at
 * construction.
 */
package com.dortefen.activity.more;

import android.view.View;

public final class PermissionClickListener implements View.OnClickListener {
   public final PermissionManagerActivity activity;

   public PermissionClickListener(PermissionManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      PermissionManagerActivity.onFileClick(this.activity, v);
   }
}

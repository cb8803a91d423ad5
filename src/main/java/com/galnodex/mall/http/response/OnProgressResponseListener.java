/*
 * A callback for reporting progress: onProgress takes a long progress value and an int position.
 */
package com.galnodex.mall.http.response;

public interface OnProgressResponseListener {
  void onProgress(long progress, int pos);
}

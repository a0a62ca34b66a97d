/*
 * Count and indexed item access, implemented by EmojiPagerAdapter.
 */
package com.camera.appletheme.forphone.adapter;

public interface PagerDataSource {
    int getCount();
    Object getItem(int i);
}

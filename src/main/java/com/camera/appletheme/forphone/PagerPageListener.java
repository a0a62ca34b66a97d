/*
 * Keeps the emoji grid in step with the emoji category pager. Each selected page index loads one
 * of the activity's emoji lists into the shared emojiAdapter. The scroll callbacks do nothing.
 */
package com.camera.appletheme.forphone;

import android.support.v4.view.ViewPager;

class PagerPageListener
        implements ViewPager.OnPageChangeListener {
    final MainCameraActivity activity;

    PagerPageListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Pages 0 to 5 map in order to people, pack, nature, body, couple and animal. Any other
        // index leaves the grid showing its previous list.
        if (position == 0) {
            activity.emojiAdapter.updateEmojis(activity.emojiPeople);
        } else if (position == 1) {
            activity.emojiAdapter.updateEmojis(activity.emojiPack);
        } else if (position == 2) {
            activity.emojiAdapter.updateEmojis(activity.emojiNature);
        } else if (position == 3) {
            activity.emojiAdapter.updateEmojis(activity.emojiBody);
        } else if (position == 4) {
            activity.emojiAdapter.updateEmojis(activity.emojiCouple);
        } else if (position == 5) {
            activity.emojiAdapter.updateEmojis(activity.emojiAnimal);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Drives a ViewPager whose pages are emoji grids and whose tab titles are icons. The emojis array
 * sets the page count and holds one drawable resource id per tab, while every page's grid shows
 * the same emojiBeans list. Taps on any grid reach callback through EmojiClickListener, and
 * emojiAdapter tracks the grid on screen so updateEmojis can refresh it in place.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.callback.EmojiSelectListener;
import com.camera.appletheme.forphone.model.EmojiItem;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter
                implements PagerDataSource {

    /**
     * Each entry's toString must parse as an integer drawable id for getPageTitle.
     */
    private Object[] emojis;
    private Context context;
    private EmojiAdapter emojiAdapter;
    private List<EmojiItem> emojiBeans;
    /**
     * Package-private so EmojiClickListener can reach it.
     */
    EmojiSelectListener callback;
    private boolean enabled;
    
    public EmojiPagerAdapter(Context context, Object[] emojis, List<EmojiItem> emojiBeans, EmojiSelectListener callback, boolean enabled) {
        this.context = context;
        this.emojis = emojis;
        this.emojiBeans = emojiBeans;
        this.callback = callback;
        this.enabled = enabled;
    }
    
    @Override
    public Object getItem(int i) {
        // The index wraps by array length, e.g. with 4 entries getItem(6) returns entry 2; an
        // empty array makes the modulo throw ArithmeticException.
        return this.emojis[(i % this.emojis.length)];
    }

    @Override
    public int getCount() {
        return this.emojis.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page layout itself as the page key, so identity
        // with the view is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_viewpager_emoji, container, false);
        // Replaced on every page creation; setPrimaryItem then points it at the page on screen.
        this.emojiAdapter = new EmojiAdapter(this.emojiBeans, context);
        GridView gridView = (GridView) layout.findViewById(R.id.grvEmoji);
        gridView.setAdapter(this.emojiAdapter);
        gridView.setOnItemClickListener(new EmojiClickListener(this));
        container.addView(layout);
        return layout;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reads the grid adapter back from the settled page's view, so updateEmojis reaches the
        // grid on screen rather than the last page instantiated.
        this.emojiAdapter = (EmojiAdapter) ((GridView) ((View) object).findViewById(R.id.grvEmoji)).getAdapter();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int i) {
    	Drawable drawable = ContextCompat.getDrawable(this.context, Integer.parseInt(this.emojis[i].toString()));
        // Bounds are set to the intrinsic size because an ImageSpan draws the drawable within its
        // bounds; the single space below is the character the icon replaces.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString title = new SpannableString(" ");
        title.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return title;
    }

	/**
	 * Updates the grid of the page on screen, if any, and the list that pages built later show.
	 */
	public void updateEmojis(List<EmojiItem> emojis) {
		this.emojiBeans = emojis;
		if (emojiAdapter != null) {
			emojiAdapter.setItems(emojis);
		}
	}

}

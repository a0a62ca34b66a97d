package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.callback.EmojiSelectListener;
import com.camera.appletheme.forphone.model.EmojiItem;

import java.util.List;

/**
 * Each page shows the same emojiBeans grid; emojis supplies one tab icon per page.
 */
public class EmojiPagerAdapter extends PagerAdapter
                implements PagerDataSource {

    private Object[] emojis;
    private Context context;
    private EmojiAdapter emojiAdapter;
    private List<EmojiItem> emojiBeans;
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
        // The index wraps around the array, so with 4 entries getItem(5) returns entry 1. An empty
        // array throws on the modulo.
        return this.emojis[(i % this.emojis.length)];
    }

    @Override
    public int getCount() {
        return this.emojis.length;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        // This works because instantiateItem returns the page view itself as its key.
        return paramView == paramObject;
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
        ViewGroup localLayout = (ViewGroup) ((LayoutInflater) this.context
                .getSystemService("layout_inflater")).inflate(R.layout.layout_viewpager_emoji, paramViewGroup, false);
        // Replaced on every page creation; setPrimaryItem then points it at the page on screen.
        this.emojiAdapter = new EmojiAdapter(this.emojiBeans, context);
        GridView localGridView = (GridView) localLayout.findViewById(R.id.grvEmoji);
        localGridView.setAdapter(this.emojiAdapter);
        localGridView.setOnItemClickListener(new EmojiClickListener(this));
        paramViewGroup.addView(localLayout);
        return localLayout;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.emojiAdapter = (EmojiAdapter) ((GridView) ((View) object).findViewById(R.id.grvEmoji)).getAdapter();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int paramInt, Object paramObject) {
        viewGroup.removeView((View) paramObject);
    }

    @Override
    public CharSequence getPageTitle(int i) {
    	// Each entry's string form must parse as a drawable resource id.
    	Drawable localDrawable = ContextCompat.getDrawable(this.context, Integer.parseInt(this.emojis[i].toString()));
        localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
        SpannableString localSpannableString = new SpannableString(" ");
        localSpannableString.setSpan(new ImageSpan(localDrawable, 0), 0, 1, 33);
        return localSpannableString;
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

/*
 * Serves thumbnail cells for shape StickerItems, loading each through Glide from whatever
 * AppUtils.listAssetThumbs yields for the item's path. It also offers saveBitmap, which writes a
 * 100 by 100 JPEG copy of a bitmap into app storage and returns its file Uri.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.ultils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class ShapeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<StickerItem> items;
	private Context context;

	public ShapeAdapter(List<StickerItem> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ShapeHolder {
		LinearLayout container;
		ImageView image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShapeHolder holder = new ShapeHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_shape, parent,
					false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_imgShape);
			convertView.setTag(holder);

		} else {
			holder = (ShapeHolder) convertView.getTag();
		}
		
		// crossFade animates the image in, and the placeholder drawable fills the cell until the
		// load completes.
		Glide.with(context).load(AppUtils.listAssetThumbs(context, items.get(position).getPath()))
				.crossFade().placeholder(R.drawable.icon_close).into(holder.image);
		return convertView;
	}

	/**
	 * Scales to 100 by 100 pixels regardless of aspect ratio, encodes JPEG at quality 100 and
	 * names the file Image plus a random int, e.g. Image-42.jpeg for a draw of -42. Any exception
	 * is logged and the method returns null.
	 */
	public Uri saveBitmap(Bitmap bitmap) {
		Uri savedUri = null;
		try {
			Bitmap out = Bitmap
					.createScaledBitmap(bitmap, 100, 100, true);
			File file = new File(context.getFilesDir(), "Image"
					+ new Random().nextInt() + ".jpeg");
			// openFileOutput takes only the name and opens it in the same files directory used to
			// build file, so the returned Uri points at the written bytes; try-with-resources
			// closes the stream.
			try (FileOutputStream fOut = context.openFileOutput(file.getName(),
					Context.MODE_WORLD_READABLE)) {
				out.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			}
			String path = file.getAbsolutePath();
			savedUri = Uri.fromFile(new File(path));
		} catch (Exception e) {
			Log.e("Your Error Message", e.toString());
		}
		return savedUri;
	}

}

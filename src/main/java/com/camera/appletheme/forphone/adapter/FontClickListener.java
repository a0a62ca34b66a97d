/*
 * Reports a tapped font row by reading the file name from the adapter's list at click time, at the
 * position captured when the row was bound.
 */
package com.camera.appletheme.forphone.adapter;

import android.view.View;

class FontClickListener
    implements View.OnClickListener
{

    final FontAdapter adapter;
    final int position;

    FontClickListener(FontAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onFontSelected(String.valueOf(adapter.items.get(position).getFileName()));
    }
}

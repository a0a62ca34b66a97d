package com.camera.appletheme.forphone.adapter;

import android.view.View;

class FontClickListener
    implements View.OnClickListener
{

    final FontAdapter adapter;
    final int position;

    FontClickListener(FontAdapter fontadapter, int i)
    {
        adapter = fontadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        // Reports the bare file name without the fonts/ prefix. A null name becomes "null".
        adapter.listener.onFontSelected((new StringBuilder()).append(adapter.items.get(position).getFileName()).toString());
    }
}

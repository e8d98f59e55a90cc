/*
 * Binds a compact MusicBean row showing a rank, title and channel, in a shared list that also
 * holds AdObject entries. Taps on the row or its more button go to the ItemListener with the item
 * at the last bound index.
 */
package com.welrabex.freegame.stream.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.module.AdObject;
import com.welrabex.freegame.stream.module.MusicBean;

import java.util.ArrayList;

public class SimpleVideoHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View mRoot;
    private TextView channel_tv;
    private TextView rank_tv;
    private TextView title_tv;
    private ImageView mMore;

    ItemListener<T> mListener;
    ArrayList mDataList;
    private Context mContext;
    private int mPosition;

    public SimpleVideoHolder(View itemView, ArrayList dataList, Context context, ItemListener<T> listener) {
        super(itemView);
        channel_tv = itemView.findViewById(R.id.channel_tv);
        rank_tv = itemView.findViewById(R.id.rank_tv);
        title_tv = itemView.findViewById(R.id.title_tv);
        mMore = itemView.findViewById(R.id.more_iv);
        mRoot = itemView.findViewById(R.id.ll_root);

        mDataList = dataList;
        mContext = context;
        mListener = listener;

        mMore.setOnClickListener(this);
        mRoot.setOnClickListener(this);
    }

    public void bindData(int position) {
        this.mPosition = position;

        // Ads at or before this index are subtracted: for [ad, music, music] at position 2,
        // truePosition drops from 2 to 1 and the rank shows 2.
        int truePosition = mPosition;
        for (int i = 0; i <= position; i++) {
            if (mDataList.get(i) instanceof AdObject) {
                truePosition--;
            }
        }
        // The item at this index must be a MusicBean, and every index up to position must exist.
        MusicBean bean = (MusicBean) mDataList.get(mPosition);
        rank_tv.setText((truePosition + 1) + "");
        // There are no null checks here, so a null title or channel clears the line, since
        // TextView shows null text as empty.
        title_tv.setText(bean.getTitle());
        channel_tv.setText(bean.getChannelTitle());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_root) {
            mListener.onItemClick((T) mDataList.get(mPosition));
        } else if (id == R.id.more_iv) {
            mListener.onMoreItemClick((T) mDataList.get(mPosition));
        }
    }
}

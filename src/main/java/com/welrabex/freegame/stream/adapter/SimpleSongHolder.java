/*
 * Binds one song row and turns its three clickable views into listener calls. bindData records the
 * position and fills rank, title, channel and the check state from the favourites table. onClick
 * later reads the row at that stored position, so a click acts on whatever the shared list holds
 * there at that moment. Every element that gets bound or clicked must be a MusicBean, since both
 * methods cast it.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.sp.SuperSp;

import java.util.ArrayList;

/**
 * Ranked song row of a folder. It reads the adapter's own list, so a removal there shows on the
 * next bind.
 */
public class SimpleSongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView channel_tv;
    private TextView rank_tv;
    private TextView title_tv;
    private CheckBox love_cb;

    private ArrayList<Object> mDataList;
    private IVideoItemListener mListener;
    /**
     * Set only by bindData, so it stays 0 until the first bind.
     */
    private int mPosition;

    public SimpleSongHolder(View itemView, ArrayList<Object> dataList, Context context, IVideoItemListener listener) {
        super(itemView);
        channel_tv = itemView.findViewById(R.id.channel_tv);
        rank_tv = itemView.findViewById(R.id.rank_tv);
        title_tv = itemView.findViewById(R.id.title_tv);
        itemView.findViewById(R.id.more_iv).setOnClickListener(this);
        itemView.findViewById(R.id.ll_root).setOnClickListener(this);
        love_cb = itemView.findViewById(R.id.love_cb);
        love_cb.setOnClickListener(this);
        // Where downloads are enabled the button downloads, as in CardVideoHolder.
        love_cb.setButtonDrawable(SuperSp.isDownloadEnable(context) ? R.drawable.ic_paly_down2 : R.drawable.cb_fav_top_selector);

        mDataList = dataList;
        mListener = listener;
    }

    void bindData(int position) {
        mPosition = position;
        MusicBean bean = (MusicBean) mDataList.get(position);
        // Ranks are one-based: position 0 shows 1, and position 9 shows 10.
        rank_tv.setText((position + 1) + "");
        title_tv.setText(bean.getTitle());
        channel_tv.setText(bean.getChannelTitle());
        love_cb.setChecked(DBHelper.isFavoriteVideo(bean));
    }

    @Override
    public void onClick(View view) {
        MusicBean bean = (MusicBean) mDataList.get(mPosition);
        if (view.getId() == R.id.ll_root) {
            mListener.onItemClick(bean);
        } else if (view.getId() == R.id.more_iv) {
            mListener.onMoreItemClick(bean);
        } else if (view.getId() == R.id.love_cb) {
            // A CheckBox flips its state before the click listener runs, so isChecked gives the
            // state the user just chose.
            mListener.onLovedClick(love_cb.isChecked(), bean);
        }
    }
}

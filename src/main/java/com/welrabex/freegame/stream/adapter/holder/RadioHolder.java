/*
 * Binds one MusicBean row for a live stream entry, showing its thumbnail, its title, its view
 * count with a " Views" suffix and its channel with a "Living: " prefix. The adapter passes its
 * shared list and a position. The holder keeps that index so that a tap on the row root gives the
 * matching list item to the ItemListener.
 */
package com.welrabex.freegame.stream.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.app.AppContext;
import com.welrabex.freegame.stream.module.AdObject;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.ArrayList;

public class RadioHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View mRoot;
    private TextView channel_tv;
    private ImageView img_ablum;
    private TextView title_tv;
    private TextView views_tv;


    ItemListener<T> mListener;
    ArrayList mDataList;
    private Context mContext;
    int mPosition;

    public RadioHolder(View itemView, ArrayList dataList, Context context, ItemListener<T> listener) {
        super(itemView);
        channel_tv = itemView.findViewById(R.id.channel_tv);
        img_ablum = itemView.findViewById(R.id.img_ablum);
        title_tv = itemView.findViewById(R.id.title_tv);
        views_tv = itemView.findViewById(R.id.views_tv);
        mRoot = itemView.findViewById(R.id.ll_root);


        mDataList = dataList;
        mContext = context;
        mListener = listener;

        mRoot.setOnClickListener(this);

    }

    public void bindData(int position) {
        this.mPosition = position;

        int truePosition = mPosition;
        for (int i = 0; i <= position; i++) {
            if (mDataList.get(i) instanceof AdObject) {
                truePosition--;
            }
        }
        // The item at this index must be a MusicBean, and position must lie within the list, since
        // the loop above reads every index up to it.
        MusicBean bean = (MusicBean) mDataList.get(mPosition);
        // Images load with the application context rather than the holder's stored context.
        ImageUtil.loadImage(AppContext.getAppContext(), bean.getThumbnails(), img_ablum);


        // Null fields leave the previous bind's text in place on a recycled row.
        if (bean.getTitle() != null) {
            title_tv.setText(bean.getTitle());
        }
        if (bean.getViewCount() != null) {
            views_tv.setText(bean.getViewCount() + " Views");
        }

        if (bean.getChannelTitle() != null) {
            channel_tv.setText("Living: " + bean.getChannelTitle());
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_root) {
            mListener.onItemClick((T) mDataList.get(mPosition));
        }
    }
}

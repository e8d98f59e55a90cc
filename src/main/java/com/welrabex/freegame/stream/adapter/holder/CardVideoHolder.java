/*
 * Binds one MusicBean row of a RecyclerView list whose shared data list also holds AdObject
 * entries. The row shows a rank that skips those ads, a thumbnail, text fields and a favorite or
 * download checkbox. bindData stores the adapter position, and each later tap reads the item at
 * that index from the same list and hands it to the ItemListener.
 */
package com.welrabex.freegame.stream.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.module.AdObject;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.sp.SuperSp;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.ArrayList;

public class CardVideoHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View mRoot;
    private TextView duration_tv;
    private TextView channel_tv;
    private TextView rank_tv;
    private ImageView img_ablum;
    private TextView title_tv;
    private TextView views_tv;
    private CheckBox love_cb;

    private ImageView mMore;

    ItemListener<T> mListener;
    /**
     * The adapter's own list, kept by reference; it mixes MusicBean and AdObject items, so each
     * read casts as needed.
     */
    ArrayList mDataList;
    private Context mContext;
    int mPosition;

    public CardVideoHolder(View itemView, ArrayList dataList, Context context, ItemListener<T> listener) {
        super(itemView);
        duration_tv = itemView.findViewById(R.id.duration_tv);
        channel_tv = itemView.findViewById(R.id.channel_tv);
        rank_tv = itemView.findViewById(R.id.rank_tv);
        img_ablum = itemView.findViewById(R.id.img_ablum);
        title_tv = itemView.findViewById(R.id.title_tv);
        views_tv = itemView.findViewById(R.id.views_tv);
        love_cb = itemView.findViewById(R.id.love_cb);
        mMore = itemView.findViewById(R.id.more_iv);
        mRoot = itemView.findViewById(R.id.ll_root);
        mDataList = dataList;
        mContext = context;
        mListener = listener;

        mMore.setOnClickListener(this);
        love_cb.setOnClickListener(this);
        mRoot.setOnClickListener(this);

        // The icon is chosen once per holder from the stored setting, so a changed setting shows
        // only in holders created afterwards.
        if (SuperSp.isDownloadEnable(mContext)) {
            love_cb.setButtonDrawable(R.drawable.ic_paly_down2);
        }else {
            love_cb.setButtonDrawable(R.drawable.cb_fav_top_selector);
        }
    }

    public void bindData(int position) {
        this.mPosition = position;

        // Rank counts only non-ad items up to and including this one: with [music, ad, music,
        // music] at position 3, the one ad lowers truePosition from 3 to 2, and the row shows rank
        // 3.
        int truePosition = mPosition;
        for (int i = 0; i <= position; i++) {
            if (mDataList.get(i) instanceof AdObject) {
                truePosition--;
            }
        }
        // The item at this index must be a MusicBean, since an AdObject would fail the cast.
        MusicBean bean = (MusicBean) mDataList.get(mPosition);
        rank_tv.setText((truePosition + 1) + "");
        ImageUtil.loadImage(mContext, bean.getThumbnails(), img_ablum);

        // Both branches set the check state because a recycled holder keeps the previous row's
        // state.
        boolean isFavorite = DBHelper.isFavoriteVideo(bean);
        if (isFavorite) {
            love_cb.setChecked(true);
        }else {
            love_cb.setChecked(false);
        }

        // Null fields leave the previous bind's text in place.
        if (bean.getTitle() != null) {
            title_tv.setText(bean.getTitle());
        }
        if (bean.getViewCount() != null) {
            views_tv.setText(bean.getViewCount());
        }
        if (bean.getDuration() != null) {
            duration_tv.setText(bean.getDuration());
        }
        if (bean.getChannelTitle() != null) {
            channel_tv.setText(bean.getChannelTitle());
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_root) {
            mListener.onItemClick((T) mDataList.get(mPosition));
        } else if (id == R.id.more_iv) {
            mListener.onMoreItemClick((T) mDataList.get(mPosition));
        } else if (id == R.id.love_cb) {
            // A CheckBox toggles before its click listener runs, so isChecked gives the state
            // after the tap.
            mListener.onFavoriteClick(love_cb.isChecked(),(T) mDataList.get(mPosition));
        }
    }
}

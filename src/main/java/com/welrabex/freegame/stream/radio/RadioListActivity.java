/*
 * Shows a paged list of radio stations for the category named in the launching intent's "name"
 * extra. onCreate binds the views, initView sets up the toolbar, and loadData downloads the next
 * numbered JSON file from Firebase Storage, turns each entry into a MusicBean in musicList and
 * passes the stations to PlayerQueueManager. After each successful page, setRecycleView builds the
 * adapter the first time and only refreshes it afterwards. Its scroll listener calls loadData
 * again when the loading footer scrolls into view. The fields page and isLoading are shared by
 * these steps to keep fetches one at a time and to stop paging.
 */
package com.welrabex.freegame.stream.radio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.holder.LoadingHolder;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.mopub.AdUtil;
import com.welrabex.freegame.stream.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RadioListActivity extends AppCompatActivity
  {
    /**
     * These three views are filled in by ButterKnife.bind through RadioListActivity_ViewBinding,
     * so they are null until onCreate has bound them.
     */
    Toolbar toolBar;
    RecyclerView recycleView;
    ProgressBar progressBar;
    Context mContext;

    RecycleViewAdapter recycleViewAdapter;

    private FirebaseStorage storage;
    private StorageReference mJsonRef;

    String titleName;

    /**
     * Number of the last file requested; it starts at 0 and loadData increments it before building
     * the path, so the first file fetched is number 1.
     */
    int page = 0;
    /**
     * One list that grows across pages; the adapter holds this same list object, so stations
     * appended here are what it shows.
     */
    List<MusicBean> musicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        // Binding has to happen before initView, which uses toolBar straight away.
        ButterKnife.bind(this);

        mContext = this;
        initView();
        loadData();
      }

    public void initView()
      {
        // The lowercased name serves both as the visible title and as the folder and file prefix
        // of the storage path in loadData.
        titleName = getIntent().getStringExtra("name").toLowerCase();
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null)
          {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          }
        toolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(titleName);
        toolBar.setNavigationOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
              {
                finish();
              }
      });
      }

    /**
     * True from the start of a fetch until its success callback runs; the scroll listener skips
     * while it is true so a page is not requested twice. A failed fetch leaves it true, so no
     * further page is requested.
     */
    private boolean isLoading = false;

    public void loadData()
      {
        isLoading = true;
        storage = FirebaseStorage.getInstance();
        // Example: a category name of "Jazz" on the second call gives the path
        // "radiodb/jazz/jazz_2.json".
        page++;
        String path = "radiodb/"+titleName+"/"+titleName+"_"+page+".json";
        mJsonRef = storage.getReference().child(path);
        // Long.MAX_VALUE as the limit lets the whole file download with no size cap; the success
        // and failure listeners are registered on the returned task.
        mJsonRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>()
          {
            @Override
            public void onSuccess(byte[] bytes)
              {
                try{
                    // Cleared before parsing so that a malformed file still lets a later scroll
                    // ask for the next page.
                    isLoading =false;
                    String jsonStr = new String(bytes, "UTF-8");
                    JSONObject root = new JSONObject(jsonStr);

                    // The file must have the shape {"data":{"radiolist":[...]}}. For each entry,
                    // the first "stream" URL becomes the video id, "logo300x300" the thumbnail,
                    // "radio_name" the title and "genres" the channel title. A missing key throws
                    // into the catch below; stations parsed before it stay in musicList, but the
                    // list is not refreshed.
                    JSONArray radioList = root.getJSONObject("data").getJSONArray("radiolist");
                    for(int i = 0; i < radioList.length(); i++){
                        JSONObject radioJson = radioList.getJSONObject(i);
                        String streamUrl = radioJson.getJSONArray("stream").getString(0);
                        String radioIcon = radioJson.getString("logo300x300");
                        String radioName = radioJson.getString("radio_name");
                        String radioGenres = radioJson.getString("genres");
                        MusicBean data =  new MusicBean();
                        data.setVideoId(streamUrl);
                        data.setTitle(radioName);
                        data.setThumbnails(radioIcon);
                        data.setChannelTitle(radioGenres);
                        musicList.add(data);
                        // On page 1 the queue is cleared for each station and then replaced as a
                        // whole by musicList after the loop; on later pages each new station is
                        // handed to updateMusicBeanList as it is parsed.
                        if(page == 1){
                            PlayerQueueManager.getPlayerQueueManager().clearMusicBeanList();
                        }else{
                            PlayerQueueManager.getPlayerQueueManager().updateMusicBeanList(data);
                        }
                    }
                    if (musicList!=null)
                      {
                        if (page == 1)
                          {
                            PlayerQueueManager.getPlayerQueueManager().setMusicBeanList(musicList);
                          }
                        setRecycleView();
                      }
                }catch (Exception ex){
                    // A parse failure only prints the trace; on the first page the progress bar
                    // then stays visible.
                    ex.printStackTrace();
                }
              }
            }).addOnFailureListener(new OnFailureListener()
                          {
                              @Override
                              public void onFailure(Exception exception) {
                                  if (recycleViewAdapter!=null) {
                                      // 999 is above the paging limit in the scroll listener, so
                                      // one failed fetch ends paging. If the adapter does not
                                      // exist yet, the progress bar stops and the failure is said.
                                      page = 999;
                                      recycleViewAdapter.setLoadingSate(LoadState.NO_RESULT);
                                  } else {
                                      progressBar.setVisibility(View.GONE);
                                      Snackbar.make(recycleView, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                                  }
                              }
            });
      }

    /**
     * Hides the progress bar. On the first call it creates the layout manager, adapter and scroll
     * listener; on later calls it only tells the existing adapter to redraw musicList.
     */
    public void setRecycleView()
      {
        progressBar.setVisibility(View.GONE);
        if (recycleViewAdapter == null)
          {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycleView.setLayoutManager(layoutManager);
            // The adapter wraps musicList itself rather than a copy, so later pages reach it by
            // being appended to the same list.
            recycleViewAdapter = new RecycleViewAdapter(musicList);
            recycleView.setAdapter(recycleViewAdapter);
            // The listener is attached only once, when the adapter is created, so paging is driven
            // by a single listener.
            recycleView.addOnScrollListener(new RecyclerView.OnScrollListener()
              {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                  {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The footer is always the last adapter position, so a LoadingHolder as the
                    // last visible row means the user has reached the end of the list.
                    if (recycleView.findViewHolderForAdapterPosition(
                            lastVisibleItem)
                            instanceof LoadingHolder && !isLoading)
                      {
                        // Trace: page 1 is loaded first, and each footer sighting with page at 12
                        // or less loads one more file, up to page 13. Once page is 13, or 999
                        // after a failure, the footer switches to NO_RESULT once and stays that
                        // way.
                        if (page <= 12)
                          {
                            loadData();
                          }
                        else if (recycleViewAdapter != null && recycleViewAdapter.getLoadingSate() != LoadState.NO_RESULT)
                          {
                            recycleViewAdapter.setLoadingSate(LoadState.NO_RESULT);
                          }
                      }
                  }
              });
          }
        else
          {
            recycleViewAdapter.updateData(musicList);
          }
      }

    /**
     * Lists every station and adds one trailing footer row whose look follows mLoadState.
     */
    public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      {
        private List<MusicBean> mData;
        private LoadState mLoadState = LoadState.LOADING;
        /**
         * View type codes: 0 for a station row and 1 for the loading footer, compared in
         * onCreateViewHolder and getItemViewType.
         */
        int item = 0;
        int load = 1;

        public RecycleViewAdapter(List<MusicBean> data)
          {
            mData = data;
          }

        /**
         * Posting the notify defers it out of the current scroll or layout pass, where
         * RecyclerView refuses adapter changes; only the footer row at getItemCount() - 1 is
         * redrawn.
         */
        public void setLoadingSate(LoadState state)
          {
            mLoadState = state;
            if (recycleView!=null)
              {
                recycleView.post(new Runnable()
                  {
                    @Override
                    public void run()
                      {
                        //更新最后的加载状态
                        notifyItemChanged(getItemCount() - 1);
                      }
                  });
              }
          }

        public LoadState getLoadingSate()
          {
            return mLoadState;
          }

        /**
         * RadioListActivity passes the same musicList it already holds, so this mostly forces a
         * full redraw after rows were appended.
         */
        public void updateData(List<MusicBean> data)
          {
            mData = data;
            notifyDataSetChanged();
          }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
          {
            if (viewType == item)
              {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_type, parent, false);
                return new ItemHolder(view);
              }
            else
              {
                View view = LayoutInflater.from(mContext).inflate(R.layout
                        .list_load_more, parent, false);
                // The footer holder is created with null as its second argument; its state is
                // applied in onBindViewHolder.
                return new LoadingHolder<>(view, null);
              }
          }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
          {
            if (holder instanceof ItemHolder)
              {
                ((ItemHolder) holder).bindData(mData.get(position));
              }
            else
              {
                ((LoadingHolder) holder).setLoadState(mLoadState);
              }
          }

        @Override
        public int getItemViewType(int position)
          {
            // Example: with 20 stations, positions 0 to 19 are stations and position 20 is the
            // footer.
            if (position == mData.size())
              {
                return load;
              }
            else
              {
                return item;
              }
          }

        @Override
        public int getItemCount()
          {
            // The extra 1 is the footer row, so an empty list still shows the footer.
            return mData.size() + 1;
          }

        public class ItemHolder extends RecyclerView.ViewHolder
          {
            TextView tvTitle;
            TextView tv_description;
            ImageView ivLogo;
            MusicBean musicBean;

            public ItemHolder(View itemView)
              {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tv_description = itemView.findViewById(R.id.tv_description);

                ivLogo = itemView.findViewById(R.id.iv_logo);

                // initialize click listeners
                itemView.setOnClickListener(new View.OnClickListener()
                  {
                    @Override
                    public void onClick(View v)
                      {
                        // Opens the player with the station bound to this row; actionStart adds
                        // FLAG_ACTIVITY_NEW_TASK because the application context is used here. An
                        // interstitial is shown only when AdUtil.getRandomBoolean(60) returns
                        // true.
                        RadioPlaying.actionStart(getApplicationContext(), musicBean);
                        if (AdUtil.getRandomBoolean(60)) {
                            AdmobInterstitialSingleton.getInstance(RadioListActivity.this).showInterstitial();
                        }
                      }
                  });
              }

            /**
             * The large title shows the genres (stored as channel title) and the description shows
             * the station name; the bean is kept so the click listener can start it.
             */
            private void bindData(MusicBean data)
              {
                ImageUtil.loadImage(getApplicationContext(),data.getThumbnails(),ivLogo);
                tvTitle.setText(data.getChannelTitle());
                tv_description.setText(data.getTitle());
                musicBean = data;
              }
          }
      }
  }

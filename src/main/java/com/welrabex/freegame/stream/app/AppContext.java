/*
 * Application subclass that, at process start, saves the application context in a static field and
 * opens the greenDAO database into one shared DaoSession. It then starts the analytics SDK, the
 * ads manager, and the NewPipe extractor with a downloader and US English localization, and
 * applies NewPipe settings last. Both static getters give null or fail until onCreate has run.
 */
package com.welrabex.freegame.stream.app;

import android.app.Application;
import android.content.Context;

import com.welrabex.freegame.stream.admediation.AdmobManager;
import com.welrabex.freegame.stream.database.local.bean.DaoMaster;
import com.welrabex.freegame.stream.database.local.bean.DaoSession;
import com.welrabex.freegame.stream.download.Downloader;
import com.welrabex.freegame.stream.download.NewPipeSettings;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.greendao.database.Database;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.utils.Localization;

public class AppContext extends Application{
	private static DaoSession daoSession;
	public static Context mContext;

    @Override
    public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		initGreenDao();
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
		AdmobManager.initAds(this);
		NewPipe.init(getDownloader(), new Localization("us", "en"));
		NewPipeSettings.initSettings(this);
	}

	protected Downloader getDownloader() {
		return Downloader.init(null);
	}

	public static Context getAppContext() {
		return mContext;
	}

	private void initGreenDao() {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "music-db");
		Database db = helper.getWritableDb();
		daoSession = new DaoMaster(db).newSession();
	}

	public static DaoSession getDaoSession() {
		// Each call empties the session's entity cache, so callers reread rows from the database
		// instead of getting objects cached earlier.
		daoSession.clear();
		return daoSession;
	}
}

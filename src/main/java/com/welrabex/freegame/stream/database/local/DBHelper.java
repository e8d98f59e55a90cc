/*
 * Static helpers over the greenDAO session from AppContext that manage playlist folders, the songs
 * saved in them and recent search records. Songs are VideoCache rows linked to a folder through
 * MFolderId and converted to and from MusicBean. In this class, createUserFolder is the only place
 * a folder row is inserted, and it picks a lookup key by folder type before inserting or
 * overwriting. The History and Favorites folders are found by fixed name within the user type and
 * are created on first access, so their getters do not return null and need no setup call
 * beforehand.
 */
package com.welrabex.freegame.stream.database.local;

import com.welrabex.freegame.stream.app.AppContext;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.database.local.bean.FolderDao;
import com.welrabex.freegame.stream.database.local.bean.SearchRecord;
import com.welrabex.freegame.stream.database.local.bean.VideoCache;
import com.welrabex.freegame.stream.database.local.bean.VideoCacheDao;
import com.welrabex.freegame.stream.module.MusicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {

    /**
     * 폴더 타입(user, database, youtube)에 따라 playlist 폴더 생성 또는 갱신
     */
    public static Folder createUserFolder(Folder userCreatedWrapper) {
        // Each type branch looks up an existing row by a different key; a type matching none of
        // the three returns null without touching the database, and a null type throws
        // NullPointerException here.
        if (userCreatedWrapper.getFolder_type().equals("FOLDER_TYPE_USER")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            QueryBuilder<Folder> dbTypeQuery = folderDao.queryBuilder();
            // User folders match on name, so asking for a second user folder with an existing name
            // returns the stored row, and the caller's other field values are not written.
            dbTypeQuery.where(FolderDao.Properties.Folder_name.eq(userCreatedWrapper.getFolder_name()), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
            Folder dbResult = dbTypeQuery.unique();
            if (dbResult == null) {
                // A fresh UUID replaces whatever ID the caller set, including the one chosen by
                // createFavoriteFolder or createHistoryFolder.
                userCreatedWrapper.setID(UUID.randomUUID().toString());
                folderDao.insert(userCreatedWrapper);
            } else {
                userCreatedWrapper = dbResult;
            }

            return userCreatedWrapper;
        } else if (userCreatedWrapper.getFolder_type().equals("FOLDER_TYPE_DATABASE")) {

            //만들어지는 부분
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            QueryBuilder<Folder> dbTypeQuery = folderDao.queryBuilder();

            // db_type must be non-null here, since equals is called on it directly.
            if (userCreatedWrapper.getDb_type().equals("spotlighton") || userCreatedWrapper.getDb_type().equals("mood")) {
                //주목받는 아이템(spotlighton), mood는 unique_id로 row를 찾음
                dbTypeQuery.where(FolderDao.Properties.Unique_id.eq(userCreatedWrapper.getUnique_id()), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"));
                Folder dbResult = dbTypeQuery.unique();
                if (dbResult == null) {
                    userCreatedWrapper.setID(UUID.randomUUID().toString());
                    folderDao.insert(userCreatedWrapper);
                    return userCreatedWrapper;
                } else {
                    //row가 있는 경우는 주목받는 아이템에서 어레이 list가 변경될 가능성 있으니까
                    userCreatedWrapper.setID(dbResult.getID());
                    // Giving the wrapper the stored ID makes update overwrite that row in place
                    // with every column of the wrapper.
                    folderDao.update(userCreatedWrapper);

                }

                return userCreatedWrapper;
            } else {
                //그외 일반추천 playlist들은 제목으로 row를 찾음
                dbTypeQuery.where(FolderDao.Properties.Folder_name.eq(userCreatedWrapper.getFolder_name()), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"));
                // Example: saving two database folders titled alike leaves one row, holding the
                // second call's fields under the first call's ID.
                Folder dbResult = dbTypeQuery.unique();
                if (dbResult == null) {
                    //제목이 같은 row가 없으면 새로 만들기
                    userCreatedWrapper.setID(UUID.randomUUID().toString());
                    folderDao.insert(userCreatedWrapper);
                } else {
                    //제목이 같은 row가 있으면 그 row에 덮어 씌우기
                    userCreatedWrapper.setID(dbResult.getID());
                    folderDao.update(userCreatedWrapper);
                }
                return userCreatedWrapper;

            }


        } else if (userCreatedWrapper.getFolder_type().equals("FOLDER_TYPE_YOUTUBE")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
            // The lookup is scoped to the YouTube type, so a database folder with the same
            // unique_id is a separate row.
            queryBuilder.where(FolderDao.Properties.Unique_id.eq(userCreatedWrapper.getUnique_id()), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_YOUTUBE"));
            Folder resultDb = queryBuilder.unique();
            if (resultDb == null) {
                userCreatedWrapper.setID(UUID.randomUUID().toString());
                folderDao.insert(userCreatedWrapper);
            } else {
                //플레이 리스트 상세에서 아이템이 변경될 수 있으니까 uid로 안에 아이템들 바뀔 수 있음 , 덮어 씌우기
                userCreatedWrapper.setID(resultDb.getID());
                folderDao.update(userCreatedWrapper);
            }
            return userCreatedWrapper;
        }
        // Reached only for unrecognised folder types, so callers must handle null.
        return null;
    }

    /**
     * 즐겨찾기 폴더가 데베에 없는 경우 폴더 생성
     */
    private static Folder createFavoriteFolder() {
        Folder newFolder = new Folder();
        newFolder.setID(UUID.randomUUID().toString());
        // This name is the lookup key in getFavoriteFolder and the exclusion list of
        // getFoldersToManage, so it must match those literals exactly or a new Favorites folder is
        // made on every access.
        newFolder.setFolder_name("Favorites ♥");
        // Times are stored as epoch-millisecond strings; the two currentTimeMillis calls can
        // differ by a millisecond.
        newFolder.setCreate_time(String.valueOf(System.currentTimeMillis()));
        newFolder.setUpdate_time(String.valueOf(System.currentTimeMillis()));
        newFolder.setFolder_type("FOLDER_TYPE_USER");
        return createUserFolder(newFolder);
    }

    /**
     * 히스토리 폴더가 데베에 없는 경우 폴더 생성
     */
    private static Folder createHistoryFolder() {
        Folder newFolder = new Folder();
        newFolder.setID(UUID.randomUUID().toString());
        // Must equal the literal used by getHistoryFolder, getFoldersToAddMusic and
        // getFoldersToManage, or History would be recreated on every access and show up in those
        // lists.
        newFolder.setFolder_name("History");
        newFolder.setCreate_time(String.valueOf(System.currentTimeMillis()));
        newFolder.setUpdate_time(String.valueOf(System.currentTimeMillis()));
        newFolder.setFolder_type("FOLDER_TYPE_USER");
        return createUserFolder(newFolder);
    }


    /**
     * 폴더에 곡 추가 (이미 있으면 추가하지 않음)
     */
    public static void saveToFolder(MusicBean music, Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        // The VideoCache is built before the lookup so its video id can be used for the duplicate
        // check.
        VideoCache videoCache = new VideoCache(music);
        QueryBuilder<VideoCache> query = videoCacheDao.queryBuilder();
        // A song counts as present only when a row has both this folder's ID and the same video
        // id, so one song can sit in many folders but once per folder.
        query.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()), VideoCacheDao.Properties.MVideoId.eq(videoCache.getMVideoId()));
        VideoCache existingVideo = query.unique();
        if (existingVideo == null) {
            // The folder ID is set only on a new row; an existing row is left as it is.
            videoCache.setMFolderId(folder.getID());
            videoCacheDao.insert(videoCache);
        }

        //folder는 current data folder인데 thumb만 바꾸는 부분
        folder.setThumbnail(music.getThumbnails());

        // The folder is written back even when the song was already present, so re-adding a song
        // still moves the thumbnail to it.
        updateFolder(folder);
    }

    public static void updateFolder(Folder folder) {
        // A folder with no ID has no row to match, so the update is skipped without error.
        if (folder.getID() == null) {
            return;
        }

        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        folderDao.update(folder);
    }

    /**
     * 히스토리에 곡 추가.get히스토리는 null인 경우 새로 만듬
     *
     * @param music
     */
    public static void saveToHistory(MusicBean music) {
        saveToFolder(music, getHistoryFolder());
    }

    public static void saveToFavorite(MusicBean music) {
        saveToFolder(music, getFavoriteFolder());
    }

    public static void deleteFolder(Folder folder) {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        // deleteAllVideo clears songs only for user-type folders, so for other types the
        // VideoCache rows linked to this ID remain after the folder row is deleted.
        deleteAllVideo(folder);
        folderDao.deleteByKey(folder.getID());
    }

    /**
     * 폴더에서 곡 삭제
     *
     * @param music
     * @param folder
     */
    public static void deleteVideoFromFolder(MusicBean music, Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder<VideoCache> query = videoCacheDao.queryBuilder();
        // Matches on the MusicBean's video id within this folder; a song not found there is
        // silently ignored.
        query.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()), VideoCacheDao.Properties.MVideoId.eq(music.getVideoId()));
        VideoCache videoCache = query.unique();
        if (videoCache != null) {
            videoCacheDao.delete(videoCache);
        }
    }

    /**
     * 즐겨찾기에서 곡 삭제
     *
     * @param music
     */
    public static void deleteFromFavorite(MusicBean music) {
        // Resolving Favorites creates that folder when it is missing, even though there is then
        // nothing to delete.
        deleteVideoFromFolder(music, getFavoriteFolder());
    }

    /**
     * 곡 리스트 불러오고 곡 삭제
     * user 타입 폴더의 경우에만 삭제함
     *
     * @param folder
     */
    public static void deleteAllVideo(Folder folder) {
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
            QueryBuilder<VideoCache> query = videoCacheDao.queryBuilder();
            query.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
            List<VideoCache> toDelete = query.list();
            // deleteInTx removes all matched rows in one transaction; an empty folder leads to an
            // empty delete.
            videoCacheDao.deleteInTx(toDelete);
        }
    }

    /**
     * 히스토리 폴더 불러오기, 없으면 새로 만듬
     */
    public static Folder getHistoryFolder() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
        queryBuilder.where(FolderDao.Properties.Folder_name.eq("History"), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        // unique() returns null when no row matches and throws when several do, which the name
        // check in createUserFolder keeps from happening for user folders.
        Folder historyFolder = queryBuilder.unique();
        if (historyFolder == null) {
            return createHistoryFolder();
        }
        return historyFolder;
    }

    /**
     * 즐겨찾기 폴더 불러오기, 없으면 새로 만듬
     */
    public static Folder getFavoriteFolder() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
        queryBuilder.where(FolderDao.Properties.Folder_name.eq("Favorites ♥"), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        Folder favoriteFolder = queryBuilder.unique();
        if (favoriteFolder == null) {
            return createFavoriteFolder();
        }
        return favoriteFolder;
    }

    /**
     * 곡 리스트 불러오기
     *
     * @param folder
     */
    public static List<MusicBean> getVideoByFolder(Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder<VideoCache> queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCacheList = queryBuilder.list();
        List<MusicBean> videoList = new ArrayList<>();
        if (videoCacheList != null) {
            // Each row becomes a new MusicBean in query order; with no rows the method returns an
            // empty list, not null.
            for (int i = 0; i < videoCacheList.size(); ++i) {
                videoList.add(new MusicBean(videoCacheList.get(i)));
            }
        }
        return videoList;
    }

    /**
     * history 폴더 빼고 user 폴더 리스트 불러오기
     */
    public static List<Folder> getFoldersToAddMusic() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> folderQueryBuilder = folderDao.queryBuilder();
        // Favorites stays in this list, while History and every non-user folder are left out.
        folderQueryBuilder.where(FolderDao.Properties.Folder_name.notEq("History"), FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        return folderQueryBuilder.list();
    }


    /**
     * playlist 편집할 때 필요한 folder 리스트
     * - history랑 favorite는 제외
     */
    public static List<Folder> getFoldersToManage() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> folderQueryBuilder = folderDao.queryBuilder();
        List<String> excludeListForManage = new ArrayList<>();
        excludeListForManage.add("Favorites ♥");
        excludeListForManage.add("History");
        // No type filter is applied, so database and YouTube folders appear here along with user
        // folders other than Favorites and History.
        folderQueryBuilder.where(FolderDao.Properties.Folder_name.notIn(excludeListForManage));
        return folderQueryBuilder.list();
    }

    public static MusicBean getOneMusicFromFolder(Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder<VideoCache> queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCacheList = queryBuilder.list();

        if (videoCacheList != null && videoCacheList.size() != 0) {
            // The query sets no ordering, so which song comes back depends on the order the
            // database returns; an empty folder yields null.
            return new MusicBean(videoCacheList.get(0));
        }
        return null;
    }

    public static boolean isFavoriteVideo(MusicBean musicData) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder<VideoCache> queryBuilder = videoCacheDao.queryBuilder();
        // getFavoriteFolder creates Favorites if absent, so even this read-only check can insert a
        // folder row.
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(DBHelper.getFavoriteFolder().getID()), VideoCacheDao.Properties.MVideoId.eq(musicData.getVideoId()));
        VideoCache videoCache = queryBuilder.unique();
        return videoCache != null;
    }


    /**
     * 최근 검색 기록 전체를 반환
     * @return 검색 기록
     */
    public static List<SearchRecord> getAllSearchRecords() {
        // Returns every stored record, with no ordering or limit applied here.
        return AppContext.getDaoSession().getSearchRecordDao().loadAll();
    }

    /**
     * 최근 검색 기록에 하나 추가
     * @param query 최근 검색어
     */
    public static void saveSearchRecord(String query) {
        // insertOrReplace keys on SearchRecord's primary key, so a record whose key already exists
        // is replaced rather than added a second time.
        AppContext.getDaoSession().getSearchRecordDao().insertOrReplace(new SearchRecord(query));
    }

    /**
     * 최근 검색 기록 중 하나를 삭제
     * @param id 최근 검색어
     */
    public static void deleteSearchRecord(String id) {
        // Deletes by primary key; a key with no row removes nothing.
        AppContext.getDaoSession().getSearchRecordDao().deleteByKey(id);
    }

    /**
     * 최근 검색 기록 전체를 삭제
     */
    public static void deleteAllSearchRecords() {
        AppContext.getDaoSession().getSearchRecordDao().deleteAll();
    }


    /**
     * 히스토리에서 임의의 곡 하나를 반환, 없으면 null
     */
    public static MusicBean getRandomFromHistory() {
        // Fetching History creates it if missing, in which case its list is empty and the method
        // returns null.
        Folder historyFolder = getHistoryFolder();
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder<VideoCache> videoCacheQueryBuilder = videoCacheDao.queryBuilder();
        videoCacheQueryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(historyFolder.getID()));
        List<VideoCache> videoCacheList = videoCacheQueryBuilder.list();
        if (videoCacheList != null && videoCacheList.size() != 0) {
            Random rand = new Random();
            // nextInt(size) gives each index from 0 to size minus 1 equal chance, e.g. five songs
            // give 0 to 4; the size check above avoids nextInt(0), which throws.
            int nextIndex = rand.nextInt(videoCacheList.size());

            return new MusicBean(videoCacheList.get(nextIndex));
        }
        return null;
    }


}

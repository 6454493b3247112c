/*
 * Singleton that builds the app's storage paths. The cache paths join a root chosen on every call
 * with fixed relative parts, so they follow the current mount state. getFilesSubdir always uses
 * internal storage and creates the directory it names. The class also reports free bytes on
 * external storage for space checks.
 */
package com.dranonia.fabao.publics.util;

import android.os.Environment;
import android.os.StatFs;

import com.dranonia.im.application.IMApplication;

import java.io.File;

public class PathManager {

    private static PathManager instance = new PathManager();

    public static PathManager getInstance() {
        return PathManager.instance;
    }

    /**
     * These three start and end with a separator, so the root plus downloadCacheDir gives
     * "<root>/ACME_FABAO/downloadCache/"; qrCodeDir has no trailing separator.
     */
    private String downloadCacheDir = File.separator + "ACME_FABAO" + File.separator + "downloadCache" + File.separator;
    private String meFileCacheDir = File.separator + "ACME_FABAO" + File.separator + "meFileCache" + File.separator;
    private String mapCacheDir = File.separator + "ACME_FABAO" + File.separator + "mapCache" + File.separator;
    private String qrCodeDir = File.separator + "ACME_FABAO" + File.separator+"QR"+File.separator + "faxin_fabao_qr";


    private PathManager() {

    }


    /**
     * Creates the download cache directory when it is missing.
     */
    public void ensureQrDir(){
        final File file = new File(getDownloadCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    /**
     * 返回sub目录。 返回时，保证该目录已存在。如果需要，创建该目录。
     * @param logDirName 目录名称
     * @return 目录绝对路径
     */
    public String getFilesSubdir(String logDirName)
    {
        // The returned path ends with a separator, so file names can be appended directly.
        String path = IMApplication.getContext().getFilesDir() + File.separator + logDirName;
        File dir = new File(path);
        if (! dir.exists())
        {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }





    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /***
     * 判断SD卡是否存在-返回存储路径
     *
     * @return
     */
    public String getRootDir() {
        // Evaluated on each call, unlike OrderFileStorage, whose root is fixed once; after a mount
        // change the cache paths and the order paths can sit on different storage.
        if (isSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return IMApplication.getContext().getFilesDir().getAbsolutePath();
        }
    }

    public String getDownloadCachePath() {
        return getRootDir() + downloadCacheDir;
    }

    public String getMeFileCachePath() {
        return getRootDir() + meFileCacheDir;
    }

    public String getMapCachePath() {
        return getRootDir() + mapCacheDir;
    }

    public String getOrderFilePath(String dir) {

        // The first call here fixes OrderFileStorage's root.
        return OrderFileStorage.getInstance(IMApplication.getContext()).getOrCreateDir(dir);
    }


    /**
     * 获取SDcard的可用字节数
     */
    public long getAvailableSpace() {
        if (!isSdCardMounted()) {
            // -1 stands for unmounted external storage; hasSpaceFor then returns false for any
            // non-negative byteCount.
            return -1;
        } else {
            File root = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(root.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
    }

    /**
     * 是否有足够的空间
     */
    public boolean hasSpaceFor(int byteCount) {

        // Keeps a 10 KB (10,240-byte) margin: with 20,000 bytes free, 9,760 fails because rest is
        // 0, while 9,759 passes.
        long rest = getAvailableSpace() - byteCount - 10 * 1024;
        return rest > 0;
    }


}

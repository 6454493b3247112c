/*
 * Coordinates offline file uploads and downloads for the logged-in user over the message, upload
 * and file connections, through one shared singleton. For an upload, SendFileTask takes one queued
 * message and asks the message server for a file server; after the file-server login, pull-data
 * requests are answered with chunks read from disk; when the transfer state reports the file as
 * sent, the file is registered as an offline file. A download logs into the file server, pulls
 * chunks of at most 131070 bytes, writes each into a local file and deletes the offline record
 * once every byte has arrived. The message being moved in each direction lives in the static
 * FileEvent upload and download events, and the sending and downloading flags gate new work and
 * decide what is saved as unfinished. Status changes reach the single listener and are persisted
 * through DbInterface.
 */
package com.dranonia.im.imservice.connect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Process;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.application.IMApplication;
import com.dranonia.fabao.publics.network.NetworkUtils;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.entity.ImageMessage;
import com.dranonia.im.imservice.event.FileEvent;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public final class FileManager extends BaseManager {
    /**
     * 文件传输服务Log信息
     */
    String TAG = "IMFileManager";
    /**
     * 公共处理器
     */
    static public Handler sharedHandler = new Handler();
    /**
     * Built eagerly when the class loads, so getInstance never returns null; the constructor stays
     * public, so further instances are possible and would not share this one's queues or flags.
     */
    private static FileManager instance = new FileManager();
    /**
     * 文件事件监听器
     */
    private FileManager.FileEventListener listener;

    /***********************
     * 文件传输信息
     ***********************/
    /**
     * 消息服务连接
     */
    public ConnectionService   loginService;
    /**
     * 上传文件服务
     */
    public ConnectionService   fileService;
    //系列下载私有变量==========================================
    /**
     * 下载Task处理缓存
     */
    public List<FileMessage> pendingDownloads;

    /**
     * Starts as null; handleLoginResult reads its file size, so it must hold the file server's
     * reply before a successful login result is handled.
     */
    IMFile.IMFileRsp    loginResponse = null;
    /**
     * 文件传输状态
     */
    int             transferStatus;
    /**
     * 下载使用，待下载到的文件
     */
    File            localFile;
    /**
     * 下载本地文件访问器
     */
    private RandomAccessFile fileAccessor;
    /**
     * 下载已经下载的大小
     */
    int                      downloadedSize;
    /**
     * 文件发送轮询间隔
     */
    int                      pollIntervalMs;
    /**
     * 文件发送超时控制
     */
    private int              timeoutMs;
    //系列上传私有变量===========================================
    /**
     * 正在发送文件状态量
     */
    boolean                  sending;
    /**
     * 正在下载文件状态量
     */
    boolean                  downloading;
    /**
     * 待发送队列
     */
    List<FileMessage>        sendQueue;
    /**
     * 发送消息处理器
     */
    public Handler           sendHandler;

    /**
     * 发送消息执行器
     */
    private Runnable         sendTask                  = new SendFileTask(this);
    /**
     * 下载消息处理器
     */
    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new DownloadSocketHandler(this);
    /**
     * 下载队列处理器
     */
    private Runnable pendingDownloadTask = new DownloadPollTask(this);

    /**
     * 上传消息处理器
     */
    @SuppressLint("HandlerLeak")
    private Handler          uploadHandler             = new FileSocketHandler(this);

    /**
     * Fetches the message and upload connections once, so both fields keep the ConnectionService
     * instances current at construction; the file connection is fetched on each use instead.
     */
    public FileManager() {
        pendingDownloads = new ArrayList<FileMessage>();
        loginService = ConnectionService.getMessageInstance();
        fileService = ConnectionService.getUploadInstance();
        loginResponse = null;
        transferStatus = 1;
        localFile = null;
        fileAccessor = null;
        downloadedSize = 0;
        // SendFileTask waits this many milliseconds before polling the send queue again.
        pollIntervalMs = 2000;
        // Handed to every request callback created here as its timeout.
        timeoutMs = 60000;

        listener = null;

        sending = false;
        downloading = false;
        sendQueue = new ArrayList<FileMessage>();

        // Created on the constructing thread's Looper; enqueueFiles and SendFileTask post the send
        // poll to it.
        sendHandler = new Handler();
    }

    /**
     * 返回单例
     *
     * @return
     */
    public static FileManager getInstance() {
        return instance;
    }

    /**
     * 获取缓存文件长度
     */
    public int getQueueSize() {
        // Returns 1 whenever either queue holds an entry; only when both are empty does it count
        // the transfers in progress. For example, with both queues empty, a running upload and no
        // download, it returns 1 + 0 = 1.
        int size = 1;
        if (sendQueue.size() <= 0 && pendingDownloads.size() <= 0) {
            size = (sending ? 1 : 0) + (downloading ? 1 : 0);
        }
        return size;
    }


    /*****************************
     * 网络管理相关
     *****************************/
    /**
     * 当网络不可用的时候，终止文件的传输
     */
    public void onNetworkLost() {
        // The check is made again here, so a call while the network is still available changes
        // nothing.
        if (!NetworkUtils.isNetworkAvailable(IMApplication.getContext())) {
            LogUtil.validateNotEmpty(TAG, "isNetworkHandler#网络不可用，停止传输文件");
            if (downloading) {
                abortDownload();
            }
            if (sending) {
                abortUpload();
            }
        }
    }


    /*****************************
     * 公共发送区域
     *****************************/

    /**
     * 判断当前是否存在等待的文件，并且没有发送
     *
     * @return true代表要发送，false代表不发送
     */
    public boolean hasPendingSend() {
        return sendQueue != null && sendQueue.size() > 0;
    }

    public void setListener(FileEventListener listener) {
        this.listener = listener;
    }

    /**
     * 将文件加入待发送队列中
     *
     * @param msgs 文件消息
     */
    public void enqueueFiles(List<FileMessage> msgs) {
        LogUtil.warnMessage(TAG, "sendMessageFile " + msgs.size());
        sendQueue.addAll(msgs);
        LogUtil.warnMessage(TAG, "sendMessageFile#加入发送文件队列" + msgs.size());
        // Removing any pending run before posting with no delay keeps at most one scheduled
        // sendTask, however many times files are enqueued.
        sendHandler.removeCallbacks(sendTask);
        sendHandler.postDelayed(sendTask, 0);
    }

    /**
     * 发送一个单独的文件
     *
     * @param msg 文件消息
     */
    public void sendFile(FileMessage msg) {

        List<FileMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        enqueueFiles(msgs);
        // The message is saved after it is queued, with its content refreshed to its current JSON.
        saveFileMessageToDb(msg);
    }

    /**
     * 请求服务器发送文件，准备接受
     *
     * @param msg 文件消息
     */
    public void sendFileRequest(FileMessage msg) {
        LogUtil.warnMessage(TAG, "IMFileReq#请求发送文件，请求文件服务器IP地址");
        IMFile.IMFileReq.Builder req = buildUploadRequest(msg);
        // A null builder means the message was neither an image nor a file message, and the upload
        // is dropped through the same path as a failure.
        if (req == null) {
            abortUpload();
        } else {
            IMFile.IMFileReq t = req.build();
            // The reply is handled by FileServerIpCallback, which receives this manager and the
            // 60000 ms timeout.
            loginService.sendRequest(t, 5, 0x506, new FileServerIpCallback(this, timeoutMs));
        }
    }

    /**
     * 无法传输文件的时候，发送事件
     */
    public void abortUpload() {
        // Marks the message currently being uploaded with type 5, which flushToDb also uses for
        // unfinished uploads, before notifying and saving it. The upload connection is closed only
        // after that.
        FileEvent.uploadEvent.fileMessage.setFileMsgType(5);
        onUploadFinished(FileEvent.uploadEvent);
        resetUploadState();
    }

    /**
     * 根据文件消息构建上传请求
     *
     * @param msg 文件或图片消息
     * @return 请求构建器，类型不支持时为null
     */
    private IMFile.IMFileReq.Builder buildUploadRequest(Object msg) {
        // An image message supplies its path and image size, and a plain file message supplies its
        // name and file size. Both send the logged-in user as sender and request offline transfer
        // mode.
        IMFile.IMFileReq.Builder builder = null;
        if (msg instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) msg;
            builder = IMFile.IMFileReq.newBuilder().setFileName(imageMessage.getPath()).setFileSize(imageMessage.getImageSize()).setFromUserId(UserManager.getInstance().getLoginUser().getId()).setToUserId(imageMessage.getToId())
                    .setTransMode(IMBaseDefine.FileType.FILE_TYPE_OFFLINE);
        } else if (msg instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) msg;
            builder = IMFile.IMFileReq.newBuilder().setFileName(fileMessage.getFileName()).setFileSize(fileMessage.getFileSize()).setFromUserId(UserManager.getInstance().getLoginUser().getId()).setToUserId(fileMessage.getToId())
                    .setTransMode(IMBaseDefine.FileType.FILE_TYPE_OFFLINE);
        }
        return builder;
    }

    /**
     * 请求登录上传文件服务器
     *
     * @param taskId 文件任务ID
     */
    public void requestUploadLogin(String taskId, IMBaseDefine.FileType fileType, int transferSize) {
        LogUtil.warnMessage(TAG, "IMFileLoginReq#准备登录文件服务器");
        IMFile.IMFileLoginReq.Builder req = IMFile.IMFileLoginReq.newBuilder().setTaskId(taskId);
        req.setUserId(UserManager.getInstance().getLoginUser().getId());
        req.setFileRole(IMBaseDefine.ClientFileRole.CLIENT_OFFLINE_UPLOAD);
        IMFile.IMFileLoginReq loginReq = req.build();
        // Logs in over the upload connection, while requestDownloadLogin uses the file connection.
        // FileLoginCallback handles the reply.
        fileService.sendRequest(loginReq, 5, 0x501, new FileLoginCallback(this, timeoutMs));
    }

    /**
     * 重置下载参数
     */
    public void resetDownloadState() {
        downloadedSize = 0;
        downloading = false;
        // Closes the download on the file connection but leaves localFile as it is, so a later
        // download keeps writing to the same file until clearCache resets it.
        ConnectionService.getFileInstance().closeDownload();
    }

    /**
     * 重置上传参数
     */
    public void resetUploadState() {
        sending = false;
        ConnectionService.getFileInstance().closeUpload();
    }

    /**
     * 获取一个可用的文件
     *
     * @param baseName 文件基础名称路径
     * @param number   序号
     * @return
     */
    public File getAvailableFile(String baseName, int number) {
        // Inserts "(n)" before the last dot and counts upward until a free name is found. For
        // example, "/d/a.txt" with 1 gives "/d/a(1).txt", and if that exists it tries
        // "/d/a(2).txt". A name without a dot gets "(n)" appended at its end.
        File name;
        int tempInt;
        String pre;
        tempInt = baseName.lastIndexOf(".");
        // A dot that comes before the last separator, or no dot at all (-1), means the name has no
        // extension. For example, "/d.x/name" has its dot at 2 and the separator at 4, so "(n)"
        // goes at the very end.
        if (tempInt <= baseName.lastIndexOf(File.separator)) {
            tempInt = baseName.length();
        }
        LogUtil.validateNotEmpty(TAG, baseName.substring(0, tempInt) + "(" + number + ")" + baseName.substring(tempInt, baseName.length()));
        //文件存在之后递归获取名字
        name = new File(baseName.substring(0, tempInt) + "(" + number + ")" + baseName.substring(tempInt, baseName.length()));
        if (name.exists()) {
            name = getAvailableFile(baseName, number + 1);
        } else {
            // The name stored on the download message is the last path segment of baseName, not
            // the numbered name that is returned.
            pre = baseName.substring(baseName.lastIndexOf(File.separator) + 1);
            FileEvent.downloadEvent.fileMessage.setFileName(pre);
        }
        return name;
    }

    /**
     * 处理文件服务器登录响应
     */
    public void handleLoginResponse(int ser, com.google.protobuf.CodedInputStream body) {
        try {
            // A body that fails to parse is only logged, so no login result is handled and the
            // upload is neither aborted nor advanced.
            handleLoginResult(IMFile.IMFileLoginRsp.parseFrom(body));
        } catch (IOException e) {
            LogUtil.validateNotEmpty(TAG, "IMFileLoginRes#IOException IO 异常");
        }
    }

    /**
     * 处理文件登录服务器响应
     *
     * @param rpt 文件登录响应消息
     */
    void handleLoginResult(IMFile.IMFileLoginRsp rpt) {
        //保存到db中
        LogUtil.warnMessage(TAG, "IMFileLoginReq#登录文件服务器成功，构建发送文件 json信息");
        // A result code of 0 is a successful login. The message size is taken from loginResponse,
        // and the message is saved with its JSON content refreshed. Any other code aborts the
        // upload.
        if (rpt.getResultCode() == 0) {
            FileEvent.uploadEvent.fileMessage.setFileMsgType(8);
            FileEvent.uploadEvent.fileMessage.setFileSize(loginResponse.getFileSize());
            //将文件信息转为json保存
            String jsonMsg = FileEvent.uploadEvent.fileMessage.toJson();
            FileEvent.uploadEvent.fileMessage.setContent(jsonMsg);
            DbInterface.getInstance().saveMessage(FileEvent.uploadEvent.fileMessage);
            LogUtil.warnMessage(TAG, "登录文件服务器成功 ResultCode = " + rpt.getResultCode());
        } else {
            abortUpload();
        }
    }

    /*******************************
     * 发送端的拉取
     ********************************/
    /**
     * 处理拉取数据请求
     *
     * @param body 拉取数据请求
     */
    public void handlePullDataRequest(IMFile.IMFilePullDataReq body) {
        // Pull requests that arrive while no upload is active are ignored.
        if (sending) {
            LogUtil.warnMessage(TAG, "msgIMFilePullDataReq#文件服务器准备拉取数据: 主线程 ID" + IMApplication.getMainThreadId() + " : 当前线程ID " + Process.myTid());
            int tradeSize = body.getDataSize();
            int offset = body.getOffset();
            String taskID = body.getTaskId();
            FileEvent.uploadEvent.fileMessage.setFileMsgType(8);
            sendPullDataResponse(tradeSize, offset, taskID, 0);
        }
    }

    /**
     * 发送回应文件包数据
     *
     * @param    bufferSize    回应大小
     * @param    downloadedSize  读取的起始位置
     * @param    fileTaskId    文件的ID
     * @param    resultCode    0代表成功
     */
    public void sendPullDataResponse(int bufferSize, int downloadedSize, String fileTaskId, int resultCode) {
        IMFile.IMFilePullDataRsp rsp;
        com.google.protobuf.ByteString fileData;
        LogUtil.warnMessage(TAG, "rspIMFilePullDataRsp#服务器请求拉取数据, 大小为：" + bufferSize);
        int userId;
        try {
            // If fetching the logged-in user throws, the first personal user stored in the
            // database is used instead.
            userId = UserManager.getInstance().getLoginUser().getId();
        } catch (Exception e1) {
            userId = DbInterface.getInstance().getFirstUserPersonal().getId();
        }
        FileMessage toSend = FileEvent.uploadEvent.fileMessage;
        // Trims the chunk so it stops at the end of the file. For example, with a file of 1000
        // bytes, offset 900 and a request for 200 bytes, the chunk becomes 100 bytes.
        if (downloadedSize + bufferSize > toSend.getFileSize()) {
            bufferSize = toSend.getFileSize() - downloadedSize;
        }
        fileData = readFileData(toSend.getPath(), downloadedSize, bufferSize);
        // readFileData has already called abortUpload when it returns null, and that call cleared
        // sending, so this check prevents a second abort on that path.
        if (fileData == null) {
            if (sending) {
                abortUpload();
            }
        } else {
            rsp = IMFile.IMFilePullDataRsp.newBuilder().setFileData(fileData).setResultCode(resultCode).setOffset(downloadedSize).setTaskId(fileTaskId).setUserId(userId).build();
            FileEvent.uploadEvent.setFilePath(toSend.getPath());
            // Progress grows by the chunk size after trimming, so it never runs past the file size
            // through the final chunk.
            FileEvent.uploadEvent.fileMessage.setProgress(toSend.getProgress() + bufferSize);
            notifyEvent(FileEvent.uploadEvent);
            if (!(fileService == null)) {
                LogUtil.warnMessage(TAG, "rspIMFilePullDataRsp#准备拉取下一次\n----------------------------分割线---------------------------------");
                fileService.sendRequest(rsp, 5, 0x505);
            }
        }
    }

    /**
     * 从文件中读取bytes[]数据
     *
     * @param filePath 文件地址
     * @param offset   读取的起始位置
     * @param length   读取的长度
     * @return 读取的字节数据
     */
    public com.google.protobuf.ByteString readFileData(String filePath, int offset, int length) {
        com.google.protobuf.ByteString data = null;
        // The buffer is sized to the requested length, and the whole buffer is copied into the
        // ByteString.
        byte[] buffer = new byte[length];
        File fl = new File(filePath);
        RandomAccessFile fileReader = null;
        try {
            fileReader = new RandomAccessFile(fl, "r");
            fileReader.seek(offset);
            fileReader.read(buffer);
            data = com.google.protobuf.ByteString.copyFrom(buffer);
        } catch (FileNotFoundException e) {
            abortUpload();
            LogUtil.validateNotEmpty(TAG, "getFileData2Byte#文件未找到");
        } catch (IOException e) {
            abortUpload();
            LogUtil.validateNotEmpty(TAG, "getFileData2Byte#读取文件失败");
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {

            }
        }
        return data;
    }

    /***********************************
     * 文件下载服务器相关方法
     ***********************************/

    /**
     * 当接收完成指定的数量之后执行(包括失败)，上传和服务器的状态改变
     *
     * @param rsp 文件消息
     */
    public void handleFileState(IMFile.IMFileState rsp) {
        // Only the state at ordinal 3 is acted on. When the reported user is the logged-in user,
        // it finishes the upload; for anyone else it only logs.
        switch (rsp.getState().ordinal()) {
            case 3:
                if (rsp.getUserId() == UserManager.getInstance().getLoginUser().getId()) {
                    LogUtil.warnMessage(TAG, "IMFileState#文件发送完成");
                    LogUtil.warnMessage(TAG, "IMFileState#文件发送完成 -- 请求服务器存储文件");
                    FileEvent.uploadEvent.fileMessage.setFileMsgType(1);
                    notifyEvent(FileEvent.uploadEvent);
                    // The offline file is registered before sending is cleared, while uploadEvent
                    // still holds the finished message.
                    addOfflineFile(rsp);

                    sending = false;
                } else {
                    LogUtil.warnMessage(TAG, "IMFileState#下载文件成功，准备下载下一个");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加离线文件
     *
     * @param rsp 文件
     */
    public void addOfflineFile(IMFile.IMFileState rsp) {
        String taskId;
        List<com.dranonia.im.protobuf.IMBaseDefine.IpAddr> addr;

        taskId = rsp.getTaskId();
        FileMessage msg = FileEvent.uploadEvent.fileMessage;
        addr = new ArrayList<com.dranonia.im.protobuf.IMBaseDefine.IpAddr>();
        // The file server address comes from the message. Integer.parseInt throws
        // NumberFormatException if the stored port is not numeric.
        addr.add(com.dranonia.im.protobuf.IMBaseDefine.IpAddr.newBuilder().setIp(msg.getFileIP()).setPort(Integer.parseInt(msg.getFilePort())).build());
        IMFile.IMFileAddOfflineReq req = IMFile.IMFileAddOfflineReq.newBuilder().setFromUserId(UserManager.getInstance().getLoginUser().getId()).setToUserId(msg.getToId()).setFileName(msg.getFileName()).setTaskId(taskId).setFileSize(msg.getFileSize()).addAllIpAddrList(addr).build();
        ConnectionService.getMessageInstance().sendRequest(req, 0x05, 0x50B);
    }


    @Override
    public void doOnStart() {

    }


    /**
     * 添加一个离线文件到下载序列，独立调用
     *
     * @param msg 文件消息
     */
    public void addPendingDownload(FileMessage msg) {
        pendingDownloads.add(msg);
        // Same de-duplicated immediate posting as enqueueFiles, but on sharedHandler with the
        // download poll task.
        sharedHandler.removeCallbacks(pendingDownloadTask);
        sharedHandler.postDelayed(pendingDownloadTask, 0);
    }


    /**
     * 请求拉取服务器文件
     *
     * @param fileTaskID 文件的Task ID
     * @param offset     下载开始位置
     * @param bufferSize 本次拉取的大小
     */
    public void requestPullData(String fileTaskID, int offset, int bufferSize) {
        LogUtil.warnMessage(TAG, "IMFilePullDataReq#请求拉取服务器文件");
        IMFile.IMFilePullDataReq req = IMFile.IMFilePullDataReq.newBuilder().setTaskId(fileTaskID).setOffset(offset).setTransMode(IMBaseDefine.FileType.FILE_TYPE_OFFLINE).setUserId(UserManager.getInstance().getLoginUser().getId()).setDataSize(bufferSize).build();
        // Pulls from the file connection; FilePullDataCallback receives this manager and the
        // timeout.
        ConnectionService.getFileInstance().sendRequest(req, 0x05, 0x504, new FilePullDataCallback(this, timeoutMs));
    }

    /**
     * 将响应的数据写入文件
     *
     * @param filePath 文件路径
     * @param bytes    要写入的字节数据
     * @param offerset 写入的起始位置
     */
    public void writeFile(String filePath, byte[] bytes, int offerset) {

        try {
            // Only the first chunk of a download creates the target file in the download cache. A
            // name that is already taken is replaced by a numbered name from getAvailableFile, and
            // parent directories are created only when the plain name is free.
            if (localFile == null) {
                FileMessage msg = FileEvent.downloadEvent.fileMessage;
                String path = new StringBuilder(
                        String.valueOf(PathManager.getInstance().getDownloadCachePath()))
                        .append(baseFileName(msg.getFileName())).toString();
                localFile = new File(path);
                if (localFile.exists()) {
                    localFile = getAvailableFile(path, 1);
                } else {
                    localFile.getParentFile().mkdirs();
                }

                // The chosen path is stored on the download message before the file is created.
                saveFilePath(localFile.getPath(), FileEvent.downloadEvent.fileMessage);
                localFile.createNewFile();
            }
            // Each chunk opens its own accessor, seeks to its offset and writes there, so chunks
            // can arrive in any order; the finally block closes the accessor after every chunk.
            fileAccessor = new RandomAccessFile(localFile, "rw");
            fileAccessor.seek(offerset);
            fileAccessor.write(bytes);

        } catch (FileNotFoundException e) {
            // Write failures are logged and abort the download.
            LogUtil.validateNotEmpty(TAG, "writeFile#文件未找到");
            abortDownload();
        } catch (IOException e) {
            LogUtil.validateNotEmpty(TAG, "writeFile#IOException");
            abortDownload();
        } finally {
            try {
                if (fileAccessor != null) {
                    fileAccessor.close();
                }
            } catch (IOException e) {
                LogUtil.validateNotEmpty(TAG, "writeFile#关闭文件异常IOException");
                e.printStackTrace();
            }
        }

    }

    /**
     * 取文件名中的最后一段名称，不包含目录部分
     *
     * @param fileName 文件名
     * @return 文件名称
     */
    private static String baseFileName(String fileName) {
        // Keeps only the last path segment; for example, "a/b/c.txt" becomes "c.txt", so the file
        // lands directly in the download cache directory.
        return fileName == null ? null : new File(fileName).getName();
    }

    /**
     * 保存文件的本地路径到消息
     *
     * @param path     保存的路径
     * @param msg 所要保存的消息
     */
    public void saveFilePath(String path, FileMessage msg) {
        msg.setPath(path);
        // The content is re-serialised so that the stored JSON carries the new path.
        msg.setContent(msg.toJson());
    }

    /**
     * 更新下载进度
     *
     * @param bufferSize 下载进度
     */
    void updateDownloadProgress(int bufferSize) {
        FileMessage msg = FileEvent.downloadEvent.fileMessage;
        // Progress reported while no download is active is dropped without changing
        // downloadedSize.
        if (!downloading) {
            return;
        }
        downloadedSize += bufferSize;

        // The download finishes only when the total equals the file size exactly. Any other total
        // requests the next chunk from the new offset.
        if (downloadedSize == msg.getFileSize()) {
            LogUtil.validateNotEmpty(TAG, "下载#下载完毕");
            deleteOfflineFile(msg.getFromId(), msg.getFileTaskID());
            msg.setFileMsgType(12);
            FileEvent.downloadEvent.fileMessage.setProgress(FileEvent.downloadEvent.fileMessage.getFileSize());
            downloading = false;
        } else {
            LogUtil.validateNotEmpty(TAG, "下载#已经下载了的总大小 ：" + downloadedSize + " 文件总大小为：" + msg.getFileSize() + " 继续拉取 ");
            int sizeLeft = msg.getFileSize() - downloadedSize;
            // Chunks are capped at 131070 bytes. For example, with a 300000-byte file and 262140
            // bytes already downloaded, 37860 bytes are left, and they are requested in one chunk.
            if (sizeLeft > 131070) {
                requestPullData(msg.getFileTaskID(), downloadedSize, 131070);
            } else {
                requestPullData(msg.getFileTaskID(), downloadedSize, sizeLeft);
            }
        }
    }

    private void deleteOfflineFile(int userId, String taskId) {
        // The sender of the file is the from-user and the logged-in user is the to-user, so this
        // removes the offline record of the file just received.
        IMFile.IMFileDelOfflineReq req = IMFile.IMFileDelOfflineReq.newBuilder().setFromUserId(userId).setTaskId(taskId).setToUserId(UserManager.getInstance().getLoginUser().getId()).build();
        ConnectionService.getMessageInstance().sendRequest(req, 0x05, 0x50C);
    }

    /**
     * 请求下载服务器地址，开始下载
     *
     * @param taskId          此次下载分配的服务器ID
     * @param fileDownoadRole 下载角色
     */
    public void requestDownloadLogin(String taskId, IMBaseDefine.ClientFileRole fileDownoadRole) {
        LogUtil.warnMessage(TAG, "IMFileLoginReq_download#请求下载文件,准备登录文件服务器");
        IMFile.IMFileLoginReq.Builder req = IMFile.IMFileLoginReq.newBuilder().setTaskId(taskId);
        req.setUserId(UserManager.getInstance().getLoginUser().getId());
        req.setFileRole(IMBaseDefine.ClientFileRole.CLIENT_OFFLINE_DOWNLOAD);
        IMFile.IMFileLoginReq loginReq = req.build();
        // Always logs in with the offline-download role; DownloadLoginCallback handles the reply.
        ConnectionService.getFileInstance().sendRequest(loginReq, 0x05, 0x501, new DownloadLoginCallback(this, timeoutMs));
    }

    public Handler getDownloadHandlerForPoll() {
        return downloadHandler;
    }

    public Handler getUploadHandler() {
        return uploadHandler;
    }

    /**
     * 发送下载文件的请求
     *
     * @param msg 文件消息
     */
    public void requestFileDownload(FileMessage msg) {
        String fileIp;
        int filePort;

        fileIp = msg.getFileIP();
        // Only opens the file connection to the address stored on the message; no data is
        // requested here.
        filePort = Integer.parseInt(msg.getFilePort());
        ConnectionService.getFileInstance().connect(fileIp, filePort);
    }

    /*****************************
     * 处理下载完成的文件
     *****************************/

    /**
     * 清除文件管理器中缓存数据
     */
    public void clearCache() {
        // Drops the listener and the pending send poll before flushing, so no events reach the old
        // listener while queued work is saved as unfinished.
        transferStatus = 1;
        localFile = null;
        fileAccessor = null;
        downloadedSize = 0;

        listener = null;
        sendHandler.removeCallbacks(sendTask);
        flushToDb(true);
        sendQueue.clear();
        sending = false;
        downloading = false;
        LogUtil.warnMessage(TAG, "IMFileManager#清除文件管理类缓存");
    }

    /**
     * 将缓存文件写入到数据库
     *
     * @param flushDb 是否将缓存写入数据库
     */
    public void flushToDb(boolean flushDb) {
        // Does nothing, not even resetting state, while the database is not initialised.
        if (DbInterface.getInstance().isInit()) {
            List<MessageEntity> dirty = new ArrayList<MessageEntity>();
            // The active upload and queued uploads are marked with type 5, and the active download
            // and queued downloads with type 13, each with refreshed JSON content. They are
            // collected before the queues are cleared below.
            if (flushDb) {
                if (sending) {
                    FileEvent.uploadEvent.fileMessage.setFileMsgType(5);
                    FileEvent.uploadEvent.fileMessage.setContent(FileEvent.uploadEvent.fileMessage.toJson());
                    dirty.add(FileEvent.uploadEvent.fileMessage);
                }
                if (downloading) {
                    FileEvent.downloadEvent.fileMessage.setFileMsgType(13);
                    FileEvent.downloadEvent.fileMessage.setContent(FileEvent.downloadEvent.fileMessage.toJson());
                    dirty.add(FileEvent.downloadEvent.fileMessage);
                }
                for (int i = 0; i < sendQueue.size(); i++) {
                    sendQueue.get(i).setFileMsgType(5);
                    sendQueue.get(i).setContent(sendQueue.get(i).toJson());
                    dirty.add(sendQueue.get(i));
                }
                for (int i = 0; i < pendingDownloads.size(); i++) {
                    pendingDownloads.get(i).setFileMsgType(13);
                    pendingDownloads.get(i).setContent(pendingDownloads.get(i).toJson());
                    dirty.add(pendingDownloads.get(i));
                }
            }

            // Transfer state is reset and both queues are emptied whether or not flushDb is set;
            // only the database write depends on it.
            resetDownloadState();
            resetUploadState();
            if (sendQueue != null) {
                sendQueue.clear();
            }
            if (pendingDownloads != null) {
                pendingDownloads.clear();
            }
            if (flushDb) {
                DbInterface.getInstance().saveMessages(dirty);
            }
            dirty.clear();
        }
    }

    /**
     * 保存文件消息
     */
    public void saveFileMessageToDb(FileMessage msg) {
        // A failure while serialising or saving is logged and swallowed, so callers carry on as if
        // the save succeeded.
        try {
            msg.setContent(msg.toJson());
            DbInterface.getInstance().saveMessage(msg);
            LogUtil.warnMessage(TAG, "savaDBFileMessage#更新文件状态到DB成功");
        } catch (Exception e) {
            LogUtil.validateNotEmpty(TAG, "savaDBFileMessage#保存fileMessage失败");
        }
    }

    /**
     * A null event, or the absence of a listener, is skipped without error.
     */
    public void notifyEvent(FileEvent event) {
        if (event == null) {
            return;
        }
        if (listener != null) {
            listener.onFileEvent(event);
        }
    }

    /**
     * 通知文件上传结束
     *
     * @param toNotify 通知的事件
     */
    public void onUploadFinished(FileEvent toNotify) {
        if (toNotify != null && listener != null) {
            listener.onFileEvent(toNotify);
        }
        // sending is cleared and the message saved even when no listener is set.
        sending = false;
        saveFileMessageToDb(toNotify.fileMessage);
    }

    /**
     * Does the same as notifyEvent: a null event or a missing listener means nothing is delivered.
     */
    public void notifyProgress(FileEvent toNotify) {
        if (toNotify == null) {
            return;
        }
        if (listener != null) {
            listener.onFileEvent(toNotify);
        }
    }

    /**
     * 文件事件传输结束
     *
     * @param toNotify 文件消息
     */
    public void onDownloadFinished(FileEvent toNotify) {
        if (toNotify != null && listener != null) {
            listener.onFileEvent(toNotify);
        }
        // downloading is cleared before the message is saved, so the next queued download is not
        // blocked by this one.
        downloading = false;
        saveFileMessageToDb(toNotify.fileMessage);
    }
    /*********************************
     * 下载方事件管理
     *********************************/

    /**
     * 中断下载
     */
    public void abortDownload() {
        // Type 13 matches what flushToDb gives to unfinished downloads. The listener is notified
        // and the message saved before the file connection's download is closed.
        FileEvent.downloadEvent.fileMessage.setFileMsgType(13);
        onDownloadFinished(FileEvent.downloadEvent);
        resetDownloadState();
    }

    /**
     * 保存当前没有结束发送/下载文件
     */
    public void saveUnfinished() {
        // Saves the active messages with their current type, unlike flushToDb, which first marks
        // them as failed.
        if (sending) {
            saveFileMessageToDb(FileEvent.uploadEvent.fileMessage);
        }
        if (downloading) {
            saveFileMessageToDb(FileEvent.downloadEvent.fileMessage);
        }
    }

    /**
     * 文件传输事件监听器
     */
    public interface FileEventListener {
        /**
         * Receives every upload, download and progress event this manager reports.
         */
        public void onFileEvent(FileEvent toNotify);
    }
}

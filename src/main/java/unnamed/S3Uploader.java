/*
 * Uploads one local file to S3 through the AWS TransferUtility and reports back through the config
 * listener. start checks the token, parses the token expiry to decide whether prepareUploadConfig
 * runs, and builds an S3 client for the region named in entity.extra. It then resumes a transfer
 * whose id is stored under uploadName_localPath with cloud type 5, or starts a new one and stores
 * its id. A TransferListener forwards completion, percent progress and errors. stop pauses the
 * transfer and detaches the listener, and onStop prunes the stored type-5 records.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class S3Uploader extends BaseUploader {

    /**
     * Shared by all instances, and parsing below is synchronized because SimpleDateFormat is not
     * thread-safe; the US locale fixes the English day and month names that the pattern expects.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

    /**
     * Volatile because stop can run on a different thread from start and from the transfer
     * callbacks, and stop sets it to null.
     */
    private volatile TransferObserver transferObserver;

    private volatile TransferUtility transferUtility;

    public S3Uploader(Context context, String tag) {
        super(context, tag);
    }

    /**
     * Expired S3 records are dropped. The rest are cleared only when TransferUtility reports no
     * upload transfers at all.
     */
    @Override
    protected final void onStop() {
        taskDao.deleteCloudType5Expired();
        if (transferUtility != null) {
            List<TransferObserver> observers = transferUtility.getTransfersWithType(TransferType.UPLOAD);
            if (observers == null || observers.size() == 0) {
                taskDao.deleteCloudType5();
            }
        }
    }

    @Override
    public final void stop() {
        cancelled = true;
        if (transferUtility != null && transferObserver != null) {
            // The transfer is paused rather than cancelled, so its id stays resumable when a later
            // start finds it through the saved record.
            transferUtility.pause(transferObserver.getId());
            transferUtility = null;
            transferObserver.cleanTransferListener();
            transferObserver = null;
        }
    }

    @Override
    public final void start(UploadFileEntity uploadFileEntity) {
        try {
            entity = uploadFileEntity;

            // 注意文件目录的合法性问题
            String localPath = entity.strLocalDest;

            if (TextUtils.isEmpty(entity.uploadToken)) {
                String reason = "upload token is empty;";
                if (config != null) {
                    // A missing token ends start with code 5006 before any parsing or client
                    // setup.
                    config.onFailure("aws", 5006, reason);
                }
                return;
            }
            // A parse failure lands in the outer catch and is reported as a client-side failure.
            Date date;
            synchronized (dateFormat) {
                date = dateFormat.parse(entity.accessTime);
            }
            // Rearranged, the check below holds when expiration is earlier than now plus 13 h 55
            // min; e.g. a token expiring in 10 hours triggers prepareUploadConfig, and one
            // expiring in 20 hours does not.
            long expiration = date.getTime();
            long currentTimeMillis = System.currentTimeMillis();

            // 令牌在 14 小时内（预留 5 分钟）到期时刷新上传配置
            if (expiration - 14 * 60 * 60 * 1000L < currentTimeMillis - 5 * 60 * 1000L) {
                prepareUploadConfig(localPath);
            }

            if (entity == null) {
                return;
            }
            String objectKey;
            // Without an upload key, the object key is the file name minus its last extension,
            // e.g. /sdcard/a/clip.mp4 gives clip.
            if (entity.uploadKey == null) {
                objectKey = FileUtils.getNameWithoutExtension(localPath);
            } else {
                objectKey = entity.uploadKey;
            }
            AWSCredentials credentials =
                    new BasicSessionCredentials(entity.accessId, entity.accessSecret, entity.uploadToken);
            ClientConfiguration clientConfig = new ClientConfiguration();

            Protocol protocol;
            // cloudUploaded selects HTTPS when true and plain HTTP otherwise.
            if (entity.cloudUploaded) {
                protocol = Protocol.HTTPS;
            } else {
                protocol = Protocol.HTTP;
            }
            AmazonS3Client s3Client = new AmazonS3Client(credentials, clientConfig
                    .withProtocol(protocol)
                    .withConnectionTimeout(60 * 1000)
                    .withMaxErrorRetry(2)
                    .withSocketTimeout(60 * 1000));

            try {
                // Regions.fromName throws for a name it does not know; that is reported as code
                // 5007 and start stops before any transfer is created.
                Region reg = Region.getRegion(Regions.fromName(entity.extra));//aws地域
                s3Client.setRegion(reg);
            } catch (Exception e) {
                if (config != null) {
                    config.onFailure("aws", 5007,
                            "AWSERROR regions fail;;detail=" + e.getMessage());
                }
                return;
            }
            transferUtility = TransferUtility.builder()
                    .s3Client(s3Client)
                    .context(context)
                    .build();

            cleanup();

            File file = new File(localPath);

            // 查找之前是否已有该文件的上传任务
            int taskId = getUploadId(uploadName + "_" + localPath, 5);
            // A stored id of 0 means no earlier transfer exists for this key.
            if (taskId != 0) {
                transferObserver = transferUtility.getTransferById(taskId);
            } else {
                transferObserver = null;
            }
            // A null observer covers both a new file and a stored id that TransferUtility no
            // longer knows; both cases start a new upload whose id replaces the stored one.
            if (transferObserver == null) {
                transferObserver = transferUtility.upload(entity.uploadBucket, objectKey, file);
                taskId = transferObserver.getId();
                saveTaskRecord(uploadName + "_" + localPath, taskId, 5);
            } else {
                try {
                    // If resuming throws, the old record is deleted and a fresh upload is started
                    // and saved under the same key.
                    transferObserver = transferUtility.resume(taskId);
                } catch (Exception e) {
                    taskDao.deleteTask(uploadName +  "_" + localPath);
                    transferObserver = transferUtility.upload(entity.uploadBucket, objectKey, file);
                    taskId = transferObserver.getId();
                    saveTaskRecord(uploadName + "_" + localPath, taskId, 5);
                }
            }
            // Each callback cancels the transfer by id once stop has set cancelled; until then it
            // reports completion, progress in percent or the error to config. After stop has nulled
            // transferUtility, a late callback does nothing, so the paused id stays resumable.
            transferObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (cancelled) {
                        TransferUtility utility = transferUtility;
                        if (utility != null) utility.cancel(id);
                        return;
                    }
                    // Only COMPLETED is reported from here; other states produce no callback.
                    if (state == TransferState.COMPLETED && config != null) {
                        config.onSuccess(localPath);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    if (cancelled) {
                        TransferUtility utility = transferUtility;
                        if (utility != null) utility.cancel(id);
                        return;
                    }
                    if (config != null && bytesTotal > 0) {
                        // Whole percent with the product computed in long, e.g. 3 000 000 of 4 000
                        // 000 bytes gives 75; a zero total is skipped.
                        config.onProgress((int) (bytesCurrent * 100 / bytesTotal));
                    }
                }

                @Override
                public void onError(int id, Exception e) {
                    if (cancelled) {
                        TransferUtility utility = transferUtility;
                        if (utility != null) utility.cancel(id);
                        return;
                    }
                    if (config != null) {
                        config.onFailure("aws", -1, String.valueOf(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (config != null) {
                config.onFailure("aws", -1, String.valueOf(e));
            }
        }
    }
}

/*
 * Handles WebView download requests. It logs each request and takes a file name from the URL. Only
 * when the MIME type maps to the "apk" extension does it pass the URL to the shared ApkDownloader,
 * with a state listener that shows a toast when the download starts and when it completes.
 * Downloads of any other type are logged and then dropped.
 */
package unnamed;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import com.vimedia.core.common.download.ApkDownloader;
import com.vimedia.core.common.download.DownMsg;
import com.vimedia.core.common.ui.Toast;
import com.vimedia.core.common.utils.LogUtil;

public class ApkDownloadListener implements DownloadListener {

    /**
     * Kept for the listener's whole life, because the state callback uses it for toasts long after
     * onDownloadStart returns.
     */
    public Context context;

    public ApkDownloadListener(Context context) {

        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtil.d(ApkDownloadListener.class.getSimpleName(),
                "url=" + url + " ," + "userAgent=" + userAgent + " ," + "contentDisposition=" + contentDisposition + "," +
                        "mimetype=" + mimetype + "," +
                        "contentLength" + contentLength);

        final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // A MIME type with no known mapping gives no extension, so the "apk" check below fails and
        // nothing is downloaded.
        final String ext = mimeTypeMap.getExtensionFromMimeType(mimetype);
        LogUtil.d(ApkDownloadListener.class.getSimpleName(), "ext = " + ext);
        final String fileName;
        final int index = url.lastIndexOf('/');
        if (index != -1) {
            fileName = url.substring(index + 1);
        } else {
            fileName = "unknown";
        }
        if ("apk".equals(ext)) {
            ApkDownloader downloader = ApkDownloader.getInstance(context);
            ApkDownloader.Builder builder = new ApkDownloader.Builder(url);
            builder.setTitle(fileName);
            // The value returned by download() identifies this request, so the listener gets
            // messages for this download only.
            downloader.addListener(downloader.download(builder), new ApkDownloader.DownMsgInterface() {
                @Override
                public void downMsgListener(DownMsg msg) {
                    // 0: 开始下载, 2: 下载完成
                    switch (msg.getState()) {
                        // Only states 0 and 2 produce a toast; all other states fall through
                        // silently.
                        case 0:
                            LogUtil.d(ApkDownloadListener.class.getSimpleName(), "start download");
                            Toast.show(context, "开始下载");
                            break;
                        case 2:
                            Toast.show(context, "下载完成");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}

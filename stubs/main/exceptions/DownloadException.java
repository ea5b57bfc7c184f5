/* Part of the download-queue library's replacement (see app.download.DownloadManager): a download that cannot be made. */
package exceptions;

public class DownloadException extends RuntimeException {
    public DownloadException(String message) {
        super(message);
    }
}

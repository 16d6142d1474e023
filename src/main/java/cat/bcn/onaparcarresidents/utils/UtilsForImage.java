/*
 * Turns images into Base64 JPEG text and reads the name, size and extension of the file behind a
 * Uri. getByteArray depends on getScaledBitmap, which opens the Uri twice: once to read only the
 * image bounds, then again to decode pixels, downsampling and rescaling so the pixel area lands
 * near a two-million limit. Content-scheme Uris are resolved through DocumentFile; any other
 * scheme is read as a plain file path.
 */
package cat.bcn.onaparcarresidents.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UtilsForImage {

    private UtilsForImage() {
        // empty
    }

    /**
     * Gives null for a null or empty path; otherwise decodes the file at full size and encodes it
     * as JPEG at quality 100. Base64.DEFAULT output contains line breaks.
     */
    public static String convertToBase64(String path) {
        String encodedImage = null;
        if (path != null && !path.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
            byte[] b = byteArrayOS.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return encodedImage;
    }

    public static String getFileNameFromUri(Uri uri, Context context) {
        String path;
        if (uri.getScheme().equals("content")) {
            DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
            path = documentFile.getName();
        } else {
            path = uri.getLastPathSegment();
        }

        return path;
    }

    public static String getFileSizeStringFromUri(Uri uri, Context context) {
        // Integer division truncates, so 1500 bytes gives "1KB" and anything under 1024 bytes
        // gives "0KB".
        return (getFileSizeFromUri(uri, context) / 1024) + "KB";
    }

    public static long getFileSizeFromUri(Uri uri, Context context) {
        long length = 0;
        if (uri.getScheme().equals("content")) {
            DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
            length = documentFile.length();
        } else {
            File file = new File(uri.getPath());
            length = file.length();
        }

        return length;
    }

    public static String getFileExtensionFromUri(Uri uri, Context context) {
        String filename = getFileNameFromUri(uri, context);
        // The result keeps the leading dot, so "photo.jpg" gives ".jpg".
        return filename.substring(filename.lastIndexOf("."));
    }

    /**
     * Returns Base64 text of a JPEG at quality 100, not raw bytes; large images are shrunk first
     * by getScaledBitmap.
     */
    public static String getByteArray(Uri uri, Context context) throws IOException {
        Bitmap bm = getScaledBitmap(uri, context.getContentResolver());
        // getScaledBitmap gives null when the file cannot be read or decoded.
        if (bm == null) throw new IOException("Cannot read image " + uri);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // Recycling only after compress has produced the bytes; recycling earlier would leave
        // compress no pixels to read.
        bm.recycle();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encodedImage;
    }

    private static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();
    }

    public static Bitmap getScaledBitmap(Uri uri, ContentResolver contentResolver) {
        int inSampleSize = 1;
        // Upper bound on width times height, in pixels.
        int maxArea = 2000000;
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only outWidth and outHeight are filled and no pixels are allocated, but the stream
            // is consumed, so it is reopened below for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            int area = options.outWidth * options.outHeight;

            // Find the first sample size that brings the area under the limit
            while (area * (1.0 / Math.pow(inSampleSize, 2)) > maxArea) {
                inSampleSize++;
            }

            inputStream = contentResolver.openInputStream(uri);
            Bitmap resizedBitmap;
            if (inSampleSize > 1) {
                // For 4000x3000 (12,000,000 px) the loop stops at 3 (1.33M px), and stepping back
                // to 2 gives a decode still at or above the limit, which the exact rescale below
                // then brings down to about maxArea.
                inSampleSize--;
                options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;

                resizedBitmap = BitmapFactory.decodeStream(inputStream, null, options);

                int height = resizedBitmap.getHeight();
                int width = resizedBitmap.getWidth();
                // Chooses y so that x*y equals maxArea at the same aspect ratio; a 2000x1500
                // decode gives y = sqrt(2,000,000 / 1.333) ≈ 1224.7 and x ≈ 1633, truncated to
                // 1632x1224.
                double y = Math.sqrt(maxArea / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, (int) x, (int) y, true);
                resizedBitmap.recycle();
                resizedBitmap = scaledBitmap;
                System.gc();
            } else {
                // The image is already within the limit, so it is decoded unchanged.
                resizedBitmap = BitmapFactory.decodeStream(inputStream);
            }
            inputStream.close();
            return resizedBitmap;
        } catch (IOException e) {
            return null;
        }
    }
}

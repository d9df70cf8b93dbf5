/*
 * Shrinks an image file that exceeds a byte limit by overwriting it as a smaller PNG at the same
 * URI. It reads only the bounds first, derives a target longest side from the limit, and fits the
 * image into it with its aspect ratio kept. It then decodes with subsampling, scales to the exact
 * size and saves. Files at or below the limit are left alone. Only file-scheme URIs work, since
 * the length check and the delete go through toFile.
 */
package app.upload

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toFile
import app.di4.DebugLogger
import kotlin.math.pow

class ImageSizeReducer(private val context: Context) {

    /**
     * 5 MiB, that is 5242880 bytes, the default limit.
     */
    private val maxFileSize = 5 * 1024 * 1024
    val contentResolver: ContentResolver
        get() = context.contentResolver

    /**
     * The longer side becomes maxSize and the other shrinks by integer division, with squares
     * taking the else branch; for example, 4000x3000 with maxSize 1600 gives 1600x1200.
     */
    private fun Size.scaleToFit(maxSize: Int): Size {
        return if (width > height) {
            Size(
                maxSize,
                height * maxSize / width
            )
        } else {
            Size(
                width * maxSize / height,
                maxSize
            )
        }
    }

    /**
     * For example, 4000x3000 against 1600x1200 halves to 2000x1500. Both halves exceed the target
     * at a divisor of 1, so it doubles to 2. At 2, 2000/2 = 1000 is not above 1600, so the result
     * is 2.
     */
    private fun calculateSampleSize(actualSize: Size, requiredSize: Size): Int {
        val (imageWidth, imageHeight) = actualSize
        val (reqWidth, reqHeight) = requiredSize

        var inSampleSize = 1

        if (imageHeight > reqHeight || imageWidth > reqWidth) {

            val halfHeight: Int = imageHeight / 2
            val halfWidth: Int = imageWidth / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight
                && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Treats the byte limit as a pixel area. initialScale is half the height of a rectangle with
     * that area and aspect ratio, and the result is half its longer side. For example, 5242880
     * with 4000x3000 gives about 991 and then 1321. Non-positive bounds give 0.
     */
    private fun calculateMaxFileScale(imageInfo: ImageInfo, fileSize: Int = maxFileSize): Int {
        val (widthRaw, heightRaw) = imageInfo.size
        if (heightRaw <= 0 || widthRaw <= 0) return 0
        val aspectRatio = widthRaw.toFloat() / heightRaw
        val initialScale = ((fileSize / aspectRatio).pow(0.5f) * 0.5f)
        val maxScale = maxOf(initialScale, aspectRatio * initialScale)
        return maxScale.toInt()
    }

    private fun decodeScaledBitmap(uri: Uri, imageInfo: Size, size: Size): Bitmap? {
        contentResolver.openInputStream(uri)?.use {

            val options = BitmapFactory.Options()

            val resultBitmap = if (imageInfo.width > size.width) {

                val sampleSize = calculateSampleSize(imageInfo, size)
                // One less than the computed divisor, so 2 becomes 1 and 4 becomes 3. The decoder
                // rounds non-power-of-two values down, so the decode stays at least as large as
                // the target before the final scale.
                options.inSampleSize = if (sampleSize > 1) sampleSize - 1 else 1

                DebugLogger.instance.logInfo("ImageSizeReducer", "Got inSampleSize: $sampleSize -> ${options.inSampleSize}")

                (BitmapFactory.decodeStream(it, null, options) ?: return null)

                .also { bitmap -> DebugLogger.instance.logInfo("ImageSizeReducer", "Got resultBitmap: ${bitmap.width} X ${bitmap.height}") }
            } else
                // Not wider than the target: returned as decoded, without scaling
                return BitmapFactory.decodeStream(it, null, options)

            // Scaled to the exact target without filtering, so pixels are sampled by nearest
            // neighbour.
            return Bitmap.createScaledBitmap(resultBitmap, size.width, size.height, false)
        }
        return null
    }

    /**
     * Returns null only when the stream cannot be opened. If the header can't be decoded, the
     * bounds come back as -1, and calculateMaxFileScale then yields 0.
     */
    private fun readImageInfo(uri: Uri): ImageInfo? {
        contentResolver.openInputStream(uri)?.use {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(it, null, options)

            return ImageInfo(
                Size(
                    options.outWidth,
                    options.outHeight
                ),
                options.outMimeType
            )
        }

        return null
    }

    /**
     * The quality argument has no effect on PNG, which is lossless; nothing is written if the
     * output stream cannot be opened.
     */
    private fun saveBitmap(uri: Uri, bitmap: Bitmap) {
        contentResolver.openOutputStream(uri)?.use { outStream ->
            DebugLogger.instance.logInfo("ImageSizeReducer", "reduceImageSize: Saving...")
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
        }
    }

    /**
     * Deletes the file only after decoding has succeeded, and writes the new PNG after that. Each
     * early return leaves the original file untouched.
     */
    fun reduceImageSize(uri: Uri, maxFileSize: Int = this.maxFileSize) {
        val file = uri.toFile()
        val fileSize = file.length()
        if (fileSize > maxFileSize) {
            val imageInfo = readImageInfo(uri) ?: return
            DebugLogger.instance.logInfo("ImageSizeReducer", "Got image: $imageInfo :: fileSize: $fileSize")
            val maxSize = calculateMaxFileScale(imageInfo, maxFileSize)
            DebugLogger.instance.logInfo("ImageSizeReducer", "calculateMaxSize maxSize: $maxSize")
            val size = imageInfo.size.scaleToFit(maxSize)
            DebugLogger.instance.logInfo("ImageSizeReducer", "calculateCenterInside size: $size")
            val scaledBitmap = decodeScaledBitmap(uri, imageInfo.size, size) ?: return
            DebugLogger.instance.logInfo("ImageSizeReducer", "scaledBitmap: ${scaledBitmap.width} X ${scaledBitmap.height}")
            file.delete()

            saveBitmap(uri, scaledBitmap)
            DebugLogger.instance.logInfo("ImageSizeReducer", "reduceImageSize: DONE")
        }
    }

    companion object {

    }

    data class Size(val width: Int, val height: Int)
    /**
     * mimeType is whatever the decoder reported for the header, and may be null.
     */
    data class ImageInfo(val size: Size, val mimeType: String?)
}

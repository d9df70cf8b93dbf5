/*
 * Launches image capture and image selection from a fragment, and publishes the chosen image URI
 * as a stream. requestCameraAccess asks for the camera permission, creates a temporary JPEG under
 * the cache directory off the main thread, and starts the camera with a content URI for that file.
 * pickImage starts a gallery pick and pickFile starts a content picker. Each launch uses its own
 * request code, and onActivityResult maps the code back to a URI that it pushes into a subject.
 * mediaUri is shared between the launch and the result, so it is saved and restored with the
 * instance state.
 */
package app.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.log.DebugLog
import app.log.LogCategory
import app.resourceids.StringResources
import app.util2.canResolveToPackage
import app.util2.isPackageEnabled
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

class CameraImageFragment : Fragment() {

    companion object {
        fun newInstance(): CameraImageFragment {
            return CameraImageFragment()
        }

        /**
         * Builds the FileProvider authority from the package name, so a package p gives
         * "p.provider".
         */
        fun getFileProviderAuthority(context: Context): String {
            return context.packageName + ".provider"
        }

        /**
         * Uses a "camera" folder inside the cache directory; the result of mkdir is ignored
         * because the folder normally already exists after the first call.
         */
        private fun ensureCameraDirectory(context: Context): File {
            val cameraDir = File(context.cacheDir.canonicalPath + File.separator + "camera")
            cameraDir.mkdir()
            return cameraDir
        }
    }

    /**
     * A BehaviorSubject replays the latest URI to a subscriber that attaches after the result has
     * arrived.
     */
    private val uriSubject = io.reactivex.subjects.BehaviorSubject.create<Uri>()
    private val fileUriSubject = io.reactivex.subjects.BehaviorSubject.create<Uri>()
    /**
     * Holds the camera output URI between starting the camera and receiving its result, because
     * the camera writes to this URI instead of returning data.
     */
    private var mediaUri: Uri? = null

    val uriStream: Observable<Uri> = uriSubject
    private val fileUriStream: Observable<Uri> = fileUriSubject

    /**
     * Set by dependency injection in onActivityCreated; calling requestCameraAccess before that
     * throws because the property is not yet initialized.
     */
    protected lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions

    private fun createGetContentIntent(): Intent {
        val intent =
            Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        return intent
    }

    private fun createCameraIntentSingle(): Single<Pair<Intent, Uri>> {
        // Runs on the io scheduler because creating the temporary file touches the disk.
        return Single.fromCallable(Callable { createCameraResult() })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun createCameraResult(): Pair<Intent, Uri> {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = createCameraFile()
        val uri =
            FileProvider.getUriForFile(requireContext(), getFileProviderAuthority(requireContext()), file)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        return cameraIntent to uri
    }

    private fun createCameraFile(): File {
        val timeStamp = System.currentTimeMillis()
        val cameraDir = ensureCameraDirectory(requireContext())
        // createTempFile adds its own unique part between the prefix and the suffix, so two calls
        // in the same millisecond still get distinct files.
        val imageFile = File.createTempFile("photo_$timeStamp", ".jpg", cameraDir)
        imageFile.deleteOnExit()
        return imageFile
    }

    private fun requestCameraPermission(): Observable<Boolean> {
        return rxPermissions.request(Manifest.permission.CAMERA)
    }

    private fun showToast(s1: String) {
        Toast.makeText(requireContext().applicationContext, s1, Toast.LENGTH_SHORT).show()
    }

    fun requestCameraAccess(): Completable {
        val requestPermission = requestCameraPermission()
            .filter {
                DebugLog.log(LogCategory.IMAGE) { "requestCameraAccessPermission granted $it" }
                it
            }
            .flatMapSingle { granted: Boolean ->
                createCameraIntentSingle()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSuccess { pair: Pair<Intent, Uri> ->
                        val intent = pair.first
                        mediaUri = pair.second
                        startActivityForResult(intent, 1)
                    }
            }
        // Every error ends as completion. An IOException from creating the file shows the file
        // error toast, and any other failure, such as no activity to handle the capture intent,
        // shows the no-camera toast.
        return requestPermission
            .ignoreElements()
            .onErrorComplete { throwable: Throwable ->
                DebugLog.logError(LogCategory.IMAGE, { "onErrorComplete startCameraForImage " }, throwable)
                if (throwable is IOException) {
                    showToast(requireContext().getString(StringResources.fileCreationError))
                } else {
                    showToast(requireContext().getString(StringResources.noCameraActivityError))
                }
                true
            }
    }

    fun pickImage(): Completable {
        // fromCallable delays the launch until subscription and runs it on the subscribing thread,
        // which needs the fragment to be attached.
        return Completable.fromCallable(Callable { this.launchImagePicker() })
    }

    fun pickFile(): Completable {
        return Completable.fromCallable(Callable { this.launchFilePicker() })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dagger.android.support.AndroidSupportInjection.inject(this)
        // Restores the pending camera URI, so a result that arrives after the fragment is
        // recreated can still be matched.
        mediaUri = savedInstanceState?.getParcelable("media_uri")
    }

    private fun launchImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 2)
    }

    private fun launchFilePicker() {
        val fileIntent = createGetContentIntent()
        val packageManager = requireContext().packageManager
        // Prefer Google Drive, then Google Photos, when they are enabled and can handle the intent
        if (packageManager.canResolveToPackage("com.google.android.apps.docs", fileIntent) &&
            packageManager.isPackageEnabled("com.google.android.apps.docs")
        )
            startActivityForResult(fileIntent.setPackage("com.google.android.apps.docs"), 3)
        else if (packageManager.canResolveToPackage("com.google.android.apps.photos", fileIntent) &&
            packageManager.isPackageEnabled("com.google.android.apps.photos")
        )
            startActivityForResult(fileIntent.setPackage("com.google.android.apps.photos"), 3)
        else
            startActivityForResult(fileIntent, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, and subscribers see nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        var uri: Uri? = null
        var fileUri: Uri? = null

        // Code 1 is the camera and uses the stored URI. Code 2 is the gallery pick. Code 3 is the
        // content picker: it uses the returned data URI, or falls back to mediaUri only when no
        // data intent came back. For example, a code 3 result with null data sends mediaUri to the
        // file stream instead of uriStream.
        when {
            requestCode == 1 -> uri = mediaUri
            requestCode == 2 && data != null -> uri = data.data
            requestCode == 3 && data != null -> uri = data.data
            requestCode == 3 -> fileUri = mediaUri
        }

        if (uri != null) {
            uriSubject.onNext(uri)
        }
        if (fileUri != null) {
            fileUriSubject.onNext(fileUri)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the restore in onActivityCreated.
        outState.putParcelable("media_uri", mediaUri)
    }
}

/*
 * Collects a resume PDF, an avatar image and a work location from other activities and keeps them
 * as multipart parts and coordinates for a later upload. Permission result 23 opens a PDF picker
 * (request 7), and 24 opens an image chooser (request 3). A request 77 result only stores
 * coordinates. onActivityResult copies picked content into cache files and builds the parts. The
 * avatar is then resized on a background dispatcher, saved as avatar.jpg, shown and attached.
 * Network monitoring is registered in onResume and removed in onStop, and onDestroy cancels the
 * coroutines.
 */
package com.rendaren.estekhdam.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.customViews.StaticViewPager
import state.StateRestorer
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.network.NetworkMonitor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.tasks.TaskDispatcher
import app.jobs.ui.PopupHelper
import app.jobs.ui.PrefsStore
import utils.getPath
import app.viewmodel.ProfileViewModel

class EditResumeActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Coroutines launched from this activity share one SupervisorJob, cancelled in onDestroy.
     */
    private val job = SupervisorJob()
    /**
     * Launched coroutines start on the main thread unless they switch dispatcher, as the avatar
     * resize does.
     */
    override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job
    /**
     * Both stay null until a request 77 result arrives; a missing extra becomes 0.0 there.
     */
    @JvmField var longitude: Double? = null
    @JvmField var latitude: Double? = null
    @JvmField var isConnected = false
    /**
     * Set to "2" as soon as an avatar result is handled, before the resize has finished.
     */
    var currentStep: String = ""
    /**
     * While non-null, Back dismisses this popup instead of leaving the activity.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Read from the launching intent on first access; without the extra it is INITIAL_TAB, 0.
     */
    val selectedTab: Int by lazy {
        intent.getIntExtra("selected_tab", INITIAL_TAB) }
    /**
     * Must be assigned before a request 7 result arrives, or calling it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var choosePdfOnResult: () -> Unit

    companion object {
        const val INITIAL_TAB = 0
    }

    @JvmField var resumePart: MultipartBody.Part? = null
    /**
     * Filled asynchronously once the resize coroutine ends, so it can still be null right after
     * onActivityResult returns, and stays null if the resize fails.
     */
    var avatarPart: MultipartBody.Part? = null

    /**
     * NewInstanceFactory builds the ViewModel through its no-argument constructor.
     */
    val viewModel: ProfileViewModel        by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ProfileViewModel::class.java) }
    val preferenceStore by lazy { PrefsStore(this) }
    /**
     * Evaluated on first access, which throws if no "token" value is stored.
     */
    val token: String by lazy { preferenceStore.getString("token")!! }

    val dialog by lazy { PopupHelper(this) }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result, such as a cancelled picker, is ignored for every request code, so
        // earlier parts and coordinates are kept.
        if (resultCode != RESULT_OK) {
            return
        }

        /*  select resume */
        if (requestCode == 7) {
            var pdfFile: File

            // On API 26 and above the content Uri is copied into the cache file "resumePdf". Below
            // that, getPath turns it into a filesystem path. A null intent, Uri or path throws
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //getting input stream
                val inputStream = contentResolver.openInputStream(data!!.data!!)
                //making cache file
                val cacheFile = File(this.cacheDir, "resumePdf")
                // The same name is reused on every pick, so only the latest resume is kept in the
                // cache.
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
                inputStream!!.use { inputStream ->
                    cacheFile.outputStream()
                        .use { output ->
                            val buffer = ByteArray(4096)
                            // Copies in 4096-byte chunks until read returns -1, then flushes.
                            while (true) {
                                val read = inputStream.read(buffer)
                                if (read < 0) {
                                    output.flush()
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                }//copy input stream's data to file
                pdfFile = cacheFile
            } else {
                pdfFile = File(getPath(this, data!!.data!!)!!)
            }

            // The body reads the file when the request is written, not now, so the cached file
            // must still exist at upload time; a newer pick overwrites it.
            val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), pdfFile)
            // The form field is "resume". The file name is "resumePdf" on API 26+ and the original
            // file name otherwise.
            resumePart = MultipartBody.Part.createFormData("resume", pdfFile.name, fileBody)

            // Called only after resumePart has been set.
            choosePdfOnResult()
        }

        /*  select avatar pic  */
        if ((requestCode == 3)) {

            // Either a Bitmap from the camera or a File; Glide's load accepts both.
            val image: Any
            val extrasPattern= Pattern.compile("has extras")
            // A camera capture returns its thumbnail as a Bitmap under the "data" extra, and
            // Intent.toString() then contains "has extras". Otherwise the result carries a content
            // Uri instead, with or without other extras.
            if (extrasPattern.matcher(data.toString()).find() && data!!.extras!!.get("data") is Bitmap) {
                image = data!!.extras!!.get("data") as Bitmap
            } else {

                // Same copy as for the resume, into the cache file "avatar".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //getting input stream
                    val inputStream = contentResolver.openInputStream(data!!.data!!)
                    //making cache file
                    val cacheFile = File(this.cacheDir, "avatar")
                    if (cacheFile.exists()) {
                        cacheFile.delete()
                    }
                    inputStream!!.use { inputStream ->
                        cacheFile.outputStream().use { output ->
                            val buffer = ByteArray(4096)
                            while (true) {
                                val read = inputStream.read(buffer)
                                if (read < 0) {
                                    output.flush()
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    image = cacheFile

                } else {
                    image = File(getPath(this, data!!.data!!)!!)
                }
            }

            // resize and save the picked image off the main thread, then show it and attach it for upload
            launch {
                // Glide's submit().get() blocks, so the resize runs on Dispatchers.Default.
                // A failure is logged and ends here, so no older avatar.jpg is shown or attached.
                val resized = async(Dispatchers.Default) {
                    try {

                        // Both Glide caches are skipped, so each pick is decoded afresh even
                        // though the cache file name never changes.
                        val resizedBitmap =
                            Glide.with(this@EditResumeActivity).asBitmap().load(image)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                .apply(
                                    RequestOptions().override(
                                        800,
                                        800
                                    )
                                ).submit().get()

                        // saveAvatarBitmap catches its own write errors, so true is returned even
                        // when the JPEG was not written. A null external files directory still
                        // throws here and gives false.
                        saveAvatarBitmap(resizedBitmap)
                        true
                    } catch (e: Exception) {

                        Log.e("errorTag", e.message.toString())
                        false
                    }
                }.await()
                if (!resized) return@launch

                // The same path that saveAvatarBitmap writes to.
                val savedAvatarImageFile =
                    File(this@EditResumeActivity.getExternalFilesDir(null)!!.absolutePath + "/avatar.jpg")
                // Shown with a circle crop, with caching off because the file name is always
                // avatar.jpg.
                Glide.with(this@EditResumeActivity)
                    .load(savedAvatarImageFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(RequestOptions.circleCropTransform())
                    .into(this@EditResumeActivity.findViewById<ImageView>(R.id.avatar))
                val reqFile = RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    savedAvatarImageFile
                )
                // The form field is "avatar", built from the saved JPEG rather than the picked
                // original.
                avatarPart = MultipartBody.Part.createFormData(
                    "avatar",
                    savedAvatarImageFile.name,
                    reqFile
                )

            }
            // launch only queues the coroutine, so these lines run before the resize starts.
            currentStep = "2"
            // Set even if the resize later fails.
            avatarPending = true

            //show remove and add photo buttons
            setAvatarButtonsVisible(true)

        }

        /*   select work location */
        if ((requestCode == 77) && data != null) {
            // Only this request code accepts a null intent without throwing; a null intent leaves
            // the coordinates unchanged.
            longitude = data.getDoubleExtra("lng", 0.0)
            latitude = data.getDoubleExtra("lat", 0.0)
        }
    }

    override fun onBackPressed() {
        // The popup reference is cleared, so the next Back press leaves the activity.
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Storage permission for the resume. An empty grantResults, as with an interrupted
            // request, is treated as a denial.
            23 -> {
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    val pickFileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    pickFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    pickFileIntent.type = "application/pdf"
                    startActivityForResult(pickFileIntent, 7)
                } else {
                    // A denial only shows a snackbar on the root coordinator layout; nothing is
                    // retried.
                    val errorSnackbar = findViewById<CoordinatorLayout>(R.id.root)
                    dialog.showSnackbar(
                            this, errorSnackbar,
                            "برای آپلود رزومه ," + " اجازه دسترسی به فایل ها نیاز می باشد", 0)
                }
            }
            // Storage permission for the avatar; on grant, the chooser's result comes back as
            // request 3.
            24 -> {
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker()
                } else {
                    val errorSnackbar = findViewById<CoordinatorLayout>(R.id.root)
                    dialog.showSnackbar(
                            this, errorSnackbar,
                            "برای آپلود عکس ,"+" اجازه دسترسی به فایل ها نیاز می باشد", 0)
                }
            }
        }
    }

    fun goToNextTab() {
        val viewPager = findViewById<StaticViewPager>(R.id.viewPager)
        // Moves forward by one page from the current page.
        viewPager.currentItem = (viewPager.currentItem + 1)
    }

    /**
     * The caller sees isProfileChanged = true only once this activity finishes.
     */
    fun setProfileChangedResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("isProfileChanged", true)
        setResult(Activity.RESULT_OK, returnIntent)
    }

    fun setAvatarButtonsVisible(visible:Boolean){
        // Shows the remove button and turns the add button into a yellow circle with an edit icon.
        if(visible){
            findViewById<ImageButton>(R.id.removeAvatar).visibility= View.VISIBLE
            findViewById<ImageButton>(R.id.addAvatar).setBackgroundResource(R.drawable.button_circle_yellow)
            findViewById<ImageButton>(R.id.addAvatar).setImageResource(R.drawable.ic_edit)
        }
    }

    @JvmField var awaitingProfile: Boolean = true
    var avatarPending : Boolean = false

    /**
     * The gallery picker is the main intent, and camera capture is offered as an extra choice. A
     * capture started without an output Uri returns only a thumbnail Bitmap in the "data" extra,
     * which onActivityResult checks for.
     */
    fun openImagePicker() {
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT, null)
        pickIntent.type = "image/*"
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.choose_picture_colon))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhotoIntent))

        startActivityForResult(
            Intent.createChooser(chooserIntent, getString(R.string.choose_picture_colon)), 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // State is restored only when the activity is being recreated.
        if (savedInstanceState != null) {
            StateRestorer.restore(this)
        }

        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume, each time with a new TaskDispatcher.
        NetworkMonitor.getInstance().register(this, TaskDispatcher(this))
    }

    override fun onStop() {
        super.onStop()
        NetworkMonitor.getInstance().unregister(this)
    }

    override fun onDestroy() {
        // Cancelled before super so a pending avatar coroutine stops rather than updating views of
        // a destroyed activity.
        job.cancel()
        super.onDestroy()
    }


    fun showNoConnectionMessage(){
        dialog.showErrorPopup(getString(R.string.error_internet_connection))
    }

    /**
     * Writes avatar.jpg to the app's external files directory, replacing any earlier file.
     */
    private fun saveAvatarBitmap(bitmap: Bitmap) {
        val file = File(getExternalFilesDir(null)!!.absolutePath, "avatar.jpg")
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { stream ->
                // Saved as a JPEG at quality 100. Write errors are only printed; the stream is
                // closed either way.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

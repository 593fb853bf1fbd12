/*
 * Shows one document together with its reading tools. onCreate sets up the shared ContentViewModel
 * from the intent and restores the reader settings from the default preferences, then picks a
 * source. A local file path in the url extra opens in the PDF view, and any other url loads in the
 * web view. Otherwise the content details are fetched, and showContent chooses between downloading
 * a PDF and rendering text or a link in the web view. Highlights travel to and from the server as
 * one string in selectedText. Each change to the reader settings goes through applyReaderSettings,
 * which restyles the page by JavaScript and stores the text size and format.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.barteksc.pdfviewer.PDFView
import com.valmerix.Course.ClickDispatcher3
import com.valmerix.Course.CourseClickListener
import com.valmerix.R
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.databinding.ContentBottomSheetBinding
import com.valmerix.databinding.ContentDisplayBinding
import com.valmerix.databinding.DefaultFontDialogBinding
import com.valmerix.databinding.DocViewerBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.ContentData
import com.valmerix.datamodels.ContentHighlightData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File
import java.net.URL

/**
 * Reads a document: a PDF in the PDF view, or the document's text (or page) in the web view, with
 * the user's highlights, text size and reading theme, saving, sharing, rating and asking a doubt.
 * Extras: conId and contentType (the content), courseId / sourceId, bundleId, catName, cntTitle,
 * click_src and click_src_name (where it was opened from).
 */
class DocViewerActivity : Hilt_DocViewerActivity() {
    /**
     * Set in onCreate; any handler that runs before then would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DocViewerBinding
    lateinit var mContVModel: ContentViewModel
    /**
     * docBinding, TAG and logTag are other names for binding and tag.
     */
    val docBinding get() = binding
    var motionLayout: MotionLayout? = null
    lateinit var popupWindow: PopupWindow
    lateinit var alertDialog: AlertDialog
    val tag = "DocViewerActivity"
    val TAG get() = tag
    val logTag get() = tag

    // Reading settings: text size in percent, reader format (1 default, 3 calm) and theme (1 light, 2 dark)
    var textSizePercent = 100
    var readerMode = 1
    var themeMode = 1

    // Highlights: stored ones (JSON array) and the ones added or undone while reading
    var highlightsJson: String? = null
    /**
     * selectedText is what saveHighlights sends, and highlightsJson takes its value only after a
     * save succeeds, so the two differ while a save is pending or after one fails.
     */
    var selectedText: String? = null
    var deSelectedText: String? = null
    /**
     * The last highlight reply from the server, kept as received.
     */
    var oldContentData: ContentHighlightData? = null
    /**
     * Holds the text of a text document; ReadTask reads it aloud when no other text is given.
     */
    var pdfText: String? = null
    /**
     * Created on the first highlight or unhighlight action, then reused.
     */
    private val highlightHandler by lazy { HighlightHandler(this) }
    private var tts: TextToSpeech? = null
    /**
     * Keeping one runnable instance lets handleTouch cancel a pending hide before it posts a new
     * one.
     */
    private val hideFabs = DocViewerRunnable(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.applyTheme(this)
        binding = DocViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContVModel = ViewModelProvider(this)[ContentViewModel::class.java]
        // init must come before the uses of firebaseAnalytics and defaultPreferences below.
        mContVModel.init(this)
        mContVModel.firebaseAnalytics.logEvent("DocScr_view", null)
        // A stored theme wins; without one, the app's dark mode setting gives 2 and any other
        // setting gives 1.
        themeMode = mContVModel.defaultPreferences.getInt("doc_theme_mode", if (CommonUtil.getThemeMode(this).equals("dark_mode_yes", true)) 2 else 1)
        readerMode = mContVModel.defaultPreferences.getInt("doc_reader_mode", 1)
        textSizePercent = mContVModel.defaultPreferences.getInt("doc_text_size", 100)
        // The title comes from cntTitle, then from title, and is otherwise empty.
        binding.tvTitle.text = intent.getStringExtra("cntTitle") ?: intent.getStringExtra("title") ?: ""

        binding.ivBack.setOnClickListener(DocViewerClickListener(this, 0))
        binding.fabPrimary.setOnClickListener(DocViewerClickListener(this, 1))
        binding.fabSecondary.setOnClickListener(DocViewerClickListener(this, 2))
        binding.ivSave.setOnClickListener(DocViewerClickListener3(this, 0))
        binding.ivShare.setOnClickListener(DocViewerClickListener3(this, 1))
        binding.ivMenu.setOnClickListener(DocViewerClickListener3(this, 2))
        binding.ivAsk.setOnClickListener(DispatchingClickListener(0, this, binding))
        listOf(binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5)
            .forEachIndexed { index, star -> star.setOnClickListener(DocViewerClickListener2(this, index)) }
        // JavaScript is on so the styling and selection scripts can run inside the page.
        binding.webView.settings.javaScriptEnabled = true
        // The colours are set again once a page has loaded; a chrome client leaves link taps as they were.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) applyReaderSettings()
            }
        }
        // handleTouch returns false, so the web view still receives the touch for scrolling and
        // text selection.
        binding.webView.setOnTouchListener { _, event -> handleTouch(this, event) }
        mContVModel.isSaved.observe(this) { saved ->
            binding.ivSave.setImageResource(if (saved) R.drawable.ic_bookmark_saved else R.drawable.ic_bookmark)
        }

        val url = intent.getStringExtra("url")
        // A url extra is used only when no conId came with the intent; a path to an existing file
        // opens in the PDF view.
        if (!TextUtils.isEmpty(url) && mContVModel.conId == 0L && File(url!!).exists()) {
            openFile(File(url))
        } else if (!TextUtils.isEmpty(url) && mContVModel.conId == 0L) {
            // No content details are fetched on this path; the page loads directly.
            binding.webView.loadUrl(url!!)
            binding.progressView.visibility = View.GONE
        } else {
            binding.progressView.visibility = View.VISIBLE
            // Reached when conId is set or there is no url; the content is shown once the details
            // arrive.
            mContVModel.loadContentDetails(this) { showContent(it) }
        }
    }

    override fun onDestroy() {
        // Releases the speech engine so it does not outlive the screen.
        tts?.shutdown()
        super.onDestroy()
    }

    /** Shows the loaded document, its saved highlights and, for users without a plan, the plan strip. */
    fun showContent(details: ContentDetails) {
        binding.tvTitle.text = details.getTitle() ?: binding.tvTitle.text
        // The subscription check runs in a coroutine tied to this screen's lifecycle.
        lifecycleScope.launch(block = SubscriptionStatusCoroutine(this, details))
        val link = details.getLink()
        // The query string is cut off before the extension check, so "doc.pdf?x=1" counts as a PDF
        // and "doc.html" does not.
        if (!TextUtils.isEmpty(link) && link!!.substringBefore('?').endsWith(".pdf", true)) {
            // The PDF branch runs later, through a runnable posted on the progress view.
            binding.progressView.post(DocViewerRunnable(this, 1))
        } else {
            binding.pdfView.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            pdfText = details.getText()
            // Inline text wins over the link; with neither one the web view keeps what it already
            // shows.
            if (!TextUtils.isEmpty(pdfText)) {
                binding.webView.loadDataWithBaseURL(null, pdfText!!, "text/html", "utf-8", null)
            } else if (!TextUtils.isEmpty(link)) {
                binding.webView.loadUrl(link!!)
            }
            binding.progressView.visibility = View.GONE
            // Reader settings and stored highlights are applied only on the web view path.
            applyReaderSettings()
            loadHighlights()
        }
        CommonUtil.setLastScreen(this, "DocViewerActivity")
    }

    /** Downloads the PDF into the cache and opens it. */
    fun loadPdfOnline(details: ContentDetails) {
        binding.progressView.visibility = View.VISIBLE
        // The cache file is named by content id, so opening the same content again writes to the
        // same file.
        val file = File(cacheDir, "doc_" + details.getConId() + ".pdf")
        lifecycleScope.launch {
            // The download and file write run on the IO dispatcher; the code after withContext
            // runs back on the main thread of the lifecycle scope.
            val ready = withContext(Dispatchers.IO) {
                try {
                    URL(details.getLink()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    file
                } catch (e: Exception) {
                    // Any failure is logged and yields null, so the progress view is hidden and no
                    // file is opened.
                    handleError(e)
                    null
                }
            }
            if (ready != null) onFileReady(this@DocViewerActivity, ready)
            else binding.progressView.visibility = View.GONE
        }
    }

    /** The PDF page on screen, kept by CallbackAdapter2 as the reader turns pages. */
    var currentPage = 0

    /** Retries of the content details after an error (ViewClickHandler 4 logs the attempt number). */
    var retryCount = 0

    fun showLoading() {
        binding.progressView.visibility = View.VISIBLE
    }

    /** Loads the content details again and shows them (the error layout's retry). */
    fun getContentDetails() = mContVModel.loadContentDetails(this) { showContent(it) }

    /**
     * The scroll view is hidden so that only the PDF view shows; load errors go to handleError.
     */
    fun openFile(file: File) {
        binding.scrollView.visibility = View.GONE
        binding.pdfView.visibility = View.VISIBLE
        binding.pdfView.fromFile(file)
            .onLoad(CallbackAdapter(this, binding.pdfView))
            .onPageChange(CallbackAdapter2(this, 0))
            .onError { handleError(it) }
            .load()
    }

    private fun loadHighlights() {
        val builder = CommonParams.Builder()
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "ContentId")
        RestClient.getRxApiService().getAppContentHighlightData_Content(CommonParams(builder).getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                oldContentData = data
                val stored = data.getHighlightedText()
                // An empty value or "0" means no highlights are stored; "0" is also what
                // saveHighlights sends when selectedText is null.
                if (!TextUtils.isEmpty(stored) && !stored.equals("0", true)) {
                    highlightsJson = stored
                    // Both fields start from the stored string, so a save made before any change
                    // sends it back as it was.
                    selectedText = stored
                    // The stored highlights are applied 500 ms later through the same runnable
                    // that runPendingAction runs, after the page has had time to render.
                    binding.webView.postDelayed(com.valmerix.Course.DispatchRunnable(this, 3), 500L)
                }
            }, { handleError(it) })
    }

    /** Sends the highlights (selectedText) of this document to the server. */
    fun saveHighlights() {
        val builder = CommonParams.Builder()
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "ContentId")
        // A null selection is sent as "0", which loadHighlights reads back as no highlights.
        builder.add(selectedText ?: "0", "highlightedText")
        RestClient.getRxApiService().saveAppContentHighlightData(CommonParams(builder).getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ highlightsJson = selectedText }, { handleError(it) })
    }

    fun applyReaderSettings() {
        // textZoom is a percentage, so 150 draws the text at one and a half times its size.
        binding.webView.settings.textZoom = textSizePercent
        // The calm format (3) uses its own background in either theme; otherwise the dark theme
        // (2) gets a dark background with light text and the light theme gets white with dark
        // text. For example, themeMode 2 with readerMode 3 gives the calm background with dark
        // text.
        val background = if (readerMode == 3) "#F5EEDC" else if (themeMode == 2) "#121212" else "#FFFFFF"
        val color = if (themeMode == 2 && readerMode != 3) "#EEEEEE" else "#222222"
        // The script styles only the page loaded now, which is why the page-load callback calls
        // this again.
        binding.webView.evaluateJavascript(
            "javascript:document.body.style.backgroundColor='$background';document.body.style.color='$color';", null
        )
        // Text size and format are stored on every call; the theme is stored only through
        // applyTheme.
        mContVModel.defaultPreferences.edit().putInt("doc_text_size", textSizePercent).putInt("doc_reader_mode", readerMode).apply()
    }

    fun applyTheme() {
        mContVModel.defaultPreferences.edit().putInt("doc_theme_mode", themeMode).apply()
        applyReaderSettings()
    }

    /** Shares the document's link as plain text. */
    fun shareDirectly() {
        val details = mContVModel.contentDetails.value
        // The title falls back to the toolbar text, and the link to an empty string, when the
        // details have not loaded.
        val text = (details?.getTitle() ?: binding.tvTitle.text.toString()) + "\n" + (details?.getLink() ?: "")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, "Share"))
        mContVModel.firebaseAnalytics.logEvent("DocScr_share_direct", null)
    }

    fun goToPaymentScreen(source: String) {
        CommonUtil.logPaymentSource(this, source)
        val bundle = Bundle()
        bundle.putString("courseId", mContVModel.courseId)
        bundle.putString("source", source)
        bundle.putInt("bundleId", intent.getIntExtra("bundleId", 0))
        // The id is "did=" followed by the content id, so conId 42 gives "did=42".
        bundle.putString("id", "did=" + mContVModel.conId)
        startActivity(CommonUtil.screenIntent(this, "activity.PaymentBaseActivity").putExtras(bundle))
    }

    /**
     * Only logs the tap.
     */
    suspend fun onUnlockOptionClicked() {
        mContVModel.firebaseAnalytics.logEvent("DocScr_unlock_option_click", null)
    }

    /** Users past their plan's limit see the unlock sheet instead of the document. */
    fun showLimitReachedExceed(content: ContentData) {
        // Anything other than ContentDetails is ignored.
        val details = content as? ContentDetails ?: return
        // The sheet shows only when the limit is reached and no active plan covers the course; a
        // subscription value not yet known (null) counts as no plan.
        if (!details.isLimitReached() || mContVModel.isActiveSubscriptionOfCourseID.value == true) return
        val sheet = ContentBottomSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        // The Ref holder gives the sheet's listeners a handle to dismiss this dialog later.
        val dialogRef = Ref.ObjectRef<Dialog>()
        dialogRef.element = dialog
        sheet.tvMessage.text = details.getLimitMessage() ?: getString(R.string.unlock)
        sheet.btnUnlock.setOnClickListener(ViewClickListener(sheet, this, dialogRef, 0))
        sheet.ivClose.setOnClickListener(ExtraActionClickListener(0, dialogRef, sheet))
        // Showing a dialog on a finishing or destroyed activity throws a BadTokenException, so it
        // is skipped then.
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /** Text size, reading format and theme. */
    fun showDisplaySettings() {
        val sheet = DefaultFontDialogBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        sheet.tvTextSize.text = if (textSizePercent == 100) "(Default)" else "($textSizePercent%)"
        (sheet.seekBarTextSize as SeekBar).progress = (textSizePercent - 50) / 50
        (sheet.seekBarTextSize as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress p maps to 50 + 50 × p percent, so 0 gives 50, 1 gives 100 and 2 gives 150.
            // The starting progress reverses this with integer division, so 150 sets 2 and 120
            // rounds down to 1.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                textSizePercent = 50 + progress * 50
                sheet.tvTextSize.text = if (textSizePercent == 100) "(Default)" else "($textSizePercent%)"
                applyReaderSettings()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // All three options share one listener type with action 1.
        for (option in listOf(sheet.tvModeLight, sheet.tvModeDark, sheet.tvModeCalm)) {
            option.setOnClickListener(MultiActionClickListener2(1, this, dialog))
        }
        sheet.tvReset.setOnClickListener(ClickDispatcher3(3, this, dialog))
        sheet.tvDone.setOnClickListener(DialogClickListener(dialog, 0))
        // Closing the sheet by any means fires this listener.
        dialog.setOnDismissListener(ActivityDismissListener(this, 0))
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /** Reads the document aloud. */
    fun speak(text: String?) {
        // An empty or null text is not read.
        if (TextUtils.isEmpty(text)) return
        val plain = CommonUtil.fromHtml(text).toString()
        // Any earlier engine is shut down, which stops its speech before the new one starts.
        tts?.shutdown()
        // Speech starts only when the engine reports successful setup; QUEUE_FLUSH drops anything
        // still queued.
        tts = TextToSpeech(this) { status -> if (status == TextToSpeech.SUCCESS) tts?.speak(plain, TextToSpeech.QUEUE_FLUSH, null, "doc") }
    }

    /** Keeps the highlight buttons of a web-view selection. */
    class HighlightHandler(val context: Context) {
        /** Saves the document's highlights (selectedText). */
        class SaveHighlightTask(private val activity: DocViewerActivity, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
            /**
             * The scope and the second constructor argument are not used; it only saves the
             * highlights.
             */
            override suspend fun invoke(scope: CoroutineScope) {
                activity.saveHighlights()
            }
        }
    }

    /** Reading the document aloud: onPostExecute speaks the text read (the document text when none). */
    class ReadTask(private val activity: DocViewerActivity) {
        /**
         * A null result falls back to pdfText, and speak ignores the text if that is empty too.
         */
        fun onPostExecute(result: String?) {
            activity.speak(result ?: activity.pdfText)
        }
    }

    companion object {
        @JvmStatic
        fun onPrimaryActionClick(activity: DocViewerActivity, view: View?) = activity.finish()

        /** Highlights the text selected in the web view. */
        @JvmStatic
        fun onSecondaryActionClick(activity: DocViewerActivity, view: View?) {
            // The script returns the start and end offsets and the text of the first selection
            // range, or zero offsets when nothing is selected; evaluateJavascript hands that
            // result to the callback as a JSON string.
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_highlight_click", null)
            activity.binding.webView.evaluateJavascript(
                "javascript:(function(){var s=window.getSelection();if(!s.rangeCount)return {startOffset:0,endOffset:0};" +
                    "var r=s.getRangeAt(0);return {startOffset:r.startOffset,endOffset:r.endOffset,text:s.toString()};})()",
                HighlightResultCallback(activity, activity.highlightHandler)
            )
        }

        /** Removes the highlight of the selected text. */
        @JvmStatic
        fun onTertiaryActionClick(activity: DocViewerActivity, view: View?) {
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_unhighlight_click", null)
            // Same selection script as for highlighting, but without the text, since only the
            // offsets are needed to undo.
            activity.binding.webView.evaluateJavascript(
                "javascript:(function(){var s=window.getSelection();if(!s.rangeCount)return {startOffset:0,endOffset:0};" +
                    "var r=s.getRangeAt(0);return {startOffset:r.startOffset,endOffset:r.endOffset};})()",
                HighlightUndoCallback(activity, activity.highlightHandler)
            )
        }

        // The rating row: one to five stars
        @JvmStatic
        fun onFirstActionClick(activity: DocViewerActivity, view: View?) = rate(activity, 1)

        @JvmStatic
        fun onSecondActionClick(activity: DocViewerActivity, view: View?) = rate(activity, 2)

        @JvmStatic
        fun onThirdActionClick(activity: DocViewerActivity, view: View?) = rate(activity, 3)

        @JvmStatic
        fun onFourthActionClick(activity: DocViewerActivity, view: View?) = rate(activity, 4)

        @JvmStatic
        fun onDefaultActionClick(activity: DocViewerActivity, view: View?) = rate(activity, 5)

        /**
         * Star i is drawn filled when i < rating, so a rating of 3 fills the first three stars and
         * empties the last two.
         */
        private fun rate(activity: DocViewerActivity, rating: Int) {
            val stars = listOf(activity.binding.ivStar1, activity.binding.ivStar2, activity.binding.ivStar3, activity.binding.ivStar4, activity.binding.ivStar5)
            stars.forEachIndexed { i, star -> star.setImageResource(if (i < rating) R.drawable.ic_rating_filled_20dp else R.drawable.ic_review_rating_2) }
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_rating_$rating", null)
            // The rating is sent with an empty message.
            activity.mContVModel.updateStudyRating(activity, rating, "")
        }

        @JvmStatic
        fun onSaveClick(activity: DocViewerActivity, view: View?) {
            // Without a network nothing is sent and the saved state stays as it is.
            if (!CommonUtil.isNetworkAvailable(activity)) {
                kotlin.jvm.internal.f0.showNoInternet(activity)
                return
            }
            activity.mContVModel.toggleSaved(activity)
        }

        @JvmStatic
        fun onShareClick(activity: DocViewerActivity, view: View?) = CourseClickListener(activity, 6).onClick(view)

        @JvmStatic
        fun onMoreClick(activity: DocViewerActivity, view: View) = ActivityClickListener2(activity, 3).onClick(view)

        /** Hides the highlight buttons once the reader stops touching the page. */
        @JvmStatic
        fun runScheduledTask(activity: DocViewerActivity) {
            activity.binding.fabPrimary.visibility = View.GONE
            activity.binding.fabSecondary.visibility = View.GONE
        }

        /** Shows the rating row once the reader has spent a while on the document. */
        @JvmStatic
        fun runDelayedAction(activity: DocViewerActivity) {
            activity.binding.ratingLayout.visibility = View.VISIBLE
        }

        /** Applies the stored highlights again (after the page has been laid out). */
        @JvmStatic
        fun runPendingAction(activity: DocViewerActivity) = com.valmerix.Course.DispatchRunnable(activity, 3).run()

        /** A touch on the page shows the highlight buttons for a few seconds. */
        @JvmStatic
        fun handleTouch(activity: DocViewerActivity, event: MotionEvent): Boolean {
            // Only lifting the finger counts. Each lift cancels any pending hide and restarts the
            // 4 s timer, and it also posts another 3 s reveal of the rating row.
            if (event.action == MotionEvent.ACTION_UP) {
                activity.binding.fabPrimary.visibility = View.VISIBLE
                activity.binding.fabSecondary.visibility = View.VISIBLE
                activity.binding.fabPrimary.removeCallbacks(activity.hideFabs)
                activity.binding.fabPrimary.postDelayed(activity.hideFabs, 4000L)
                activity.binding.ratingLayout.postDelayed({ runDelayedAction(activity) }, 3000L)
            }
            return false
        }

        @JvmStatic
        fun onFileReady(activity: DocViewerActivity, file: File) {
            // A missing file is ignored.
            if (file.exists()) activity.openFile(file)
        }

        @JvmStatic
        fun onPdfPagesReady(activity: DocViewerActivity, pdfView: PDFView, pages: Int) {
            // The PDF's page count replaces the one from the details, stored as a string.
            activity.mContVModel.numberOfPages = pages.toString()
            activity.binding.progressView.visibility = View.GONE
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_pdf_loaded", null)
        }

        @JvmStatic
        fun handleError(error: Throwable) {
            Log.e("DocViewerActivity", "document failed", error)
        }

        /** The display settings sheet's reset: default text size and format. */
        @JvmStatic
        fun onBottomSheetViewClick(activity: DocViewerActivity, dialog: BottomSheetDialog, view: View?) {
            // The reset restores text size 100 and the default format but keeps the theme.
            activity.textSizePercent = 100
            activity.readerMode = 1
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_txt_size_reset", null)
            activity.applyReaderSettings()
            dialog.dismiss()
        }

        /** A reading format or theme of the display settings sheet. */
        @JvmStatic
        fun onSheetOptionClick(activity: DocViewerActivity, dialog: BottomSheetDialog, view: View) {
            // Any view id other than dark or calm counts as light; calm keeps the current theme
            // and does not store it.
            when (view.id) {
                R.id.tvModeDark -> {
                    activity.themeMode = 2
                    // Choosing dark also returns the format to its default.
                    activity.readerMode = 1
                    activity.mContVModel.firebaseAnalytics.logEvent("DocScr_frmt_dark", null)
                    activity.applyTheme()
                }
                R.id.tvModeCalm -> {
                    activity.readerMode = 3
                    activity.mContVModel.firebaseAnalytics.logEvent("DocScr_frmt_calm", null)
                    activity.applyReaderSettings()
                }
                else -> {
                    activity.themeMode = 1
                    activity.readerMode = 1
                    activity.mContVModel.firebaseAnalytics.logEvent("DocScr_frmt_light", null)
                    activity.applyTheme()
                }
            }
            // The sheet closes after any option.
            dialog.dismiss()
        }

        @JvmStatic
        fun onSheetButtonClick(dialog: BottomSheetDialog, view: View?) = dialog.dismiss()

        @JvmStatic
        fun onDialogDismissed(activity: DocViewerActivity, dialog: DialogInterface?) {
            // Only logs that the settings sheet closed.
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_settings_close", null)
        }

        /** Closes the dialog held by [dialogRef]. */
        @JvmStatic
        fun onDialogButtonClick(dialogRef: Ref.ObjectRef<*>, view: View?) {
            (dialogRef.element as? Dialog)?.dismiss()
        }

        /** Asks a doubt about this document in the discussion forum. */
        @JvmStatic
        fun attachInstantAnswerBox(activity: DocViewerActivity, binding: DocViewerBinding, view: View) {
            val input = EditText(activity)
            input.hint = activity.getString(R.string.ask_your_doubt)
            val dialogRef = Ref.ObjectRef<Dialog>()
            // The submit button posts the trimmed input text.
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.ask_your_doubt)
                .setView(input)
                .setPositiveButton(R.string.submit) { _, _ -> discussContent(activity, input.text.toString().trim()) }
                .setNegativeButton(R.string.cancel, null)
                .create()
            dialogRef.element = dialog
            dialog.show()
            // The listener is set after show because getButton returns null until the dialog is
            // shown; it replaces the default cancel handling.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener(ClickDelegate(1, dialogRef))
        }

        private fun discussContent(activity: DocViewerActivity, question: String) {
            // An empty question sends nothing.
            if (TextUtils.isEmpty(question)) return
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(activity.mContVModel.conId, "ContentId")
            builder.add(question, "QuestionText")
            builder.add(activity.mContVModel.userCacheManager?.getToken(), "token")
            val params = CommonParams(builder)
            RestClient.getApiInterface().discussContent(params.getMap())
                .enqueue(object : ResponseResolver<ApiResponse?>(activity, true, "Forum_DiscussContent", params.toString()) {
                    override fun success(response: ApiResponse?) {
                        Toast.makeText(activity, R.string.question_posted, Toast.LENGTH_SHORT).show()
                    }
                })
        }

        /** The unlock sheet's close button. */
        @JvmStatic
        fun handleBottomSheetClick(dialogRef: Ref.ObjectRef<*>, sheet: ContentBottomSheetBinding, view: View?) {
            (dialogRef.element as? Dialog)?.dismiss()
        }

        /** The unlock sheet's button: the plans screen. */
        @JvmStatic
        fun handleButtonClick(sheet: ContentBottomSheetBinding, activity: DocViewerActivity, dialogRef: Ref.ObjectRef<*>, view: View?) {
            (dialogRef.element as? Dialog)?.dismiss()
            // After the dismiss, ViewClickHandler action 3 receives the tapped view, or the sheet
            // root when the view is null.
            ViewClickHandler(activity, 3).onClick(view ?: sheet.root)
        }

        /** An action of a content sheet shown over the document: it closes the sheet. */
        @JvmStatic
        fun onBottomSheetActionClick(dialog: BottomSheetDialog, activity: DocViewerActivity, sheet: ContentDisplayBinding, view: View?) {
            // The tapped action is not inspected; any one closes the sheet.
            dialog.dismiss()
        }

        /** The print-count option of that sheet: logged, and the sheet closes. */
        @JvmStatic
        fun onNoOfTimesPrintingClick(dialog: BottomSheetDialog, activity: DocViewerActivity, sheet: ContentDisplayBinding, view: View) {
            // Logs the tap before closing the sheet.
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_print_click", null)
            dialog.dismiss()
        }
    }
}

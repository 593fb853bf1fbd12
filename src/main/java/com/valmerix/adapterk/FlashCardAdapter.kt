/*
 * Feeds a RecyclerView with flash-card slides, and each slide becomes either an HTML
 * image-and-text page shown in a WebView or a question card with up to five options.
 * getItemViewType sends slide type 1 to the image-text layout and every other slide to the
 * question layout. onCreateViewHolder inflates the matching layout and checks it, then
 * onBindViewHolder fills it from the FlashCardSlidesRecord at that position. HTML bound for a
 * WebView is first wrapped in a styled page by wrapHtmlWithColors or wrapHtmlBlackBackground,
 * while plain option text goes through CommonUtil.fromHtml into TextViews. Option and check clicks
 * go to listener objects built from the adapter, the holder and the record, and
 * highlightMultipleAnswers reads and trims the adapter-wide listOfUserAnswer when answers are
 * marked.
 */
package com.valmerix.adapterk

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ClickDispatcher
import com.valmerix.R
import com.valmerix.activity.ChecklistClickListener
import com.valmerix.activity.InsightsClickListener
import com.valmerix.activity.LongClickListener
import com.valmerix.activity.OnOptionBClickListener
import com.valmerix.activity.OnOptionCClickListener
import com.valmerix.activity.OnOptionDClickListener
import com.valmerix.activity.OnOptionELongClickListener
import com.valmerix.databinding.FlashCardImageTextItemLayoutBinding
import com.valmerix.databinding.ItemFlashQuestionsBinding
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil
import com.valmerix.util.HtmlImageGetter
import com.valmerix.util.TapAwareLinearLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Adapter over a possibly null slide list. A null list counts as empty in getItemCount, and in
 * onBindViewHolder it makes binding return early. The activity passed as context supplies the
 * assets, resources and colors that every helper below reads.
 */
class FlashCardAdapter(val context: FlashCardActivityNew, private val flashCardSlides: List<FlashCardSlidesRecord>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The six typefaces are loaded from the app's assets once for each adapter instance, while the
     * fields initialise. Typeface.createFromAsset throws if a font file is absent, so a missing
     * asset stops the adapter from being built at all.
     */
    private val latoBoldTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/lato_bold.ttf")
    val latoBlackTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/lato_black.ttf")
    val latoRegularTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/lato_regular.ttf")
    private val robotoBlackTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/roboto_black.ttf")
    private val robotoBoldTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/roboto_bold.ttf")
    private val robotoRegularTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/roboto_regular.ttf")
    /**
     * Letters chosen by the user, kept by the adapter rather than by a holder, so every question
     * holder shares this one list. highlightMultipleAnswers removes the correct letters from it in
     * place, and the removal persists after marking.
     */
    val listOfUserAnswer: ArrayList<String> = ArrayList()
    /**
     * Returns the same list object as listOfUserAnswer, not a copy, so callers that change it also
     * change the adapter's list.
     */
    val userAnswers: ArrayList<String>? get() = listOfUserAnswer
    /**
     * Holds at most one navigation callback and is null until a caller assigns one.
     */
    var listener: AdapterListener? = null
    /**
     * Assigned in the init block at the bottom of the class, which Kotlin requires for a val
     * declared without an initializer.
     */
    val analytics : FirebaseAnalytics// Initialize Firebase Analytics

    /**
     * Holder for the question layout. Besides exposing the binding, it paints the result state of
     * the option rows, using the adapter's context and its shared answer list.
     */
    inner class QuestionViewHolder(val binding: ItemFlashQuestionsBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val viewType = 0
        /**
         * Marks one option as correct by giving its row a green border and putting a tick icon at
         * the right end of its text. Only the lower-case letters a to e match. Upper-case letters,
         * other strings and null fall into the empty else branch and change nothing.
         */
        fun highlightCorrectOption(option: String?) {
            Log.d("TAG", "selectTheBackGroundColorOfCorrectAnswer: ........$option")
            when (option) {
                "a" -> {
                    binding.llOptionALayout.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.green_border_new, null
                    )
                    // The four arguments are the left, top, right and bottom drawable resource
                    // ids, and 0 means no drawable, so only the right side gets the tick.
                    binding.tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }
                "b" -> {
                    binding.llOptionBLayout.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.green_border_new, null
                    )
                    binding.tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }
                "c" -> {
                    binding.llOptionCLayout.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.green_border_new, null
                    )
                    binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }
                "d" -> {
                    binding.llOptionDLayout.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.green_border_new, null
                    )
                    binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }
                "e" -> {
                    binding.llOptionELayout.background = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.green_border_new, null
                    )
                    binding.tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }
                else -> {}
            }
        }

        /**
         * Marks a multiple-answer question. Each letter in currentAns gets the green treatment and
         * is struck from listOfUserAnswer, and every letter left in that list is painted red with
         * a cross icon. Example: the user picked a and c and the answer is "a,b". Then a and b
         * turn green, a is removed from the list, b is not in it, and c remains to be painted red.
         */
        fun highlightMultipleAnswers(currentAns: String?) {
            // Splits on commas only, with no trimming, so in "a, b" the second item is " b". That
            // item matches no branch in highlightCorrectOption and is skipped. A null answer skips
            // the green pass, and every user choice is then painted red.
            val listOfCorrectOption: List<String>? = currentAns?.split(',')
            Log.d(
                "TAG",
                "setMultipleOptionBackGround: $listOfUserAnswer..............$listOfCorrectOption...."
            )
            listOfCorrectOption?.let {
                Log.d("TAG", "setMultipleOptionBackGround: .correcAns != null...")
                for (corrOpt: String in it) {
                    // Removes only the first occurrence of the letter, so if the list holds a
                    // letter twice, one copy survives and is painted red.
                    listOfUserAnswer.remove(corrOpt)
                    highlightCorrectOption(corrOpt)
                }
            }
            Log.d("TAG", "setMultipleOptionBackGround:.listOfUserAnswer.." + listOfUserAnswer)
            // Whatever is left after the removals above is treated as a wrong choice. Letters
            // outside a to e are ignored, as in the green pass.
            for (userAnsOption: String in listOfUserAnswer) {
                Log.d("TAG", "selectTheBackGroundColorOfCorrectAnswer: ........$userAnsOption")
                when (userAnsOption) {
                    "a" -> {
                        binding.llOptionALayout.background = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.button_rounded_corner_red_new, null
                        )
                        binding.tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                    }
                    "b" -> {
                        binding.llOptionBLayout.background = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.button_rounded_corner_red_new, null
                        )
                        binding.tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                    }
                    "c" -> {
                        binding.llOptionCLayout.background = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.button_rounded_corner_red_new, null
                        )
                        binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                    }
                    "d" -> {
                        binding.llOptionDLayout.background = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.button_rounded_corner_red_new, null
                        )
                        binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                    }
                    "e" -> {
                        binding.llOptionELayout.background = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.button_rounded_corner_red_new, null
                        )
                        binding.tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Holder for the image-and-text slide layout. It only carries the binding, and
     * onBindViewHolder does all the work on it.
     */
    inner class ImageTextViewHolder(val binding: FlashCardImageTextItemLayoutBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val viewType = 0
    }

    /**
     * Chooses the layout from the view type that getItemViewType produced: 1 gives the image-text
     * layout and any other value gives the question layout. Before binding, it checks that every
     * view it depends on exists with the expected class, and it fails with the resource name of
     * the first view that is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the value 1 selects this layout, which matches getItemViewType returning 1 for
        // slide type 1.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.flash_card_image_text_item_layout, parent, false)
            // missingId always holds the id that is about to be looked up. When a lookup returns
            // null, the labelled run block exits and the id that failed is still in this variable
            // for the message below.
            var missingId = R.id.backToCourseTv
            run lookup@{
                // The safe cast to a nullable type makes an absent view give null, which exits
                // through return@lookup. A view that exists but has a different class fails the
                // cast with a ClassCastException instead.
                val backToCourseTv = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
                missingId = R.id.llLastPageBtn
                val llLastPageBtn = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@lookup
                missingId = R.id.viewAgainTv
                val viewAgainTv = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
                missingId = R.id.wvTextImageData
                val wvTextImageData = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
                // Reached only when all four lookups succeeded, so the binding and its holder are
                // returned directly from onCreateViewHolder, out of the run block.
                val binding = FlashCardImageTextItemLayoutBinding.bind(view)
                return ImageTextViewHolder(binding)
            }
            // Reached only after an early return@lookup. getResourceName turns the failing id into
            // its full resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The parent is passed with attachToRoot false because RecyclerView attaches item views
        // itself, while the parent still supplies layout parameters.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flash_questions, parent, false)
        var missingId = R.id.btnCalculator
        run lookup@{
            // Several lookups keep no result. They exist only so that the layout is checked for
            // that view before binding.
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.btnCheck
            val btnCheck = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.btnMark
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.cvDiscuss
            ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@lookup
            missingId = R.id.cvMark
            ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@lookup
            missingId = R.id.cvMarkedd
            ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@lookup
            missingId = R.id.cvSubmit
            ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@lookup
            missingId = R.id.etAnswer
            val etAnswer = ViewBindings.findChildViewById<View>(view, missingId) as EditText? ?: return@lookup
            missingId = R.id.ivMarkFORreview
            val ivMarkFORreview = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@lookup
            missingId = R.id.llAnswer
            val llAnswer = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.llMain
            val llMain = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.llOneTimeButtonLayout
            val llOneTimeButtonLayout = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.llOptionALayout
            val llOptionALayout = ViewBindings.findChildViewById<View>(view, missingId) as TapAwareLinearLayout? ?: return@lookup
            missingId = R.id.llOptionBLayout
            val llOptionBLayout = ViewBindings.findChildViewById<View>(view, missingId) as TapAwareLinearLayout? ?: return@lookup
            missingId = R.id.llOptionCLayout
            val llOptionCLayout = ViewBindings.findChildViewById<View>(view, missingId) as TapAwareLinearLayout? ?: return@lookup
            missingId = R.id.llOptionDLayout
            val llOptionDLayout = ViewBindings.findChildViewById<View>(view, missingId) as TapAwareLinearLayout? ?: return@lookup
            missingId = R.id.llOptionELayout
            val llOptionELayout = ViewBindings.findChildViewById<View>(view, missingId) as TapAwareLinearLayout? ?: return@lookup
            missingId = R.id.llOptionLayout
            val llOptionLayout = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.llPracticeButtonLayout
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.llQuesAnswer
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.llQuestionLayout
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.llSolution
            val llSolution = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.scrollView
            ViewBindings.findChildViewById<View>(view, missingId) as NestedScrollView? ?: return@lookup
            missingId = R.id.solutionOptionTv
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.space
            // Has no class cast, so any View type is accepted under this id.
            val space = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            missingId = R.id.tvCorrectAnswer
            val tvCorrectAnswer = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvDifficultyLevel
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvLabelCorrectAnswer
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvMark
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvMultipleMsg
            val tvMultipleMsg = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionA
            val tvOptionA = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionALabel
            val tvOptionALabel = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionAStatus
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionB
            val tvOptionB = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionBLabel
            val tvOptionBLabel = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionBStatus
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionC
            val tvOptionC = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionCLabel
            val tvOptionCLabel = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionCStatus
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionD
            val tvOptionD = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionDLabel
            val tvOptionDLabel = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionDStatus
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionE
            val tvOptionE = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionELabel
            val tvOptionELabel = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvOptionEStatus
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvQuestion
            val tvQuestion = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvQuestionNo
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvSeeMore
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvSubmit
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.tvmarked
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup
            missingId = R.id.wvOptionA
            val wvOptionA = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
            missingId = R.id.wvOptionB
            val wvOptionB = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
            missingId = R.id.wvOptionC
            val wvOptionC = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
            missingId = R.id.wvOptionD
            val wvOptionD = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
            missingId = R.id.wvOptionE
            val wvOptionE = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
            missingId = R.id.wvQuestion
            val wvQuestion = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
            missingId = R.id.wvSolution
            val wvSolution = ViewBindings.findChildViewById<View>(view, missingId) as WebView? ?: return@lookup
            // Every id checked above has to be found before the question binding is created and
            // wrapped in a QuestionViewHolder.
            val binding = ItemFlashQuestionsBinding.bind(view)
            return QuestionViewHolder(binding)
        }
        // Same failure path as for the image-text layout, naming the first id that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Fills a holder according to the item view type. Type 1 renders the slide's HTML content in a
     * WebView and, on the last slide, shows the finishing buttons. Type 2 configures the input
     * mode for the question type, renders the question and options A to E, and attaches fresh
     * click listeners that hold the current record.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            1 -> {
                // get throws for a position outside the list. The elvis return only covers a null
                // list or a null element, and in either case the holder is left as it was.
                val flashCardSlidesRecord = flashCardSlides?.get(position)?:return
                val imageTextViewHolder = viewHolder as ImageTextViewHolder
                (imageTextViewHolder.binding.wvTextImageData as WebView).isScrollbarFadingEnabled = true
                val htmlImageGetter = HtmlImageGetter(imageTextViewHolder.binding.root.context)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val html = Html.fromHtml(flashCardSlidesRecord.getContent(), Html.FROM_HTML_MODE_COMPACT,htmlImageGetter,null
                    ) as Spannable
                } else {
                    val html =
                        Html.fromHtml(flashCardSlidesRecord.getContent(), htmlImageGetter, null) as Spannable
                }
                // Puts an inline style into every "<img " tag so that images shrink to the
                // WebView's width and sit on a white background. Example: <img src='x'> becomes
                // <img style='max-width: 100%; background-color:#FFFFFF' src='x'>. With null
                // content the chain yields null, and string concatenation in the wrapper then
                // writes the text null into the body.
                val changImgSize = flashCardSlidesRecord.getContent()?.let {
                    Pattern.compile("<img ")
                        .matcher(it)
                        .replaceAll("<img style='max-width: 100%; background-color:#FFFFFF' ")
                }
                val replaceQuotation = changImgSize?.let {
                    Pattern.compile("\"").matcher(it).replaceAll("\"")
                }
                // Wraps the content in a full HTML page whose text and background colors come from
                // the color resources. The result is loaded with an empty base URL, so relative
                // links and images have no base to resolve against.
                val text = wrapHtmlWithColors(replaceQuotation)
                (imageTextViewHolder.binding.wvTextImageData as WebView).loadDataWithBaseURL(
                    "",
                    "<b>$text</b>",
                    "text/html; charset=utf-8",
                    "UTF-8",
                    ""
                )
                Log.d("wvTextImageData", "bind:  else--- ---darkMode")
                // Compares against the last index. With 10 slides, only adapter position 9 shows
                // llLastPageBtn. Both branches set visibility, because a recycled holder may still
                // show the buttons from an earlier bind.
                if (imageTextViewHolder.adapterPosition == (if (flashCardSlides != null) flashCardSlides.size - 1 else 0)) {
                    // Logged every time the last slide is bound, so scrolling away and back logs
                    // the event again.
                    analytics.logEvent("FlashCard_completed_scr_view", null)
                    (imageTextViewHolder.binding.llLastPageBtn as ConstraintLayout).visibility = View.VISIBLE
                } else {
                    (imageTextViewHolder.binding.llLastPageBtn as ConstraintLayout).visibility = View.GONE
                }
                (imageTextViewHolder.binding.viewAgainTv as TextView).setOnClickListener(
                    ChecklistClickListener(this, 3)
                )
                (imageTextViewHolder.binding.backToCourseTv as TextView).setOnClickListener(InsightsClickListener(this, 4))
            }
            // Question card. Everything below reads from this one record and writes into this
            // holder's binding.
            2 -> {
                val flashCardSlidesRecord = flashCardSlides?.get(position)?:return
                val questionViewHolder = viewHolder as QuestionViewHolder
                // The listener object is created again on every bind with the adapter and the code
                // 3.
                questionViewHolder.binding.llMain.setOnClickListener(
                    ClickDispatcher(this, 3)
                )
                // The spacer is hidden only for question type 2. A null type and every other type
                // keep it visible.
                if (flashCardSlidesRecord.getQuestionType() != null && flashCardSlidesRecord.getQuestionType() == 2) {
                    questionViewHolder.binding.space.visibility = View.GONE
                } else {
                    questionViewHolder.binding.space.visibility = View.VISIBLE
                }
                val llOneTimeButtonLayout = questionViewHolder.binding.llOneTimeButtonLayout
                val llOptionLayout = questionViewHolder.binding.llOptionLayout
                val tvMultipleMsg = questionViewHolder.binding.tvMultipleMsg
                val etAnswer = questionViewHolder.binding.etAnswer
                val llSolution = questionViewHolder.binding.llSolution
                val llAnswerLayout = questionViewHolder.binding.llAnswer
                // The question type decides which inputs appear. Type 1 shows only the options.
                // Type 2 adds the multiple-answer message and the one-time buttons. Types 3, 4 and
                // 5 hide the options and show the text box with increasingly strict input. Any
                // other value leaves these four views as the previous bind left them.
                if (flashCardSlidesRecord.getQuestionType() == 1) {
                    Log.d("TAG", "bind: ........1")
                    tvMultipleMsg.visibility = View.GONE
                    llOptionLayout.visibility = View.VISIBLE
                    etAnswer.visibility = View.GONE
                    llOneTimeButtonLayout.visibility = View.GONE
                } else if (flashCardSlidesRecord.getQuestionType() == 2) {
                    Log.d("TAG", "bind: ........2")
                    tvMultipleMsg.visibility = View.VISIBLE
                    llOptionLayout.visibility = View.VISIBLE
                    etAnswer.visibility = View.GONE
                    llOneTimeButtonLayout.visibility = View.VISIBLE
                    // The solution section is hidden only when the answer is non-null and empty. A
                    // null answer leaves the section's visibility as it was.
                    if (flashCardSlidesRecord.getAnswer() != null && flashCardSlidesRecord.getAnswer()?.isEmpty() == true) {
                        llSolution.visibility = View.GONE
                    }
                } else if (flashCardSlidesRecord.getQuestionType() == 3) {
                    Log.d("TAG", "bind: -------3")
                    tvMultipleMsg.visibility = View.GONE
                    llOptionLayout.visibility = View.GONE
                    etAnswer.visibility = View.VISIBLE
                    llOneTimeButtonLayout.visibility = View.VISIBLE
                    // Type 3 accepts free text.
                    etAnswer.inputType = InputType.TYPE_CLASS_TEXT
                    val userAnswer = flashCardSlidesRecord.getAnswer()
                    if (userAnswer != null && userAnswer.isEmpty()) {
                        llSolution.visibility = View.GONE
                    }
                    // For the free-entry types 3 to 5, the answer row is hidden.
                    llAnswerLayout.visibility = View.GONE
                } else if (flashCardSlidesRecord.getQuestionType() == 4) {
                    Log.d("TAG", "bind: -------4")
                    tvMultipleMsg.visibility = View.GONE
                    llOptionLayout.visibility = View.GONE
                    etAnswer.visibility = View.VISIBLE
                    llOneTimeButtonLayout.visibility = View.VISIBLE
                    val userAnswer = flashCardSlidesRecord.getAnswer()
                    if (userAnswer != null && userAnswer.isEmpty()) {
                        llSolution.visibility = View.GONE
                    }
                    etAnswer.inputType = InputType.TYPE_CLASS_NUMBER
                    etAnswer.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                    // Installing a DigitsKeyListener also replaces the edit text's input type with
                    // the listener's own, so the key listener set last decides what can be typed.
                    etAnswer.keyListener =
                        DigitsKeyListener.getInstance(true, true) // decimals and negatives enabled
                    llAnswerLayout.visibility = View.GONE
                } else if (flashCardSlidesRecord.getQuestionType() == 5) {
                    Log.d("TAG", "bind: -------5")
                    tvMultipleMsg.visibility = View.GONE
                    llOptionLayout.visibility = View.GONE
                    etAnswer.visibility = View.VISIBLE
                    llOneTimeButtonLayout.visibility = View.VISIBLE
                    val userAnswer = flashCardSlidesRecord.getAnswer()
                    if (userAnswer != null && userAnswer.isEmpty()) {
                        llSolution.visibility = View.GONE
                    }
                    etAnswer.inputType = InputType.TYPE_CLASS_NUMBER
                    etAnswer.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                    // Allows only digits, the dot and the comma. Unlike type 4, there is no minus
                    // sign, and a comma is accepted as a separator.
                    etAnswer.keyListener =
                        DigitsKeyListener.getInstance("0123456789.,")
                    llAnswerLayout.visibility = View.GONE
                }
                // A null or empty question skips this whole block, and neither question view is
                // touched.
                if (!TextUtils.isEmpty(flashCardSlidesRecord.getQuestion())) {
                    // Questions that contain an image or an ordered list need a WebView. Any other
                    // HTML goes through CommonUtil.fromHtml into the TextView.
                    if (flashCardSlidesRecord.getQuestion()!!.contains("<img") || flashCardSlidesRecord.getQuestion()!!.contains(
                            "<ol"
                        )
                    ) {
                        questionViewHolder.binding.wvQuestion.visibility = View.VISIBLE
                        questionViewHolder.binding.tvQuestion.visibility = View.GONE
                        // Same inline image sizing as on the image-text slide, so images fit the
                        // WebView's width.
                        val changImgSize = Pattern.compile("<img ")
                            .matcher(flashCardSlidesRecord.getQuestion()).replaceAll("<img style='max-width: 100%; background-color:#FFFFFF' ")
                        val replaceQuotationProper = Pattern.compile("\"").matcher(changImgSize)
                        val replaceQuotation = replaceQuotationProper.replaceAll("\"")
                        val text = wrapHtmlWithColors(replaceQuotation)
                        questionViewHolder.binding.wvQuestion.loadDataWithBaseURL(
                            "",
                            "<b>$text</b>",
                            "text/html; charset=utf-8",
                            "UTF-8",
                            ""
                        )
                        questionViewHolder.binding.wvQuestion.webViewClient = PageLoadWebViewClient()
                    } else {
                        // The text gets a Roboto Black face when it contains subscripts and the
                        // platform default bold face otherwise.
                        if (flashCardSlidesRecord.getQuestion()!!.contains("<sub>")) {
                            questionViewHolder.binding.tvQuestion.typeface = robotoBlackTypeface
                        } else {
                            questionViewHolder.binding.tvQuestion.typeface = Typeface.DEFAULT_BOLD
                        }
                        questionViewHolder.binding.tvQuestion.visibility = View.VISIBLE
                        questionViewHolder.binding.wvQuestion.visibility = View.GONE
                        try {
                            // Nests each subscript and superscript inside two small tags so that
                            // they render smaller than a plain sub or sup would. Example:
                            // H<sub>2</sub>O becomes H<sub><small><small>2</small></small></sub>O.
                            // The patterns contain no regex metacharacters, so they match
                            // literally and only in lower case.
                            val quetionText = flashCardSlidesRecord.getQuestion()
                                ?.replace("<sub>".toRegex(), "<sub><small><small>")
                                ?.replace("</sub>".toRegex(), "</small></small></sub>")
                                ?.replace("<sup>".toRegex(), "<sup><small><small>")
                                ?.replace("</sup>".toRegex(), "</small></small></sup>")
                            val question =
                                CommonUtil.fromHtml(quetionText)
                            // Trailing whitespace, for instance from closing paragraph tags, is
                            // trimmed using the converted text's length, and the result is copied
                            // into a new SpannableStringBuilder.
                            questionViewHolder.binding.tvQuestion.text =
                                SpannableStringBuilder(CommonUtil.trimTrailingWhitespace(question.length, question))
                        } catch (e: Exception) {
                            // If any step in the try block throws, the question is shown from the
                            // raw HTML, without the sub/sup shrinking and without trimming.
                            questionViewHolder.binding.tvQuestion.text =
                                CommonUtil.fromHtml(flashCardSlidesRecord.getQuestion())
                        }
                    }
                }
                // Each option follows the same pattern. Empty or null hides the option's row. Text
                // containing an image goes to that option's WebView with inverted colors. Any
                // other text is cleaned and shown in the TextView.
                if (!TextUtils.isEmpty(flashCardSlidesRecord.getOptionA())) {
                    if (flashCardSlidesRecord.getOptionA()!!.contains("<img")) {
                        questionViewHolder.binding.llOptionALayout.visibility = View.VISIBLE
                        questionViewHolder.binding.tvOptionA.visibility = View.GONE
                        questionViewHolder.binding.wvOptionA.visibility = View.VISIBLE
                        // Option HTML is wrapped with the swapped color scheme and then placed
                        // inside a paragraph. The paragraph tag sits outside the html element that
                        // the wrapper builds.
                        questionViewHolder.binding.wvOptionA.loadDataWithBaseURL(
                            "",
                            "<p>" + wrapHtmlBlackBackground(flashCardSlidesRecord.getOptionA()) + "</p>",
                            "text/html; charset=utf-8",
                            "UTF-8",
                            ""
                        )
                        // Options A to C use the same long-click listener class with argument 0.
                        questionViewHolder.binding.wvOptionA.setOnLongClickListener(
                            WebViewLongClickListener(0)
                        )
                    } else {
                        questionViewHolder.binding.llOptionALayout.visibility = View.VISIBLE
                        questionViewHolder.binding.tvOptionA.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionA.visibility = View.GONE
                        // Strips newlines, any tag that starts with p or /p, and br tags before
                        // shrinking sub/sup, so the option renders as one line of inline HTML.
                        // Example: <p>x<br/>y</p> followed by a newline becomes xy. The non-greedy
                        // .*? stops at the first >, and a tag such as <pre> also matches the p
                        // pattern.
                        val quetionText = flashCardSlidesRecord.getOptionA()
                            ?.replace("\n".toRegex(), "")
                            ?.replace("</*p.*?>".toRegex(), "")?.replace("</*br.*?>".toRegex(), "")
                            ?.replace("<sub>".toRegex(), "<sub><small><small>")
                            ?.replace("</sub>".toRegex(), "</small></small></sub>")
                            ?.replace("<sup>".toRegex(), "<sup><small><small>")
                            ?.replace("</sup>".toRegex(), "</small></small></sup>")
                        // Roboto Regular is applied only when subscripts are present. Otherwise
                        // the typeface is not changed here.
                        if (quetionText?.contains("<sub>") == true) {
                            questionViewHolder.binding.tvOptionA.typeface = robotoRegularTypeface
                        }
                        questionViewHolder.binding.tvOptionA.text =
                            CommonUtil.fromHtml(quetionText)
                    }
                } else {
                    questionViewHolder.binding.llOptionALayout.visibility = View.GONE
                }
                // Option B follows the same steps as A, but sets llOptionBLayout visible before
                // choosing between the WebView and the TextView.
                if (!TextUtils.isEmpty(flashCardSlidesRecord.getOptionB())) {
                    Log.d("TAG", "bind: opt2")
                    questionViewHolder.binding.llOptionBLayout.visibility = View.VISIBLE
                    if (flashCardSlidesRecord.getOptionB()!!.contains("<img")) {
                        questionViewHolder.binding.tvOptionB.visibility = View.GONE
                        questionViewHolder.binding.wvOptionB.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionB.loadDataWithBaseURL(
                            "",
                            "<p>" + wrapHtmlBlackBackground(flashCardSlidesRecord.getOptionB()) + "</p>",
                            "text/html; charset=utf-8",
                            "UTF-8",
                            ""
                        )
                        questionViewHolder.binding.wvOptionB.setOnLongClickListener(
                            WebViewLongClickListener(0)
                        )
                    } else {
                        Log.d("TAG", "bind: ...........opt2 else...")
                        val quetionText = flashCardSlidesRecord.getOptionB()
                            ?.replace("\n".toRegex(), "")
                            ?.replace("</*p.*?>".toRegex(), "")?.replace("</*br.*?>".toRegex(), "")
                            ?.replace("<sub>".toRegex(), "<sub><small><small>")
                            ?.replace("</sub>".toRegex(), "</small></small></sub>")
                            ?.replace("<sup>".toRegex(), "<sup><small><small>")
                            ?.replace("</sup>".toRegex(), "</small></small></sup>")
                        if (quetionText?.contains("<sub>") == true) {
                            questionViewHolder.binding.tvOptionB.typeface = robotoRegularTypeface
                        }
                        questionViewHolder.binding.tvOptionB.text =
                            CommonUtil.fromHtml(quetionText)
                        questionViewHolder.binding.tvOptionB.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionB.visibility = View.GONE
                    }
                } else {
                    questionViewHolder.binding.llOptionBLayout.visibility = View.GONE
                }
                // Option C follows the same steps as B.
                if (!TextUtils.isEmpty(flashCardSlidesRecord.getOptionC())) {
                    questionViewHolder.binding.llOptionCLayout.visibility = View.VISIBLE
                    Log.d("TAG", "bind: opt3")
                    if (flashCardSlidesRecord.getOptionC()!!.contains("<img")) {
                        questionViewHolder.binding.tvOptionC.visibility = View.GONE
                        questionViewHolder.binding.wvOptionC.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionC.loadDataWithBaseURL(
                            "",
                            "<p>" + wrapHtmlBlackBackground(flashCardSlidesRecord.getOptionC()) + "</p>",
                            "text/html; charset=utf-8",
                            "UTF-8",
                            ""
                        )
                        questionViewHolder.binding.wvOptionC.setOnLongClickListener(
                            WebViewLongClickListener(0)
                        )
                    } else {
                        Log.d("TAG", "bind: opt3 else")
                        val quetionText = flashCardSlidesRecord.getOptionC()
                            ?.replace("\n".toRegex(), "")
                            ?.replace("</*p.*?>".toRegex(), "")?.replace("</*br.*?>".toRegex(), "")
                            ?.replace("<sub>".toRegex(), "<sub><small><small>")
                            ?.replace("</sub>".toRegex(), "</small></small></sub>")
                            ?.replace("<sup>".toRegex(), "<sup><small><small>")
                            ?.replace("</sup>".toRegex(), "</small></small></sup>")
                        if (quetionText?.contains("<sub>") == true) {
                            questionViewHolder.binding.tvOptionC.typeface = robotoRegularTypeface
                        }
                        questionViewHolder.binding.tvOptionC.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionC.visibility = View.GONE
                        questionViewHolder.binding.tvOptionC.text =
                            CommonUtil.fromHtml(quetionText)
                    }
                } else {
                    Log.d("TAG", "bind: ...llOptionCLayout___ELSE........")
                    questionViewHolder.binding.llOptionCLayout.visibility = View.GONE
                }
                // Option D follows the same steps, except for the long-click listener class it
                // uses.
                if (!TextUtils.isEmpty(flashCardSlidesRecord.getOptionD())) {
                    Log.d("TAG", "bind: .......opt4")
                    questionViewHolder.binding.llOptionDLayout.visibility = View.VISIBLE
                    if (flashCardSlidesRecord.getOptionD()!!.contains("<img")) {
                        questionViewHolder.binding.tvOptionD.visibility = View.GONE
                        questionViewHolder.binding.wvOptionD.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionD.loadDataWithBaseURL(
                            "",
                            "<p>" + wrapHtmlBlackBackground(flashCardSlidesRecord.getOptionD()) + "</p>",
                            "text/html; charset=utf-8",
                            "UTF-8",
                            ""
                        )
                        // Options D and E each use their own long-click listener class with
                        // argument 1, unlike A to C.
                        questionViewHolder.binding.wvOptionD.setOnLongClickListener(
                            LongClickListener(1)
                        )
                    } else {
                        Log.d("TAG", "bind: .....opt4 else")
                        questionViewHolder.binding.tvOptionD.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionD.visibility = View.GONE
                        val quetionText = flashCardSlidesRecord.getOptionD()
                            ?.replace("\n".toRegex(), "")
                            ?.replace("</*p.*?>".toRegex(), "")?.replace("</*br.*?>".toRegex(), "")
                            ?.replace("<sub>".toRegex(), "<sub><small><small>")
                            ?.replace("</sub>".toRegex(), "</small></small></sub>")
                            ?.replace("<sup>".toRegex(), "<sup><small><small>")
                            ?.replace("</sup>".toRegex(), "</small></small></sup>")
                        if (quetionText?.contains("<sub>") == true) {
                            questionViewHolder.binding.tvOptionD.typeface = robotoRegularTypeface
                        }
                        questionViewHolder.binding.tvOptionD.text =
                            CommonUtil.fromHtml(quetionText)
                    }
                } else {
                    Log.d("TAG", "bind: ;...........llOptionDLayout__ELSE..")
                    questionViewHolder.binding.llOptionDLayout.visibility = View.GONE
                }
                // Option E follows the same steps as D, with its own long-click listener.
                if (!TextUtils.isEmpty(flashCardSlidesRecord.getOptionE())) {
                    Log.d("TAG", "bind: ....opt5")
                    questionViewHolder.binding.llOptionELayout.visibility = View.VISIBLE
                    if (flashCardSlidesRecord.getOptionE()!!.contains("<img")) {
                        questionViewHolder.binding.tvOptionE.visibility = View.GONE
                        questionViewHolder.binding.wvOptionE.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionE.loadDataWithBaseURL(
                            "",
                            "<p>" + wrapHtmlBlackBackground(flashCardSlidesRecord.getOptionE()) + "</p>",
                            "text/html; charset=utf-8",
                            "UTF-8", ""
                        )
                        questionViewHolder.binding.wvOptionE.setOnLongClickListener(
                            OnOptionELongClickListener(1)
                        )
                    } else {
                        Log.d("TAG", "bind: opt5__else")
                        questionViewHolder.binding.tvOptionE.visibility = View.VISIBLE
                        questionViewHolder.binding.wvOptionE.visibility = View.GONE
                        val quetionText = flashCardSlidesRecord.getOptionE()
                            ?.replace("\n".toRegex(), "")
                            ?.replace("</*p.*?>".toRegex(), "")?.replace("</*br.*?>".toRegex(), "")
                            ?.replace("<sub>".toRegex(), "<sub><small><small>")
                            ?.replace("</sub>".toRegex(), "</small></small></sub>")
                            ?.replace("<sup>".toRegex(), "<sup><small><small>")
                            ?.replace("</sup>".toRegex(), "</small></small></sup>")
                        if (quetionText?.contains("<sub>") == true) {
                            questionViewHolder.binding.tvOptionE.typeface = robotoRegularTypeface
                        }
                        questionViewHolder.binding.tvOptionE.text =
                            CommonUtil.fromHtml(quetionText)
                    }
                } else {
                    questionViewHolder.binding.llOptionELayout.visibility = View.GONE
                }
                // Click listeners are created again on each bind, so each one holds this bind's
                // record and holder rather than one from an earlier position.
                questionViewHolder.binding.llOptionALayout.setOnClickListener(
                    OptionClickListener(this, flashCardSlidesRecord.getQuestionType(), questionViewHolder, flashCardSlidesRecord)
                )
                val questionType = flashCardSlidesRecord.getQuestionType()
                // Options B to D pass an extra argument 1 that the A and E listeners do not take.
                questionViewHolder.binding.llOptionBLayout.setOnClickListener(OnOptionBClickListener(this, questionType, questionViewHolder, flashCardSlidesRecord, 1))
                questionViewHolder.binding.llOptionCLayout.setOnClickListener(OnOptionCClickListener(this, questionType, questionViewHolder, flashCardSlidesRecord, 1))
                questionViewHolder.binding.llOptionDLayout.setOnClickListener(OnOptionDClickListener(this, questionType, questionViewHolder, flashCardSlidesRecord, 1))
                questionViewHolder.binding.llOptionELayout.setOnClickListener(OnOptionEClickListener(this, questionType, questionViewHolder, flashCardSlidesRecord))
                // The check button's listener gets the code 0 along with the adapter, the holder
                // and the record.
                questionViewHolder.binding.btnCheck.setOnClickListener(ActionClickListener(0, this, questionViewHolder, flashCardSlidesRecord))
            }
        }
    }

    /**
     * A null slide list gives zero items, so RecyclerView then never asks for a view type or a
     * bind.
     */
    override fun getItemCount(): Int {
        return flashCardSlides?.size?:0
    }

    /**
     * Only slide type 1 gives view type 1. Every other slide type, and a null slide, gives 2.
     * These two values must stay in step with the branches in onCreateViewHolder and
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val slide = flashCardSlides?.get(position)
        return if (slide != null && slide.getSlideType() == 1) 1 else 2
    }

    fun wrapHtmlWithColors(html: String?): String {
        // Masking with 0xffffff drops the alpha byte, and Integer.toHexString writes no leading
        // zeros. For an opaque black 0xFF000000, the mask leaves 0 and the hex string is "0".
        val textColor = Integer.toHexString(ContextCompat.getColor(context, R.color.pure_black) and 0xffffff)
        val backgroundColor = Integer.toHexString(ContextCompat.getColor(context, R.color.dialog_white) and 0xffffff)

        // A zero color would produce "#0;", which replace turns into "#000;". The replace runs
        // over the finished page, so it applies to the inserted fragment too. A null fragment is
        // written as the text null.
        return ("<html><head>" +
                "<style type=\"text/css\">" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                "        } body {color: #" + textColor + "; " +
                "background-color: #" + backgroundColor + ";} " +
                "</style></head><body>" +
                html +
                "</body></html>").replace("#0;", "#000;")
    }

    /**
     * Same template as wrapHtmlWithColors, including the "#0;" repair. The text and background
     * color sources are swapped.
     */
    fun wrapHtmlBlackBackground(html: String?): String {
        // The masking and hex conversion are the same as in wrapHtmlWithColors, so an opaque black
        // resource again produces "0" before the repair.
        val textColor = Integer.toHexString(ContextCompat.getColor(context, R.color.dialog_white) and 0xffffff)
        val backgroundColor = Integer.toHexString(ContextCompat.getColor(context, R.color.pure_black) and 0xffffff)

        return ("<html><head>" +
                "<style type=\"text/css\">" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                "        } body {color: #" + textColor + "; " +
                "background-color: #" + backgroundColor + ";} " +
                "</style></head><body>" +
                html +
                "</body></html>").replace("#0;", "#000;")
    }

    /**
     * Returns Roboto Bold when the text contains a subscript tag and Lato Bold in every other
     * case, including null or empty text.
     */
    fun pickBoldTypeface(question: String?): Typeface? {
        return if (!TextUtils.isEmpty(question) && question?.contains("<sub>") == true) robotoBoldTypeface else latoBoldTypeface
    }

    /**
     * Returns Roboto Regular when the text contains a subscript tag and Lato Regular otherwise.
     * Null or empty text gets Lato.
     */
    fun pickRegularTypeface(optionText: String?): Typeface? {
        return if (!TextUtils.isEmpty(optionText) && optionText?.contains("<sub>") == true) robotoRegularTypeface else latoRegularTypeface
    }

    /**
     * Kotlin runs initializers in textual order, so the typeface fields above are already loaded
     * when this block runs.
     */
    init {
        // This is the only assignment of analytics, so it has to happen here for the val to
        // compile and be usable in onBindViewHolder.
        analytics = FirebaseAnalytics.getInstance(context)
        context.getSharedPreferences("com.edurevuser_data", Context.MODE_PRIVATE)
        FirebaseApp.initializeApp(context)
        val builder = GsonBuilder()
        builder.setLenient()
        builder.create()
        ContextCompat.getColor(context, R.color.green)
        ContextCompat.getColor(context, R.color.red)
    }

    /**
     * A callback with three navigation methods. An implementation is stored in the listener field
     * above.
     */
    interface AdapterListener {
        fun onNextClicked()
        fun onPreviousClicked()
        fun onPageSelected(position: Int)
    }

    /**
     * The static entry points forward to the instance methods on the adapter passed in, so Java
     * callers can invoke them without holding a companion reference.
     */
    companion object {
        @JvmStatic fun pickRegularTypeface(adapter: FlashCardAdapter, text: String?) = adapter.pickRegularTypeface(text)
        @JvmStatic fun pickBoldTypeface(adapter: FlashCardAdapter, text: String?) = adapter.pickBoldTypeface(text)
        @JvmStatic fun wrapHtmlWithColors(adapter: FlashCardAdapter, html: String?) = adapter.wrapHtmlWithColors(html)

        // Hides every option layout except the two given ones.
        @JvmStatic
        fun setOptionVisibility(binding: ItemFlashQuestionsBinding,
            selectedOption: String?,
            next: String?) {
            // The layouts are only ever set to GONE here, never to VISIBLE, so the two options
            // that are kept show only if they were already visible.
            val llOptionALayout = binding.llOptionALayout
            val llOptionBLayout = binding.llOptionBLayout
            val llOptionCLayout = binding.llOptionCLayout
            val llOptionDLayout = binding.llOptionDLayout
            val llOptionELayout = binding.llOptionELayout
            // Each option row is hidden unless its letter is selectedOption or next. Example: with
            // selected "c" and next "a", rows B, D and E are hidden, and A and C keep their state.
            // When both letters are the same, only that one row is left untouched. A null or
            // unknown letter in either argument matches no branch and hides nothing.
            when (selectedOption) {
                "a" -> when (next) {
                    "a" -> {
                        llOptionBLayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
                "b" -> when (next) {
                    "a" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
                "c" -> when (next) {
                    "a" -> {
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
                "d" -> when (next) {
                    "a" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                    }
                }
                "e" -> when (next) {
                    "a" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

}

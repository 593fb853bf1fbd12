/*
 * Shows flash-card slide records in a RecyclerView, using one of two layouts per record: records
 * with slideType 1 become HTML content cards in a WebView, and all others become question cards
 * with a question and up to five options (a–e). Content cards scale the record's HTML font size by
 * the length of its plain text, wrap it in a page whose head carries the shared headStyle CSS, and
 * take their background from fixed light colours or from a theme colour found in headStyle. The
 * card at the last adapter position hides its WebView and shows a completion view instead.
 * Question cards switch input widgets by questionType, render each text as WebView HTML or as a
 * styled TextView, and attach click listeners built with the adapter. QuestionViewHolder's
 * highlight helpers read and change the shared userAnswers list. isDarkMode and headStyle are read
 * at bind time, so they must be set before cards bind.
 */
package com.valmerix.adapterk

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.MultiActionClickListener
import com.valmerix.R
import com.valmerix.activity.SlideClickListener
import com.valmerix.callback.FlashCardClickListener
import com.valmerix.databinding.FlashCardQuestionBinding
import com.valmerix.databinding.FlashCardSlideBinding
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * records may be null or hold null entries. A null list gives a count of 0. A null entry is typed
 * as a question card by getItemViewType, and onBindViewHolder then binds nothing for it.
 */
class FlashCardSlidesAdapter(val context: Context, listTitle: String?, var records: List<FlashCardSlidesRecord?>?, val flashCardClick: FlashCardClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var positionListener: OnPositionChangedListener? = null
    var isSelectionEnabled = false
    /**
     * When true, content cards with no themeName have "color: black" swapped for "color: white" in
     * their HTML. It is read on each bind, so a change only reaches cards bound afterwards unless
     * the adapter is told to rebind.
     */
    var isDarkMode = false
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Option letters the user picked. highlightMultipleAnswers removes the correct letters from
     * this same list, not from a copy, so after it runs the list holds only the wrong picks.
     */
    val userAnswers: ArrayList<String> = ArrayList()
    /**
     * CSS placed inside the <Head> of every content card. It is also searched for the
     * "<themeName>_parent" background colour. While it is empty no theme colour is found and
     * themed cards keep their current background.
     */
    var headStyle = ""

    /**
     * Typefaces are loaded from assets once per adapter instance and shared by all holders. A
     * missing asset file makes construction fail.
     */
    val latoBoldTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_bold.ttf")
    val latoBlackTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_black.ttf")
    val latoRegularTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_regular.ttf")
    val robotoBlackTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_black.ttf")
    val robotoBoldTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_bold.ttf")
    val userPreferences: SharedPreferences = context.getSharedPreferences("com.edurevuser_data", Context.MODE_PRIVATE)
    val gson = GsonBuilder().setLenient().create()
    val robotoRegularTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_regular.ttf")
    val green = ContextCompat.getColor(context, R.color.green)
    val red = ContextCompat.getColor(context, R.color.red)
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val handler = Handler(Looper.getMainLooper())

    /**
     * Holds a question-card binding. Its helpers paint options a–e, and any other value, including
     * null, leaves every option unchanged.
     */
    inner class QuestionViewHolder constructor(val binding: FlashCardQuestionBinding) : RecyclerView.ViewHolder(binding.root) {

        // Gives the matching option row the green border and a tick icon at its right end. The
        // match is exact and case-sensitive, so "A" or " a" paints nothing.
        fun highlightCorrectOption(correctAns: String?) {
            Log.d("TAG", "selectTheBackGroundColorOfCorrectAnswer: ........$correctAns")
            when (correctAns) {
                "a" -> {
                    binding.llOptionALayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_border_new, null)
                    binding.tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }

                "b" -> {
                    binding.llOptionBLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_border_new, null)
                    binding.tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }

                "c" -> {
                    binding.llOptionCLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_border_new, null)
                    binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }

                "d" -> {
                    binding.llOptionDLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_border_new, null)
                    binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }

                "e" -> {
                    binding.llOptionELayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.green_border_new, null)
                    binding.tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
                }
            }
        }

        // correcAns is a comma-separated list of letters. Example: userAnswers ["a","b"] and
        // correcAns "a,c" split to ["a","c"]; "a" is removed and a and c are painted green; "b" is
        // left and is painted red. The split does not trim spaces, so "a, c" yields " c", which
        // matches no option. remove drops only the first match, so a letter picked twice stays
        // once and is painted red over its green. A null correcAns paints every pick red.
        fun highlightMultipleAnswers(correcAns: String?) {
            val listOfUserAnswer = userAnswers
            val splittedCorreAns = correcAns?.split(',')
            Log.d("TAG", "setMultipleOptionBackGround: $listOfUserAnswer..............$splittedCorreAns....")
            if (splittedCorreAns != null) {
                Log.d("TAG", "setMultipleOptionBackGround: .correcAns != null...")
                for (s in splittedCorreAns) {
                    listOfUserAnswer.remove(s)
                    highlightCorrectOption(s)
                }
            }
            Log.d("TAG", "setMultipleOptionBackGround:.listOfUserAnswer.." + listOfUserAnswer)
            // Whatever the user picked that is not a correct answer is marked wrong
            for (s in listOfUserAnswer) {
                selectTheBackGroundColorOfCorrectAnswer(s)
            }
        }

        // Gives the matching option row the red rounded background and the wrong-tick icon. It
        // mirrors highlightCorrectOption and is used here for wrong picks, so a later call on the
        // same letter replaces any green.
        fun selectTheBackGroundColorOfCorrectAnswer(option: String?) {
            Log.d("TAG", "selectTheBackGroundColorOfCorrectAnswer: ........$option")
            when (option) {
                "a" -> {
                    binding.llOptionALayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_rounded_corner_red_new, null)
                    binding.tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                }

                "b" -> {
                    binding.llOptionBLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_rounded_corner_red_new, null)
                    binding.tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                }

                "c" -> {
                    binding.llOptionCLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_rounded_corner_red_new, null)
                    binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                }

                "d" -> {
                    binding.llOptionDLayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_rounded_corner_red_new, null)
                    binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                }

                "e" -> {
                    binding.llOptionELayout.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_rounded_corner_red_new, null)
                    binding.tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
                }
            }
        }

    }

    /**
     * Holder for content slides (viewType 1), rendered as an HTML page in wvTextImageData.
     */
    inner class TextImageViewHolder(val binding: FlashCardSlideBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Builds the HTML in three steps: resize text by plain-text length, apply the dark-mode
         * colour swap, then wrap the result in a page and pick a background. Each visibility and
         * layout parameter is set in both branches so that a recycled holder does not keep the
         * other state.
         */
        fun bind(item: FlashCardSlidesRecord, position: Int) {
            binding.wvTextImageData.isScrollbarFadingEnabled = true
            // Content that starts with "Loader" shows only the loader view. The HTML below is
            // still built and loaded into the hidden card.
            if (item.content.startsWith("Loader")) {
                binding.clCardWebViewClick.visibility = GONE
                binding.rLloader.visibility = VISIBLE
            } else {
                binding.rLloader.visibility = GONE
                binding.clCardWebViewClick.visibility = VISIBLE
            }
            if(position==0){
                binding.ivFlashLogo.visibility = VISIBLE
            }else{
                binding.ivFlashLogo.visibility = GONE
            }
            // Both listeners receive the position passed to this bind, which can differ from the
            // holder's later adapter position if items move without a rebind.
            binding.root.setOnClickListener(SlideButtonClickListener(this@FlashCardSlidesAdapter, position))
            binding.wvTextImageData.setOnTouchListener(SlideTouchListener(this@FlashCardSlidesAdapter, position))
            // The HTML is reduced to plain text only to measure its length for font sizing. API 24
            // and above uses the flag-taking overload, and older versions use the single-argument
            // one.
            val htmlPlainText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val strippedText = Html.fromHtml(item.content!!, Html.FROM_HTML_MODE_LEGACY).toString()
                strippedText
            } else {
                val strippedText = Html.fromHtml(item.content!!).toString()
                strippedText
            }
            // Inline images are kept within the card width and given a white background.
            var flashCardData = item.content.toString().replace("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ")
            flashCardData = flashCardData.replace("\"", "\"")

            // Bigger font for short texts, smaller for longer ones
            if (htmlPlainText.isNotEmpty() && flashCardData.contains("<img") && htmlPlainText.length in 1..150) {
                // With no "style" anywhere (case-insensitive), a centred span is opened after each
                // <p class='flashCardTheme_text'> and closed before every </p>, including </p>
                // tags of other paragraphs. The class must match with single quotes.
                if (!flashCardData.contains("style", true)) {
                    flashCardData = flashCardData.replace("(?<=<p class='flashCardTheme_text'>)".toRegex(), "<span style=\"font-size: 26px; display: block; text-align: center\">")
                        .replace("(?=</p>)".toRegex(), "</span>")
                } else {
                    // "style =" is normalised first so that the following replacements, which look
                    // for style=" with a double quote, also catch it. Single-quoted style
                    // attributes are not touched.
                    flashCardData = flashCardData.replace("style =", "style=")
                    // If an explicit 18px exists, every 18px becomes the new size and each style="
                    // gains centring. Otherwise each style=" gains both centring and the new size.
                    if (flashCardData.contains("18px")) {
                        flashCardData=flashCardData.replace("style=\"", "style=\"text-align: center; ")
                        flashCardData = flashCardData.replace("18px", "26px")
                    } else {
                        flashCardData=flashCardData.replace("style=\"", "style=\"text-align: center; font-size: 26px; ")
                    }
                }
            } else if (htmlPlainText.isNotEmpty() && flashCardData.contains("<img") && htmlPlainText.length in 150..250) {
                if (!flashCardData.contains("style", true)) {
                    flashCardData = flashCardData.replace("(?<=<p class='flashCardTheme_text'>)".toRegex(), "<span style=\"font-size: 20px; display: block; text-align: center\">")
                        .replace("(?=</p>)".toRegex(), "</span>")
                } else {
                    flashCardData = flashCardData.replace("style =", "style=")
                    if (flashCardData.contains("18px")) {
                        flashCardData = flashCardData.replace("style=\"", "style=\"text-align: center; ")
                        flashCardData = flashCardData.replace("18px", "20px")
                    } else {
                        flashCardData =flashCardData.replace("style=\"", "style=\"text-align: center; font-size: 20px; ")
                    }
                }
            } else if (htmlPlainText.isNotEmpty() && htmlPlainText.length in 1..150) {

                if (!flashCardData.contains("style", true)) {
                    flashCardData = flashCardData.replace("(?<=<p class='flashCardTheme_text'>)".toRegex(), "<span style=\"font-size: 26px; display: block; text-align: center\">")
                        .replace("(?=</p>)".toRegex(), "</span>")
                } else {
                    flashCardData =flashCardData.replace("style =", "style=")
                    if (flashCardData.contains("18px")) {
                        flashCardData =flashCardData.replace("style=\"", "style=\"text-align: center; ")
                        flashCardData =flashCardData.replace("18px", "26px")
                    } else {
                        flashCardData =flashCardData.replace("style=\"", "style=\"text-align: center; font-size: 26px; ")
                    }
                }
            } else if (htmlPlainText.isNotEmpty() && htmlPlainText.length in 150..250) {
                if (!flashCardData.contains("style", true)) {
                    flashCardData = flashCardData.replace("(?<=<p class='flashCardTheme_text'>)".toRegex(), "<span style=\"font-size: 24px; display: block; text-align: center\">")
                        .replace("(?=</p>)".toRegex(), "</span>")
                } else {
                    flashCardData = flashCardData.replace("style =", "style=")
                    if (flashCardData.contains("18px")) {
                        flashCardData = flashCardData.replace("style=\"", "style=\"text-align: center; ")
                        flashCardData = flashCardData.replace("18px", "24px")
                    } else {
                        flashCardData =flashCardData.replace("style=\"", "style=\"text-align: center; font-size: 24px; ")
                    }
                }
            }
Log.d("tetttt", flashCardData)
            // The swap applies only to untheme cards and only to the exact text "color: black"
            // with one space, so "color:black" or "color: #000" stays dark.
            if(isDarkMode){
                if(item.themeName == null){
                    Log.d("final is Dark","true")
                    flashCardData = flashCardData.replace("color: black","color: white")
                }
            }
Log.d("v2v2v", flashCardData)
            // The rewritten content becomes the body of a page whose head holds headStyle.
            var str = "<Html>\n" +
                    " <Head>"+headStyle+"</Head>\n" +
                    "\n" +
                    "<body>"+flashCardData+"</body>\n" +
                    "    \n" +
                    "</Html>"
            // Untheme cards use fixed light colours. The page built above is then nested inside
            // the body of wrapHtmlLightBackground's page, which adds its own text and background
            // rules.
            if(item.themeName == null){
                binding.clCardWebViewClick.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_white))
                binding.wvTextImageData.setBackgroundColor(ContextCompat.getColor(context, R.color.white_only))
                str = wrapHtmlLightBackground(str)
            }else{
                // Example: themeName "t1" searches for ".t1_parent{background-color:#AABBCC" and
                // captures "#AABBCC". Only a six-digit hex colour written directly after
                // "background-color:" matches, and only the first match is used.
                val PARENT_IDENTIFIER = item.themeName +"_parent"
                val regex = "\\." + PARENT_IDENTIFIER + "\\{background-color:(#[0-9A-Fa-f]{6})"
                val pattern = Pattern.compile(regex)

                // Remove spaces from the CSS content string
                val strheadStyle = Regex(" ").replace(headStyle, "")

                val matcher: Matcher = pattern.matcher(strheadStyle)
                var backgroundColor: String? = ""
                if (matcher.find()) {
                    backgroundColor = matcher.group(1)?.trim()
                    println("Background color of flashcardTheme_3_parent: " + backgroundColor!!)
                }else {
                    println("Background color not found.")
                }

                // Backgrounds change only when a colour was captured. The regex ensures the
                // #RRGGBB form that Color.parseColor accepts.
                if(!TextUtils.isEmpty(backgroundColor)){
                    binding.clCardWebViewClick.setBackgroundColor(Color.parseColor(backgroundColor))
                    binding.wvTextImageData.setBackgroundColor(Color.parseColor(backgroundColor))
                }
            }
            // The page is loaded with an empty base URL and given to the WebView as UTF-8 HTML.
            binding.wvTextImageData.loadDataWithBaseURL("", str, "text/html; charset=utf-8", "UTF-8", "")

            // A null list gives 0. Example: 10 records give lastPos 9, and the holder currently at
            // adapter position 9 shows the completion view. The check uses getAdapterPosition, not
            // the position passed to bind.
            val lastPos: Int = records?.let { it.size - 1 } ?: 0
            if (getAdapterPosition() == lastPos) {
                analytics.logEvent("FlashCard_completed_scr_view", null)
                binding.wvTextImageData.visibility = GONE
                binding.laFlashCard.visibility = VISIBLE
                binding.tvKeep.visibility = VISIBLE
                binding.tvCompleted.visibility = VISIBLE

                binding.laFlashCard.animate()
                binding.llLastPageBtn.visibility = VISIBLE

                // The cast requires the card's layout params to be FrameLayout params, or a
                // ClassCastException is thrown. On the last card the card wraps its content, and a
                // bottomToBottom of -1 removes the WebView's bottom constraint.
                var layoutParams = binding.clCardWebViewClick.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.clCardWebViewClick.layoutParams = layoutParams

                var layoutParams2 = binding.wvTextImageData.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.bottomToBottom = -1
                binding.wvTextImageData.layoutParams = layoutParams2
            } else {
                binding.wvTextImageData.visibility = VISIBLE
                binding.laFlashCard.visibility = GONE
                binding.tvKeep.visibility = GONE
                binding.tvCompleted.visibility = GONE
                binding.llLastPageBtn.visibility = GONE

                // On other cards the card fills its parent, and a bottomToBottom of 0 ties the
                // WebView's bottom to the parent's bottom. This undoes the last-card layout on
                // recycled holders.
                var layoutParams = binding.clCardWebViewClick.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.clCardWebViewClick.layoutParams = layoutParams

                var layoutParams2 = binding.wvTextImageData.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.bottomToBottom = 0
                binding.wvTextImageData.layoutParams = layoutParams2
            }


            // The unlock text gets a MultiActionClickListener built with this adapter and the
            // value 3.
            binding.unlockFlashCardTv.setOnClickListener(MultiActionClickListener(this@FlashCardSlidesAdapter, 3))

        }

    }

    /**
     * Wraps html in a page whose body uses pure_black text on a dialog_white background. Masking
     * with 0x00FFFFFF drops alpha. Integer.toHexString drops leading zeros, so black gives "0",
     * and the final replace turns "#0;" into "#000;". That replace runs over the whole string, so
     * a "#0;" inside html is changed too.
     */
    fun wrapHtmlLightBackground(html: String?): String {
        val flashCardText = ContextCompat.getColor(context, R.color.pure_black)
        val flashCardBackground = ContextCompat.getColor(context, R.color.dialog_white)
        return ("<html>"+"<head>"+"<style type=\"text/css\">"+
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                "        } body {color: #" + Integer.toHexString(flashCardText and 0x00FFFFFF) +
                "; background-color: #" + Integer.toHexString(flashCardBackground and 0x00FFFFFF) +
                ";} </style>"+
                "</head>"+
                "<body>" + html +
                "</body>" + "</html>").replace("#0;", "#000;")

    }
    /**
     * Same page as wrapHtmlLightBackground with the colours swapped: dialog_white text on a
     * pure_black background. Image options use this wrapper.
     */
    fun wrapHtmlDarkBackground(html: String?): String {
        val flashCardText = ContextCompat.getColor(context, R.color.dialog_white)
        val flashCardBackground = ContextCompat.getColor(context, R.color.pure_black)
        return ("<html>"+"<head>"+"<style type=\"text/css\">"+
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                "        } body {color: #" + Integer.toHexString(flashCardText and 0x00FFFFFF) +
                "; background-color: #" + Integer.toHexString(flashCardBackground and 0x00FFFFFF) +
                ";} </style>"+
                "</head>"+
                "<body>" + html +
                "</body>" + "</html>").replace("#0;", "#000;")

    }

    /**
     * slideType 1 gives viewType 1. Everything else, including a null record or slideType, gives
     * 2. A position outside a non-null list throws.
     */
    override fun getItemViewType(position: Int): Int = if (records?.get(position)?.slideType == 1) 1 else 2

    override fun getItemCount(): Int = records?.size ?: 0

    /**
     * Returns Roboto bold when the question contains "<sub>", and Lato bold otherwise, including
     * for null or empty text.
     */
    fun getQuestionTypeface(question: String?): Typeface {
        return if (!TextUtils.isEmpty(question) && question?.contains("<sub>") == true)
            robotoBoldTypeface
        else
            latoBoldTypeface
    }

    /**
     * Returns Roboto regular when the option contains "<sub>", and Lato regular otherwise. The
     * option bindings below call it only after finding "<sub>", so there it always returns Roboto
     * regular.
     */
    fun getOptionTypeface(option: String?): Typeface {
        return if (!TextUtils.isEmpty(option) && option?.contains("<sub>") == true)
            robotoRegularTypeface
        else
            latoRegularTypeface
    }

    // Hides every option except the correct one and the marked one
    fun setOptionVisibility(binding: FlashCardQuestionBinding, correctAns: String, markedAnswer: String) {
        // This method only hides rows and never sets any row visible. Example: correct "c" and
        // marked "a" hide B, D and E, leaving A and C. When both are the same letter, four rows
        // are hidden. A letter outside a–e in either argument hides nothing.
        when (correctAns) {
            "a" -> {
                when (markedAnswer) {
                    "a" -> {
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "b" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "c" -> {
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "d" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "e" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                    }
                }
            }
            "b" -> {
                when (markedAnswer) {
                    "a" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "b" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "c" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "d" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "e" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                    }
                }
            }
            "c" -> {
                when (markedAnswer) {
                    "a" -> {
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "b" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "c" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "d" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "e" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                    }
                }
            }
            "d" -> {
                when (markedAnswer) {
                    "a" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "b" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "c" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "d" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionELayout.visibility = GONE
                    }
                    "e" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionALayout.visibility = GONE
                    }
                }
            }
            "e" -> {
                when (markedAnswer) {
                    "a" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                    }
                    "b" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                        binding.llOptionCLayout.visibility = GONE
                    }
                    "c" -> {
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                    }
                    "d" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionALayout.visibility = GONE
                    }
                    "e" -> {
                        binding.llOptionCLayout.visibility = GONE
                        binding.llOptionALayout.visibility = GONE
                        binding.llOptionBLayout.visibility = GONE
                        binding.llOptionDLayout.visibility = GONE
                    }
                }
            }
        }
    }

    /**
     * The branch is chosen from the holder's view type, which comes from getItemViewType, so the
     * casts below match the holders made in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            records?.get(position)?.let {
                (holder as TextImageViewHolder).bind(it, position)
            }
        } else if (holder.itemViewType == 2) {
            var item = records?.get(position)
            item?.let {
                    // Local binder for question cards. It sets the layout for questionType, then
                    // the question, then options A–E, then the listeners. Every option row's
                    // visibility is set again, so recycled holders show only the options this
                    // record has.
                    fun bind(item: FlashCardSlidesRecord, holder: QuestionViewHolder) {
                        val binding = holder.binding
                        val type = item.questionType

                        binding.llMain.setOnClickListener(SlideClickListener(this@FlashCardSlidesAdapter, 2))
                        // The spacer is shown for every questionType except 2.
                        if (type != 2) {
                            binding.space.visibility = VISIBLE
                        } else {
                            binding.space.visibility = GONE
                        }

                        // Each branch sets the message, option list, answer field and button row
                        // for its type. A type outside 1–5 leaves these as the holder's previous
                        // bind set them.
                        when (type) {
                            1 -> {
                                Log.d("TAG", "bind: ........1")
                                binding.tvMultipleMsg.setVisibility(GONE)
                                binding.llOptionLayout.setVisibility(VISIBLE)
                                binding.etAnswer.setVisibility(GONE)
                                binding.llOneTimeButtonLayout.setVisibility(GONE)
                            }
                            2 -> {
                                Log.d("TAG", "bind: ........2")
                                binding.tvMultipleMsg.setVisibility(VISIBLE)
                                binding.llOptionLayout.setVisibility(VISIBLE)
                                binding.etAnswer.setVisibility(GONE)
                                binding.llOneTimeButtonLayout.setVisibility(VISIBLE)
                                // llSolution is only hidden here, when solution is an empty
                                // string. A null solution leaves the row as it was.
                                if (item.solution?.length == 0) {
                                    binding.llSolution.visibility = GONE
                                }
                            }
                            // Type 3 takes free text in etAnswer and hides the options and
                            // llAnswer.
                            3 -> {
                                Log.d("TAG", "bind: -------3")
                                binding.tvMultipleMsg.visibility = GONE
                                binding.llOptionLayout.visibility = GONE
                                binding.etAnswer.visibility = VISIBLE
                                binding.llOneTimeButtonLayout.visibility = VISIBLE
                                binding.etAnswer.inputType = InputType.TYPE_CLASS_TEXT
                                if (item.solution?.length == 0) {
                                    binding.llSolution.visibility = GONE
                                }
                                binding.llAnswer.visibility = GONE
                            }
                            4 -> {
                                Log.d("TAG", "bind: -------4")
                                binding.tvMultipleMsg.visibility = GONE
                                binding.llOptionLayout.visibility = GONE
                                binding.etAnswer.visibility = VISIBLE
                                binding.llOneTimeButtonLayout.visibility = VISIBLE
                                if (item.solution?.length == 0) {
                                    binding.llSolution.visibility = GONE
                                }
                                // The second inputType assignment replaces the first. The key
                                // listener set last decides which characters are accepted: digits
                                // with a sign and a decimal point.
                                binding.etAnswer.run {
                                    inputType = InputType.TYPE_CLASS_NUMBER
                                    inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                                    keyListener = DigitsKeyListener.getInstance(true, true)
                                }
                                binding.llAnswer.visibility = GONE
                            }
                            5 -> {
                                Log.d("TAG", "bind: -------5")
                                binding.tvMultipleMsg.visibility = GONE
                                binding.llOptionLayout.visibility = GONE
                                binding.etAnswer.visibility = VISIBLE
                                binding.llOneTimeButtonLayout.visibility = VISIBLE
                                if (item.solution?.length == 0) {
                                    binding.llSolution.visibility = GONE
                                }
                                // Type 5 accepts only the characters "0123456789.,", so no sign
                                // can be entered.
                                binding.etAnswer.run {
                                    inputType = InputType.TYPE_CLASS_NUMBER
                                    inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                                    keyListener = DigitsKeyListener.getInstance("0123456789.,")
                                }
                                binding.llAnswer.visibility = GONE
                            }
                        }

                        val question = item.question
                        if (!TextUtils.isEmpty(question)) {
                            val webView = binding.wvQuestion
                            val txtView = binding.tvQuestion
                            // A question containing <img or <ol goes to the WebView, wrapped in
                            // the light page and then in <b>…</b> outside that page. Any other
                            // question goes to the TextView.
                            if (question?.contains("<img") == true || question?.contains("<ol") == true) {
                                txtView.visibility = GONE
                                webView.visibility = VISIBLE
                                val sb2 = question!!.replace("<img ".toRegex(), "<img style='max-width: 100%; background-color:#FFFFFF' ")
                                val flashCardData = sb2.replace("\"", "\"")
                                val htmlData = "<b>" + wrapHtmlLightBackground(flashCardData) + "</b>"
                                binding.wvQuestion.loadDataWithBaseURL("", htmlData, "text/html; charset=utf-8", "UTF-8", "")
                                webView.webViewClient = PageLoadWebViewClient()
                            } else {
                                // The Roboto Black typeface is set only when "<sub>" is present.
                                // Otherwise the TextView keeps the typeface it already had,
                                // including one from a previous bind.
                                if (question?.contains("<sub>") == true)
                                    txtView.setTypeface(robotoBlackTypeface)
                                txtView.visibility = VISIBLE
                                webView.visibility = GONE
                                // Each sub/sup body is wrapped in two <small> tags to shrink it
                                // twice. Example: "H<sub>2</sub>O" becomes
                                // "H<sub><small><small>2</small></small></sub>O". If any step
                                // throws, the unmodified question is shown through
                                // CommonUtil.fromHtml.
                                try {
                                    val ques = CommonUtil.fromHtml(question?.replace("<sub>".toRegex(), "<sub><small><small>")
                                    ?.replace("</sub>".toRegex(), "</small></small></sub>")
                                    ?.replace("<sup>".toRegex(), "<sup><small><small>")
                                    ?.replace("</sup>".toRegex(), "</small></small></sup>"))
                                    txtView.text =
                                        SpannableStringBuilder(CommonUtil.trimSpanned(ques, ques.length))
                                } catch (e: Exception) {
                                    txtView.text = CommonUtil.fromHtml(question)
                                }
                            }
                        }

                        // Options A–E all follow this pattern. Empty or null hides the row. HTML
                        // with <img goes to the option WebView using the dark wrapper inside <p>.
                        // Anything else becomes a TextView with shrunken sub/sup.
                        if (!TextUtils.isEmpty(item.optionA)) {
                            binding.llOptionALayout.visibility = VISIBLE
                            val webView0 = binding.wvOptionA
                            val txtView = binding.tvOptionA
                            if (item.optionA?.contains("<img") == true) {
                                txtView.visibility = GONE
                                webView0.visibility = VISIBLE
                                var sb2 = "<p>" + wrapHtmlDarkBackground(item.optionA) + "</p>"
                                binding.wvOptionA.loadDataWithBaseURL("", sb2, "text/html; charset=utf-8", "UTF-8", "")
                                webView0.setOnLongClickListener(TaggedLongClickListener(0))
                            } else {
                                binding.llOptionALayout.visibility = VISIBLE
                                txtView.visibility = VISIBLE
                                webView0.visibility = GONE
                                // Newlines, and every tag whose name starts with p or br (opening
                                // or closing), are removed. For example, "<p>x<br/>y</p>" becomes
                                // "xy". The pattern also removes tags such as <pre>.
                                val op1 = item.optionA?.replace("\n".toRegex(), "")?.replace("</*p.*?>".toRegex(), "")
                                    ?.replace("</*br.*?>".toRegex(), "")
                                // As with the question, the typeface changes only when "<sub>" is
                                // present.
                                if (op1?.contains("<sub>") == true)
                                    txtView.setTypeface(getOptionTypeface(op1))
                                txtView.text = CommonUtil.fromHtml(op1?.replace("<sub>".toRegex(), "<sub><small><small>")
                                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                                        ?.replace("</sup>".toRegex(), "</small></small></sup>"))
                            }
                        }
                        else
                            binding.llOptionALayout.visibility = GONE

                        if (!TextUtils.isEmpty(item.optionB)) {
                            Log.d("TAG", "bind: opt2")
                            binding.llOptionBLayout.visibility = VISIBLE
                            val webView1 = binding.wvOptionB
                            val txtView = binding.tvOptionB
                            if (item.optionB?.contains("<img") == true) {
                                txtView.visibility = GONE
                                webView1.visibility = VISIBLE
                                var sb2 = "<p>" + wrapHtmlDarkBackground(item.optionB) + "</p>"
                                binding.wvOptionB.loadDataWithBaseURL("", sb2, "text/html; charset=utf-8", "UTF-8", "")
                                webView1.setOnLongClickListener(TaggedLongClickListener(0))
                            } else {
                                Log.d("TAG", "bind: ...........opt2 else...")
                                val op2 = item.optionB?.replace("\n".toRegex(), "")?.replace("</*p.*?>".toRegex(), "")
                                    ?.replace("</*br.*?>".toRegex(), "")
                                if (op2?.contains("<sub>") == true)
                                    txtView.setTypeface(getOptionTypeface(op2))
                                txtView.text = CommonUtil.fromHtml(op2?.replace("<sub>".toRegex(), "<sub><small><small>")
                                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                                        ?.replace("</sup>".toRegex(), "</small></small></sup>"))
                                txtView.visibility = VISIBLE
                                webView1.visibility = GONE
                            }
                        }
                        else
                            binding.llOptionBLayout.visibility = GONE

                        if (!TextUtils.isEmpty(item.optionC)) {
                            binding.llOptionCLayout.visibility = VISIBLE
                            Log.d("TAG", "bind: opt3")
                            val webView2 = binding.wvOptionC
                            val txtView = binding.tvOptionC
                            if (item.optionC?.contains("<img") == true) {
                                txtView.visibility = GONE
                                webView2.visibility = VISIBLE
                                var sb2 = "<p>" + wrapHtmlDarkBackground(item.optionC) + "</p>"
                                binding.wvOptionC.loadDataWithBaseURL("", sb2, "text/html; charset=utf-8", "UTF-8", "")
                                webView2.setOnLongClickListener(TaggedLongClickListener(0))
                            } else {
                                Log.d("TAG", "bind: opt3 else")
                                val op3 = item.optionC?.replace("\n".toRegex(), "")?.replace("</*p.*?>".toRegex(), "")
                                    ?.replace("</*br.*?>".toRegex(), "")
                                if (op3?.contains("<sub>")== true)
                                    txtView.setTypeface(getOptionTypeface(op3))
                                txtView.visibility = VISIBLE
                                txtView.text = CommonUtil.fromHtml(op3?.replace("<sub>".toRegex(), "<sub><small><small>")
                                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                                        ?.replace("</sup>".toRegex(), "</small></small></sup>"))
                                webView2.visibility = GONE
                            }
                        } else {
                            Log.d("TAG", "bind: ...llOptionCLayout___ELSE........")
                            binding.llOptionCLayout.visibility = GONE
                        }

                        if (!item.optionD.isNullOrEmpty()) {
                            Log.d("TAG", "bind: .......opt4")
                            binding.llOptionDLayout.visibility = VISIBLE
                            val webView3 = binding.wvOptionD
                            val txtView = binding.tvOptionD
                            if (item.optionD?.contains("<img") == true) {
                                txtView.visibility = GONE
                                webView3.visibility = VISIBLE
                                val sb2 = "<p>" + wrapHtmlDarkBackground(item.optionD) + "</p>"
                                binding.wvOptionD.loadDataWithBaseURL("", sb2, "text/html; charset=utf-8", "UTF-8", "")
                                webView3.setOnLongClickListener(TaggedLongClickListener(0))
                            } else {
                                Log.d("TAG", "bind: .....opt4 else")
                                txtView.visibility = VISIBLE
                                webView3.visibility = GONE
                                val op4 = item.optionD?.replace("\n".toRegex(), "")?.replace("</*p.*?>".toRegex(), "")
                                    ?.replace("</*br.*?>".toRegex(), "")
                                if (op4?.contains("<sub>")== true)
                                    txtView.setTypeface(getOptionTypeface(op4))
                                txtView.text = CommonUtil.fromHtml(op4?.replace("<sub>".toRegex(), "<sub><small><small>")
                                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                                        ?.replace("</sup>".toRegex(), "</small></small></sup>"))
                            }
                        }
                        else {
                            Log.d("TAG", "bind: ;...........llOptionDLayout__ELSE..")
                            binding.llOptionDLayout.visibility = GONE
                        }

                        if (!item.optionE.isNullOrEmpty()) {
                            Log.d("TAG", "bind: ....opt5")
                            binding.llOptionELayout.visibility = VISIBLE
                            val webView4 = binding.wvOptionE
                            val txtView = binding.tvOptionE
                            if (item.optionE?.contains("<img") == true) {
                                txtView.visibility = GONE
                                webView4.visibility = VISIBLE
                                val sb2 = "<p>" + wrapHtmlDarkBackground(item.optionE) + "</p>"
                                binding.wvOptionE.loadDataWithBaseURL("", sb2, "text/html; charset=utf-8", "UTF-8", "")
                                webView4.setOnLongClickListener(TaggedLongClickListener(0))
                            } else {
                                Log.d("TAG", "bind: opt5__else")
                                txtView.visibility = VISIBLE
                                webView4.visibility = GONE
                                val op5 = item.optionE?.replace("\n".toRegex(), "")?.replace("</*p.*?>".toRegex(), "")
                                    ?.replace("</*br.*?>".toRegex(), "")
                                if (op5?.contains("<sub>")== true)
                                    txtView.setTypeface(getOptionTypeface(op5))
                                txtView.text = CommonUtil.fromHtml(op5?.replace("<sub>".toRegex(), "<sub><small><small>")
                                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                                        ?.replace("</sup>".toRegex(), "</small></small></sup>"))
                            }
                        } else
                            binding.llOptionELayout.visibility = GONE

                        // Listeners are created again on each bind so that they hold this record,
                        // its questionType and this holder. Row A uses SlideOptionClickListener,
                        // rows B–E use the other listener classes shown, and the check button uses
                        // CheckAnswerClickListener.
                        holder.binding.llOptionALayout.setOnClickListener(SlideOptionClickListener(this@FlashCardSlidesAdapter, type, holder, item))
                        holder.binding.llOptionBLayout.setOnClickListener(OptionLongClickListener(this@FlashCardSlidesAdapter, type, holder, item, 0))
                        holder.binding.llOptionCLayout.setOnClickListener(OptionTapListener(this@FlashCardSlidesAdapter, type, holder, item))
                        holder.binding.llOptionDLayout.setOnClickListener(OptionSelectListener(this@FlashCardSlidesAdapter, type, holder, item))
                        holder.binding.llOptionELayout.setOnClickListener(LayoutClickListener(this@FlashCardSlidesAdapter, type, holder, item))
                        binding.btnCheck.setOnClickListener(CheckAnswerClickListener(this@FlashCardSlidesAdapter, holder, item))
                    }

                    // The cast holds because onCreateViewHolder creates a QuestionViewHolder for
                    // every viewType except 1.
                    bind(it, (holder as QuestionViewHolder))
                }
            }
    }

    /**
     * viewType 1 inflates the content-slide layout, and any other value inflates the question
     * layout. attachToParent is false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            TextImageViewHolder(FlashCardSlideBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            QuestionViewHolder(FlashCardQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Callback type held in positionListener; it receives a position as an Int.
     */
    interface OnPositionChangedListener {
        fun onPositionChanged(position: Int)
    }
}

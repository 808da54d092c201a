/*
 * Shows the detail screen for one TV programme, received as a Parcelable under the argument key
 * programmaTV. onCreateView inflates the CollapsingHeaderBinding and reads the programme.
 * onViewCreated then fills each view from the programme, hides views whose data is missing, and
 * wires buttons to helper objects that open other screens or links, add a calendar event, share,
 * or schedule an alarm, logging each action through Analytics. The header and poster images are
 * fetched asynchronously as Volley ImageRequests on RequestManager's queue, and the nested
 * listener classes size and set the bitmap or collapse the header. The binding field is shared by
 * every method and listener, and it holds a value only between onCreateView and onDestroyView.
 */
package app.programdetail

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageRequest
import com.dalleren.guidatv.CanalePalinsestoActivity
import com.dalleren.guidatv.PuntateActivity
import com.dalleren.guidatv.R
import com.dalleren.guidatv.biz.AlarmScheduler
import com.dalleren.guidatv.biz.Analytics
import com.dalleren.guidatv.biz.BannerAdController
import com.dalleren.guidatv.biz.CalendarEventHelper
import com.dalleren.guidatv.biz.ChannelLabelFormatter
import com.dalleren.guidatv.biz.ChannelRepository
import com.dalleren.guidatv.biz.DateUtils
import com.dalleren.guidatv.biz.ExternalLinks
import com.dalleren.guidatv.biz.ImageCache
import com.dalleren.guidatv.biz.ImdbLauncher
import com.dalleren.guidatv.biz.MovieDbSearch
import com.dalleren.guidatv.biz.ProgramShareHelper
import com.dalleren.guidatv.biz.ProgrammaTVLinks
import com.dalleren.guidatv.biz.RemoteConfigHelper
import com.dalleren.guidatv.biz.Util
import com.dalleren.guidatv.biz.WebSearchLauncher
import com.dalleren.guidatv.biz.WikiSearch
import com.dalleren.guidatv.entities.ProgrammaTV
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import config.AppConfig
import app.ui.binding.CollapsingHeaderBinding
import logging.Logger
import app.ui.RequestManager
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProgrammaDettaglioFragment : Fragment() {
    /**
     * Holds a value only from the inflate in onCreateView until onDestroyView. Every binding!!
     * below assumes the view still exists, so a call that arrives after onDestroyView, such as a
     * late image callback, throws NullPointerException there.
     */
    private var binding: CollapsingHeaderBinding? = null
    /**
     * Read once from the arguments in onCreateView and not reassigned afterwards. The setup code
     * and every touch listener dereference it with !!.
     */
    private var programma: ProgrammaTV? = null
    /**
     * Created again in both onViewCreated and onStart when an ad container is present, and dropped
     * in onDestroyView together with the binding.
     */
    private var bannerAd: BannerAdController? = null
    /**
     * Request code sent with the notification permission request.
     */
    private val permissionRequestCode = 1

    /**
     * On API 33 (TIRAMISU) and above, asks for POST_NOTIFICATIONS when it is not yet granted; on
     * older versions it does nothing. The request goes through the activity and is asynchronous,
     * so the caller carries on before the user answers.
     */
    private fun requestNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission), permissionRequestCode)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // With no channels, no view is returned. A fragment whose onCreateView returns null never
        // receives onViewCreated, so none of the setup runs, and binding stays null because
        // inflation comes after this check.
        val mapCanali = ChannelRepository.getInstance(activity).getChannels()
        if (mapCanali == null) {
            Logger.instance.warning("getMapCanali()=null")
            return null
        }

        // Inflate the layout for this fragment
        binding = CollapsingHeaderBinding.inflate(inflater, container, false)
        val rootView = binding!!.root as CoordinatorLayout

        // Missing arguments also produce no view. In that case the layout has already been
        // inflated into binding but is not returned.
        val args = arguments
        if (args != null) {
            programma = args.getParcelable("programmaTV")
        } else {
            Logger.instance.warning("args=null")
            return null
        }
        return rootView
    }

    /**
     * Releases the view references, because the fragment instance can outlive its view and the
     * image listeners reach the views through binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        bannerAd = null
    }

    /**
     * Loads a banner only while the ad container has no child views, so a container that already
     * holds a view is left as it is. This runs after onViewCreated, which starts a banner load of
     * its own.
     */
    override fun onStart() {
        super.onStart()
        if (binding != null && binding!!.adContainer != null && binding!!.adContainer.childCount == 0) {
            // Banner pubblicitario
            bannerAd = BannerAdController()
            bannerAd!!.loadDetailBanner(
                activity,
                binding!!.adContainer
            )
        }
    }

    /**
     * The order of the steps matters. loadHeaderImage may hide the app bar before the trailer
     * section reads its visibility. liveUrl is looked up once and drives both live controls.
     * updateScheduleTimes runs last, so its visibility choices override those made earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set a Toolbar to replace the ActionBar.
        (activity as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.title = ""

        if (binding!!.adContainer != null) {
            // Banner pubblicitario
            bannerAd = BannerAdController()
            bannerAd!!.loadDetailBanner(
                activity,
                binding!!.adContainer
            )
        }

        /* immagine di intestazione */
        loadHeaderImage(
            programma!!,
            binding!!.headerImageView,
            binding!!.appBar,
            binding!!.collapsingToolbar
        )

        /* immagine locandina */
        if (programma!!.linkLocandina != null && RemoteConfigHelper.isLoggingAllowed()) {
            // The poster is shown only when a link exists and
            // RemoteConfigHelper.isLoggingAllowed() returns true; the bitmap is set later by
            // LocandinaImageListener. In every other case the poster view is removed from the
            // layout.
            loadLocandinaImage(programma!!.linkLocandina!!, binding!!.posterImageView)
        } else {
            binding!!.posterImageView.visibility = View.GONE
        }

        /* link trailer */
        if (programma!!.linkTrailer != null && programma!!.linkTrailer?.isNotEmpty() == true) {
            binding!!.trailerImageButton.setOnClickListener(View.OnClickListener { openTrailer() })
            binding!!.trailerButton.setOnClickListener(View.OnClickListener { openTrailer() })
            // nasconde se stiamo facendo il collapsing dell'immagine
            if (binding!!.appBar.visibility != View.GONE) {
                binding!!.trailerButton.visibility = View.GONE
            }
        } else {
            binding!!.trailerImageButton.visibility = View.GONE
            binding!!.trailerButton.visibility = View.GONE
        }

        /*  channel  */

        val channelRepository = ChannelRepository.getInstance(activity)
        // The channel name is underlined and, like the logo below, opens the channel schedule
        // through openChannel.
        val channelDescription = channelRepository.getChannel(programma!!.idCanale)
        binding!!.channelNameTextView.text = channelDescription.name
        binding!!.channelNameTextView.paintFlags = binding!!.channelNameTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding!!.channelNameTextView.setOnClickListener(View.OnClickListener { openChannel() })

        // channel logo
        val isNight = androidx.preference.PreferenceManager.getDefaultSharedPreferences(
            requireContext()
        ).getBoolean("pref_key_night_mode", AppConfig.nightModeDefault)
        // The channel logo uses the same isLoggingAllowed gate as the images. ImageCache receives
        // the night-mode flag, which is read from androidx preferences with
        // AppConfig.nightModeDefault as the fallback.
        if (RemoteConfigHelper.isLoggingAllowed()) {
            val imageCache = ImageCache(context, isNight)
            binding!!.channelLogoImageView.visibility = View.VISIBLE
            imageCache.setChannelIcon(
                binding!!.channelLogoImageView,
                programma!!.idCanale
            )
            binding!!.channelLogoImageView.setOnClickListener(View.OnClickListener { openChannel() })
        } else {
            binding!!.channelLogoImageView.visibility = View.GONE
        }

        // name (id, LCN)
        if (RemoteConfigHelper.isLcnEnabled() == false) {
            binding!!.lcnTextView.visibility = View.GONE
        } else {
            // ChannelLabelFormatter builds the label for the same channel, and it is shown in
            // parentheses, so a label 5 displays as (5). An empty label hides the view.
            val channelRepository = ChannelRepository.getInstance(activity)
            val label = ChannelLabelFormatter.formatChannelLabel(
                channelRepository.getChannel(programma!!.idCanale)
            )
            if (label!!.isEmpty()) {
                binding!!.lcnTextView.visibility = View.GONE
            } else {
                binding!!.lcnTextView.text = "($label)"
            }
        }

        // The title is set unconditionally; unlike most other fields, it is never hidden.
        binding!!.titleTextView.text = programma!!.nome

        /* semaforo */
        when (programma!!.semaforo) {
            ' ' -> binding!!.semaforoImageView.visibility = View.GONE
            'g' -> {
                // Each recognised code character sets a coloured icon and an accessibility
                // description taken from string resources: 'g' orange, 'r' red, 'v' green. A space
                // or any other character hides the icon.
                binding!!.semaforoImageView.setImageResource(R.drawable.ic_traffic_orange_black_24dp)
                binding!!.semaforoImageView.visibility = View.VISIBLE
                binding!!.semaforoImageView.contentDescription = getString(R.string.txt_plusThan14)
            }
            'r' -> {
                binding!!.semaforoImageView.setImageResource(R.drawable.ic_traffic_red_black_24dp)
                binding!!.semaforoImageView.visibility = View.VISIBLE
                binding!!.semaforoImageView.contentDescription = getString(R.string.txt_plusThan20)
            }
            'v' -> {
                binding!!.semaforoImageView.setImageResource(R.drawable.ic_traffic_green_black_24dp)
                binding!!.semaforoImageView.visibility = View.VISIBLE
                binding!!.semaforoImageView.contentDescription = getString(R.string.txt_allGroups)
            }
            else -> binding!!.semaforoImageView.visibility = View.GONE
        }

        // info
        if (programma!!.genere != "" || programma!!.macroGenere != "") {
            // The two fields are joined by a space and trimmed, so genere Film with an empty
            // macroGenere shows Film with no trailing space. The view is hidden only when both
            // fields are empty.
            binding!!.genreTextView.text = (programma!!.genere +
                    " " + programma!!.macroGenere).trim()
        } else {
            binding!!.genreTextView.visibility = View.GONE
        }

        // Titolo
        val sdfData = SimpleDateFormat("yyyy-MM-dd")
        // The weekday name is derived from the start date in yyyy-MM-dd form. If the date does not
        // parse, the day text stays empty; whether dayTextView is shown at all is decided later by
        // updateScheduleTimes.
        var weekDayTitle = ""
        try {
            weekDayTitle = DateUtils.formatDayName(sdfData.parse(programma!!.data))
        } catch (e: ParseException) {
            // nothing to do
        }
        binding!!.dayTextView.text = weekDayTitle

        // rating
        if (programma!!.rating == 0f) {
            binding!!.ratingBar.visibility = View.GONE
        } else {
            // change genreTextView width

            val densityScale = requireContext().resources.displayMetrics.density
            // Fixes genreTextView at 200 dp converted to pixels, with +0.5 for rounding. At
            // density 2.0 that is 200 * 2 + 0.5 = 400.5, stored as 400 px. A rating of exactly 0
            // hides the rating bar and leaves the width as the layout set it.
            val d200dp = 200 * densityScale + 0.5f
            binding!!.genreTextView.layoutParams.width = d200dp.toInt()
            binding!!.ratingBar.rating = programma!!.rating
            binding!!.ratingBar.visibility = View.VISIBLE
        }

        // imdbRating
        if (programma!!.imdbRating == -1f) {
            // Both -1 and 0 hide the IMDb rating. Any other value is shown as the Float's string,
            // so 7.5 displays as 7.5.
            binding!!.imdbRatingTextView.visibility = View.GONE
        } else {
            if (programma!!.imdbRating == 0f) binding!!.imdbRatingTextView.visibility =
                View.GONE else {
                binding!!.imdbRatingTextView.text = programma!!.imdbRating.toString()
            }
        }

        // descrizione
        val caption = programma!!.descrizione.replace("\\\\n".toRegex(), "\\\n")
        // The caption set here already has each literal backslash-n pair in the description
        // replaced by a real line break.
        binding!!.descriptionTextView.text = caption

        // Builds an HTML fragment of bold labels and values. For example, a season 2, episode 5
        // and year 2010 produce the season and episode on one line followed by <br> and the year;
        // the label words come from string resources.
        var detailsText = ""
        // The season is the first entry checked, so it never gets a separator.
        if (programma!!.stagione != "" && programma!!.stagione != null) {
            var sep = ""
            if (detailsText != "") sep += "<br>"
            val stag = getString(R.string.stagione)
            detailsText += "$sep<b>$stag:</b> ${programma!!.stagione}"
        }
        if (programma!!.episodio != "" && programma!!.episodio != null) {
            var sep = ""
            // The episode is joined to what comes before with a space, not <br>, so season and
            // episode share one line.
            if (detailsText != "") sep += " "
            val episodio = getString(R.string.episodio)
            detailsText += "$sep<b>$episodio:</b> ${programma!!.episodio}"
        }
        // A year of 0 means there is none, so the entry is left out.
        if (programma!!.anno != 0) {
            var sep = ""
            if (detailsText != "") sep += "<br>"
            val anno = getString(R.string.anno)
            detailsText += "$sep<b>$anno:</b> ${programma!!.anno}"
        }
        if (programma!!.nazione != "" && programma!!.nazione != null) {
            var sep = ""
            if (detailsText.isNotEmpty()) sep += "<br>"
            val nazione = getString(R.string.nazione)
            detailsText += "$sep<b>$nazione:</b> ${programma!!.nazione}"
        }
        if (programma!!.regista != "" && programma!!.regista != null) {
            var sep = ""
            if (detailsText.isNotEmpty()) sep += "<br>"
            val regista = getString(R.string.regista)
            detailsText += "$sep<b>$regista:</b> ${programma!!.regista}"
        }
        if (programma!!.cast != "" && programma!!.cast != null) {
            var sep = ""
            if (detailsText.isNotEmpty()) sep += "<br>"
            val cast = getString(R.string.cast)
            // Cast members are stored separated by |, and these become commas, so A|B displays as
            // A, B.
            detailsText += "$sep<b>$cast:</b> ${programma!!.cast.replace("|", ", ")}"
        }
        if (detailsText != "") {
            // The string is parsed as HTML so that the <b> and <br> tags render; when no field
            // contributed, the view is hidden instead.
            binding!!.detailsTextView.text = HtmlCompat.fromHtml(detailsText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding!!.detailsTextView.visibility = View.GONE
        }

        // link web
        showWebLink(programma!!, binding!!.webLinkTextView)

        // se ci sono puntate precedenti, mostra il pulsante
        if (programma!!.getnPuntate() > 0) {
            // The button is driven by a touch listener, not a click listener. ACTION_DOWN tints
            // the background, ACTION_UP opens PuntateActivity with id_puntate and clears the tint,
            // and ACTION_CANCEL only clears it. Returning true consumes every event, so the view's
            // own click handling never sees them. The same pattern is repeated for each button
            // below.
            binding!!.episodesButton.visibility = View.VISIBLE
            binding!!.episodesButton?.setOnTouchListener(object : View.OnTouchListener {

                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // set image button as pressed
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                            v.invalidate()
                        }
                        MotionEvent.ACTION_UP -> {
                            val intent = Intent(activity, PuntateActivity::class.java)
                            intent.putExtra("idPuntate", programma!!.id_puntate)
                            startActivity(intent)
                            val img = v as ImageButton
                            img.background.clearColorFilter()
                            img.invalidate()            // set image button as returned from pressed state
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            val img = v as ImageButton
                            img.background.clearColorFilter()
                            img.invalidate()            // set image button as returned from pressed state
                        }
                    }
                    // tell the system that we handled the event and no further processing is required
                    return true
                }
            })
        } else {
            binding!!.episodesButton.visibility = View.GONE
        }

        // show TMDB button on "it" locale
        if ("it".equals("it", ignoreCase = true) || "it".equals("uk", ignoreCase = true) ||
            "it".equals("pt", ignoreCase = true) || "it".equals("fs", ignoreCase = true)
        ) {
            if (!"it".equals("fs", ignoreCase = true)) {
                binding!!.tmdbButton.visibility = View.VISIBLE
                binding!!.tmdbSpacer.visibility = View.VISIBLE
            }
        } else {
            binding!!.imdbButton.visibility = View.VISIBLE
            binding!!.imdbSpacer.visibility = View.VISIBLE
        }

        // On release, adds the programme to the calendar through CalendarEventHelper. The safe
        // call means nothing is attached when calendarButton is null.
        binding!!.calendarButton?.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // set image button as pressed
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                            v.invalidate()
                        }
                        MotionEvent.ACTION_UP -> {
                            CalendarEventHelper.insertCalendarEvent(
                                activity,
                                programma
                            )
                            Analytics.logActionContent("aggiungi_a_calendario", "Aggiungi a Calendario")
                            (v as ImageButton).background.clearColorFilter()
                            v.invalidate()            // set image button as returned from pressed state
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            (v as ImageButton).background.clearColorFilter()
                            v.invalidate()            // set image button as returned from pressed state
                        }
                    }
                // tell the system that we handled the event and no further processing is required
                return true
            }
        })

        /* PULSANTE SHARE */
        binding!!.shareButton.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                        v.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        // Passes the activity and the whole programme to ProgramShareHelper, then
                        // logs a share event.
                        ProgramShareHelper.share(
                            activity,
                            programma
                        )
                        Analytics.logShare("share", "share_programma_dettaglio")
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                }
                return true
            }
        })

        /* PULSANTE WIKIPEDIA */
        binding!!.wikipediaButton.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                        v.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        WikiSearch.openWikipedia(
                            activity,
                            programma
                        )
                        Analytics.logLinkContent("link_wikipedia", "Link Wikipedia")
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                }
                return true
            }
        })

        /* PULSANTE IMDB */
        binding!!.imdbButton.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                        v.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        ImdbLauncher.openImdb(
                            activity,
                            programma
                        )
                        Analytics.logLinkContent("link_imdb", "Link IMDB")
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                }
                return true
            }
        })

        /* PULSANTE TMDB */
        binding!!.tmdbButton.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                        v.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        MovieDbSearch.openMovieDbSearch(
                            activity,
                            programma
                        )
                        Analytics.logLinkContent("link_tmdb", "Link TMDB")
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                }
                return true
            }
        })

        /* LINK MYMOVIES */
        if (programma!!.linkMymovies != null && programma!!.linkMymovies!!.length != 0) {
            binding!!.myMoviesButton.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                            v.invalidate()
                        }
                        MotionEvent.ACTION_UP -> {
                            ProgrammaTVLinks.openMymoviesLink(
                                activity,
                                programma
                            )
                            Analytics.logLinkContent("link_mymovies", "Link MyMovies")
                            (v as ImageButton).background.clearColorFilter()
                            v.invalidate()
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            (v as ImageButton).background.clearColorFilter()
                            v.invalidate()
                        }
                    }
                    return true
                }
            })
        } else {
            binding!!.myMoviesButton.visibility = View.GONE
            binding!!.myMoviesSpacer.visibility = View.GONE
        }

        /* GOOGLE */
        binding!!.webSearchButton.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                        v.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        WebSearchLauncher.searchWeb(
                            activity,
                            programma
                        )
                        Analytics.logLinkContent("link_google", "Link Google")
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                }
                return true
            }
        })

        /* PULSANTE NOTIFICATION */
        binding!!.alarmButton.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                        v.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        // This only starts the permission request. scheduleAlarm and the
                        // confirmation toast run at once, before the user answers and whatever the
                        // answer is.
                        requestNotificationPermission()
                        val alarmScheduler = AlarmScheduler(activity)
                        alarmScheduler.scheduleAlarm(programma, true)
                        Toast.makeText(
                            activity,
                            getString(R.string.msg_alarm),
                            Toast.LENGTH_SHORT
                        ).show()
                        Analytics.logActionContent("impostata_notifica", "Impostata notifica")
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        (v as ImageButton).background.clearColorFilter()
                        v.invalidate()
                    }
                }
                return true
            }
        })

        val liveChannelRepository = ChannelRepository.getInstance(activity)
        // liveUrl is the channel's streamUrl, read once. An empty string hides the live button and
        // its spacer here and the streaming button below, and both listeners capture this same
        // string.
        val liveUrl = liveChannelRepository.getChannel(programma!!.idCanale).streamUrl!!
        if (liveUrl.isEmpty()) {
            binding!!.liveButton.visibility = View.GONE
            binding!!.liveSpacer.visibility = View.GONE
        } else {
            /* PULSANTE DI LINK LIVE */
            binding!!.liveButton.visibility = View.VISIBLE
            binding!!.liveButton.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            (v as ImageButton).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                            v.invalidate()
                        }
                        MotionEvent.ACTION_UP -> {
                            ExternalLinks.openUrl(activity, liveUrl)
                            Analytics.logLinkContent("link_live", "Link Live")
                            (v as ImageButton).background.clearColorFilter()
                            v.invalidate()
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            (v as ImageButton).background.clearColorFilter()
                            v.invalidate()
                        }
                    }
                    return true
                }
            })
        }

        /* PULSANTE DI AZIONE */
        if (liveUrl.isEmpty()) {
            binding!!.streamingButton.visibility = View.GONE
        } else {
            binding!!.streamingButton.visibility = View.VISIBLE
            // streamingButton is a Button, not an ImageButton, so its listener casts to Button. It
            // opens the same liveUrl but logs a different Analytics event, and updateScheduleTimes
            // may hide it again.
            binding!!.streamingButton.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            (v as Button).background.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP)
                            v.invalidate()
                        }
                        MotionEvent.ACTION_UP -> {
                            ExternalLinks.openUrl(activity, liveUrl)
                            Analytics.logLinkContent("button_live", "Button Live")
                            (v as Button).background.clearColorFilter()
                            v.invalidate()
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            (v as Button).background.clearColorFilter()
                            v.invalidate()
                        }
                    }
                    return true
                }
            })
        }

        /* progress bar */
        updateScheduleTimes(programma!!)
    }

    /**
     * Decides whether the header image is fetched at all. Each rejection hides the whole app bar
     * instead of leaving an empty header: an empty link, isLoggingAllowed() returning false, the
     * download preference, no network, or a link that is not a URL.
     */
    private fun loadHeaderImage(
        tv: ProgrammaTV,
        iv: ImageView,
        abl: AppBarLayout,
        ctl: CollapsingToolbarLayout
    ) {
        val linkImmagine = tv.linkImmagine
        if (linkImmagine.isEmpty() || RemoteConfigHelper.isLoggingAllowed() == false) {
            abl.visibility = View.GONE
            return
        }
        // check "download immagini" preference
        val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val downloadImages = preferences
            .getString("pref_download_immagini", AppConfig.imagesDownloadDefault)
        // With the preference set to wifi, the image loads only on Wi-Fi. With sempre, always,
        // immer or siempre (case ignored), any network connection is enough. Any other stored
        // value hides the header.
        if (downloadImages.equals("wifi", ignoreCase = true)) {
            if (!Util.isWifiConnected(activity)) {
                abl.visibility = View.GONE
                return
            }
        } else if (!(downloadImages.equals("sempre", ignoreCase = true)
                    || downloadImages.equals("always", ignoreCase = true)
                    || downloadImages.equals("immer", ignoreCase = true)
                    || downloadImages.equals("siempre", ignoreCase = true))
            // check if network connection is available
            || !Util.isNetworkConnected(activity)
        ) {
            abl.visibility = View.GONE
            return
        }

        var link = tv.linkImmagine
        if (!link.lowercase(Locale.ROOT).startsWith("http://") && !link.lowercase(Locale.ROOT)
                .startsWith("https://")
        ) {
            link = "http://$link"
        }
        // Patterns.WEB_URL must match the whole string; a link that does not match hides the
        // header.
        val pattern = Patterns.WEB_URL
        val matcher = pattern.matcher(link)
        if (matcher.matches()) {
            fetchHeaderImage(link, iv, abl)
        } else {
            abl.visibility = View.GONE
        }
    }

    /**
     * Shows linkWeb as an underlined, tappable label, or hides the view when the link is empty or
     * cannot be parsed as a URL.
     */
    private fun showWebLink(tv: ProgrammaTV, link: TextView) {
        val linkWeb = tv.linkWeb
        if (linkWeb.isEmpty() == true) {
            link.visibility = View.GONE
            return
        }
        try {
            val url = URL(tv.linkWeb)
            val label: String
            // A path longer than 15 characters is replaced by the generic txt_webPage string.
            // Otherwise the label is host plus path: path /film gives host/film, while path / or
            // an empty path gives just the host.
            if (url.path.length > 15) label = getString(R.string.txt_webPage) else {
                var urlLabel = url.host
                if (url.path != "/") urlLabel = "$urlLabel${url.path}"
                label = urlLabel
            }
            link.text = label
            link.paintFlags = link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The tap opens the URL that was already parsed, not the raw string.
            link.setOnClickListener(View.OnClickListener { v -> openUrlInBrowser(url, tv, v) })
        } catch (e: MalformedURLException) {
            // A MalformedURLException hides the link; the stack trace is printed only in debug
            // builds.
            link.visibility = View.GONE
            if (AppConfig.debug) e.printStackTrace()
        }
    }

    /**
     * Called only from the trailer buttons, which are wired only when linkTrailer is non-empty.
     */
    private fun openTrailer() {
        openUrl(programma!!.linkTrailer)
    }

    /**
     * Queues the header download. The header starts collapsed and is opened only when the bitmap
     * arrives.
     */
    private fun fetchHeaderImage(link: String, iv: ImageView, abl: AppBarLayout) {

        // initially, collapses image so it's invisible
        val lp = binding!!.collapsingToolbar.layoutParams
        // Height 0 keeps the header closed. HeaderImageListener sets WRAP_CONTENT on success, and
        // HeaderImageErrorListener collapses the header again on failure.
        lp.height = 0

        // fetch image
        val imgReq = ImageRequest(
            link,
            HeaderImageListener(this, abl, iv),
            0,
            0,
            null,
            Bitmap.Config.RGB_565,
            HeaderImageErrorListener(this)
        )
        // Max width and height 0 ask Volley to decode at full size, and RGB_565 uses two bytes per
        // pixel with no alpha. Both image requests are queued under the tag imgProgDett.
        RequestManager.getInstance(context).addToRequestQueue(imgReq, "imgProgDett")
    }

    /**
     * Shared by both header listeners. Any exception, including a null binding after the view is
     * destroyed, is logged instead of being thrown into the Volley callback.
     */
    private fun collapseHeaderImage() {
        try {
            val lp = binding!!.collapsingToolbar.layoutParams
            lp.height = 0
            // Assigning layoutParams back makes the view request a new layout, which changing the
            // height on the object alone does not do.
            binding!!.collapsingToolbar.layoutParams = lp
        } catch (ex: Exception) {
            Logger.instance.warning(ex.message)
        }
    }

    /**
     * Queues the poster download with the same decoding settings as the header. A failure is
     * handled by LocandinaImageErrorListener, which does nothing.
     */
    private fun loadLocandinaImage(link: String, iv: ImageView) {

        // fetch image
        val imgReq = ImageRequest(
            link,
            LocandinaImageListener(this, iv),
            0,
            0,
            null,
            Bitmap.Config.RGB_565,
            LocandinaImageErrorListener()
        )
        RequestManager.getInstance(context).addToRequestQueue(imgReq, "imgProgDett")
    }

    /**
     * Chooses between two displays. When DateUtils returns a time span, it shows a progress bar
     * with separate start and end times. When it returns null, it shows a single start - end text
     * together with the weekday.
     */
    private fun updateScheduleTimes(tv: ProgrammaTV) {
        // update progress bar
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            val cal = Calendar.getInstance()
            // Start and end are built from the date plus the time joined by a space. The current
            // time is formatted and then parsed again so it is cut to whole minutes, the same
            // precision as the programme times.
            val result = DateUtils.getProgrammeTimeSpan(
                sdf.parse(tv.data + " " + tv.ora),
                sdf.parse(tv.dataFine + " " + tv.oraFine),
                sdf.parse(sdf.format(cal.time))
            )
            // With no time span, the start and end show as one "start - end" text and the live
            // action button is hidden. Because this runs last, it overrides the visibility set
            // earlier for streamingButton.
            if (result == null) {
                binding!!.progressBar.visibility = View.GONE
                binding!!.timeRangeTextView.visibility = View.VISIBLE
                binding!!.timeRangeTextView.text = Util.formatTime(
                    tv.ora,
                    activity
                ) + " - " + Util.formatTime(tv.oraFine, activity)
                binding!!.startTimeTextView.visibility = View.GONE
                binding!!.endTimeTextView.visibility = View.GONE
                binding!!.dayTextView.visibility = View.VISIBLE
                binding!!.streamingButton.visibility = View.GONE
            } else {
                // result.first is used as progress and result.second as max. For example, 30 of
                // 120 gives a bar a quarter full and the description 30 / 120 * 100 = 25, shown as
                // 25 %.
                binding!!.progressBar.max = result.second
                binding!!.progressBar.progress = result.first
                try {
                    binding!!.progressBar.contentDescription =
                        Math.round(result.first.toFloat() / result.second * 100).toString() + " %"
                } catch (e: Exception) {
                    // nothing to do
                }
                binding!!.progressBar.visibility = View.VISIBLE
                binding!!.timeRangeTextView.visibility = View.GONE
                binding!!.startTimeTextView.text =
                    Util.formatTime(tv.ora, activity)
                binding!!.endTimeTextView.text =
                    Util.formatTime(tv.oraFine, activity)
                binding!!.startTimeTextView.visibility = View.VISIBLE
                binding!!.endTimeTextView.visibility = View.VISIBLE
                // While the span exists, the start and end labels replace the weekday text.
                binding!!.dayTextView.visibility = View.GONE
            }
        } catch (e: ParseException) {
            // An unparsable date or time leaves all these views as the layout and earlier code set
            // them; the error is logged only in debug builds.
            if (AppConfig.debug) Logger.instance.error(
                "ProgrDettPageFragment",
                e.message
            )
        }
    }

    /**
     * Opens CanalePalinsestoActivity for the programme's channel, passing idCanale as an extra.
     */
    private fun openChannel() {
        val intent = Intent(activity, CanalePalinsestoActivity::class.java)
        intent.putExtra("idCanale", programma!!.idCanale)
        startActivity(intent)
    }

    /**
     * Open URL in default browser
     *
     * @param url String
     */
    private fun openUrl(url: String) {
        // Builds an ACTION_VIEW intent for the string. This method has no try/catch, so when no
        // app can handle the URI, startActivity throws ActivityNotFoundException to the caller.
        val i = Intent(Intent.ACTION_VIEW)

        // launch from non-activity --> FLAG_ACTIVITY_NEW_TASK
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.data = Uri.parse(url)
        startActivity(i)
    }

    /**
     * Opens the web link through the activity with ACTION_VIEW, and logs any exception instead of
     * crashing, for example when no app handles the URL.
     */
    private fun openUrlInBrowser(url: URL, tv: ProgrammaTV, view: View) {
        // getPreference
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        preferences.getBoolean(
            "pref_key_use_internal_browser",
            AppConfig.useInternalBrowserDefault
        )
        val link = url.toString()

        val i = Intent(Intent.ACTION_VIEW)

        // launch from non-activity --> FLAG_ACTIVITY_NEW_TASK
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.data = Uri.parse(link)
        try {
            requireActivity().startActivity(i)
        } catch (ex: Exception) {
            Logger.instance.error("Exception: %s", ex.message)
        }
    }

    /**
     * Handles a successful header download: it reopens the collapsed header and, in portrait,
     * sizes the image to the view's width. It reaches the header through fragment.binding, so it
     * depends on the view still existing.
     */
    internal class HeaderImageListener(
        private val fragment: ProgrammaDettaglioFragment,
        private val abl: AppBarLayout,
        private val imageView: ImageView
    ) : Response.Listener<Bitmap?> {

        @SuppressLint("SetTextI18n")
        override fun onResponse(response: Bitmap?) {
            try {
                val lp = fragment.binding!!.collapsingToolbar.layoutParams
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                abl.invalidate()
                // scale image to fit screen width
                // resize image only in portrait mode
                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val drawRect = RectF()
                    val realImgWidth = response!!.width.toFloat()
                    val realImgHeight = response.height.toFloat()
                    val layoutWidth = imageView.width.toFloat()
                    val imageMatrix = imageView.imageMatrix
                    // The scale fits the image width to the view width; for example, a 1000×500
                    // image in a 1080 px wide view gets scale 1.08 and a height of 540.
                    val scale = layoutWidth / realImgWidth
                    // This indexed assignment calls RectF.set(left, top, right, bottom), so the
                    // rectangle spans the whole source bitmap.
                    drawRect[0f, 0f, realImgWidth] = realImgHeight
                    val tempLayoutRect = RectF()
                    tempLayoutRect[0f, 0f, layoutWidth] = realImgHeight * scale
                    imageMatrix.setRectToRect(drawRect, tempLayoutRect, Matrix.ScaleToFit.CENTER)
                    imageView.imageMatrix = imageMatrix
                    imageView.scaleType = ImageView.ScaleType.MATRIX
                    // make the imageView just the right size (width = screen, height = computed)
                    imageView.layoutParams.height = (realImgHeight * scale).toInt()
                }
                imageView.setImageBitmap(response)
            } catch (ex: Exception) {
                // Any failure, such as a null bitmap or a destroyed view, is logged and the header
                // is collapsed instead of being left open and empty.
                Logger.instance.error("image", ex.message)
                fragment.collapseHeaderImage()
            }
        }
    }

    /**
     * Uses the same portrait-only width scaling as the header listener but does not touch the app
     * bar; on failure it only logs.
     */
    internal class LocandinaImageListener(
        private val fragment: ProgrammaDettaglioFragment,
        private val imageView: ImageView
    ) : Response.Listener<Bitmap?> {
        override fun onResponse(response: Bitmap?) {
            try {
                // scale image
                // resize image only in portrait mode
                if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val drawRect = RectF()
                    val realImgWidth = response!!.width.toFloat()
                    val realImgHeight = response.height.toFloat()
                    val layoutWidth = imageView.width.toFloat()
                    val imageMatrix = imageView.imageMatrix
                    val scale = layoutWidth / realImgWidth
                    drawRect[0f, 0f, realImgWidth] = realImgHeight
                    val tempLayoutRect = RectF()
                    tempLayoutRect[0f, 0f, layoutWidth] = realImgHeight * scale
                    imageMatrix.setRectToRect(drawRect, tempLayoutRect, Matrix.ScaleToFit.CENTER)
                    imageView.imageMatrix = imageMatrix
                    imageView.scaleType = ImageView.ScaleType.MATRIX
                    // make the imageView just the right size (width = screen, height = computed)
                    imageView.layoutParams.height = (realImgHeight * scale).toInt()
                }
                imageView.setImageBitmap(response)
            } catch (ex: Exception) {
                Logger.instance.error("image", ex.message)
            }
        }
    }

    /**
     * On any Volley error, collapses the header that fetchHeaderImage had set to height 0.
     */
    internal class HeaderImageErrorListener(private val fragment: ProgrammaDettaglioFragment) :
        Response.ErrorListener {
        override fun onErrorResponse(e: VolleyError) {
            fragment.collapseHeaderImage()
        }
    }

    private class LocandinaImageErrorListener : Response.ErrorListener {
        /**
         * Does nothing, so a failed poster request leaves posterImageView as it was.
         */
        override fun onErrorResponse(e: VolleyError) {
        }
    }
}

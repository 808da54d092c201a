/*
 * Wraps the view tree of the collapsing_header layout and gives typed access to its child views.
 * Callers either let inflate create the tree or hand an existing root to bind. bind resolves each
 * id in a fixed order, and the first miss throws before any binding object exists, so every public
 * field of a returned binding is non-null. The binding holds no state beyond these final view
 * references and does not attach listeners or set any content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding for the collapsing_header layout. It holds the CoordinatorLayout root and 45 child
 * views. Field names say what the detail page shows there, not the ids they are bound from:
 * liveButton comes from R.id.icon and progressBar from R.id.txtToolbarTitle. When changing the
 * layout, go by the lookup in bind.
 */
public final class CollapsingHeaderBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as CoordinatorLayout because bind
   * casts the view it receives to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Resolved from R.id.adContainer. This is the first lookup in bind, so when that id is absent
   * the error names it and no other view is checked.
   */
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Resolved from R.id.avatar. The view found under that id must be an ImageView, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView semaforoImageView;

  /**
   * A plain Button resolved from R.id.btnPositive. It is a different view from trailerImageButton,
   * which is an ImageButton resolved from R.id.wrapWrite.
   */
  @NonNull
  public final Button trailerButton;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final TextView channelNameTextView;

  /**
   * Resolved from R.id.collapsingToolbarLayout, one of the few fields whose id matches its role in
   * the layout.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Resolved from R.id.content. The layout element with that id must be a NestedScrollView, not a
   * plain ScrollView, because the generic lookup casts to the declared type.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageButton liveButton;

  /**
   * A Space resolved from R.id.icScanner. imdbSpacer, myMoviesSpacer and tmdbSpacer are Space
   * views resolved from R.id.morePart, R.id.txtGradientBar and R.id.waterTextView.
   */
  @NonNull
  public final Space liveSpacer;

  @NonNull
  public final TextView genreTextView;

  @NonNull
  public final ImageButton imdbButton;

  @NonNull
  public final Space imdbSpacer;

  /**
   * Resolved from R.id.textTrans. Despite that id it must be an ImageView in the layout.
   */
  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView lcnTextView;

  @NonNull
  public final TextView webLinkTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView posterImageView;

  @NonNull
  public final ImageView channelLogoImageView;

  @NonNull
  public final ImageButton myMoviesButton;

  @NonNull
  public final Space myMoviesSpacer;

  @NonNull
  public final ImageButton alarmButton;

  @NonNull
  public final TextView timeRangeTextView;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final Button streamingButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton episodesButton;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView imdbRatingTextView;

  /**
   * A RelativeLayout resolved from R.id.txtNextCheckpoint.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageButton webSearchButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageButton tmdbButton;

  @NonNull
  public final Space tmdbSpacer;

  /**
   * This is the androidx.appcompat Toolbar, resolved from R.id.wrapWorkMode. An
   * android.widget.Toolbar under that id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton trailerImageButton;

  @NonNull
  public final ImageButton wikipediaButton;

  /**
   * Resolved from R.id.zoomTextView. This is the last lookup in bind, so it is reported only when
   * every earlier id was found.
   */
  @NonNull
  public final RelativeLayout overlayLayout;

  private CollapsingHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull AppBarLayout appBar,
      @NonNull ImageView semaforoImageView, @NonNull Button trailerButton, @NonNull ImageButton calendarButton,
      @NonNull TextView channelNameTextView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView dayTextView,
      @NonNull TextView detailsTextView, @NonNull TextView descriptionTextView,
      @NonNull ImageButton liveButton, @NonNull Space liveSpacer, @NonNull TextView genreTextView,
      @NonNull ImageButton imdbButton, @NonNull Space imdbSpacer, @NonNull ImageView headerImageView,
      @NonNull LinearLayout headerLayout, @NonNull TextView lcnTextView,
      @NonNull TextView webLinkTextView, @NonNull LinearLayout footerLayout,
      @NonNull ImageView posterImageView, @NonNull ImageView channelLogoImageView,
      @NonNull ImageButton myMoviesButton, @NonNull Space myMoviesSpacer,
      @NonNull ImageButton alarmButton, @NonNull TextView timeRangeTextView,
      @NonNull TextView endTimeTextView, @NonNull TextView startTimeTextView,
      @NonNull Button streamingButton, @NonNull ProgressBar progressBar,
      @NonNull ImageButton episodesButton, @NonNull RatingBar ratingBar,
      @NonNull TextView imdbRatingTextView, @NonNull RelativeLayout contentLayout,
      @NonNull ImageButton webSearchButton, @NonNull ImageButton shareButton,
      @NonNull TextView titleTextView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageButton tmdbButton, @NonNull Space tmdbSpacer, @NonNull Toolbar toolbar,
      @NonNull ImageButton trailerImageButton, @NonNull ImageButton wikipediaButton,
      @NonNull RelativeLayout overlayLayout) {
    // Plain one-to-one copies. No view is read, changed or retained anywhere else, so the order of
    // these assignments has no effect.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appBar = appBar;
    this.semaforoImageView = semaforoImageView;
    this.trailerButton = trailerButton;
    this.calendarButton = calendarButton;
    this.channelNameTextView = channelNameTextView;
    this.collapsingToolbar = collapsingToolbar;
    this.nestedScrollView = nestedScrollView;
    this.dayTextView = dayTextView;
    this.detailsTextView = detailsTextView;
    this.descriptionTextView = descriptionTextView;
    this.liveButton = liveButton;
    this.liveSpacer = liveSpacer;
    this.genreTextView = genreTextView;
    this.imdbButton = imdbButton;
    this.imdbSpacer = imdbSpacer;
    this.headerImageView = headerImageView;
    this.headerLayout = headerLayout;
    this.lcnTextView = lcnTextView;
    this.webLinkTextView = webLinkTextView;
    this.footerLayout = footerLayout;
    this.posterImageView = posterImageView;
    this.channelLogoImageView = channelLogoImageView;
    this.myMoviesButton = myMoviesButton;
    this.myMoviesSpacer = myMoviesSpacer;
    this.alarmButton = alarmButton;
    this.timeRangeTextView = timeRangeTextView;
    this.endTimeTextView = endTimeTextView;
    this.startTimeTextView = startTimeTextView;
    this.streamingButton = streamingButton;
    this.progressBar = progressBar;
    this.episodesButton = episodesButton;
    this.ratingBar = ratingBar;
    this.imdbRatingTextView = imdbRatingTextView;
    this.contentLayout = contentLayout;
    this.webSearchButton = webSearchButton;
    this.shareButton = shareButton;
    this.titleTextView = titleTextView;
    this.bottomLayout = bottomLayout;
    this.tmdbButton = tmdbButton;
    this.tmdbSpacer = tmdbSpacer;
    this.toolbar = toolbar;
    this.trailerImageButton = trailerImageButton;
    this.wikipediaButton = wikipediaButton;
    this.overlayLayout = overlayLayout;
  }

  /**
   * Returns the same view that bind received, already cast to CoordinatorLayout. This is the view
   * to place in a window or parent.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a fresh tree and binds it in one step. The parent is used for layout parameters and
   * is added to only when attachToParent is true.
   */
  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. bind
    // needs that root to search from and to cast to CoordinatorLayout. The parent is still passed
    // so the root receives layout params generated for it.
    View root = inflater.inflate(R.layout.collapsing_header, parent, false);
    // Attaching is done by hand after inflation, so both cases leave root as the inflated layout
    // root. When it is true, the view is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id surfaces here as the NullPointerException thrown by bind. In the attach case,
    // the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Binds an already inflated collapsing_header tree. rootView must be the CoordinatorLayout root
   * of that layout, and each id below must exist among its descendants with the declared view
   * type.
   */
  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break. It always holds the id
    // of the lookup that just failed.
    int id;
    // Every null check leaves this block early with break. Execution then falls through to the
    // error path below, and only the return at the end of the block produces a binding.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches below rootView and returns null when nothing carries the id.
      // Its generic result is cast to the variable's type, so a view of another class fails here
      // with a ClassCastException instead of a null.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first null. Example: if both R.id.avatar
      // and R.id.info are absent, id still holds R.id.avatar at the break, so only avatar is named
      // in the exception.
      id = R.id.avatar;
      ImageView semaforoImageView = ViewBindings.findChildViewById(rootView, id);
      if (semaforoImageView == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      ImageButton calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.buttonAddFavorite;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.expandedTagsTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.expandedTranslateTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.favTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The ImageButton under R.id.icon fills liveButton. Reaching this point means the eleven
      // lookups before it all succeeded.
      id = R.id.icon;
      ImageButton liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.icScanner;
      Space liveSpacer = ViewBindings.findChildViewById(rootView, id);
      if (liveSpacer == null) {
        break missingId;
      }

      id = R.id.info;
      TextView genreTextView = ViewBindings.findChildViewById(rootView, id);
      if (genreTextView == null) {
        break missingId;
      }

      id = R.id.menuSettings;
      ImageButton imdbButton = ViewBindings.findChildViewById(rootView, id);
      if (imdbButton == null) {
        break missingId;
      }

      id = R.id.morePart;
      Space imdbSpacer = ViewBindings.findChildViewById(rootView, id);
      if (imdbSpacer == null) {
        break missingId;
      }

      id = R.id.textTrans;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.listViewTasks;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView lcnTextView = ViewBindings.findChildViewById(rootView, id);
      if (lcnTextView == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView webLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (webLinkTextView == null) {
        break missingId;
      }

      id = R.id.originalTranslation;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      ImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.sensorDeltaZText;
      ImageView channelLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImageView == null) {
        break missingId;
      }

      id = R.id.txtDictionarySelection;
      ImageButton myMoviesButton = ViewBindings.findChildViewById(rootView, id);
      if (myMoviesButton == null) {
        break missingId;
      }

      id = R.id.txtGradientBar;
      Space myMoviesSpacer = ViewBindings.findChildViewById(rootView, id);
      if (myMoviesSpacer == null) {
        break missingId;
      }

      id = R.id.txtInputLayout;
      ImageButton alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.txtLang;
      TextView timeRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeTextView == null) {
        break missingId;
      }

      id = R.id.txtStars;
      TextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

      id = R.id.txtTicketLabel;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.txtTicketNumber;
      Button streamingButton = ViewBindings.findChildViewById(rootView, id);
      if (streamingButton == null) {
        break missingId;
      }

      // The lookup type comes from the variable. Here it is ProgressBar, so the view under
      // R.id.txtToolbarTitle must be a ProgressBar or a subclass of it.
      id = R.id.txtToolbarTitle;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtTotalDistance;
      ImageButton episodesButton = ViewBindings.findChildViewById(rootView, id);
      if (episodesButton == null) {
        break missingId;
      }

      id = R.id.txtTranslation;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtTypeSelector;
      TextView imdbRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (imdbRatingTextView == null) {
        break missingId;
      }

      id = R.id.txtNextCheckpoint;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.verifyTotp;
      ImageButton webSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (webSearchButton == null) {
        break missingId;
      }

      id = R.id.view5;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.visual;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.wallet;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.waterOutlineTextView;
      ImageButton tmdbButton = ViewBindings.findChildViewById(rootView, id);
      if (tmdbButton == null) {
        break missingId;
      }

      id = R.id.waterTextView;
      Space tmdbSpacer = ViewBindings.findChildViewById(rootView, id);
      if (tmdbSpacer == null) {
        break missingId;
      }

      id = R.id.wrapWorkMode;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapWrite;
      ImageButton trailerImageButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerImageButton == null) {
        break missingId;
      }

      id = R.id.zigzag;
      ImageButton wikipediaButton = ViewBindings.findChildViewById(rootView, id);
      if (wikipediaButton == null) {
        break missingId;
      }

      id = R.id.zoomTextView;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast throws ClassCastException if
      // rootView is not a CoordinatorLayout, for example when a child of the layout is passed
      // instead of its root.
      return new CollapsingHeaderBinding((CoordinatorLayout) rootView, adContainer, appBar,
          semaforoImageView, trailerButton, calendarButton, channelNameTextView, collapsingToolbar, nestedScrollView,
          dayTextView, detailsTextView, descriptionTextView, liveButton, liveSpacer, genreTextView,
          imdbButton, imdbSpacer, headerImageView, headerLayout, lcnTextView, webLinkTextView,
          footerLayout, posterImageView, channelLogoImageView, myMoviesButton, myMoviesSpacer, alarmButton,
          timeRangeTextView, endTimeTextView, startTimeTextView, streamingButton, progressBar, episodesButton,
          ratingBar, imdbRatingTextView, contentLayout, webSearchButton, shareButton, titleTextView,
          bottomLayout, tmdbButton, tmdbSpacer, toolbar, trailerImageButton, wikipediaButton,
          overlayLayout);
    }
    // Turns the failed numeric id into its full resource name in package:type/entry form. The
    // error therefore names the layout id a maintainer would search for, rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partial binding, keeps the non-null promise on every
    // field. The message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
 * views. Field names do not match the ids they are bound from: backButton comes from R.id.icon and
 * progressBar from R.id.txtToolbarTitle. When changing the layout, go by the lookup in bind.
 */
public final class CollapsingHeaderBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView captionTextView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final Space spacerEnd;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView badgeImageView;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final Space spacerSmall;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView ratingLabelTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView summaryTextView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final Space spacerBottom;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton sortButton;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final RelativeLayout overlayLayout;

  /**
   * Arguments are positional, and many share a type: 12 TextViews and 11 ImageButtons. Swapping
   * two of the same type still compiles but binds the wrong views. The order here, the field list
   * and the call in bind must stay aligned.
   */
  private CollapsingHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull AppBarLayout appBar,
      @NonNull ImageView imageView, @NonNull Button button, @NonNull ImageButton imageButton,
      @NonNull TextView textView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView titleTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView captionTextView,
      @NonNull ImageButton backButton, @NonNull Space spacer, @NonNull TextView infoTextView,
      @NonNull ImageButton shareButton, @NonNull Space spacerEnd, @NonNull ImageView avatarImageView,
      @NonNull LinearLayout headerLayout, @NonNull TextView nameTextView,
      @NonNull TextView detailTextView, @NonNull LinearLayout footerLayout,
      @NonNull ImageView iconImageView, @NonNull ImageView badgeImageView,
      @NonNull ImageButton favoriteButton, @NonNull Space spacerSmall,
      @NonNull ImageButton menuButton, @NonNull TextView ratingLabelTextView,
      @NonNull TextView priceTextView, @NonNull TextView dateTextView,
      @NonNull Button actionButton, @NonNull ProgressBar progressBar,
      @NonNull ImageButton closeButton, @NonNull RatingBar ratingBar,
      @NonNull TextView summaryTextView, @NonNull RelativeLayout contentLayout,
      @NonNull ImageButton editButton, @NonNull ImageButton deleteButton,
      @NonNull TextView hintTextView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageButton moreButton, @NonNull Space spacerBottom, @NonNull Toolbar toolbar,
      @NonNull ImageButton sortButton, @NonNull ImageButton filterButton,
      @NonNull RelativeLayout overlayLayout) {
    // Fields are final and assigned once. The binding holds references to every view for as long
    // as the binding itself is kept.
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.appBar = appBar;
    this.imageView = imageView;
    this.button = button;
    this.imageButton = imageButton;
    this.textView = textView;
    this.collapsingToolbar = collapsingToolbar;
    this.nestedScrollView = nestedScrollView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.captionTextView = captionTextView;
    this.backButton = backButton;
    this.spacer = spacer;
    this.infoTextView = infoTextView;
    this.shareButton = shareButton;
    this.spacerEnd = spacerEnd;
    this.avatarImageView = avatarImageView;
    this.headerLayout = headerLayout;
    this.nameTextView = nameTextView;
    this.detailTextView = detailTextView;
    this.footerLayout = footerLayout;
    this.iconImageView = iconImageView;
    this.badgeImageView = badgeImageView;
    this.favoriteButton = favoriteButton;
    this.spacerSmall = spacerSmall;
    this.menuButton = menuButton;
    this.ratingLabelTextView = ratingLabelTextView;
    this.priceTextView = priceTextView;
    this.dateTextView = dateTextView;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.closeButton = closeButton;
    this.ratingBar = ratingBar;
    this.summaryTextView = summaryTextView;
    this.contentLayout = contentLayout;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.hintTextView = hintTextView;
    this.bottomLayout = bottomLayout;
    this.moreButton = moreButton;
    this.spacerBottom = spacerBottom;
    this.toolbar = toolbar;
    this.sortButton = sortButton;
    this.filterButton = filterButton;
    this.overlayLayout = overlayLayout;
  }

  /**
   * Returns the same view that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means parent only supplies layout params, and the call
    // returns the layout root rather than parent. With a null parent, the root's layout_
    // attributes are ignored. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.collapsing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup in bind runs here. A layout missing any of the 45 ids throws instead of
    // returning a partial binding.
    return bind(root);
  }

  /**
   * Binds an already inflated collapsing_header view. rootView must be a CoordinatorLayout that
   * contains all 45 ids. On return every field is non-null; otherwise an exception is thrown and
   * no binding is created.
   */
  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a null result breaks out with id set to the
    // first missing view. Later lookups never run, so only one id is reported even if several are
    // absent.
    missingId: {
      id = R.id.adContainer;
      // The result type comes from the assignment. A view found under this id but of another class
      // throws ClassCastException here, outside the missing-id path.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.buttonAddFavorite;
      // R.id.buttonAddFavorite is read as a TextView, so the view under that id must be a TextView
      // or a subclass. A Button also qualifies, since Button extends TextView.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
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
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.expandedTranslateTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.favTextView;
      TextView captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.icScanner;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.info;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.menuSettings;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.morePart;
      Space spacerEnd = ViewBindings.findChildViewById(rootView, id);
      if (spacerEnd == null) {
        break missingId;
      }

      id = R.id.textTrans;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.listViewTasks;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.originalTranslation;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.sensorDeltaZText;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.txtDictionarySelection;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.txtGradientBar;
      Space spacerSmall = ViewBindings.findChildViewById(rootView, id);
      if (spacerSmall == null) {
        break missingId;
      }

      id = R.id.txtInputLayout;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.txtLang;
      TextView ratingLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingLabelTextView == null) {
        break missingId;
      }

      id = R.id.txtStars;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.txtTicketLabel;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.txtTicketNumber;
      // R.id.txtTicketNumber is read as a Button and R.id.txtToolbarTitle as a ProgressBar. The
      // layout must declare those classes, or subclasses, under these ids whatever the names
      // suggest.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtTotalDistance;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.txtTranslation;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtTypeSelector;
      TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.txtNextCheckpoint;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.verifyTotp;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.view5;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.visual;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.wallet;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.waterOutlineTextView;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.waterTextView;
      Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = R.id.wrapWorkMode;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapWrite;
      ImageButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.zigzag;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.zoomTextView;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // This cast runs only after all 45 lookups succeed. A root that is not a CoordinatorLayout
      // throws ClassCastException, not the missing-view NullPointerException.
      return new CollapsingHeaderBinding((CoordinatorLayout) rootView, linearLayout, appBar,
          imageView, button, imageButton, textView, collapsingToolbar, nestedScrollView,
          titleTextView, subtitleTextView, captionTextView, backButton, spacer, infoTextView,
          shareButton, spacerEnd, avatarImageView, headerLayout, nameTextView, detailTextView,
          footerLayout, iconImageView, badgeImageView, favoriteButton, spacerSmall, menuButton,
          ratingLabelTextView, priceTextView, dateTextView, actionButton, progressBar, closeButton,
          ratingBar, summaryTextView, contentLayout, editButton, deleteButton, hintTextView,
          bottomLayout, moreButton, spacerBottom, toolbar, sortButton, filterButton,
          overlayLayout);
    }
    // getResourceName returns the package:type/entry form, for example "<package>:id/wallet" when
    // R.id.wallet is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

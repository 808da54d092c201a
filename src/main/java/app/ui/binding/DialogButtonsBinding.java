package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for the dialog_buttons layout
 * 
 * Holds the root view and the two buttons, typed.
 */
public final class DialogButtonsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  private DialogButtonsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Binds an already inflated dialog_buttons view
   * 
   * @param rootView the layout's root view
   * @return the binding
   */
  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block jumps to the error path on the first lookup that returns null. id still
    // holds that lookup's id, so the message names the first missing view.
    missingId: {
      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws ClassCastException instead of the
      // missing-view error below.
      return new DialogButtonsBinding((ScrollView) rootView, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and binds its views
   * 
   * @param inflater the layout inflater
   * @return the binding
   */
  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds its views
   * 
   * @param inflater the layout inflater
   * @param parent the parent view group
   * @param attachToParent whether to add the root to parent
   * @return the binding
   */
  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params and still returns the
    // inflated root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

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
 * 按钮布局的视图绑定类
 * 
 * 持有根视图和两个按钮，支持类型安全地访问视图。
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
   * 将视图绑定到按钮绑定对象
   * 
   * @param rootView 根视图
   * @return 绑定后的对象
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
   * 膨胀布局并绑定视图到按钮绑定对象
   * 
   * @param inflater 布局膨胀器
   * @return 绑定后的对象
   */
  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 膨胀布局并绑定视图到按钮绑定对象
   * 
   * @param inflater 布局膨胀器
   * @param parent 父视图组
   * @param attachToParent 是否附加到父视图组
   * @return 绑定后的对象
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

/*
 * Wraps the dialog_location_preview layout, a CoordinatorLayout with add, cancel and location tag
 * buttons, two recycler views, a shimmer container, left and right images with helper views, a
 * widget background image and two included sub-layouts. inflate builds the tree and passes its
 * root to bind. bind resolves each child by id in a fixed order and names the first absent one in
 * a NullPointerException. Each included sub-layout is found as a view and then bound by its own
 * binding class, so those two fields expose nested bindings instead of plain views.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public final class DialogLocationPreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final CardView contentRoot;

  /**
   * Holds the binding made from the included view with id dashboard_background, not that view
   * itself.
   */
  @NonNull
  public final LayoutDasboardCircleBgBinding dashboardBackground;

  @NonNull
  public final RecyclerView dashboardRecyclerview;

  /**
   * Typed as plain View, so any view class under helper_left_image satisfies the lookup; the same
   * holds for helperRightImage.
   */
  @NonNull
  public final View helperLeftImage;

  @NonNull
  public final View helperRightImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final MaterialButton locationTag;

  @NonNull
  public final RecyclerView placeholderRecyclerview;

  @NonNull
  public final ImageView rightImage;

  /**
   * Filled by casting the view given to bind, so it is the same object that rootView and getRoot
   * return.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ViewWeatherWidgetNowBinding weatherNow;

  @NonNull
  public final ImageView weatherWidgetBg;

  private DialogLocationPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton addButton, @NonNull MaterialButton cancelButton,
      @NonNull CardView contentRoot, @NonNull LayoutDasboardCircleBgBinding dashboardBackground,
      @NonNull RecyclerView dashboardRecyclerview, @NonNull View helperLeftImage,
      @NonNull View helperRightImage, @NonNull ImageView leftImage,
      @NonNull MaterialButton locationTag, @NonNull RecyclerView placeholderRecyclerview,
      @NonNull ImageView rightImage, @NonNull CoordinatorLayout root,
      @NonNull NestedScrollView scrollRoot, @NonNull ShimmerFrameLayout shimmer,
      @NonNull ViewWeatherWidgetNowBinding weatherNow, @NonNull ImageView weatherWidgetBg) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.contentRoot = contentRoot;
    this.dashboardBackground = dashboardBackground;
    this.dashboardRecyclerview = dashboardRecyclerview;
    this.helperLeftImage = helperLeftImage;
    this.helperRightImage = helperRightImage;
    this.leftImage = leftImage;
    this.locationTag = locationTag;
    this.placeholderRecyclerview = placeholderRecyclerview;
    this.rightImage = rightImage;
    this.root = root;
    this.scrollRoot = scrollRoot;
    this.shimmer = shimmer;
    this.weatherNow = weatherNow;
    this.weatherWidgetBg = weatherWidgetBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout root, which bind needs. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_location_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_button;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_root;
      CardView contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.dashboard_background;
      // Fetched as a plain View first so the null check can name dashboard_background. Only then
      // is it handed to the included layout's bind, which receives just that subtree.
      View dashboardBackground = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBackground == null) {
        break missingId;
      }
      // From here on the binding, not the raw view, is what goes to the constructor.
      LayoutDasboardCircleBgBinding binding_dashboardBackground = LayoutDasboardCircleBgBinding.bind(dashboardBackground);

      id = R.id.dashboard_recyclerview;
      RecyclerView dashboardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRecyclerview == null) {
        break missingId;
      }

      id = R.id.helper_left_image;
      View helperLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (helperLeftImage == null) {
        break missingId;
      }

      id = R.id.helper_right_image;
      View helperRightImage = ViewBindings.findChildViewById(rootView, id);
      if (helperRightImage == null) {
        break missingId;
      }

      // These ids are referenced as R.id.leftImage and R.id.rightImage in camel case, so the
      // layout must declare them with exactly that spelling.
      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.location_tag;
      MaterialButton locationTag = ViewBindings.findChildViewById(rootView, id);
      if (locationTag == null) {
        break missingId;
      }

      id = R.id.placeholder_recyclerview;
      RecyclerView placeholderRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (placeholderRecyclerview == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException only after the eleven lookups above it have succeeded.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.scroll_root;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.weather_now;
      View weatherNow = ViewBindings.findChildViewById(rootView, id);
      if (weatherNow == null) {
        break missingId;
      }
      // Like dashboard_background, the included weather_now root is checked for null under its own
      // id before its binding class receives it.
      ViewWeatherWidgetNowBinding binding_weatherNow = ViewWeatherWidgetNowBinding.bind(weatherNow);

      id = R.id.weather_widget_bg;
      ImageView weatherWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetBg == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found their views. The root and the first argument
      // are the same object, and the two included layouts arrive as bindings.
      return new DialogLocationPreviewBinding((CoordinatorLayout) rootView, addButton, cancelButton,
          contentRoot, binding_dashboardBackground, dashboardRecyclerview, helperLeftImage,
          helperRightImage, leftImage, locationTag, placeholderRecyclerview, rightImage, root,
          scrollRoot, shimmer, binding_weatherNow, weatherWidgetBg);
    }
    // id still holds the constant of the failed lookup, which getResourceName turns into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

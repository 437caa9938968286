/*
 * Wraps the dashboard layout in an object holding typed references to its views. Four of those
 * references are sub-bindings for included layouts, each bound in turn while the outer layout is
 * bound. inflate inflates the layout and passes the root to bind. bind resolves each ID in order
 * and wraps each included root with that layout's own bind. It returns the object only once every
 * lookup has succeeded. The CoordinatorLayout root is exposed twice, through getRoot and through
 * dbRoot.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A binding for an included layout rather than a plain view, so that layout's own children are
   * reached through this field.
   */
  @NonNull
  public final LayoutDasboardCircleBgBinding dashboardBackground;

  @NonNull
  public final RecyclerView dashboardRecyclerview;

  /**
   * The same object as rootView: bind fills it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final CoordinatorLayout dbRoot;

  @NonNull
  public final CellErrorBinding errorScreen;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final MaterialButton locationTag;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final SwipeRefreshLayout recyclerViewSwipeRefresh;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ViewWeatherWidgetHourlyBinding weatherHourly;

  @NonNull
  public final ViewWeatherWidgetNowBinding weatherNow;

  @NonNull
  public final ImageFilterView weatherWidgetBg;

  private FragmentDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutDasboardCircleBgBinding dashboardBackground,
      @NonNull RecyclerView dashboardRecyclerview, @NonNull CoordinatorLayout dbRoot,
      @NonNull CellErrorBinding errorScreen, @NonNull ImageView leftImage,
      @NonNull MaterialButton locationTag, @NonNull MotionLayout motionLayout,
      @NonNull SwipeRefreshLayout recyclerViewSwipeRefresh, @NonNull ImageView rightImage,
      @NonNull ViewWeatherWidgetHourlyBinding weatherHourly,
      @NonNull ViewWeatherWidgetNowBinding weatherNow,
      @NonNull ImageFilterView weatherWidgetBg) {
    this.rootView = rootView;
    this.dashboardBackground = dashboardBackground;
    this.dashboardRecyclerview = dashboardRecyclerview;
    this.dbRoot = dbRoot;
    this.errorScreen = errorScreen;
    this.leftImage = leftImage;
    this.locationTag = locationTag;
    this.motionLayout = motionLayout;
    this.recyclerViewSwipeRefresh = recyclerViewSwipeRefresh;
    this.rightImage = rightImage;
    this.weatherHourly = weatherHourly;
    this.weatherNow = weatherNow;
    this.weatherWidgetBg = weatherWidgetBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value while parent, when given,
    // supplies layout parameters; attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // IDs are checked in this order, so with several views absent the earliest in this sequence is
    // the one reported.
    missingId: {
      id = R.id.dashboard_background;
      View dashboardBackground = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBackground == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found; anything it throws propagates from here
      // before any later outer lookup runs, and this method's own error message is then never
      // reached.
      LayoutDasboardCircleBgBinding binding_dashboardBackground = LayoutDasboardCircleBgBinding.bind(dashboardBackground);

      id = R.id.dashboard_recyclerview;
      RecyclerView dashboardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRecyclerview == null) {
        break missingId;
      }

      // The root itself fills the dbRoot role, so there is no lookup and no missing-ID case for
      // it; the cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout dbRoot = (CoordinatorLayout) rootView;

      id = R.id.error_screen;
      View errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }
      // error_screen is also an included layout, resolved to a plain View first and then wrapped
      // in its own binding type.
      CellErrorBinding binding_errorScreen = CellErrorBinding.bind(errorScreen);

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

      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_swipe_refresh;
      SwipeRefreshLayout recyclerViewSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.weather_hourly;
      View weatherHourly = ViewBindings.findChildViewById(rootView, id);
      if (weatherHourly == null) {
        break missingId;
      }
      // Both weather widgets are includes as well, each found as a plain View and then wrapped by
      // its own bind.
      ViewWeatherWidgetHourlyBinding binding_weatherHourly = ViewWeatherWidgetHourlyBinding.bind(weatherHourly);

      id = R.id.weather_now;
      View weatherNow = ViewBindings.findChildViewById(rootView, id);
      if (weatherNow == null) {
        break missingId;
      }
      ViewWeatherWidgetNowBinding binding_weatherNow = ViewWeatherWidgetNowBinding.bind(weatherNow);

      id = R.id.weather_widget_bg;
      ImageFilterView weatherWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetBg == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and dbRoot end up as the same instance.
      return new FragmentDashboardBinding((CoordinatorLayout) rootView,
          binding_dashboardBackground, dashboardRecyclerview, dbRoot, binding_errorScreen,
          leftImage, locationTag, motionLayout, recyclerViewSwipeRefresh, rightImage,
          binding_weatherHourly, binding_weatherNow, weatherWidgetBg);
    }
    // Only IDs looked up directly in this method reach this line; a failure inside a nested bind
    // has already left through its own exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

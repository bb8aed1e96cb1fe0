/*
 * Maps the app's four data-bound layouts to their generated binding classes. getDataBinder takes a
 * layout id and an inflated root view, checks that the view's tag is the marker string for that
 * layout, and builds the matching binding. getLayoutId goes the other way, from a tag string to a
 * layout id. convertBrIdToString resolves bindable ids through InnerBrLookup, whose only entry is
 * "_all" at BR._all.
 */
package android.databinding;

import android.view.View;

import com.zentara.fbdownloader.R;
import com.zentara.fbdownloader.databinding.ActivityMainBinding;
import com.zentara.fbdownloader.databinding.GridItemBinding;
import com.zentara.fbdownloader.databinding.StreamActivityBinding;
import com.zentara.fbdownloader.databinding.WebActivityBinding;

class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any other layout id skips all checks and gets the null return, not an exception.
    if(layoutId == R.layout.activity_main || layoutId == R.layout.grid_item
        || layoutId == R.layout.stream_activity || layoutId == R.layout.web_activity) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a layout, so this fails with an exception
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if(layoutId == R.layout.activity_main) {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      if(layoutId == R.layout.grid_item) {
        if ("layout/grid_item_0".equals(tag)) {
          return new GridItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for grid_item is invalid. Received: " + tag);
      }
      if(layoutId == R.layout.stream_activity) {
        if ("layout/stream_activity_0".equals(tag)) {
          return new StreamActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for stream_activity is invalid. Received: " + tag);
      }
      // Only web_activity can reach this point, because the three other ids have already returned
      // or thrown.
      if ("layout/web_activity_0".equals(tag)) {
        return new WebActivityBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for web_activity is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Always null, whatever views are passed.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The switch on String.hashCode picks one candidate. Each case still checks equals because
    // different strings can share a hash, and a mismatch falls through to return 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1848732294: {
        if(tag.equals("layout/stream_activity_0")) {
          return R.layout.stream_activity;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 960843192: {
        if(tag.equals("layout/grid_item_0")) {
          return R.layout.grid_item;
        }
        break;
      }
      case -580128176: {
        if(tag.equals("layout/web_activity_0")) {
          return R.layout.web_activity;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // With one key, only id 0 resolves (to "_all"); every other id returns null instead of an
    // out-of-bounds access.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}

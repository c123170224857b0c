/*
 * Builds navigation requests for two actions that leave the home screen. Static factories return
 * an action object, optional setters fill its private argument map, and navigation reads
 * getActionId and getArguments once the object is passed to navigate. The audio action carries an
 * int poem position that defaults to 0. The search action carries a keyword whose bundle value
 * falls back to the text No results found. A value sits in the map only once it is set, so
 * presence and value are tracked separately, and equals relies on both.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry.other;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gmail.inquiries.plannerapps.spanishpoetry.R;

import java.util.HashMap;

public class HomeFragmentDirections {
  /**
   * Private, so the class only holds the static factories.
   */
  private HomeFragmentDirections() {
  }

  @NonNull
  public static ActionHomeFragmentToAudioFragment actionHomeFragmentToAudioFragment() {
    // Starts with an empty argument map; call setDocumentPoemPosition before navigating to pass
    // any position other than 0.
    return new ActionHomeFragmentToAudioFragment();
  }

  @NonNull
  public static ActionHomeFragmentToSearchFragment actionHomeFragmentToSearchFragment() {
    // Starts with no keyword. Without setSearchKeyword the bundle gets the fallback text, but the
    // getter returns null.
    return new ActionHomeFragmentToSearchFragment();
  }

  public static class ActionHomeFragmentToAudioFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. An absent key means the caller never set the value, and
     * getArguments and equals treat that differently from an explicit value.
     */
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToAudioFragment() {
    }

    @NonNull
    public ActionHomeFragmentToAudioFragment setDocumentPoemPosition(int documentPoemPosition) {
      this.arguments.put("documentPoemPosition", documentPoemPosition);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("documentPoemPosition")) {
        int documentPoemPosition = (int) arguments.get("documentPoemPosition");
        __outBundle.putInt("documentPoemPosition", documentPoemPosition);
      } else {
        // Writes 0 when the position was never set, so the bundle always contains the key.
        __outBundle.putInt("documentPoemPosition", 0);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_homeFragment_to_audioFragment;
    }

    @SuppressWarnings("unchecked")
    public int getDocumentPoemPosition() {
      return arguments.containsKey("documentPoemPosition") ? (int) arguments.get("documentPoemPosition") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentToAudioFragment that = (ActionHomeFragmentToAudioFragment) object;
      // A position that was never set and one set explicitly to 0 compare unequal here, even
      // though both getters return 0 and both objects hash alike.
      if (arguments.containsKey("documentPoemPosition") != that.arguments.containsKey("documentPoemPosition")) {
        return false;
      }
      if (getDocumentPoemPosition() != that.getDocumentPoemPosition()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For position 2 this gives 31 * (31 + 2) plus the action id, which is 1023 plus the id.
      result = 31 * result + getDocumentPoemPosition();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToAudioFragment(actionId=" + getActionId() + "){"
          + "documentPoemPosition=" + getDocumentPoemPosition()
          + "}";
    }
  }

  public static class ActionHomeFragmentToSearchFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToSearchFragment() {
    }

    @NonNull
    public ActionHomeFragmentToSearchFragment setSearchKeyword(@NonNull String searchKeyword) {
      // The annotation does not block null at run time, so this check rejects it before it reaches
      // the map.
      if (searchKeyword == null) {
        throw new IllegalArgumentException("Argument \"search_keyword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("search_keyword", searchKeyword);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("search_keyword")) {
        String searchKeyword = (String) arguments.get("search_keyword");
        __outBundle.putString("search_keyword", searchKeyword);
      } else {
        // Only reached when no keyword was set; the fallback goes into the bundle, not into the
        // map.
        __outBundle.putString("search_keyword", "No results found");
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_homeFragment_to_searchFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchKeyword() {
      // Returns null when no keyword was set, because HashMap.get yields null for a missing key.
      return (String) arguments.get("search_keyword");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentToSearchFragment that = (ActionHomeFragmentToSearchFragment) object;
      if (arguments.containsKey("search_keyword") != that.arguments.containsKey("search_keyword")) {
        return false;
      }
      // Null-aware comparison: two keywords match when both are null or when they are equal
      // strings.
      if (getSearchKeyword() != null ? !getSearchKeyword().equals(that.getSearchKeyword()) : that.getSearchKeyword() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSearchKeyword() != null ? getSearchKeyword().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToSearchFragment(actionId=" + getActionId() + "){"
          + "searchKeyword=" + getSearchKeyword()
          + "}";
    }
  }
}

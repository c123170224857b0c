/*
 * Builds the navigation action from the bookmark list to the poem screen and carries its four
 * arguments. The setters store values in a map keyed by argument name and return the same object,
 * so calls can be chained. getArguments copies the values into a Bundle, filling an absent string
 * with the text "null" and an absent date with -1. NavController reads getActionId and
 * getArguments when navigating. equals, hashCode and toString are built from the getters and the
 * action id.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class BookmarkFragmentDirections {
  private BookmarkFragmentDirections() {
  }

  /**
   * This is the only way to create the action, because its constructor is private. A new action
   * starts with no arguments set.
   */
  @NonNull
  public static ActionBookMarkFragmentToPoemBookmarkFragment actionBookMarkFragmentToPoemBookmarkFragment(
      ) {
    return new ActionBookMarkFragmentToPoemBookmarkFragment();
  }

  public static class ActionBookMarkFragmentToPoemBookmarkFragment implements NavDirections {
    /**
     * Holds only the arguments that were set, so a missing key is how getArguments and equals tell
     * that a value was never set.
     */
    private final HashMap arguments = new HashMap();

    private ActionBookMarkFragmentToPoemBookmarkFragment() {
    }

    @NonNull
    public ActionBookMarkFragmentToPoemBookmarkFragment setPoemTitle(@NonNull String poemTitle) {
      // Null is also rejected at run time, so a stored title is never null.
      if (poemTitle == null) {
        throw new IllegalArgumentException("Argument \"poemTitle\" is marked as non-null but was passed a null value.");
      }
      arguments.put("poemTitle", poemTitle);
      return this;
    }

    @NonNull
    public ActionBookMarkFragmentToPoemBookmarkFragment setPoemAuthor(@NonNull String poemAuthor) {
      if (poemAuthor == null) {
        throw new IllegalArgumentException("Argument \"poemAuthor\" is marked as non-null but was passed a null value.");
      }
      arguments.put("poemAuthor", poemAuthor);
      return this;
    }

    @NonNull
    public ActionBookMarkFragmentToPoemBookmarkFragment setPoemContent(@NonNull String poemContent) {
      if (poemContent == null) {
        throw new IllegalArgumentException("Argument \"poemContent\" is marked as non-null but was passed a null value.");
      }
      arguments.put("poemContent", poemContent);
      return this;
    }

    @NonNull
    public ActionBookMarkFragmentToPoemBookmarkFragment setPoemDate(int poemDate) {
      // Stored boxed as an Integer. If this setter was never called, getPoemDate gives -1, as
      // getArguments does.
      arguments.put("poemDate", poemDate);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("poemTitle")) {
        String poemTitle = (String) arguments.get("poemTitle");
        __outBundle.putString("poemTitle", poemTitle);
      } else {
        // An unset title is written as the four-letter string "null", not as a null value.
        __outBundle.putString("poemTitle", "null");
      }
      if (arguments.containsKey("poemAuthor")) {
        String poemAuthor = (String) arguments.get("poemAuthor");
        __outBundle.putString("poemAuthor", poemAuthor);
      } else {
        __outBundle.putString("poemAuthor", "null");
      }
      if (arguments.containsKey("poemContent")) {
        String poemContent = (String) arguments.get("poemContent");
        __outBundle.putString("poemContent", poemContent);
      } else {
        __outBundle.putString("poemContent", "null");
      }
      if (arguments.containsKey("poemDate")) {
        // Unboxes the Integer that setPoemDate stored.
        int poemDate = (int) arguments.get("poemDate");
        __outBundle.putInt("poemDate", poemDate);
      } else {
        __outBundle.putInt("poemDate", -1);
      }
      return __outBundle;
    }

    @NonNull
    public String getPoemTitle() {
      // Reads the map directly, so an unset title gives null here, while getArguments writes
      // "null".
      return (String) arguments.get("poemTitle");
    }

    @NonNull
    public String getPoemAuthor() {
      return (String) arguments.get("poemAuthor");
    }

    @NonNull
    public String getPoemContent() {
      return (String) arguments.get("poemContent");
    }

    public int getPoemDate() {
      // Gives -1 when poemDate is absent, as getArguments does. equals, hashCode and toString all
      // call it.
      return arguments.containsKey("poemDate") ? (int) arguments.get("poemDate") : -1;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBookMarkFragmentToPoemBookmarkFragment that = (ActionBookMarkFragmentToPoemBookmarkFragment) object;
      // Each argument is compared first by whether it is present, then by its value.
      if (arguments.containsKey("poemTitle") != that.arguments.containsKey("poemTitle")) {
        return false;
      }
      if (getPoemTitle() != null ? !getPoemTitle().equals(that.getPoemTitle()) : that.getPoemTitle() != null) {
        return false;
      }
      if (arguments.containsKey("poemAuthor") != that.arguments.containsKey("poemAuthor")) {
        return false;
      }
      if (getPoemAuthor() != null ? !getPoemAuthor().equals(that.getPoemAuthor()) : that.getPoemAuthor() != null) {
        return false;
      }
      if (arguments.containsKey("poemContent") != that.arguments.containsKey("poemContent")) {
        return false;
      }
      if (getPoemContent() != null ? !getPoemContent().equals(that.getPoemContent()) : that.getPoemContent() != null) {
        return false;
      }
      // The presence check matters here: an unset date and a date set to -1 both read as -1 from
      // getPoemDate, so they differ only in presence.
      if (arguments.containsKey("poemDate") != that.arguments.containsKey("poemDate")) {
        return false;
      }
      if (getPoemDate() != that.getPoemDate()) {
        return false;
      }
      // These are always equal for two instances of this class, because the id is a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual 31-based combination, and an unset string counts as 0.
      result = 31 * result + (getPoemTitle() != null ? getPoemTitle().hashCode() : 0);
      result = 31 * result + (getPoemAuthor() != null ? getPoemAuthor().hashCode() : 0);
      result = 31 * result + (getPoemContent() != null ? getPoemContent().hashCode() : 0);
      // An unset date adds -1, just like a date set to -1. Two actions that equals tells apart
      // only by presence therefore share a hash, which hashCode allows.
      result = 31 * result + getPoemDate();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Unset strings print as null, and an unset date prints as -1.
      return "ActionBookMarkFragmentToPoemBookmarkFragment(actionId=" + getActionId() + "){"
          + "poemTitle=" + getPoemTitle()
          + ", poemAuthor=" + getPoemAuthor()
          + ", poemContent=" + getPoemContent()
          + ", poemDate=" + getPoemDate()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph; NavController uses it to find the
      // destination.
      return R.id.action_bookMarkFragment_to_poemBookmarkFragment;
    }
  }
}
